/*
 * Base for device protocol versions: it holds the version string, helpers that build XML request
 * fragments, and the encrypted framing used to talk to a device over a stream. Most format and
 * parse methods here are placeholders returning null or -7, and version subclasses override them.
 * requestNetData builds a frame of a 36-byte head, the body, a tail marker and 32 zero bytes,
 * encrypts it with the session key and prefixes an 8-byte checked header. responseHandle reads
 * such a header from a stream, then reads and decrypts the declared length and returns the
 * payload. Both methods report their status through the ResponseNet error code.
 */
package com.selmeria.protocol;

import com.selmeria.think.BoxWireless;
import com.selmeria.think.DeviceInfo;
import com.selmeria.think.LogInfo;
import com.selmeria.think.SmartBox;
import com.selmeria.utility.AESEncrypt;
import com.selmeria.utility.ByteConvert;
import com.selmeria.utility.CharTools;
import com.ixralin.api.EnumProtocol;
import com.ixralin.api.net.ResponseNet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class DevProtocol
{
  static final String tag = "DevProtocol";
  protected static int LOWCOST_READ_TIMEOUT = 20000;
  /**
   * Version string: subclasses such as Dev11Protocol overwrite it in their constructors, and
   * getVerS and getVer read it back.
   */
  protected String mVer = "1.0";
  /**
   * Sync markers: the head marker is passed to the frame head object, and requestNetData writes
   * the tail marker as a 4-byte int right after the body.
   */
  protected static final int MSG_SYNC_HEAD = 1246974794;
  protected static final int MSG_SYNC_TAIL = 1785951082;
  protected static final String PVersion = "pv";
  
  /**
   * True when str contains any of six characters: double or single quote, either angle bracket,
   * backslash or ampersand. A null str throws.
   */
  public boolean isSpecialChar(String str)
  {
    return (str.indexOf("\"") >= 0) || (str.indexOf("<") >= 0) || (str.indexOf(">") >= 0) || (str.indexOf("\\") >= 0) || (str.indexOf("'") >= 0) || (str.indexOf("&") >= 0);
  }
  
  /**
   * Maps codes at or above 90000 into the 6000 range by subtracting 84000, so 90012 becomes 6012.
   * Lower codes pass through unchanged.
   */
  public static int getErrCode(int errCode)
  {
    int ret = errCode;
    if (errCode >= 90000) {
      ret = errCode - 90000 + 6000;
    }
    return ret;
  }
  
  public String getVerS()
  {
    return this.mVer;
  }
  
  /**
   * Returns the numeric version from CharTools.string2Float, which is passed 2.0F as its second
   * argument. The float result widens to double.
   */
  public double getVer()
  {
    return CharTools.string2Float(this.mVer, 2.0F);
  }
  
  /**
   * Each version subclass supplies its own wrapping of command XML for sending.
   */
  public abstract String fromatCommand(String xmlData, int enc);
  
  /**
   * In this base class, the format methods from here on return null. A version subclass such as
   * Dev11Protocol overrides the ones it builds.
   */
  public String formatBoxContorl(String devId, String cmdName, String bodyData, String subId)
  {
    return null;
  }
  
  public String formatSetBoxTimeData(String devId, String sTime)
  {
    return null;
  }
  
  public String formatResetPassword(String devId, String sUser, String sNewPass)
  {
    return null;
  }
  
  public String formatSetBoxTimeData(String devId, int year, int month, int day, int hour, int min, int second)
  {
    return null;
  }
  
  public String formatModifyDeviceLoginPassword(String devId, String sNewPass)
  {
    return null;
  }
  
  public String formatGetParamList(String devId)
  {
    return null;
  }
  
  public String formatGetParam(String devId, String sName)
  {
    return null;
  }
  
  public String formatModifyParam(String devId, String sName, String sValue)
  {
    return null;
  }
  
  public String formatGetBoxTimeData(String devId)
  {
    return null;
  }
  
  public String formatGetSamrtBoxWifiListData(String devId)
  {
    return null;
  }
  
  public String formatSetSamrtBoxWifiData(String devId, String ssid, String pass, String securityFlag, String quality)
  {
    return null;
  }
  
  public String formatQueryAppliancePhyStatus(String devId, boolean bAddOutXml)
  {
    return null;
  }
  
  public byte[] fromatComData(String boxSN, String subId, int proVer, int chnlNo, byte[] data, int offset, int length, boolean bAddOutXml)
  {
    return null;
  }
  
  public byte[] formatXmlControlData2(int devType, int model, String devId, String subId, int chnlNo, String xmlData, int[] result, boolean bAddOutXml)
  {
    return null;
  }
  
  public String formatGetApplianceList(String devId)
  {
    return null;
  }
  
  public String formatGetSamrtBoxNetwork(String devId, String sName)
  {
    return null;
  }
  
  public byte[] getV1ApplianceMgrData(String operName, int optType, String devId, String subId, String sn, String name, int nChnlNo, int Type, int model, boolean bAddOutXml)
  {
    return null;
  }
  
  /**
   * In this base class, the parse methods return -7 without reading their inputs, so lists and
   * builders passed in stay untouched.
   */
  public int parseBoxResponse(byte[] data, int offset, int length)
  {
    return -7;
  }
  
  public int parseBoxResponseSubList(String boxSN, String sDevVer, byte[] data, int offset, int length, List<DeviceInfo> lstChilds, StringBuilder retDevId)
  {
    return -7;
  }
  
  public int parseBoxResponseSubStatusList(String boxSN, byte[] data, int offset, int length, Map<String, Integer> lstChilds)
  {
    return -7;
  }
  
  public int parseScanWifiResponse(byte[] data, int offset, int lenth, List<BoxWireless> lstWifi)
  {
    return -7;
  }
  
  public int parseGetBoxTimerResponse(byte[] data, int offset, int length, String sVer, StringBuilder boxTimer)
  {
    return -7;
  }
  
  public String formatModifyBoxName(String devId, String sNewName)
  {
    return null;
  }
  
  /**
   * Builds a version-2 request from the command's V2 code. With a map, a single item element
   * carries the command's V2 name when it is non-empty, then each map entry as an attribute, in
   * HashMap iteration order. For example, {mode=1} gives <item name="..."  mode="1"  />. With a
   * null map the result is a self-closing request element. Values are inserted without escaping.
   */
  public String formatMapParams(EnumProtocol.EnumBoxCommand cmd, SmartBox box, HashMap<String, String> map)
  {
    StringBuilder xml = new StringBuilder();
    xml.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
    int cmdValue = cmd.getV2Cmd();
    if (map != null)
    {
      xml.append("<request ver=\"2\" cmd=\"" + cmdValue + "\" >");
      Set<String> keys = map.keySet();
      xml.append("<item ");
      String name = cmd.getV2CmdName();
      if ((name != null) && (!"".equals(name))) {
        xml.append("name=\"" + name + "\"  ");
      }
      for (String key : keys) {
        xml.append(key + "=\"" + map.get(key) + "\" ");
      }
      xml.append(" />");
      xml.append("</request>");
    }
    else
    {
      xml.append("<request ver=\"2\" cmd=\"" + cmdValue + "\" />");
    }
    return xml.toString();
  }
  
  /**
   * Splits sTimeValue on colons. Exactly six fields become the year, month, day, hour, minute and
   * second attributes of a self-closing xmlName element. Any other field count returns null, and a
   * null sTimeValue throws.
   */
  public static String fromatDataTimeXml(String sTimeValue, String xmlName)
  {
    String s = null;
    String[] sOn = sTimeValue.split(":");
    if (sOn.length == 6)
    {
      String sNewXml = "<" + xmlName + " year=\"" + sOn[0] + "\" ";
      sNewXml = sNewXml + "month=\"" + sOn[1] + "\" ";
      sNewXml = sNewXml + "day=\"" + sOn[2] + "\" ";
      sNewXml = sNewXml + "hour=\"" + sOn[3] + "\" ";
      sNewXml = sNewXml + "minute=\"" + sOn[4] + "\" ";
      sNewXml = sNewXml + "second=\"" + sOn[5] + "\" />";
      s = sNewXml;
    }
    return s;
  }
  
  /**
   * Time-only counterpart of fromatDataTimeXml, needing at least two fields: "7:30" gives <x
   * hour="7" minute="30" />. A third field adds a second attribute and later fields are ignored.
   * The typeName attribute is added only when typeName and timeType are both non-null.
   */
  private static String fromatTimeXml(String sTimeValue, String xmlName, String typeName, String timeType)
  {
    String s = null;
    String[] sOn = sTimeValue.split(":");
    if (sOn.length >= 2)
    {
      String sNewXml = "<" + xmlName + " hour=\"" + sOn[0] + "\" ";
      sNewXml = sNewXml + "minute=\"" + sOn[1] + "\" ";
      if (sOn.length > 2) {
        sNewXml = sNewXml + "second=\"" + sOn[2] + "\" ";
      }
      if ((typeName != null) && (timeType != null)) {
        sNewXml = sNewXml + typeName + "=\"" + timeType + "\"";
      }
      sNewXml = sNewXml + "/>";
      s = sNewXml;
    }
    return s;
  }
  
  public ServiceResponse sendSomePacket(Socket mSocket, String mDevSN, short cmd, short respCmd, byte[] body, int srcoffset, int srcLen)
  {
    return null;
  }
  
  /**
   * Returns a ResponseNet that holds the full encrypted frame with error 0, or error -78 when
   * encryption yields no bytes.
   */
  public ResponseNet requestNetData(String mDevSN, String sKey, short cmd, short respCmd, byte[] body, int srcoffset, int srcLen)
  {
    ResponseNet net = new ResponseNet(1);
    // Plaintext layout: a 36-byte head, the srcLen body bytes, a 4-byte tail marker and 32 zero
    // bytes. The head's length field is the body length plus 36, so a 100-byte body gives 136 and
    // a 172-byte plaintext.
    int headSize = 36;
    int tailSize = 32;
    int nDataLen = srcLen;
    MidNet_Head_t head = new MidNet_Head_t(MSG_SYNC_HEAD, cmd, nDataLen + headSize);
    
    // The buffer is sized beyond the 72 fixed bytes the frame uses and zeroed, so any unwritten
    // byte stays zero.
    int nsrcbuff = nDataLen + 80 + tailSize;
    byte[] src = new byte[nsrcbuff];
    ByteConvert.memzero(src, 0, nsrcbuff);
    int offset = 0;
    
    // classToByte returns how many bytes it wrote, which moves offset to where the body starts.
    offset += head.classToByte(src, offset);
    // The body is decoded with the platform charset only for this debug log. body must be non-null
    // for the copy that follows.
    if ((LogInfo.isDebug) && (body != null))
    {
      String bodyString = new String(body, srcoffset, srcLen);
      LogInfo.debug("DevProtocol", "sendSomePacket post data=" + bodyString + "\r\n");
    }
    System.arraycopy(body, srcoffset, src, offset, srcLen);
    offset += srcLen;
    ByteConvert.intToBytes(MSG_SYNC_TAIL, src, offset);offset += 4;
    ByteConvert.memzero(src, offset, tailSize);offset += tailSize;
    nsrcbuff = offset;
    int nLeft = nsrcbuff % 16;
    if (nLeft > 0) {
      nsrcbuff += 16 - nLeft;
    }
    // Leaves 8 bytes in front for the frame header plus extra room beyond the plaintext for cipher
    // output. encryptDataEx writes starting at index 8.
    byte[] packageBuffer = new byte[nDataLen + 88 + 128];
    int nencSize = 0;
    // Only the first offset bytes of src, the part actually filled, are encrypted.
    nencSize = AESEncrypt.encryptDataEx(sKey, src, 0, offset, packageBuffer, 8);
    if (nencSize <= 0)
    {
      net.setError(-78);
    }
    else
    {
      // nencSize now includes the 8-byte header, while the header itself records only the cipher
      // length, hence the -8.
      nencSize += 8;
      writeAesHead(packageBuffer, nencSize - 8);
      net.setError(0);
      net.setData(packageBuffer, 0, nencSize);
    }
    return net;
  }
  
  /**
   * Writes the 8-byte frame header: three bytes of 90, the cipher length as a 4-byte int at index
   * 3 via ByteConvert, and at index 7 the sum of bytes 0 to 6 truncated to a byte. Overflow wraps,
   * so bytes summing to 300 store 44.
   */
  private void writeAesHead(byte[] buffer, int nAesLen)
  {
    buffer[0] = 90;
    buffer[1] = 90;
    buffer[2] = 90;
    ByteConvert.intToBytes(nAesLen, buffer, 3);
    
    byte addsum = 0;
    for (int i = 0; i < 7; i++) {
      addsum = (byte)(buffer[i] + addsum);
    }
    buffer[7] = addsum;
  }
  
  /**
   * Accepts a header whose first two bytes are 90 and whose byte 7 equals the same wrapping sum of
   * bytes 0 to 6 that writeAesHead stores. buffer needs at least 8 bytes.
   */
  private boolean checkAesHead(byte[] buffer)
  {
    if ((buffer[0] == 90) && (buffer[1] == 90))
    {
      byte addsum = 0;
      for (int i = 0; i < 7; i++) {
        addsum = (byte)(buffer[i] + addsum);
      }
      return addsum == buffer[7];
    }
    return false;
  }
  
  /**
   * Reads one framed response and decrypts it with sKey. It returns -77 on an empty stream; -76
   * for a short or bad header, a non-positive or unreached length, failed decryption or an
   * oversized packet length; and 0 with the payload otherwise. I/O exceptions from the stream
   * propagate.
   */
  public ResponseNet responseHandle(String mDevSN, String sKey, InputStream inputStream)
    throws IOException
  {
    ResponseNet net = new ResponseNet(1);
    DataInputStream input = new DataInputStream(inputStream);
    int slength = 0;
    int index = 0;
    byte[] headBuffer = new byte[12];
    // Scans two bytes at a time until a pair of 90s appears, so leading bytes are skipped only in
    // whole pairs. index counts the bytes consumed.
    while (input.read(headBuffer, 0, 2) > 0)
    {
      index += 2;
      if ((headBuffer[0] == 90) && (headBuffer[1] == 90)) {
        break;
      }
    }
    // length starts at the bytes used by the scan and adds the read of header bytes 2 to 7. On an
    // empty stream index is 0 and the read returns -1, so length is -1 and -77 results.
    index -= 2;
    int length = index + 2;
    length += input.read(headBuffer, 2, 6);
    slength += 8;
    if (length <= 0) {
      net.setError(-77);
    } else {
      // Tops up short reads until all 8 header bytes arrive or the stream stops giving bytes.
      while ((length < 8) && (length >= 0))
      {
        int reads = input.read(headBuffer, length, 8 - length);
        if ((reads <= 0) || (length >= 8)) {
          break;
        }
        length += reads;
      }
      boolean headInvalid = true;
      if (length < 8)
      {
        headInvalid = true;
      }
      else
      {
        headInvalid = !checkAesHead(headBuffer);
        if (!headInvalid)
        {
          // The header's length field is the count of encrypted bytes that follow it.
          int dataLen = ByteConvert.bytesToInt(headBuffer, 3);
          if (dataLen <= 0)
          {
            LogInfo.debug("DevProtocol", "sendSomePacket dataLen<=0 ");
            net.setError(-76);
            return net;
          }
          ByteArrayOutputStream recvStream = new ByteArrayOutputStream();
          // Reads in chunks of at most 8192 bytes, so a large declared length does not allocate a
          // large read buffer up front. recvStream grows as data arrives.
          byte[] chunk = new byte[Math.min(dataLen, 8192)];
          int nTryReads = dataLen;length = 0;
          slength = dataLen + 8;
          while (nTryReads > 0)
          {
            int reads = input.read(chunk, 0, Math.min(nTryReads, chunk.length));
            if (reads <= 0) {
              break;
            }
            recvStream.write(chunk, 0, reads);
            length += reads;
            nTryReads = dataLen - length;
          }
          // The stream ended before all dataLen bytes arrived.
          if (nTryReads > 0)
          {
            LogInfo.debug("DevProtocol", "sendSomePacket nTryReads>0 ");
            net.setError(-76);
            return net;
          }
          byte[] recvbuffer = recvStream.toByteArray();
          byte[] buffer = AESEncrypt.decryptData(sKey, recvbuffer, 0, length);
          if (buffer == null)
          {
            LogInfo.debug("DevProtocol", "sendSomePacket buffer is null ");
            net.setError(-76);
            return net;
          }
          // The decrypted buffer holds a length at index 8, and removing the 36-byte head gives
          // the payload size, which must not exceed the received byte count minus 80. For example,
          // 224 bytes received with a field of 136 gives 100, within the limit of 144, and the
          // payload is the 100 bytes from index 44.
          int nPackLen = ByteConvert.bytesToInt(buffer, 8);
          nPackLen -= 36;
          if (nPackLen > length - 44 - 36)
          {
            LogInfo.debug("DevProtocol", "sendSomePacket nPackLen> length-44-36 nPackLen=" + length);
            net.setError(-76);
            return net;
          }
          String data;
          if ((LogInfo.isDebug) && (buffer != null))
          {
            data = new String(buffer, 44, nPackLen);
            String temp = "";
            LogInfo.debug("DevProtocol", "sendSomePacket response ," + slength + " data=" + data + "\r\n" + "temp=" + temp);
          }
          net.setError(0);
          net.setData(buffer, 44, nPackLen);
          return net;
        }
      }
      // Reached when fewer than 8 header bytes arrived or checkAesHead rejected them. It logs the
      // raw header bytes in hex.
      if (LogInfo.isDebug) {
        LogInfo.debug("DevProtocol", "sendSomePacket length=" + length + " ischeck=" + headInvalid + " headBuffer=" + CharTools.toHex(headBuffer, 0, headBuffer.length));
      }
      net.setError(-76);
      return net;
    }
    return net;
  }
  
  /**
   * Turns each map entry into an item element with name and value attributes, in HashMap order,
   * and sends them through formatBoxContorl as command "4" with no sub-device. map must not be
   * null. In this base class the result is null unless a subclass overrides formatBoxContorl.
   */
  public String formatWIFISystems(String devId, HashMap<String, String> map)
  {
    String sBody = "";
    Set<String> keys = map.keySet();
    for (String key : keys) {
      sBody = sBody + "<item name=\"" + key + "\" value=\"" + map.get(key) + "\" />";
    }
    return formatBoxContorl(devId, "4", sBody, null);
  }
}
