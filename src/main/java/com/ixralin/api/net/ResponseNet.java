/*
 * Carries the outcome of one network call: the error code given at construction and, once setData
 * is called, a buffer reference with the offset and length of the part that holds the reply.
 */
package com.ixralin.api.net;

/**
 * Result of a network call: an error code (0 = success) and the window of the reply data.
 */
public class ResponseNet {

	private int error;
	private byte[] data;
	private int offset;
	private int length;

	public ResponseNet(int error) {
		this.error = error;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	/**
	 * The array is kept by reference, not copied; readers must apply offset and length, because
	 * the buffer may hold more than the reply.
	 */
	public void setData(byte[] data, int offset, int length) {
		this.data = data;
		this.offset = offset;
		this.length = length;
	}

	public byte[] getData() {
		return data;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}
}
