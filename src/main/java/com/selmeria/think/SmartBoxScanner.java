/*
 * Discovers devices on the local network by broadcasting an XML scan request over UDP and parsing
 * the XML replies into SmartBox objects. A caller builds the thread, optionally registers
 * callbacks, then starts it. run() opens a socket on a free port and, each round, computes the
 * broadcast address, sends the request to the scan port and polls for replies. Each new or changed
 * box is reported to every registered callback. The socket and the active flag are shared between
 * run() and stopThread(), which clears the flag and closes the socket so that a blocked receive
 * ends.
 */
package com.selmeria.think;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.selmeria.utility.CharTools;
import com.ixralin.api.CallBackHandle;
import com.ixralin.api.XmlToModel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SmartBoxScanner extends Thread {
	private static final int MAX_DATA_PACKET_LENGTH = 4096;
	static final String tag = "SmartBoxScanner";
	static boolean isDebug = ServiceAPI.isDebug;
	//--------------------------------------------------------------------------
	CallBackHandle<SmartBox> scanCallBack;
	private Context context = null;

	private DatagramSocket udpSocket = null;

	/**
	 * Cleared by stopThread(); both scan loops test it, and run() sets it back to true on entry.
	 */
	private boolean m_bThreadActive = true;
	/**
	 * Becomes true only after run()'s loops exit and before the end callbacks; read through
	 * getThreadEnd().
	 */
	private boolean m_bThreadEnd = false;
	/**
	 * Set on a receive timeout and cleared on each accepted reply; while it is set, run() keeps
	 * scanning only within 20 seconds of timer.
	 */
	boolean  isSendtimeOut=false;
	/**
	 * Receive timeout in milliseconds, applied to the socket by setSocket().
	 */
	private int mTimeOut = 2000;
	private int mScanPort = 20086;
	private int brand = 0;
	private int apcType = 172;
	/**
	 * Maps a serial number to the first SmartBox parsed with that serial during the current run;
	 * run() clears it on entry.
	 */
	Map<String,SmartBox> map = new HashMap<String,SmartBox>();

	private String mBroadMessage1 = null;
	private ServiceCallback mSvrCallback = null;
	private ScanCallback mCallback = null;

	public SmartBoxScanner(Context context,int nBrand,int nApcType,int nPort,int timeout, ScanCallback fnCallback) {
		brand = nBrand;
		this.apcType = nApcType;
		this.context = context;
		mCallback = fnCallback;
		this.mScanPort = nPort;
		// A port of zero or less falls back to 20086.
		if(this.mScanPort<=0) {
			this.mScanPort = 20086;
		}
	}

	public void setScanCallBack(CallBackHandle<SmartBox> caLib) {
		scanCallBack = caLib;
	}

	public void setServiceCallBack(ServiceCallback caLib) {
		mSvrCallback = caLib;
	}

	public boolean getThreadEnd() {
		return m_bThreadEnd;
	}

	/**
	 * Does nothing when the socket is already null, so it can run again after stopThread() has
	 * closed the socket.
	 */
	public void handleExecption(){
		if(udpSocket!=null){
			try {
				udpSocket.close();
				udpSocket = null;
			} catch (Exception e) {
				udpSocket = null;
			}
		}
	}

	/**
	 * When called from another thread, closing the socket makes a blocked receive throw, which
	 * run() catches before leaving both loops.
	 */
	public void stopThread() {
		m_bThreadActive = false;
		handleExecption();
	}
	/**
	 * True only when an active network exists and is Wi-Fi; this picks the path that
	 * getBroadcastAddress() takes.
	 */
	private static boolean isWifi(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
	    return false;
	}

	@SuppressLint("NewApi")
	public static InetAddress getLocalIpAddress() throws UnknownHostException{
		try{
			List<NetworkInterface> nilist = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface ni : nilist) {
				Log.d(tag,"InterfaceAddress "+ni.getDisplayName());
				if (ni.getDisplayName().equals("eth0")||ni.getDisplayName().equals("wlan0")){
					List<InterfaceAddress> ialist = ni.getInterfaceAddresses();
                    for (InterfaceAddress address : ialist) {
                        Log.d(tag, "InterfaceAddress " + address.getAddress().getHostAddress());
                        InetAddress broadcast = address.getBroadcast();
                        if (broadcast != null) {
                            if (InetAddressUtils.isIPv4Address(broadcast.getHostAddress()))
                                return broadcast;
                        }
                    }
				}
			}
		}catch(SocketException e){
			Log.e("WifiPreference IpAddress", e.toString());
		}
		InetAddress ret=InetAddress.getLocalHost();
		return ret;
	}

	public static InetAddress getBroadcastAddress(Context context) throws IOException {
		InetAddress ret = null;
		// Returns null when the Wi-Fi service or its DHCP info is missing, which makes run() stop
		// scanning.
		if(!isWifi(context)){
			ret=getLocalIpAddress();
		}else{
			WifiManager myWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (myWifiManager != null) {
				DhcpInfo myDhcpInfo = myWifiManager.getDhcpInfo();
				if (myDhcpInfo != null) {
					int broadcast = (myDhcpInfo.ipAddress & myDhcpInfo.netmask)
							| ~myDhcpInfo.netmask;
					byte[] quads = new byte[4];
					// The lowest byte of the int becomes the first octet, following DhcpInfo's
					// byte order.
					for (int k = 0; k < 4; k++)
						quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
					ret = InetAddress.getByAddress(quads);
				} else {
					System.out.println("Could not get broadcast address");
				}
			}
		}
		return  ret;
	}

	/**
	 * Returns null when the Wi-Fi service is unavailable or the query throws.
	 */
	public static WifiInfo getWifiInfo(Context context){
		WifiInfo info=null;
		try{
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if(wifiManager!=null){
				info= wifiManager.getConnectionInfo();
			}
		}catch(Exception e){
			LogInfo.debug("tag", "wifi exception");
		}
		return info;
	}
	public void setSocket(){
		try {
			// On failure udpSocket keeps its previous value, so a null socket makes sends fail
			// quietly and receives get skipped.
			udpSocket = new DatagramSocket(0);
		} catch (SocketException e1) {
			e1.printStackTrace();
			Log.d("SmartBoxLib","scaning smartbox error:"+e1.toString());
		}
		try {
			if(udpSocket!=null){
				udpSocket.setSoTimeout(mTimeOut);
			}
		} catch (SocketException e1) {
			Log.d("SmartBoxLib"," scaning smartbox error:"+e1.toString());
			e1.printStackTrace();
		}
		finally{
			Log.d("SmartBoxLib","star smarbbox ");
		}
	}

	@Override
	public void run() {
		m_bThreadActive = true;
		m_bThreadEnd = false;

		long timer = System.currentTimeMillis();
		byte[] sendBuffer = new byte[MAX_DATA_PACKET_LENGTH];
		Log.d("SmartBoxLib","start scaning smartbox..");
		setSocket();
		map.clear();

		// A null device tells the service callback that a new scan has begun.
		if (mSvrCallback != null) {
			mSvrCallback.onScanDevice(null);
		}

		// At most 15 rounds. Each round sleeps 300 ms and sends one request, then makes up to 10
		// receive attempts of a 100 ms sleep plus up to mTimeOut of waiting.
		for (int i = 0; m_bThreadActive && i < 15; ++i) {
			try {
				long ssSlot = (System.currentTimeMillis() - timer)/1000;
                Log.d("SmartBoxScanner","scan timer ="+(System.currentTimeMillis() - timer));
				// stop 20s after the first receive timeout, or 40s after start
				if((!isSendtimeOut||ssSlot<20)&&ssSlot<40) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e2) {
						e2.printStackTrace();
					}
					// Recomputed each round; a null address ends the scan.
					InetAddress broadcastAddr = getBroadcastAddress(context);
					if(broadcastAddr==null){
						break;
					}
					String hostIp = broadcastAddr.getHostAddress();
					Log.i("sdk","broadcastAddr ip="+hostIp);

					DatagramPacket udpSendPacket = new DatagramPacket(sendBuffer, MAX_DATA_PACKET_LENGTH);

					{
						// Built fresh each round, so its mills attribute carries the send time.
						byte[] data = getMessage().getBytes();
						udpSendPacket.setData(data);
						udpSendPacket.setLength(data.length);
						udpSendPacket.setPort(mScanPort);
						udpSendPacket.setAddress(broadcastAddr);
						// Send failures, including a null socket, are ignored, and the round still
						// listens for replies.
						try {
							udpSocket.send(udpSendPacket);
						} catch (Exception e) {}
					}
					{
						for (int j = 0; j < 10 && m_bThreadActive; ++j) {
							try{
								try {
									Thread.sleep(100);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
									continue;
								}
								byte[] receiveBuffer = new byte[MAX_DATA_PACKET_LENGTH];
								DatagramPacket udpReceivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
								if (udpSocket == null) {
									continue;
								}
								{
									udpSocket.receive(udpReceivePacket);

									int dataLen = udpReceivePacket.getLength();
									String getAddress = udpReceivePacket.getAddress().toString();
									// Drops the leading '/' that InetAddress.toString() puts
									// before the literal address when no host name is attached.
									String remoteAddress = getAddress.substring(1,getAddress.length());
									// The broadcast address string is stored as the box's ssId.
									String ssId = hostIp;
									if (udpReceivePacket.getLength() == 0) {
										continue;
									} else {
										SmartBox pBox = udpScanningSAXParser(remoteAddress, receiveBuffer, 0, dataLen, brand, apcType);
										if(pBox==null){
											continue;
										}
										String sn = pBox.getSerial();
										// a box already seen is reported again only when its apc_rsp changed
										if(map.containsKey(sn)){
											SmartBox b = map.get(sn);
											String storedApcRsp = b.getApc_rsp();
											if(storedApcRsp==null||pBox.getApc_rsp()==null){
												continue;
											}
											if(storedApcRsp!=null){
												if(storedApcRsp.equals(pBox.getApc_rsp())){
													continue;
												}
											}
										}else{
											map.put(pBox.getSerial(), pBox);
										}
										pBox.setSsId(ssId);
										pBox.setNetStatus(1);

										// All callbacks run on this scanning thread.
										if (mCallback != null) {
											mCallback.onScanDevice(pBox);
										}
										if (mSvrCallback != null) {
											mSvrCallback.onScanDevice(pBox);
										}
										if (m_bThreadActive && scanCallBack != null) {
											scanCallBack.sendMessage(0, pBox);
										}
										isSendtimeOut=false;
									}
								}
							} catch (SocketTimeoutException e) {
								// timer restarts only on the first timeout after a reply, so the
								// 20-second window counts from the moment replies stopped.
								if(!isSendtimeOut){
									timer=System.currentTimeMillis();
								}
								isSendtimeOut=true;
								Log.d("SmartBoxLib"," scaning smartbox SocketTimeoutException:"+e.toString());
							} catch (SocketException e) {
								// Any other failure stops the scan; both loops then end because
								// the active flag is false.
								stopThread();
							} catch (IOException e) {
								stopThread();
							} catch (Exception e) {
								stopThread();
							}
					    }
					}
				}else{
					break;
				}
			} catch (SocketException e) {
				// Failures outside the receive loop, such as computing the broadcast address, also
				// close the socket and stop the scan.
				handleExecption();
				stopThread();
				Log.d("SmartBoxLib"," scaning smartbox error:"+e.toString());
			} catch (IOException e) {
				handleExecption();
				stopThread();
				Log.d("SmartBoxLib"," scaning smartbox error:"+e.toString());
			} catch (Exception e) {
				handleExecption();
				stopThread();
				Log.d("SmartBoxLib"," scaning smartbox error:"+e.toString());
			}
		}
		// Set before the end callbacks, so a callback polling getThreadEnd() sees true.
		m_bThreadEnd = true;
		
		// Message 1 signals the end only for scans that were not stopped.
		if (m_bThreadActive && scanCallBack != null) {
			scanCallBack.sendMessage(1, null);
		}
		if (mCallback != null) {
			mCallback.onScanEnd();
		}
		if (mSvrCallback != null) {
			mSvrCallback.onScanEnd();
		}
		Log.d("SmartBoxLib","end scaning smartbox active="+m_bThreadActive);
	}

	/**
	 * Brand 0 omits the apc_type attribute and any other brand includes it; the result is also
	 * kept in mBroadMessage1.
	 */
	public String getMessage() {
		mBroadMessage1 = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<message mills=\"" + System.currentTimeMillis()+"\" ver=\"2.0\" type=\"1\" sub_type=\"1\" dev=\"\"";
		mBroadMessage1 += " sub_dev=\"\"  >";
		if(brand==0) {
			mBroadMessage1 += "<body cmd=\"CMD_DEVICE_SCAN\" brand=\"" + brand
					+ "\"  type=\"NORMAL\" action=\"SET\"></body></message>";
		}else {
			mBroadMessage1 += "<body cmd=\"CMD_DEVICE_SCAN\" brand=\"" + brand
					+ "\" apc_type=\""+apcType
					+ "\"  type=\"NORMAL\" action=\"SET\"></body></message>";
		}
		if (isDebug) {
			Log.d("", "xml=" + mBroadMessage1);
		}
		return mBroadMessage1;
	}

	/**
	 * Returns a SmartBox built from the first device element under the first body element, or null
	 * when the XML fails to parse, the brand filter rejects the device, or any exception occurs.
	 */
	private static SmartBox udpScanningSAXParser(String strRemoteIP,
			byte[] xml, int start, int len, int brand,int apcType) {
		if (xml == null) {
			return null;
		}
		try {
			Element root = null;
			Document doc = XmlToModel.getXmlDoc(xml, start, len);
			if (doc != null) {
				root = doc.getDocumentElement();
			}
			if(root==null){
				return null;
			}
			// Root attributes with their defaults: ver 1.1, sub_type 0, sv and sw empty, smart_cfg
			// 0.
			String ver = (root.hasAttribute("ver")) ? root
					.getAttribute("ver") : "1.1";
			String devType = (root.hasAttribute("sub_type")) ? root
					.getAttribute("sub_type") : "0";
			String sv = (root.hasAttribute("sv")) ? root.getAttribute("sv") : "";
			String sw = (root.hasAttribute("sw")) ? root.getAttribute("sw") : "";
			String smart_cfg = (root.hasAttribute("smart_cfg")) ? root.getAttribute("smart_cfg") : "0";
			NodeList nlRoot = root.getElementsByTagName("body");
			if (nlRoot == null) {
				return null;
			}
			if (isDebug) {
				Log.d("ack", "xml ack="+new String(xml,"utf-8"));
			}
			int br = 0;
			// If there is no body element, item(0) is null, and the resulting exception goes to
			// the catch, which yields null.
			Node node = nlRoot.item(0).getFirstChild();
			Element nde = null;
			while (node != null) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					String nodeName = node.getNodeName();
					if (nodeName.compareTo("device") == 0) {
						String pBrand = "";
						nde = (Element) node;
						pBrand = nde.getAttribute("brand");
						// brand 65535 accepts every brand
						if (brand != 65535) {
								if(brand>0 && (pBrand==null || "".equals(pBrand))){
									return null;
								}
								br = CharTools.string2Int(pBrand, 0);
								if(brand>0){
									if(br!=brand)
										return null;
								}
						}
						// 20086 is passed to CharTools.string2Int as the fallback port.
						int nPort = CharTools.string2Int(nde.getAttribute("port"), 20086);
						String isConSvr = (nde
								.hasAttribute("isConSvr")) ? nde
								.getAttribute("isConSvr") : "0";
						int nNetStatus = CharTools
								.string2Int(isConSvr, 20088);

						SmartBox pBox = new SmartBox();
						pBox.setAddress(strRemoteIP, nPort);
						pBox.setNetStatus(nNetStatus);
						pBox.setVer(ver);
						pBox.setBrand(br);
						pBox.setSv(sv);
						pBox.setSw(sw);
						pBox.setSmart_cfg(smart_cfg);
						// Copies every other device attribute by name, brand included; port and
						// isConSvr were already applied above.
						NamedNodeMap attrs = node.getAttributes();
						for (int i = 0; i < attrs.getLength(); i++) {
							Node attr = attrs.item(i);
							String name = attr.getNodeName();
							if (name.compareTo("port") == 0
									|| name.compareTo("isConSvr") == 0)
								continue;
							pBox.setAttrValue(name, attr.getNodeValue());
						}
						// devType comes from the root's sub_type. A value of 0 becomes 1 when
						// CharTools.isLowVersion accepts ver.
						pBox.setAttrValue("devType", devType);
						if(pBox.getDevType()==0&&CharTools.isLowVersion(ver)){
							pBox.setAttrValue("devType", "1");
						}
						// Any later device elements are ignored.
						return pBox;
					}
				}
				node = node.getNextSibling();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
