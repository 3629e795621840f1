/*
 * Exchanges framed, AES-encrypted request and reply packets with a device over one TCP socket.
 * connect opens the socket and stores it in socketBox, and every send and receive method reuses
 * it, so connect must succeed first. sendSomePacket(String, ...) builds a plaintext packet
 * (protocol head, body, sync tail, 32 zero bytes) and encrypts it with the first 16 characters of
 * the device serial. It then adds an 8-byte 0x5A frame header carrying length and checksum, writes
 * the packet and parses one framed reply. sendWirte writes caller-built bytes and returns the
 * input stream, which resultData10 (framed encrypted reply) or resultData20 (v2 header reply) then
 * read. Most failures come back as negative codes, not exceptions.
 */
package com.ixralin.api.net;

import com.selmeria.protocol.MidNet_Head_t;
import com.selmeria.protocol.ServiceResponse;
import com.selmeria.protocol.v2_message_header;
import com.selmeria.think.LogInfo;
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
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Map;

public abstract class FamilyNet extends BaseNet{
	final static String tag="FamilyNet";
	/**
	 * Read timeout in milliseconds, set on the socket before each exchange; it is static and not
	 * final, so changing it affects every instance.
	 */
	static int LOWCOST_READ_TIMEOUT = 20000;
	/**
	 * The one connected socket shared by all send and receive methods; it is assigned only by a
	 * successful connect.
	 */
	Socket socketBox=null;
	/**
	 * Magic value passed into the plaintext protocol head; MSG_SYNC_TAIL is written right after
	 * the body.
	 */
	private static final int	MSG_SYNC_HEAD = 0x4A53534A;
	private static final int    MSG_SYNC_TAIL = 0x6A73736A;
	@Override
	public int connect(String ip, int port, int timeoutSeconds) {
		// Converts seconds to milliseconds; zero or negative seconds fall back to 20000 ms, so
		// connect(ip, port, 0) waits 20 seconds.
		int timeout = timeoutSeconds*1000;
		if(timeoutSeconds<=0)
    	{
			timeout = 20000;
    	}
        try {
				Socket clientSocket = new Socket();
				clientSocket.connect(new InetSocketAddress(ip,port),timeout);
				// socketBox is replaced only on success, so a failed connect leaves any earlier
				// socket in place.
				if(clientSocket.isConnected())
					socketBox = clientSocket;
				else 
					return -80;
				return 0;			
        }catch (UnknownHostException uhe) {
            uhe.printStackTrace();
            LogInfo.error(tag, "connect UnknownHostException", uhe.fillInStackTrace());
            return -81;
        }catch(IOException ioe){
        	  ioe.printStackTrace();
              LogInfo.error(tag, "connect IOException", ioe.fillInStackTrace());
         }
        catch(Exception ex){
        	ex.printStackTrace();
            LogInfo.error(tag, "connect Exception", ex.fillInStackTrace());
        }
		return 1;
	}
		
    @Override
    public void close()
    {
    }
    
 

	public ServiceResponse sendSomePacket(String mDevSN,short cmd,short respCmd,byte[] body,int srcoffset,int srcLen)
	{
		ServiceResponse serviceResponse = null;
		int nSendLen = 0;
				
		byte[] srcbuffer = null;
		byte[] finalbuffer = null;
		try
		{ 
			Socket socket = socketBox;
			
			int nDataLen = srcLen;			
			// The head's length field counts the body plus the 4-byte tail plus the 32 zero bytes,
			// e.g. srcLen 10 gives 46.
			MidNet_Head_t midHead = new MidNet_Head_t(MSG_SYNC_HEAD,cmd,nDataLen+32+4);
			// Room for the head plus body plus 36 trailing bytes; the head written by classToByte
			// must fit in the remaining 76 bytes or the tail writes run past the array.
			int nSize = nDataLen + 80 + 32;
			int nHeadOffset = 0;
			
			srcbuffer = new byte[nSize];
			ByteConvert.memzero(srcbuffer, 0, nSize);
			//copy head...
			int writeLen = midHead.classToByte(srcbuffer, nHeadOffset);
			nHeadOffset += writeLen;
			
			if(LogInfo.isDebug&&body!=null)
    		{
    	    	String temp = new String(body,srcoffset, srcLen);    	 
    			LogInfo.debug(tag, "sendSomePacket post data="+temp+ "\r\n");
    		} 
			//copy body...
			System.arraycopy(body, srcoffset, srcbuffer, nHeadOffset, srcLen);
			nHeadOffset += srcLen;
			
			//copy tail...
			ByteConvert.intToBytes(MSG_SYNC_TAIL,  srcbuffer, nHeadOffset);
			nHeadOffset += 4;
			//加密字段
			//假设有32字节无用密文--long
			ByteConvert.memzero(srcbuffer, nHeadOffset, 32);
			nHeadOffset += 32;
			
			//16字节对齐
			int nPacketLen = nHeadOffset;
			int nEncryptLen = nPacketLen;
			int nTemp = nEncryptLen%16;
			if(nTemp>0)
				nEncryptLen =  nEncryptLen + (16-nTemp);
			
			//SN为密匙
			String sKey = mDevSN.substring(0, 16);
		
			// Encrypted bytes start at offset 8, leaving the first 8 bytes for the frame header
			// that writeAesHead fills afterwards.
			finalbuffer = new byte[nDataLen+88+128];
						
			//包头加密
			int nAesLen = AESEncrypt.encryptDataEx(sKey,srcbuffer,0, nPacketLen,finalbuffer, 8);			
			if(nAesLen<=0)
				return new ServiceResponse(-7);
					
			nSendLen = nAesLen;
			// Written after encryption because the frame header carries the cipher length; the
			// total sent is that length plus 8.
			writeAesHead(finalbuffer, nAesLen);
			nSendLen += 8;
			

	        //发送并接收; 
	        int nResult = 0;
	        DataOutputStream writer = null;  
	        try {
		        	socket.setSoTimeout(LOWCOST_READ_TIMEOUT);
		        	writer = new DataOutputStream(socket.getOutputStream());  
	            writer.write(finalbuffer,0, nSendLen);  
	            
	             //接收数据...
	            InputStream inputStream = socket.getInputStream();
	            DataInputStream reader = new DataInputStream(inputStream);

	            int nAvailable = reader.available();
	            int nIndex = 0;
	            int nTyrRecv = 0;
	            // From here nSendLen only counts the received frame (8 header bytes plus payload)
	            // for the debug log.
	            nSendLen = 8;

	            // Every path through the loop body ends in break or return, so it runs at most
	            // once.
	            for(;;)
	            {
	            	nTyrRecv = 0;
	            	byte[] pRecvEx = new byte[12];
	            	// scan two bytes at a time for the 0x5A5A sync marker
	            	while((nTyrRecv=reader.read(pRecvEx, 0, 2))>0)
	            	{
	            		nIndex += 2;
	            		if(pRecvEx[0] == 0x5A && pRecvEx[1] == 0x5A ) {
	            			break;
	            		}
	            	}
	            	// The scan counter includes the two marker bytes; removing them and then
	            	// adding the 6-byte read plus 2 gives 8 when the marker arrives first and all
	            	// 6 bytes follow.
	            	nIndex -= 2;

	            	nTyrRecv = reader.read(pRecvEx, 2, 6); 
	            	nIndex+=nTyrRecv+2;
	    	        // At end of stream with nothing read, the scan leaves 0, minus 2 is -2, and
	    	        // read returns -1, so -2 - 1 + 2 = -1 and the reply is -9.
	    	        if(nIndex<=0)//读不到包头处理
	            	{
	    	        	serviceResponse = new ServiceResponse(-9);
	            		break;
	            	}
	    	        
	    	        int pExLen = 8;
	    	        // A short 6-byte read is topped up into pRecvEx at nIndex until all 8 header
	    	        // bytes are present or the stream stops.
	    	        if(nIndex<pExLen)
	    	        {
	    	        	int nTyrRecv2 = 0;
	    	        	while((nTyrRecv2=reader.read(pRecvEx, nIndex,pExLen-nIndex))>0)
	    	        	{
	    	        		nIndex+=nTyrRecv2;
	    	        		if(nIndex>=pExLen)
	    	        			break;
	    	        	}	
	    	        }
	    	        
	    	        boolean headInvalid=true;     
	    	        
	            	if(nIndex>=pExLen)
	            	{
	            		 //检查正确性
	                    headInvalid =!checkAesHead(pRecvEx );
	                    //正确则进行后续操作
	                    if(!headInvalid){
	                    	// The payload length sits after the three 0x5A bytes, matching where
	                    	// writeAesHead stores it.
	                    	int nLen = ByteConvert.bytesToInt(pRecvEx, 3);
	                    	if(nLen<=0)
	                    	{
	                    		LogInfo.debug(tag, "sendSomePacket dataLen<=0 ");
	                    		serviceResponse = new ServiceResponse(-10);
	                    		return serviceResponse;
	                    	}
	                        int nLeftRecv = nLen;
	                        nSendLen+=nLeftRecv;
	                        byte[] recvbuffer = readPacketData(reader, nLen);
	                        // readPacketData appends one extra zero byte, so the array length
	                        // minus 1 is the number of bytes actually received.
	                        int nTyrRecvData = recvbuffer.length-1;
	                        nLeftRecv = nLen-nTyrRecvData;
	                        if(nLeftRecv>0)
	                        {
	                        	LogInfo.debug(tag, "sendSomePacket nTryReads>0 ");
	                        	serviceResponse = new ServiceResponse(-10);
	                        	break;
	                        }	                        
	                        byte[]  buffer = AESEncrypt.decryptData(sKey, recvbuffer, 0, nTyrRecvData);
	                        if(buffer==null)
	                        {
	                        	LogInfo.debug(tag, "sendSomePacket buffer is null ");
	                        	serviceResponse = new ServiceResponse(-10);
	                        	break;
	                        }
	                         
		               		// The decrypted packet has a 44-byte head; the int at offset 8 is the
		               		// packet length, and the body is that length minus 36.
		               		int nHeadLen = 44;	              			
		               		int nPackLen = ByteConvert.bytesToInt(buffer, 8);
		               		int nBodyLen = nPackLen-36;	               		
		               		
		               		// Rejects a body longer than the received bytes minus 80; with 160
		               		// bytes received the body may be at most 80, so a packet length of 116
		               		// (body 80) passes and 117 fails.
		               		if(nBodyLen>nTyrRecvData-nHeadLen-36)
	                    	{
		               			LogInfo.debug(tag, "sendSomePacket nPackLen> length-44-36 nPackLen="+nTyrRecvData);
	                    		serviceResponse = new ServiceResponse(-10);
	                    		break;
	                    	}
	               		
		               		serviceResponse = new ServiceResponse(0);
	                        if(LogInfo.isDebug&&buffer!=null)
	                		{
	                        	String temp = new String(buffer,nHeadLen, nBodyLen);    	 
	                			LogInfo.debug(tag, "sendSomePacket response length="+nAvailable +","+nSendLen+ " data="+temp+ "\r\ntemp=");
	                		}
	                        serviceResponse.setData(buffer,nHeadLen, nBodyLen);
	                       
	                        break;
	                    }
	            	}
	            	if(LogInfo.isDebug)				
			        	LogInfo.debug(tag,"sendSomePacket length="+nIndex+" ischeck="+headInvalid+" headBuffer="+CharTools.toHex(pRecvEx, 0, pRecvEx.length));
	            	
	            		                  
		            // Reached only when the 8 header bytes never arrived or their marker or
		            // checksum did not match.
		            serviceResponse = new ServiceResponse(-7);
		            break;
	     
	            }	 
	            
	        } catch (UnknownHostException e) {  
	            e.printStackTrace(); 
	            nResult = -13;
	            LogInfo.debug(tag,"sendSomePacket -13 exception="+e.getMessage());
	        } catch (IOException e) {  
	            e.printStackTrace();  
	            nResult = -9;
	            LogInfo.debug(tag,"sendSomePacket -9 exception="+e.getMessage());
	        } catch (Exception e) {  
	        	 e.printStackTrace();    
	        	 nResult = -10;
	        	LogInfo.debug(tag,"sendSomePacket -10 exception="+e.getMessage());
	        } finally { 
	        	if(writer!=null)
	        		try {
						writer.flush();
					} catch (IOException e) {
						e.printStackTrace();
						nResult = -9;
			        	LogInfo.debug(tag,"sendSomePacket flush exception="+e.getMessage());
					}
	        }
	        // A reply built inside the loop takes priority; nResult is used only when an exception
	        // stopped the exchange first (-13, -9 or -10).
	        if(serviceResponse==null)
	        	serviceResponse = new ServiceResponse(nResult);			
		}		
		catch (Exception e) {
			LogInfo.debug(tag,"-8 exception="+e.getMessage());
			serviceResponse = new ServiceResponse(-8); 
		}  
		return serviceResponse;   
	}  

    /**
     * Reads up to nLen bytes in chunks of at most 8192 and stops early at end of stream. The
     * returned array always ends with one added zero byte, so a full read of 100 bytes returns 101
     * bytes.
     */
    private static byte[] readPacketData(DataInputStream reader, int nLen) throws IOException
    {
        int nChunk = Math.min(nLen, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(nChunk + 1);
        byte[] chunk = new byte[nChunk];
        int nLeft = nLen;
        while(nLeft > 0)
        {
            int nRead = reader.read(chunk, 0, Math.min(chunk.length, nLeft));
            if(nRead <= 0)
                break;
            out.write(chunk, 0, nRead);
            nLeft -= nRead;
        }
        out.write(0);
        return out.toByteArray();
    }

    /**
     * Frame header layout: three 0x5A bytes, a 4-byte length at offset 3, and at offset 7 the sum
     * of bytes 0 to 6, which wraps modulo 256 because it is kept in a byte.
     */
    private static void writeAesHead(byte[] byteArr,int nAesLen)
    {
        byteArr[0] = 0x5A;
        byteArr[1] = 0x5A;
        byteArr[2] = 0x5A;
        ByteConvert.intToBytes(nAesLen,byteArr, 3);
        byte nData = 0;
        for(int i=0;i<7;i++)
        {
            nData += byteArr[i];
        }
        byteArr[7] = nData;
    }

    /**
     * Checks the first two marker bytes and the wrapped checksum only; the third 0x5A byte is
     * covered only through the sum.
     */
    private static boolean checkAesHead(byte[] byteArr)
    {
        if(byteArr[0] != 0x5A ||byteArr[1] != 0x5A)
        {
            return false;
        }
        byte nData = 0;
        for(int i=0;i<7;i++)
        {
            nData += byteArr[i];
        }
        return nData == byteArr[7];
    }

	@Override
	public InputStream sendWirte(byte[] body, int srcoffset, int srcLen)throws IOException {
	
			Socket socket = socketBox;			
			DataOutputStream writer = new DataOutputStream(socket.getOutputStream());
            writer.write(body, srcoffset, srcLen);
            return socket.getInputStream();

	}
	
	/**
	 * Parses one reply with the same 0x5A framing, AES decryption and 44-byte head as
	 * sendSomePacket. Errors go into ResponseNet: -77 when no header arrives, -76 for any other
	 * framing or length failure, 0 on success. IOExceptions from the stream propagate to the
	 * caller.
	 */
	ResponseNet resultData10(String sKey,InputStream inputStream) throws IOException
	{
		
		// Starts with error 1, which remains only if no later step sets another code.
		ResponseNet responseNet = new ResponseNet(1);							    	
         //接收数据...         
         DataInputStream reader = new DataInputStream(inputStream);

		int nIndex = 0;
	    int nTyrRecv = 0;
	    int nSendLen = 8;
	
	    for(;;)
	    {
	    	nTyrRecv = 0;
	    	byte[] pRecvEx = new byte[12];
	    	// scan two bytes at a time for the 0x5A5A sync marker
	    	while((nTyrRecv=reader.read(pRecvEx, 0, 2))>0)
	    	{
	    		nIndex += 2;
	    		if(pRecvEx[0] == 0x5A && pRecvEx[1] == 0x5A ) {
	    			break;
	    		}
	    	}
	    	nIndex -= 2;
	
	    	nTyrRecv = reader.read(pRecvEx, 2, 6); 
	    	nIndex+=nTyrRecv+2;
	        // The same end-of-stream arithmetic as sendSomePacket: nothing read gives -1, reported
	        // as -77.
	        if(nIndex<=0)//读不到包头处理
	    	{
	        	responseNet.setError(-77);
	    		break;
	    	}
	        
	        int pExLen = 8;
	        if(nIndex<pExLen)
	        {
	        	int nTyrRecv2 = 0;
	        	while((nTyrRecv2=reader.read(pRecvEx, nIndex,pExLen-nIndex))>0)
	        	{
	        		nIndex+=nTyrRecv2;
	        		if(nIndex>=pExLen)
	        			break;
	        	}	
	        }
	        
	        boolean headInvalid=true;     
	        
	    	if(nIndex>=pExLen)
	    	{
	    		 //检查正确性
	            headInvalid =!checkAesHead(pRecvEx );
	            //正确则进行后续操作
	            if(!headInvalid){
	            	// The payload length comes from offset 3 of the verified frame header; zero or
	            	// negative lengths give -76.
	            	int nLen = ByteConvert.bytesToInt(pRecvEx, 3);
	            	if(nLen<=0)
	            	{
	            		LogInfo.debug(tag, "sendSomePacket dataLen<=0 ");
	            		responseNet.setError(-76);
	            		
	            		return responseNet;
	            		
	            		
	            	}
	                int nLeftRecv = nLen;
	                nSendLen+=nLeftRecv;
	                byte[] recvbuffer = readPacketData(reader, nLen);
	                int nTyrRecvData = recvbuffer.length-1;
	                nLeftRecv = nLen-nTyrRecvData;
	                if(nLeftRecv>0)
	                {
	                	LogInfo.debug(tag, "sendSomePacket nTryReads>0 ");
	                	responseNet.setError(-76);
	                	
	                	return responseNet;
	                }	                        
	                byte[]  buffer = AESEncrypt.decryptData(sKey, recvbuffer, 0, nTyrRecvData);
	                if(buffer==null)
	                {
	                	LogInfo.debug(tag, "sendSomePacket buffer is null ");
	                	responseNet.setError(-76);
	                	
	                	return responseNet;
	                
	                }
	                 
            		int nHeadLen = 44;	              			
            		int nPackLen = ByteConvert.bytesToInt(buffer, 8);
            		int nBodyLen = nPackLen-36;	               		
            		
            		// Same bound as sendSomePacket: the body may not exceed the received bytes
            		// minus the 44-byte head and 36 more.
            		if(nBodyLen>nTyrRecvData-nHeadLen-36)
                	{
            			LogInfo.debug(tag, "sendSomePacket nPackLen> length-44-36 nPackLen="+nTyrRecvData);
            			responseNet.setError(-76);
                    
                    	return responseNet;
                	}
            		
            		responseNet.setError(0);
                    if(LogInfo.isDebug&&buffer!=null)
            		{
                    	String temp = new String(buffer,nHeadLen, nBodyLen);    	 
            			LogInfo.debug(tag, "sendSomePacket response ,"+nSendLen +" data="+temp+ "\r\n"+"temp=");
            		} 
                    responseNet.setData(buffer,nHeadLen, nBodyLen);
                   
                    return responseNet;
	            }
	    	}
	    	if(LogInfo.isDebug)				
	        	LogInfo.debug(tag,"sendSomePacket length="+nIndex+" ischeck="+headInvalid+" headBuffer="+CharTools.toHex(pRecvEx, 0, pRecvEx.length));
	    	
	    		                  
	        // Reached when the 8-byte header was incomplete or failed checkChecksum-style
	        // validation through checkAesHead.
	        responseNet.setError(-76);
	        
	        break;
	
	    }	 
	    
		
		return responseNet;
	}
	/**
	 * Reads a reply that has no 0x5A framing and no decryption: a fixed-size v2_message_header,
	 * then the rest of the packet. The sKey argument is not used here.
	 */
	ResponseNet resultData20(String sKey,InputStream inputStream) throws IOException
	{
		ResponseNet responseNet = new ResponseNet(1);
		
		// The header is read into this 256-byte buffer, so v2_message_header.getSize() must not
		// exceed 256.
		byte[] sendBuffer = new byte[256];
	
		DataInputStream reader = new DataInputStream(inputStream);
		reader.available();
		
		int nTyrRecv = 0;        
        
        byte[] recvBuff = null;
		int nTyrRecvHead = v2_message_header.getSize();			
		 recvBuff = sendBuffer;
	
		 Arrays.fill(recvBuff, (byte) 0);
	   	
	   	nTyrRecv = tryToRecvData(reader, recvBuff,0,nTyrRecvHead);        
	   	
	   	// A short header read, including the -1 that tryToRecvData returns on an exception, gives
	   	// -77.
	   	if(nTyrRecv!=nTyrRecvHead)
           {
	   		responseNet.setError(-77);
           
           return responseNet;
           }
	   	
	   	// The 16-bit length at offset 4 counts the header too, so the header size is subtracted to
	   	// get the bytes still to read. With a length of 120 and a 24-byte header, 96 bytes follow.
	   	int nPackLen = ByteConvert.bytesToShort(recvBuff, 4);
	   	ByteConvert.bytesToShort(recvBuff, 6);
	   	nPackLen-=nTyrRecvHead;
	   	recvBuff = new byte[nPackLen+4];
		nTyrRecv = tryToRecvData(reader, recvBuff,0,nPackLen);        
	   	
	   	if(nTyrRecv!=nPackLen)
        {
	   		responseNet.setError(-76);
        
        	return responseNet;
        }
	   	int  irev_len= nTyrRecv;   	
	   	ByteConvert.bytesToInt(recvBuff,0);
	   	// Exposes the received bytes from offset 4, minus 20; with 96 bytes received the data is
	   	// the 76 bytes starting at offset 4.
	   	responseNet.setData(recvBuff, 4, irev_len-20);
	   	responseNet.setError(0);
	   	return responseNet;
        	
	}

	/**
	 * Loops until nTyrReads bytes are in recvBuff starting at nOffset. It stops early when read
	 * returns 0 or -1 and returns the count so far, or -1 if a read throws. Callers detect failure
	 * by comparing the result with the requested count.
	 */
	protected int tryToRecvData(DataInputStream reader,byte[] recvBuff,int nOffset,int nTyrReads)
	{
		int nReads=0;
	    while(nTyrReads>nReads)
	    {		    	
	    	try {
	    		int nResult2 = 0;  
	    		nResult2=reader.read(recvBuff, nOffset+nReads, nTyrReads-nReads);
	            if(nResult2>0)
				{
					nReads+=nResult2;
					continue;
				}
	    	} catch (Exception e) {
				
				e.printStackTrace();
				nReads = -1;
			}
	    	break;
	    } 
		return nReads;
	}

	@Override
	public ResponseNet sendSomePacket(Map<String, Object> params, short cmd,short respCmd, byte[] body, int srcoffset, int srcLen) {
		ResponseNet responseNet = null;
		Socket socket = socketBox;				
        int nResult = 1;
        DataOutputStream writer = null;  
        try {
	        	socket.setSoTimeout(LOWCOST_READ_TIMEOUT);
	        	responseNet = null;
			
			if(responseNet.getError()!=0) {
				return responseNet;
			}
			
	    	  writer = new DataOutputStream(socket.getOutputStream());  
	          writer.write(responseNet.getData(),0, responseNet.getLength());

	          //接收数据...
	         InputStream  inputStream = socket.getInputStream();
	         new DataInputStream(inputStream);
	         return responseNet;
			
        } catch (UnknownHostException e) {  
            e.printStackTrace(); 
            nResult = -81;
            LogInfo.debug(tag,"sendSomePacket -13 exception="+e.getMessage());
        } catch (IOException e) {  
            e.printStackTrace();  
            LogInfo.debug(tag,"sendSomePacket -9 exception="+e.getMessage());
        } catch (Exception e) {  
        	 e.printStackTrace();    
        	LogInfo.debug(tag,"sendSomePacket -10 exception="+e.getMessage());
        } finally { 
        	if(writer!=null)
        		try {
					writer.flush();
				} catch (IOException e) {
					e.printStackTrace();
					nResult = 1;
		        	LogInfo.debug(tag,"sendSomePacket flush exception="+e.getMessage());
				}
        }
        // Reached only after a caught exception; the result is -81 for an unknown host and 1
        // otherwise.
        responseNet = new ResponseNet(nResult);			
		return responseNet; 
	}

	
	@Override
	public int getVer() {
		return 1;
	}

	@Override
	public int getModel() {
		return 1;
	}

	
	   
}
