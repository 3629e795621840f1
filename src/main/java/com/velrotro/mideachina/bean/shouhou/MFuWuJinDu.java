/*
 * Public field holder; toString omits isOpen and needs status set, since it calls
 * status.toString() directly.
 */
package com.velrotro.mideachina.bean.shouhou;

import java.util.Map;

public class MFuWuJinDu {

	public String orderNum,sn,des;
	public Map<String,String> status;
	public boolean isOpen;
	
	@Override
	public String toString() {
		return "MFuWuJinDu [orderNum=" + orderNum + ", sn=" + sn + ", des="
				+ des + ", status=" + status.toString() + "]";
	}
	
}
