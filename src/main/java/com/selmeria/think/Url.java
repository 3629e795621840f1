package com.selmeria.think;

import com.selmeria.utility.CharTools;

public class Url {
	String ip;
	int port;
	
	public Url(String str){
		int n = str.indexOf("tcp://");
		int nn = str.indexOf(":", n+6);
		String ip_ = str;
		int port_ =0;
		if (n >= 0) {
			if (nn > n) {
				ip_ = str.substring(n + 6, nn);
				port_ =CharTools.string2Int(str.substring(nn + 1), 20088);

			} else
				ip_ = str.substring(n + 6);
		}
		// A port of zero or below, or a port that cannot be read, falls back to 20088.
		if(port_<=0){
			port_ = 20088;
		}
		this.port = port_;
		this.ip = ip_;
	}

	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
}
