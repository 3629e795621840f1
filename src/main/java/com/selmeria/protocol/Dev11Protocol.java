/*
 * Version 1.1 builder: it sets the version string that the base class reads back and wraps command
 * XML in a CDATA section between the inherited request head and tail.
 */
package com.selmeria.protocol;

public class Dev11Protocol
  extends Dev10Protocol
{
  public Dev11Protocol()
  {
    this.mVer = "1.1";
  }
  
  public String fromatCommand(String xmlData, int enc)
  {
    String sXml = this.mXmlV1RequestHead;
    sXml = sXml + "<![CDATA[" + xmlData + "]]>";
    sXml = sXml + this.mXmlV1RequestTail;
    return sXml;
  }
  
  /**
   * Builds a version 1.1 SET message for a device and command around bodyData. A null subId is
   * written as sub_dev="0", and all values are inserted as given, without escaping.
   */
  public String formatBoxContorl(String devId, String cmdName, String bodyData, String subId)
  {
    String sXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><message ver=\"1.1\" type=\"1\" sub_type=\"1\" ";
    sXml = sXml + " dev=\"" + devId + "\" sub_dev=\"";
    if (subId == null) {
      sXml = sXml + "0\" >";
    } else {
      sXml = sXml + subId + "\" >";
    }
    sXml = sXml + "<body cmd=\"" + cmdName + "\" type=\"NORMAL\" action=\"SET\">";
    sXml = sXml + bodyData;
    sXml = sXml + "</body></message>";
    return sXml;
  }
}
