/*
 * Declares native bindings that convert between XML descriptions and binary data in both
 * directions, with brand and V2 variants taking extra type, key and vendor arguments. This class
 * loads no library itself, so any call before the implementing library is loaded throws
 * UnsatisfiedLinkError. Error accessors return an id and a message string for it.
 */
package com.ixralin.jni;

public class ProtocolTranslator
{
	public native int ProTranslatorLoad();
	public native int ProTranslatorUnLoad();

	public native int ProTranslatorGetErrID();
	public native String ProTranslatorGetErrStr(int errID);
	/**
	 * out_data must be allocated by the caller because native code cannot resize a Java array;
	 * out_dataLen is an array so the native side can write the produced length back.
	 */
	public native int ProTranslatorXml2Data(int dataType, int devTypeID, 
												byte[] in_xmlData, int in_xmlLen,
												byte[] out_data, int[] out_dataLen);
	public native int ProTranslatorBrandXml2Data(int dataType, int encType, int decType, int devTypeID, 
												byte[] in_xmlData, int in_xmlLen, 
												byte[] out_data, int[] out_dataLen);
	/**
	 * Same buffer contract in reverse: the caller sizes out_xmlData and reads the length from
	 * out_xmlLen.
	 */
	public native int ProTranslatorData2Xml(int dataType, int devTypeID, 
												byte[] in_data, int in_dataLen,
												byte[] out_xmlData, int[] out_xmlLen);
	public native int ProTranslatorBrandData2Xml(int dataType, int devTypeID, int dataKey, int custKey, 
												int encType, int decType,
												byte[] in_data, int in_dataLen,
												byte[] out_xmlData, int[] out_xmlLen);
	public native int ProTranslatorV2Xml2Data(int dataType, int devTypeID, int vendorID, 
												byte[] in_xmlData, int in_xmlLen, 
												byte[] out_data, int[] out_dataLen);
	public native int ProTranslatorV2Data2Xml(int dataType, int devTypeID, int vendorID, 
												byte[] in_data, int in_dataLen,
												byte[] out_xmlData, int[] out_xmlLen);
}
