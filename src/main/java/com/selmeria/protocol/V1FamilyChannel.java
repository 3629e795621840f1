/*
 * Keeps a socket session with a device whose serial number is both its identity and the source of
 * its AES key, and exchanges encrypted command frames over it. loginService must run first: it
 * stores the socket and serial number that every send checks, and sends the appliance-list
 * request. Each send goes through sendSomePacket, which builds a plain frame, encrypts it, puts an
 * 8-byte "ZZZ" header with length and checksum in front, writes it, then reads, checks and
 * decrypts a single reply. The shared socketErr field carries the last result into the next call,
 * so a reply left over from a read timeout is drained before the next command goes out.
 */
package com.selmeria.protocol;

import android.util.Log;

import com.selmeria.think.LogInfo;
import com.selmeria.think.ServiceAPI;
import com.selmeria.utility.AESEncrypt;
import com.selmeria.utility.ByteConvert;
import com.selmeria.utility.CharTools;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * Frame channel that uses the inherited socket fields and the connect, reconnect and login helpers
 * of FamilyChannel.
 */
public class V1FamilyChannel extends FamilyChannel {
static String tag = "V1FamilyChannel";

	
	/**
	 * Opens a blocking SocketChannel and records the address in the inherited mIP and mPort; any
	 * exception is printed and null is returned.
	 */
	public SocketChannel connectChanel(String ip, int nport, int nTimeout) {
		try {
			Socket sk = new Socket();
			mChannel = java.nio.channels.SocketChannel.open(new InetSocketAddress(ip, nport));
			mIP = ip;
			mPort = nport;
			return mChannel;
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Close() runs first so a new login never reuses an old socket; a failed connect gives -8 and
	 * any exception gives -100.
	 */
	public ServiceResponse loginService(String IP, int port, String sDevSN, String sUID, String sVersion) {
		
		try {
			Close();
			
			Socket sock = connectS(IP, port, LOWCOST_CONNECT_TIMEOUT);
			
			if (sock == null) {
				return new ServiceResponse(-8);
			}
			// The socket and serial number must be stored before sending, because sendBoxCommand
			// returns -15 without them.
			mSocket = sock;
			mDevSN = sDevSN;
			DevProtocol protocol = ServiceAPI.getDevProtocolHandle(sVersion);
			String xml = protocol.formatGetApplianceList(sDevSN);
			byte[] xmlData = xml.getBytes();
			return sendBoxCommand(xmlData, 0, xmlData.length, 19);
		} catch (Exception ex) {
			LogInfo.debug("V1FamilyChannel", "login exception msg=" + ex.getMessage());
		}
		return new ServiceResponse(-100);
	}
	
	/**
	 * Succeeds only if a serial number is already known, reConnectS succeeds and the
	 * appliance-list request (command 19) returns result 0.
	 */
	public boolean reLogin() {
			
		boolean bLogin = false;
		try {
			if ((mDevSN != null) && (mDevSN.length() != 0) && (reConnectS() == true)) {
				
				DevProtocol protocol = ServiceAPI.getDevProtocolHandle("");
				String xml = protocol.formatGetApplianceList(mDevSN);
				byte[] xmlData = xml.getBytes();
				ServiceResponse response = sendBoxCommand(xmlData, 0, xmlData.length, 19);
				if (response != null) {
					if (response.mResult == 0) {
						bLogin = true;
					}
				}
			}
		}
		catch(Exception ex) {
			LogInfo.debug(tag, "reLogin" + ex.getMessage());
		}
		
		return bLogin;
	}

	public ServiceResponse sendBoxCommandRestPassword(byte[] sData, int nOffset, int nLen, int nAct) {
		return sendBoxCommand(sData, nOffset, nLen, nAct);
	}
	
	/**
	 * Action 0 is mapped to 0x13; other values are narrowed to short, so 65555 (0x10013) is also
	 * sent as 0x13.
	 */
	public ServiceResponse sendBoxCommand(byte[] sData, int nOffset, int nLen, int nAct) {

		if ((mSocket == null) || (mDevSN == null) || (mDevSN.length() == 0)) {
			return new ServiceResponse(-15);
		}
		
		if (nAct == 0) {
			nAct = (short) 0x0013;
		}
		else {
			nAct = (short)nAct;
		}
		return sendSomePacket((short)nAct, (short)0, sData, nOffset, nLen);
	}

	/**
	 * With no socket a reLogin is tried first; the frame is always sent as command 0x13.
	 */
	public ServiceResponse sendComCommand(int nFamilyId, String sDevType, String sDevSubType, byte[] sData, int nOffset, int nLen) {
		if (mSocket == null && reLogin() == false) {
			return new ServiceResponse(-15);
		}
		
		
		if ((mSocket == null) || (mDevSN == null) || (mDevSN.length() == 0)) {
			return new ServiceResponse(-15);
		}
		
		
		return sendSomePacket((short)0x0013, (short)0, sData, nOffset, nLen);
	}

	
	/**
	 * Returns 0 with the reply payload, or a negative code: -6 short serial, -15 no connection, -7
	 * encryption or bad header, -10 short or undecryptable reply, -9 read or I/O error, -8 other
	 * failure.
	 */
	public ServiceResponse sendSomePacket(short cmd, short respCmd, byte[] body, int srcoffset, int srcLen) {
		
	// send data
	try {
	Socket mSocket = this.mSocket;
	// The AES key is the first 16 characters of the serial number; a null serial throws here and
	// the outer catch returns -8.
	if (mDevSN.length() < 16) {
		return new ServiceResponse(-6);
	}
	
	// Reconnects when the socket is missing, not logged in, disconnected or closed, and gives up
	// with -15 if that fails.
	if ((this.mSocket == null || isLogin() == false || this.mSocket.isConnected() == false || this.mSocket.isClosed() == true) && reConnectS() == false) {
		return new ServiceResponse(-15);
	}
	    
	    Socket sock = this.mSocket;
	    int nDataLen = 0;
	    if (sock == null) {
        	return new ServiceResponse(-15);
        }
	    
        // post data
        
        nDataLen = srcLen;
        
        // The head's length field is the body length plus 36, so a 100-byte body gives 136.
        MidNet_Head_t netHead = new MidNet_Head_t(MSG_SYNC_HEAD, cmd,
        		nDataLen + 36);
		int nSendDataLen = nDataLen + 80 + 32;
		byte packageBuffer[] = new byte[nSendDataLen];
		ByteConvert.memzero(packageBuffer, 0, nSendDataLen);
		int nWriteLen = 0;
		// NET HEAD
		nWriteLen = netHead.classToByte(packageBuffer, 0); // Copy struct
		// CONTEN
		// copy post data to buffer
		if (LogInfo.isDebug && body != null) {
			String temp = new String(body, srcoffset, srcLen);
			LogInfo.debug(tag, "sendSomePacket post data=" + temp + "\r\n");
		}
		// The frame is head, body, a 4-byte tail marker, then 32 zero bytes.
		System.arraycopy(body, srcoffset, packageBuffer, nWriteLen, srcLen);

		nWriteLen += srcLen;

		// Net tail
		ByteConvert.intToBytes(MSG_SYNC_TAIL, packageBuffer, nWriteLen);
		nWriteLen += 4;
		ByteConvert.memzero(packageBuffer, nWriteLen, 32);
		nWriteLen += 32;


		int nLeft = nWriteLen % 16;
		if (nLeft > 0) {
			int nPaddedLen = nWriteLen + (16 - nLeft);
		}
		// The same 16-character key decrypts the reply further down.
		String sKey = mDevSN.substring(0, 16);
		// Encrypted output starts at offset 8 so the plain header can be written in front of it.
		byte packageBuffer2[] = new byte[nDataLen + 88 + 128];
		byte[] encryptData = packageBuffer2;
		int nAesLen = AESEncrypt.encryptDataEx(sKey, packageBuffer, 0, nWriteLen, encryptData, 8);
		
		if (nAesLen <= 0) {
			return new ServiceResponse(-7); 
		}
		int headLen = 8;
		// The header carries the encrypted length without the 8 header bytes, which are then added
		// for the write.
		writeAesHead(packageBuffer2, nAesLen);
		nAesLen += headLen;
		
		InputStream input = null;
		DataOutputStream out = null;
		int nResult;
		try {
			// A reply that came after an earlier read timeout is dropped before this command is sent.
			if (socketErr == -9) {
				tryToRecvDataOver(sock, new DataInputStream(sock.getInputStream()));
			}
		    // A read timeout throws an IOException, handled below as -9, which makes the next call
		    // drain the late reply.
		    sock.setSoTimeout(LOWCOST_READ_TIMEOUT);
			out = new DataOutputStream(sock.getOutputStream()); // 定义输出流对象
			out.write(packageBuffer2, 0, nAesLen);

			
			input = sock.getInputStream();
			DataInputStream in = new DataInputStream(input);

			int newtemp = in.available();
			int dlength= 0;

			int length = 0;
			int index = 0;
			byte[] newbuffer = new byte[12];
			
            
            // skip ahead until the "ZZ" sync bytes
			 while (in.read(newbuffer, 0, 2) > 0) {
				
				// index counts the bytes read while looking for the two 'Z' bytes.
				index = index + 2;
				if (newbuffer[0] == 'Z' && newbuffer[1] == 'Z') {
					break;
				}
			}
			index =index - 2;
			// Reads the other six header bytes into positions 2 to 7, after the two matched 'Z'
			// bytes.
			length = in.read(newbuffer, 2, 6);

			// With no skipped bytes and a full read this is 8; with four skipped bytes it is 4 + 6
			// + 2 = 12.
			length = length + index + 2;
			dlength = dlength + headLen;

			
			// Any IOException from reset is only printed before returning -9.
			if (length <= 0) {
                try {
                    input.reset();
                } catch (IOException exnput) {

                    exnput.printStackTrace();
                }
				return new ServiceResponse(-9); 
			}
			// Keeps reading until the 8-byte header is complete or the stream returns nothing.
			if (length < headLen) {
				do {
					index = in.read(newbuffer, length, headLen - length);
					if (index <= 0) {
						break;
					}
					length += index;
				} while (length < headLen);
			}

			boolean headInvalid = true;
			if (length >= headLen) {
				
				{
				headInvalid = !checkAesHead(newbuffer);
				}
				if (!headInvalid) {
					// Bytes 3 to 6 hold the encrypted body length, as written by writeAesHead.
					int dataLen = ByteConvert.bytesToInt(newbuffer, 3);
					if (dataLen <= 0 ) {
						LogInfo.debug(tag, "sendSomePacket dataLen<=0 ");
						return new ServiceResponse(-7);
					}
					byte recvbuffer[] = readBody(in, dataLen);
					length = recvbuffer.length;
					// readBody stops early at end of stream, so a positive shortfall means the
					// reply was cut off.
					int nTryReads = dataLen - length;
					dlength = dlength + dataLen;
					if (nTryReads > 0) {
						LogInfo.debug(tag, "sendSomePacket nTryReads>0 ");
						return new ServiceResponse(-10);
					}
					
					
					byte[] buffer = AESEncrypt.decryptData(sKey, recvbuffer, 0, length);
					if (buffer == null) {
						
						LogInfo.debug(tag, "sendSomePacket buffer is null ");
						return new ServiceResponse(-10);
					}
					
					// The decrypted reply stores its packet length at offset 8, including 36 bytes
					// of head; the payload starts at offset 44.
					int nPackLen = ByteConvert.bytesToInt(buffer, 8);
					nPackLen = nPackLen - 36;
			    
					// With 144 encrypted bytes the payload may be at most 144 - 44 - 36 = 64
					// bytes.
					if (nPackLen > length - 44 - 36) {
						LogInfo.debug(tag, "sendSomePacket nPackLen> length-44-36 nPackLen=" + length);
						return new ServiceResponse(-10);
					}
			    
			    ServiceResponse result = new ServiceResponse(0);
				if (LogInfo.isDebug && buffer != null) {

						String data = new String(buffer, 44,
								nPackLen);
						LogInfo.debug(tag, "sendSomePacket response length=" + newtemp + "," + dlength
								+ " data=" + data + "\r\ntemp=");	
				}
				Log.d(tag, "sendSomePacket errCode=" + socketErr);
				// Resets socketErr to 0 after a good reply so the next call does not drain the
				// stream.
				socketErr = result.mResult;
				result.setData(buffer, 44, nPackLen);
				return result;
				}
			}
			if (LogInfo.isDebug) {
			LogInfo.debug(tag, "sendSomePacket length=" + length + " ischeck=" + headInvalid + " headBuffer=" + CharTools.toHex(newbuffer, 0, newbuffer.length ));
			}
			// Reached when the header is short or fails the 'Z' and checksum test.
			return new ServiceResponse(-7); 
		}
		catch(UnknownHostException ex) {
			ex.printStackTrace();
			LogInfo.debug(tag, "sendSomePacket -13 exception=" + ex.getMessage());
			nResult = -8;
		}
		
		catch(SocketException ex) {
			ex.printStackTrace();
			LogInfo.debug(tag, "sendSomePacket -9 exception=" + ex.getMessage());
			nResult = -10;
		} 
		catch(IOException ex) {
			ex.printStackTrace();
			LogInfo.debug(tag, "sendSomePacket -9 exception=" + ex.getMessage());
			
			if (input != null) {
                try {
                    input.reset();
                } catch (IOException exnput) {

                    exnput.printStackTrace();
                }
            }
            nResult = -9;
		} 
		catch(Exception ex) {
				ex.printStackTrace();
				LogInfo.debug(tag, "sendSomePacket -11 exception=" + ex.getMessage());
				nResult = -9;
		
		}
		finally {
			// A failed flush sets -9 and reconnects.
			if (out != null) {
				try {
					out.flush();
				}
				catch(IOException ex) {
					ex.printStackTrace();
					nResult = -9;
					reConnectS();
					LogInfo.debug(tag, "sendSomePacket flush exception=" + ex.getMessage());
				}
			}
		}
		// Stored so that a -9 causes the next call to drain the stream before it sends.
		socketErr = nResult;
		return new ServiceResponse(nResult);
			
		}
        catch(Exception ex) {
        	LogInfo.debug(tag, "-8 exception=" + ex.getMessage());
        }
		return new ServiceResponse(-8);
	}
/**
 * Markers written at the start and end of each plain frame.
 */
private static final int MSG_SYNC_HEAD = 1246974794;
private static final int MSG_SYNC_TAIL = 1785951082;

	/**
	 * Writes "ZZZ", the 4-byte length at offset 3, and in byte 7 the byte-wrapped sum of bytes 0
	 * to 6; the three 'Z' bytes alone sum to 270, which wraps to 14.
	 */
	private static void writeAesHead(byte[] buffer, int nAesLen) {
		buffer[0] = 'Z';
		buffer[1] = 'Z';
		buffer[2] = 'Z';
		ByteConvert.intToBytes(nAesLen, buffer, 3);

		int i = 0;
		byte addSum = 0;
		for (i = 0; i < 7; i++) {
			addSum +=buffer[i];
		}
		buffer[7] = addSum;
	}

	/**
	 * Reads in chunks of at most 8192 bytes, so 20000 bytes arrive as 8192, 8192 and 3616; the
	 * array is shorter if the stream ends first.
	 */
	private static byte[] readBody(DataInputStream in, int dataLen) throws IOException {
		int nChunk = Math.min(dataLen, 8192);
		ByteArrayOutputStream body = new ByteArrayOutputStream(nChunk);
		byte[] chunk = new byte[nChunk];
		int nRemain = dataLen;
		while (nRemain > 0) {
			int n = in.read(chunk, 0, Math.min(chunk.length, nRemain));
			if (n <= 0) {
				break;
			}
			body.write(chunk, 0, n);
			nRemain -= n;
		}
		return body.toByteArray();
	}

	/**
	 * Tests only the first two bytes for 'Z', then compares the wrapping sum of bytes 0 to 6 with
	 * byte 7.
	 */
	private static boolean checkAesHead(byte[] buffer) {
		if (buffer[0] == 'Z' && buffer[1] == 'Z') {
			int i = 0;
			byte addSum = 0;
			for (i = 0; i < 7; i++) {
				addSum +=buffer[i];
			}
			if (addSum == buffer[7]) {
				return true;
			}
			return false;
		}
		return false;
	}
	
	
	/**
	 * Set by connectChanel.
	 */
	SocketChannel mChannel;
	Selector mSelector;

}
