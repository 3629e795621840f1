/*
 * Protocol variant tagged with the format "json" whose simple-response parser always returns -1.
 */
package com.selmeria.protocol;

public class JsonProtocol extends V2Protocol
{
	public JsonProtocol()
	{
		mFormat="json";
	}
	
	public int parseSimpleResponse(byte[] data, int offset, int length)
	{
		return -1;
	}
}
