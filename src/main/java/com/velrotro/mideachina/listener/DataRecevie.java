/*
 * Callback interface with one method for an incoming MMessage and one for an MError.
 */
package com.velrotro.mideachina.listener;

import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;

public interface DataRecevie {
	void dataReceive(MMessage mmessage);
	
	void error(MError merror);
}
