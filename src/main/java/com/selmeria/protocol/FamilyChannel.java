/*
 * Base TCP channel to a device or service: it opens connections, writes head, body and tail
 * buffers as one packet, reads a requested number of bytes, drains leftover input and probes
 * whether a connection is still alive. The socket lives in mSocket, which connectS does not set,
 * so a caller stores its result through setSocket. connectS also records the address that
 * reConnectS later reuses. Results use 0 for success and negative codes for failure, and the
 * command methods here are placeholders that subclasses override.
 */
package com.selmeria.protocol;

import android.util.Log;

import com.selmeria.think.LogInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class FamilyChannel
  implements Serializable
{
  static final String tag = "FamilyChannel";
  private static final long serialVersionUID = -449773095024996910L;
  protected static final short HEAD_APP_UPLOAD = 275;
  protected static final int HEAD_APP_UPLOAD_RES = 33043;
  public static final short HEAD_DEV_DATA_TRANS = 289;
  public static final short HEAD_DEV_DATA_TRANS_RESP = -32479;
  /**
   * Connect timeout in milliseconds used by reConnectS. It is static, so a change applies to every
   * channel.
   */
  public static int nMill = 5000;
  protected Socket mSocket = null;
  protected String mDevSN = "";
  protected String mVer = "";
  protected String mIP;
  protected int mPort;
  protected int LOWCOST_CONNECT_TIMEOUT = 10000;
  
  /**
   * Applied as the socket read timeout by sendPacket before each write.
   */
  protected int LOWCOST_READ_TIMEOUT = 15000;
  
  protected int mLoginId = 0;
  protected int socketErr = 0;
  
  public void setMLoginId()
  {
    this.mLoginId = 1;
  }
  
  /**
   * Discards pending input: sets a 5-second read timeout and reads 512-byte blocks until end of
   * stream, a zero-length read or any exception, such as that timeout once the peer goes quiet.
   * Always returns 0 and leaves the 5-second timeout on the socket.
   */
  protected int tryToRecvDataOver(Socket socket, DataInputStream input)
  {
    try
    {
      socket.setSoTimeout(5000);
      byte[] data = new byte[512];
      for (;;)
      {
        int i = input.read(data, 0, data.length);
        if (i <= 0) {
          break;
        }
        Log.d("FamilyChannel", "tryToRecvDataOver 读取" + i);
      }
      return 0;
    }
    catch (Exception e) {}
    Log.d("FamilyChannel", "tryToRecvDataOver 清空异常");
    return 0;
  }
  
  /**
   * Reads until nTyrRecv bytes are stored from offset or the stream ends, so a smaller return
   * value means a short read. Failures return -10 for SocketException, -9 for
   * SocketTimeoutException (not a SocketException subclass, so its branch is reachable) and -8 for
   * anything else.
   */
  protected int tryToRecvData(DataInputStream input, byte[] data, int offset, int nTyrRecv)
  {
    int nReads = 0;
    try
    {
      while (nTyrRecv > nReads)
      {
        int nDataOffset = offset + nReads;
        int nTryReads = nTyrRecv - nReads;
        int reads = input.read(data, nDataOffset, nTryReads);
        
        if (reads <= 0) {
          break;
        }
        nReads += reads;
      }
    }
    catch (SocketException e)
    {
      LogInfo.error("FamilyChannel", "SocketException:" + e.getMessage());
      e.printStackTrace();
      return -10;
    }
    catch (SocketTimeoutException e)
    {
      LogInfo.error("FamilyChannel", "SocketTimeoutException:" + e.getMessage());
      e.printStackTrace();
      return -9;
    }
    catch (Exception e)
    {
      LogInfo.error("FamilyChannel", "Exception:" + e.getMessage());
      e.printStackTrace();
      return -8;
    }
    return nReads;
  }
  
  /**
   * Also clears mSocket, which is what makes isLogin return false afterwards. A close error is
   * only printed.
   */
  public void Close()
  {
    try
    {
      if (this.mSocket != null)
      {
        this.mSocket.close();
        this.mSocket = null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * The command entry points below are placeholders in this class, returning null, -1 or a
   * ServiceResponse built with -7.
   */
  public ServiceResponse sendServiceCommand(int nSendType, String subId, byte[] body, int offset, int length)
  {
    return null;
  }
  
  public ServiceResponse sendSomePacket(short cmd, short respCmd, byte[] body, int srcoffset, int length)
  {
    ServiceResponse resp = null;
    return resp;
  }
  
  public ServiceResponse sendBoxCommandRestPassword(byte[] data, int offset, int length, int nWaitDataMode)
  {
    return null;
  }
  
  public ServiceResponse sendBoxCommand(byte[] data, int offset, int length, int nWaitDataMode)
  {
    return null;
  }
  
  /**
   * Writes head, then body and tail only when each is non-null with a non-negative offset and a
   * positive length, then flushes. Returns -15 without writing if there is no open connected
   * socket, 0 on success, -9 on timeout and -10 on any other failure.
   */
  protected int sendPacket(byte[] head, int head_offset, int head_len, byte[] body, int body_offset, int body_len, byte[] tail, int tail_offset, int tail_len)
  {
    try
    {
      if (this.mSocket == null) {
        return -15;
      }
      if ((this.mSocket.isClosed()) || (!this.mSocket.isConnected())) {
        return -15;
      }
      this.mSocket.setSoTimeout(this.LOWCOST_READ_TIMEOUT);
      
      OutputStream outStream = this.mSocket.getOutputStream();
      
      DataOutputStream sWrite = new DataOutputStream(outStream);
      
      sWrite.write(head, head_offset, head_len);
      if ((body != null) && (body_offset >= 0) && (body_len > 0)) {
        sWrite.write(body, body_offset, body_len);
      }
      if ((tail != null) && (tail_offset >= 0) && (tail_len > 0)) {
        sWrite.write(tail, tail_offset, tail_len);
      }
      Log.d("FamilyChanel", "push size=" + (head_len + body_len + tail_len));
      
      outStream.flush();
      
      return 0;
    }
    catch (SocketException e)
    {
      LogInfo.error("FamilyChannel", "SocketException -10: " + e.getMessage());
      e.printStackTrace();
      return -10;
    }
    catch (SocketTimeoutException e)
    {
      e.printStackTrace();
      LogInfo.error("FamilyChannel", "SocketException -9: " + e.getMessage());
      return -9;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return -10;
  }
  
  public ServiceResponse sendComCommand(int nSendType, String url, String subId, byte[] data, int offset, int length)
  {
    ServiceResponse resp = new ServiceResponse(-7);
    return resp;
  }
  
  public int sendBoxCommand(String xmlData)
  {
    int ret = -1;
    return ret;
  }
  
  public ServiceResponse loginService(String ip, int nPort, String sUser, String sPass, String sVersion)
  {
    ServiceResponse resp = null;
    
    return resp;
  }
  
  /**
   * Socket.isConnected stays true after a close, so this depends on Close and reConnectS clearing
   * mSocket. A peer that has disconnected is not detected here.
   */
  public boolean isLogin()
  {
    return (this.mSocket != null) && (this.mSocket.isConnected());
  }
  
  /**
   * Drops the current socket, then reconnects to the mIP and mPort recorded by connectS within
   * nMill milliseconds. Returns false without connecting when no address was recorded, and the new
   * socket replaces mSocket only on success.
   */
  protected boolean reConnectS()
  {
    try
    {
      if (this.mSocket != null)
      {
        this.mSocket.close();
        this.mSocket = null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if ((this.mIP == null) || (this.mIP.length() == 0)) {
      return false;
    }
    try
    {
      Socket socket = new Socket();
      socket.connect(new InetSocketAddress(this.mIP, this.mPort), nMill);
      if (socket.isConnected())
      {
        this.mSocket = socket;
        return true;
      }
    }
    catch (UnknownHostException e)
    {
      e.printStackTrace();
      return false;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    return false;
  }
  
  protected boolean reLogin()
  {
    return false;
  }
  
  public void setSocket(Socket socket)
  {
    this.mSocket = socket;
  }
  
  /**
   * A non-positive nValue becomes a 20000 ms connect timeout. On success the address is recorded
   * for reConnectS and the socket is returned without being stored. Any failure returns null and
   * leaves the recorded address unchanged.
   */
  public Socket connectS(String ip, int nPort, int nValue)
  {
    int nMillSecond = nValue;
    if (nMillSecond <= 0) {
      nMillSecond = 20000;
    }
    try
    {
      Socket socket = new Socket();
      
      socket.connect(new InetSocketAddress(ip, nPort), nMillSecond);
      if (!socket.isConnected()) {
        return null;
      }
      this.mIP = ip;
      this.mPort = nPort;
      return socket;
    }
    catch (UnknownHostException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Copies the UTF-8 bytes of in into dst at offset and returns their count, e.g. 2 for a single
   * é. Any exception, including a null in or a dst too small to hold the bytes, returns 0.
   */
  public static int StringTOByte(String in, byte[] dst, int offset)
  {
    int i = 0;
    try
    {
      byte[] srtbyte = in.getBytes("UTF-8");
      
      System.arraycopy(srtbyte, 0, dst, offset, srtbyte.length);
      i = srtbyte.length;
    }
    catch (Exception e) {}
    return i;
  }
  
  /**
   * Codes 0 and -15 come back unchanged. Any other code triggers a probe: a 100 ms timeout and one
   * urgent byte, returning 0 if the byte is sent and -15 if setting the timeout or sending fails.
   * The 100 ms timeout stays on the socket.
   */
  public int isClose(int ret, Socket socket)
  {
    if ((ret != -15) && (ret != 0))
    {
      try
      {
        socket.setSoTimeout(100);
      }
      catch (SocketException e)
      {
        e.printStackTrace();
        ret = -15;
        return ret;
      }
      try
      {
        socket.sendUrgentData(255);
        ret = 0;
      }
      catch (IOException e)
      {
        e.printStackTrace();
        ret = -15;
      }
    }
    return ret;
  }
}
