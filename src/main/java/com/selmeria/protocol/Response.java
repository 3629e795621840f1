/*
 * Carries an error code, a command number and a typed payload; both error-code constructors and
 * the setter store the code as returned by DevProtocol.getErrCode, while the no-argument
 * constructor leaves it at 0 unmapped.
 */
package com.selmeria.protocol;

public class Response<T>  {
	int errCode;
	int cmd;
	T t;
	
	public Response(int errCode) {
		setErrCode(errCode);
	}
	
	public Response(int errCode, T t) {
		setErrCode(errCode);
		setT(t);
	}
	
	public Response(){}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = DevProtocol.getErrCode(errCode);
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public T getT() {
		return t;
	}

	public void setT(T t) {
		this.t = t;
	}
}
