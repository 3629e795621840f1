/*
 * Finds devices on the local network by sending one XML scan request over UDP to the Wi-Fi
 * subnet's broadcast address, then listening for replies on a background thread. Each reply that
 * parses becomes a SmartBox tagged with the phone's current SSID and is published as progress. On
 * the UI thread, onProgressUpdate merges it into a shared list and passes that list to the
 * callback. Cancelling clears the active flag and closes the socket, which ends the receive loop.
 */
package com.ixralin.api.command;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.util.Log;

import com.selmeria.think.SmartBox;
import com.ixralin.api.CallBackHandle;
import com.ixralin.api.XmlToModel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 *            通过UDP广播扫描局域网内的SmartBox设备
 *			      应该在线程中执行
 */
public class CmdBoxWifiScan extends AsyncTask<Object, SmartBox, Integer> {

	/**
	 * Receive timeout in milliseconds. Each expiry counts as one of the loop's 30 retries.
	 */
	private int mTimeOut = 5 * 1000;
	Context context;
	List<SmartBox> listBox;
	/**
	 * Cleared only by onCancelled. Both the receive loop and onProgressUpdate check it, so results
	 * arriving after cancellation are dropped.
	 */
	private boolean m_bThreadActive = true;
	private int mScanPort = 20086;
	private final static int MAX_DATA_PACKET_LENGTH = 4096;
	private DatagramSocket udpSocket = null;
	SmartBox currentBox;
	CallBackHandle<List<SmartBox>> callBack;

	public CmdBoxWifiScan(Context context2,
			CallBackHandle<List<SmartBox>> callBack, int scanPort) {

		this.context = context2;
		this.callBack = callBack;
		// A zero or negative port falls back to the default scan port.
		this.mScanPort = scanPort <= 0 ? 20086 : scanPort;
	}
	
	/**
	 * Creates the list lazily on first use, and every progress update returns that same instance.
	 */
	List<SmartBox> getListBox(){
		if(listBox == null){
			listBox= new ArrayList<SmartBox>();
		}
		return listBox;
	}

	/**
	 * 在后台任务执行之前创建UDP套接字并设置接收超时
	 */
	@Override
	protected void onPreExecute() {
		try {
			if(udpSocket != null){
				 udpSocket.disconnect();
				 udpSocket.close();
			}
			
			// Port 0 lets the system pick any free local port; replies come back to that port.
			udpSocket = new DatagramSocket(0);
		} catch (SocketException e1) {
			e1.printStackTrace();
			Log.d("SmartBoxLib", "scaning smartbox error:" + e1.toString());
		}

		try {
			// With this timeout set, a blocked receive throws SocketTimeoutException after 5
			// seconds instead of waiting forever.
			udpSocket.setSoTimeout(this.mTimeOut);
		} catch (SocketException e) {
			Log.d("SmartBoxLib", " scaning smartbox error:" + e.toString());
			e.printStackTrace();
		}

	}

	@Override
	protected void onProgressUpdate(SmartBox... progresses) {
		if (m_bThreadActive) {
			SmartBox smartBox = progresses[0];
			List<SmartBox> boxes = getListBox();
			// Removal leaves i unchanged so the element that shifts into slot i is checked next.
			// Entries from another SSID are dropped, and an entry with the same serial is
			// replaced. Example: the list holds (X,1) and (X,2) as (SSID, serial), and (X,1)
			// arrives. The first entry is removed, the second is kept, and the new one is
			// appended, giving (X,2),(X,1).
			for (int i = 0; i < boxes.size(); ) {
				if (!smartBox.getSsId().equals(boxes.get(i).getSsId())) { // 去除同一路由器上存在同一个台子多个wifi,刷新最新状态
					boxes.remove(i);
					continue;
				}

				if (smartBox.getSerial().equals(boxes.get(i).getSerial())) { // 去除同一路由器上存在同一个台子多个wifi,刷新最新状态
					boxes.remove(i);
					continue;
				}
				i++;
			}

			boxes.add(smartBox);
			
			if(m_bThreadActive){
				// Passes the live list with code 0, so the receiver sees later changes to the same
				// object.
				callBack.sendMessage(0, boxes);
			}
		}

	}

	@Override
	protected void onPostExecute(Integer result) {

	}

	@Override
	protected void onCancelled() {
		// Closing the socket interrupts a pending receive, and the cleared flag makes the loop
		// exit on its next pass.
		m_bThreadActive = false;
		
		 try {
			 if(udpSocket != null){
				 udpSocket.disconnect();
				 udpSocket.close(); 
			 }
		}catch (Exception e) {}
		 
		super.onCancelled();
	}

	/**
	 * The mills attribute carries the current time in milliseconds, so each call produces a
	 * different message.
	 */
	public String getMessage() {
		long time = System.currentTimeMillis();
		// 发送的报文内容
		String mBroadMessage = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
		mBroadMessage += "<message mills=\"" + time
				+ "\" ver=\"2.0\" type=\"1\" sub_type=\"1\" dev=\"\"";
		mBroadMessage += " sub_dev=\"\">";
		mBroadMessage += "<body cmd=\"CMD_DEVICE_SCAN\" "
				+ "type=\"NORMAL\" action=\"SET\"></body></message>";
		return mBroadMessage;
	}

	WifiManager getWifiManager() {
		WifiManager myWifiManager = (WifiManager) this.context
				.getSystemService(Context.WIFI_SERVICE);
		return myWifiManager;
	}

	WifiInfo getWifi(WifiManager myWifiManager) {
		WifiInfo mInfo = null;
		if (myWifiManager == null) {
			return null;
		}
		mInfo = myWifiManager.getConnectionInfo();
		return mInfo;
	}

	static InetAddress getBroadcastAddress(WifiManager myWifiManager)
			throws IOException {
		InetAddress myBroadcastAddress = null;
		if (myWifiManager == null) {
			return null;
		}
		DhcpInfo dhcp = null;
		dhcp = myWifiManager.getDhcpInfo();// 获取DhcpInfo
		int broadcast;
		if (dhcp != null){
			broadcast = (dhcp.ipAddress & dhcp.netmask)
					| ~dhcp.netmask;
		}else{
			 System.out.println("Could not get broadcast address");
			 return null;
		}
		byte[] broadcastQuads = new byte[4];

		for (int k = 0; k < 4; k++) {
			// The lowest byte of the int becomes the first quad, matching the byte order that
			// DhcpInfo uses to store addresses.
			broadcastQuads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
		}

		myBroadcastAddress = InetAddress.getByAddress(broadcastQuads);// 返回广播地址
		return myBroadcastAddress;
	}

	@SuppressWarnings("unused")
	@Override
	protected Integer doInBackground(Object... params) {
		// 在后台执行的任务
		m_bThreadActive = true;
		// 在这里创建连接、得到连接的流、读取数据
		try {
			if (udpSocket != null) {
				udpSocket.disconnect();
				udpSocket.close();
			}
		
			udpSocket = new DatagramSocket(0);
		} catch (SocketException e1) {
			e1.printStackTrace();
			Log.d("SmartBoxLib", "scaning smartbox error:" + e1.toString());
		}
		try {
			udpSocket.setSoTimeout(mTimeOut);
		} catch (SocketException e) {
			Log.d("SmartBoxLib", " scaning smartbox error:" + e.toString());
			e.printStackTrace();
		}

		byte[] sendBuffer = new byte[MAX_DATA_PACKET_LENGTH];
		Log.d("SmartBoxLib", "start scaning smartbox..");
		if (m_bThreadActive) {
			try {
				WifiManager mgr = getWifiManager();
				InetAddress broadcastAddr = getBroadcastAddress(mgr);
				// When no DHCP info is available, the request goes to the local host instead of
				// the subnet.
				if (broadcastAddr == null) {
					broadcastAddr = InetAddress.getLocalHost();
				}

				if (broadcastAddr == null)
					return 0;

				int numberOfRetries = 0;
				
				DatagramPacket udpSendPacket = new DatagramPacket(sendBuffer,
						MAX_DATA_PACKET_LENGTH);
				byte[] tempData = getMessage().getBytes();
				// setData replaces the packet's buffer with the message bytes, and setLength
				// limits the send to exactly that many bytes.
				udpSendPacket.setData(tempData); // 设置数据
				udpSendPacket.setLength(tempData.length); // 设置数据长度
				udpSendPacket.setPort(this.mScanPort); // 设置端口号
				udpSendPacket.setAddress(broadcastAddr); // 广播地址
				udpSocket.send(udpSendPacket); // 发送报文
				

				// The loop counts timeouts and errors, not replies, so an endless stream of replies
				// keeps it running; with a 5 second timeout, 30 silent receives give about 150 seconds.
				while (numberOfRetries < 30) {
					if(!m_bThreadActive){
						break;
					}
					
					try {
						byte receiveBuffer[] = new byte[MAX_DATA_PACKET_LENGTH]; // 创建接收缓冲区
						DatagramPacket udpReceivePacket = new DatagramPacket(
								receiveBuffer, receiveBuffer.length); // 创建接收报文
						udpSocket.receive(udpReceivePacket);
						int len = udpReceivePacket.getLength();// 获取接收报文的内容长度
						String address = udpReceivePacket.getAddress()
								.toString();
						String mAddress = address.substring(1,
								address.length());
						

						WifiInfo current = getWifi(mgr);
						if (current == null) {
							// Losing Wi-Fi info ends the scan with -8; the finally block still
							// closes the socket.
							return -8;
						}
						String ssid = current.getSSID();// 获取路由器名称

						String srcIP = Formatter.formatIpAddress(current
								.getIpAddress());// 获取当前手机的IP

						// 排除自己发送的UDP包，接收到的数据长度为0则不解析
						if (!mAddress.equalsIgnoreCase(srcIP)
								&& udpReceivePacket.getLength() != 0) {
							SmartBox box = XmlToModel.xmlToSmartBoxByScan(mAddress,
									mScanPort, receiveBuffer, 0, len);

							if (box == null) { // 解析失败，继续接收数据
								// Skipping the sleep here goes straight to the next receive.
								continue;
							}
							box.setSsId(ssid);
							box.setNetStatus(1);
							this.publishProgress(box); // 通知主线程
						}

						try {
							// Pauses 300 ms after each received packet before listening again.
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} catch (SocketTimeoutException e) {
						numberOfRetries++;
					} catch (SocketException e) {
						// Any socket or I/O error counts as a retry, like a timeout; receives
						// continue until 30 is reached or the task is cancelled.
						numberOfRetries++;
					} catch (IOException e) {
						numberOfRetries++;
					}
				}
			}  catch (SocketException e) {
				e.printStackTrace();
				// An error outside the receive loop, such as a failed send, cancels the whole
				// task.
				cancel(true);
			} catch (IOException e) {
		
			} finally {
				udpSocket.close();
			}
		}

		// The result is always 0 on a normal finish, and onPostExecute does nothing with it.
		return 0;
	}
}
