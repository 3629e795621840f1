/*
 * Abstract transport: subclasses supply connect, close, sendSomePacket, getModel and getVer.
 */
package com.ixralin.api.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public abstract class BaseNet {

	public abstract int connect(String host, int port, int timeout);

	public abstract void close();

	/**
	 * The default write, read and combined send all return null, so only subclasses that override
	 * them yield a stream or response.
	 */
	public InputStream sendWirte(byte[] src, int srcoffset, int srcLen) throws IOException {
		return null;
	}

	public ResponseNet sendRead(InputStream is) throws IOException {
		return null;
	}

	public ResponseNet sendData(byte[] src, int srcoffset, int srcLen) throws IOException {
		return null;
	}

	
	public abstract ResponseNet sendSomePacket(Map<String, Object> result,short layer,short cmd,byte[] b, int offset, int len);

	public abstract int getModel();
	
	public abstract int getVer();

}
