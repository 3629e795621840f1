/*
 * Sends signed HTTP(S) POST requests to a service and returns the response body as bytes,
 * reporting failures through an integer result array. The public post methods build a query string
 * and append an MD5 signature computed by MD5Util over the URL path, the query and the body with a
 * sign key. They then hand the full URL to postTransferData or the private postLoginData. Those
 * open a connection through OpenConnection, write the body, read the reply and turn exceptions
 * into negative codes in result[0]. Cookies from successful replies are kept in the static
 * mapCookie and sent on every later connection, so all requests share one session state.
 * parseDeviceResponseXml extracts a command and a status from reply text by plain string search.
 */
package com.selmeria.think;

import android.util.Log;

import com.selmeria.enc.Hex;
import com.selmeria.utility.AESEncrypt;
import com.selmeria.utility.CharTools;
import com.selmeria.utility.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

class HandleQueryBLL {
	static final String tag = "HandleQueryBLL";
	/**
	 * Written to result[0] when authHost rejects the target host.
	 */
	static final int authFaild = -911;
	static TrustManager[] xtmArray = new MytmArray[] { new MytmArray() };
	/**
	 * Raw text of the last Set-Cookie header read by saveCookie; it is replaced on every
	 * successful reply, and becomes null when that reply carries no such header.
	 */
	static String strCookieStore = "";
	/**
	 * Cookie name-to-value pairs shared by every HttpURLConnection request; saveCookie adds to it,
	 * setCookie sends it, and entries are never removed.
	 */
	static Map<String, String> mapCookie = new HashMap<String, String>();
	static final String[] hostList = { "server1.example", "server2.example",
			"server3.example", "amazonaws.com", "server4.example" };
	// Delegates to the platform's default hostname check
	static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(
					hostname, session);
		}
	};

	/**
	 * Installs a TLS socket factory that uses the system trust store
	 */
	private static void initSslContext() {
		// SSLContext.init with null key and trust managers falls back to the platform defaults;
		// the resulting factory replaces the process-wide default each time OpenConnection opens
		// an HTTPS connection.
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 储存Cookie的容器：
	private static HashMap<String, String> CookieContiner = new HashMap<String, String>();

	/***
	 * 保存Cookie
	 * 
	 * @param httpResponse
	 */
	public void SaveCookies(HttpResponse httpResponse) {
		// Every semicolon-separated segment of every set-cookie header becomes an entry, so
		// attributes such as Path or HttpOnly are stored as cookies too. A segment without '='
		// gets an empty value, and for a=b=c only b is kept. These entries live in CookieContiner,
		// apart from the mapCookie used by the HttpURLConnection path.
		Header[] headers = httpResponse.getHeaders("set-cookie");

		String headerstr = headers.toString();

		if (headerstr != null) {
			for (int i = 0; i < headers.length; i++) {
				String[] cookievalues = headers[i].getValue().split(";");
				for (int j = 0; j < cookievalues.length; j++) {
					String[] keyPair = cookievalues[j].split("=");
					String key = keyPair[0].trim();
					String v = keyPair.length > 1 ? keyPair[1].trim() : "";
					CookieContiner.put(key, v);
				}// for
			}// for
		}// if
	}

	/**
	 * Sends every entry of CookieContiner as one cookie header in the form a=1;b=2; with a
	 * trailing semicolon; with no stored cookies the header is still added, empty.
	 */
	public void AddCookies(HttpPost request) {
		StringBuilder sb = new StringBuilder();
		Iterator<?> iter = CookieContiner.entrySet().iterator();
		while (iter.hasNext()) {
			@SuppressWarnings("rawtypes")
			Map.Entry entry = (Map.Entry) iter.next();
			String key = entry.getKey().toString();
			String val = entry.getValue().toString();
			sb.append(key).append("=").append(val).append(";");
		}
		request.addHeader("cookie", sb.toString());
	}

	/**
	 * Joins mapCookie into a=1;b=2 without a trailing separator and sets it as the Cookie header,
	 * replacing any earlier value; nothing is set when the map is empty.
	 */
	private static void setCookie(HttpURLConnection http) {
		String cookies = null;
		if (mapCookie != null) {
			Set<String> keys = mapCookie.keySet();
			for (String key : keys) {
				if (cookies == null) {
					cookies = "";
				} else {
					cookies += ";";
				}
				cookies += key;
				cookies += "=";
				cookies += mapCookie.get(key);
			}
			if (cookies != null && !"".equals(cookies)) {
				http.setRequestProperty("Cookie", cookies);
			}
		}
	}

	/**
	 * Reads one Set-Cookie header value, trying the lower-case name first, and merges its segments
	 * into mapCookie.
	 */
	private static void saveCookie(HttpURLConnection http) {
		String mCookieStore = "";
		try {
			if (mCookieStore == null || mCookieStore.equals("")) {
				mCookieStore = http.getHeaderField("set-cookie");
				if (mCookieStore == null || mCookieStore.equals("")) {
					mCookieStore = http.getHeaderField("Set-Cookie");
				}
			}
		} catch (Exception e) {
		}
		if (mCookieStore != null) {
			String[] cookies = mCookieStore.split(";");
			if (mapCookie == null) {
				mapCookie = new HashMap<String, String>();
			}
			// Walking from the last segment to the first means that when a name repeats within the
			// header, its first occurrence is written last and wins. Keys are not trimmed, so a
			// segment after '; ' keeps its leading space.
			int i = cookies.length;
			while (--i >= 0) {
				String key = "";
				String v = "";
				String[] vs = cookies[i].split("=");
				if (vs.length >= 1) {
					key = vs[0];
				}
				if (vs.length >= 2) {
					v = vs[1];
				}
				mapCookie.put(key, v);
			}
		}
		strCookieStore = mCookieStore;
	}

	/**
	 * Returns null instead of throwing when the URL is malformed or the connection cannot be
	 * created; callers map that to -10.
	 */
	static HttpURLConnection OpenConnection(String strUrl, String method,
			boolean bSetDoOutput, int nTimeoutCntMills, int nTimeoutRdMills) {
		try {
			URL url = new URL(strUrl);
			HttpURLConnection http;
			if (url.getProtocol().toLowerCase().equals("https")) {
				initSslContext();
				HttpsURLConnection https = (HttpsURLConnection) url
						.openConnection();
				https.setHostnameVerifier(DO_NOT_VERIFY);
				http = https;
			} else {
				http = (HttpURLConnection) url.openConnection();
			}

			int nTimeout;

			// Read timeouts below 3000 ms become 15000 ms, and connect timeouts of 1300 ms or less
			// become 13000 ms. For example, postDataStream passes 0 and 0 and gets 13000 ms to
			// connect and 15000 ms to read.
			nTimeout = (nTimeoutRdMills < 3000 ? 15000 : nTimeoutRdMills);
			http.setConnectTimeout(nTimeoutCntMills > 1300 ? nTimeoutCntMills
					: 13000);

			http.setReadTimeout(nTimeout);
			http.setRequestMethod(method);
			if (bSetDoOutput) {
				http.setDoOutput(true);
			}

			// Attaches the stored session cookies before any request is sent, so every connection
			// reuses what saveCookie collected.
			setCookie(http);

			return http;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Recomputes the MD5 signature over the given slice of the reply with the sign key and
	 * compares it case-insensitively with the server's value; an empty local result or a null
	 * server value counts as a mismatch.
	 */
	static boolean checkServerResponseSign(byte[] sContent, int offset,
			int nLen, String serverSignV, String sSignKey) {
		String sSignV = MD5Util.getMD5String(sContent, offset, nLen, sSignKey);
		if (0 == sSignV.length()) {
			return false;
		}
		if (serverSignV == null || 0 != sSignV.compareToIgnoreCase(serverSignV)) {
			// Error: md5 failed
			return false;
		}
		return true;
	}

	static String getHostPort(String sUrl) {
		int nEndPos;
		if (sUrl.indexOf("https://") >= 0) {
			nEndPos = sUrl.indexOf("/", 8);
		} else {
			nEndPos = sUrl.indexOf("/", 7);
		}
		if (nEndPos > 0) {
			return sUrl.substring(0, nEndPos);
		}
		return sUrl;
	}

	static String getHost(String sUrl) {
		int nEndPos;
		if (sUrl.indexOf("https://") >= 0) {
			nEndPos = sUrl.indexOf(":", 8);
		} else {
			nEndPos = sUrl.indexOf(":", 7);
		}
		if (nEndPos > 0) {
			return sUrl.substring(0, nEndPos);
		}
		return sUrl;
	}

	static String getHostTail(String sUrl) {
		int nEndPos;
		if (sUrl.indexOf("https") >= 0) {
			nEndPos = sUrl.indexOf("/", 8);
		} else {
			nEndPos = sUrl.indexOf("/", 7);
		}
		String sTail = "";
		if (nEndPos > 0) {
			sTail = sUrl.substring(nEndPos);
			sUrl.substring(0, nEndPos);
		}
		return sTail;
	}

	/**
	 * Returns true for every host, so the authFaild branches in postTransferData and postLoginData
	 * are not taken.
	 */
	static boolean authHost(String sHost) {
		return true;
	}

	/***
	 * 
	 * @param sMainUrl
	 * @param sSubUrl
	 * @param sContent
	 * @param sSignKey
	 * @param sDataKey
	 * @param result
	 *            int[0]:info|exception int[1]:httpCode{0:unkown; 404:http
	 *            error}
	 * @param sContentType
	 * @param millSec
	 * @return response data, or null on failure
	 */
	public static byte[] postServiceData(String sMainUrl, String sSubUrl,
			String sContent, String sSignKey, String sDataKey, int[] result,
			String sContentType, int millSec) {
		// The signature covers the path of sMainUrl, then sSubUrl, then the body, keyed by
		// sSignKey. It is appended with '&', so sSubUrl is expected to carry a query string
		// already. With a null or empty key no sign parameter is added.
		if (sSignKey != null && sSignKey.length() > 0) {
			String sSignSrc = getHostTail(sMainUrl);
			sSignSrc += sSubUrl;
			String sSignV = MD5Util.getMD5String(sSignSrc, sContent, sSignKey);
			sSubUrl += "&sign=" + sSignV;
		}
		result[0] = 0;
		if (result.length > 1) {
			result[1] = 0;
		}
		byte[] pContent = null;
		// sContent must not be null. An empty body becomes null, so postTransferData writes
		// nothing and sets no Content-Type.
		if (sContent.length() > 0) {
			pContent = sContent.getBytes();
		}

		return postTransferData(sMainUrl + sSubUrl, sSignKey, sDataKey,
				pContent, 0, pContent == null ? 0 : pContent.length, false,
				result, null, sContentType, millSec);
	}

	/***
	 * 
	 * @param sMainUrl
	 * @param sSubUrl
	 * @param content
	 * @param off
	 * @param len
	 * @param sSignKey
	 * @param sDataKey
	 * @param result
	 *            int[0]:info|exception int[1]:httpCode{0:unkown; 404:http
	 *            error}
	 * @param sContentType
	 * @param millSec
	 * @return response data, or null on failure
	 */
	public static byte[] postServiceData(String sMainUrl, String sSubUrl,
			byte[] content, int off, int len, String sSignKey,
			String sDataKey, int[] result, String sContentType, int millSec) {
		// Same signing as the String overload, but computed over the given slice of content.
		if (sSignKey != null && sSignKey.length() > 0) {
			String sSignSrc = getHostTail(sMainUrl);
			sSignSrc += sSubUrl;
			String sSignV = MD5Util.getMD5String(sSignSrc, content, off, len,
					sSignKey);
			sSubUrl += "&sign=" + sSignV;
		}

		result[0] = 0;
		if (result.length > 1) {
			result[1] = 0;
		}
		return postTransferData(sMainUrl + sSubUrl, sSignKey, sDataKey,
				content, off, len, false, result, null, sContentType, millSec);
	}

	/***
	 * 
	 * @param sMainUrl
	 * @param sSubUrl
	 * @param sSignKey
	 * @param sSignKey2
	 * @param result
	 *            int[0]:info|exception int[1]:httpCode{0:unkown; 404:http
	 *            error}
	 * @param sContentType
	 * @param resSign
	 *            receives the X-Smart-Sign response header
	 * @return response data, or null on failure
	 */
	public static byte[] postLoginData(String sMainUrl, String sSubUrl,
			String sSignKey, String sSignKey2, int[] result,
			String sContentType, StringBuilder resSign) {

		{
			// Two signatures over the same path and query, one per key, are sent as sign and
			// sign1; neither covers a body, since none is sent.
			String sSignSrc = getHostTail(sMainUrl);
			sSignSrc += sSubUrl;
			String serverSignV = MD5Util.getMD5String(sSignSrc, sSignKey);
			sSignSrc = getHostTail(sMainUrl);
			sSignSrc += sSubUrl;
			String localSignV = MD5Util.getMD5String(sSignSrc, sSignKey2);
			sSubUrl += "&sign=" + serverSignV;
			sSubUrl += "&sign1=" + localSignV;
		}
		result[0] = 0;
		if (result.length > 1) {
			result[1] = 0;
		}
		// Passes a null body, so the private postLoginData writes nothing and leaves doOutput off.
		return postLoginData(sMainUrl + sSubUrl, null, 0, 0, result,
				sContentType, resSign);
	}

	/**
	 * 
	 * @param sMainUrl
	 * @param sSubUrl
	 * @param sBizId
	 * @param nSendType
	 * @param sDev
	 * @param sSub
	 * @param nTimeout
	 *            seconds
	 * @param sSeUid
	 *            session id
	 * @param sSignKey
	 * @param sDataKey
	 * @param encrption
	 * @param content
	 * @param off
	 * @param len
	 * @param result
	 * @param sContentType
	 * @param millSec
	 * @return response data, or null on failure
	 */
	public static byte[] postAppData(String sMainUrl, String sSubUrl,
			String sBizId, int nSendType, String sDev, String sSub,
			int nTimeout, String sSeUid, String sSignKey, String sDataKey,
			int encrption, byte[] content, int off, int len, int[] result,
			String sContentType, int millSec) {
		// The stamp is the device clock in milliseconds since the epoch. This method adds the '?'
		// itself, so sSubUrl should hold only a path.
		String sSignSrc = getHostTail(sMainUrl);
		Calendar cal = Calendar.getInstance();
		long nDt = cal.getTimeInMillis();
		String sDt = nDt + "";
		String strUrlEx = sSubUrl + "?src=0&sessionId=" + sSeUid;
		strUrlEx += "&stamp=" + sDt;
		strUrlEx += "&devId=" + sDev;
		strUrlEx += "&subId=" + sSub;
		strUrlEx += "&timeOut=" + nTimeout;
		strUrlEx += "&enc=" + String.valueOf(encrption);
		strUrlEx += "&bizId=" + sBizId;
		strUrlEx += "&sendType=" + nSendType;

		// The signature covers the path of sMainUrl, the whole query built above and the content
		// slice; sign is appended afterwards, so it is not part of its own input.
		sSignSrc += strUrlEx;
		String sSignV = MD5Util.getMD5String(sSignSrc, content, off, len,
				sSignKey);
		strUrlEx += "&sign=" + sSignV;

		result[0] = 0;
		if (result.length > 1) {
			result[1] = 0;
		}

		return postTransferData(sMainUrl + strUrlEx, sSignKey, sDataKey,
				content, off, len, true, result, null, sContentType, millSec);
	}

	/***
	 * 
	 * @param sMainUrl
	 * @param sSubUrl
	 * @param sDev
	 * @param sSub
	 * @param nTimeout
	 *            seconds
	 * @param sSeId
	 * @param sSignKey
	 * @param sDataKey
	 * @param encrption
	 * @param content
	 * @param off
	 * @param len
	 * @param result
	 *            int[0]:info|exception int[1]:httpCode{0:unkown; 404:http
	 *            error}
	 * @param sContentType
	 * @param millSec
	 * @return response data, or null on failure
	 */
	public static byte[] postV2ControlData(String sMainUrl, String sSubUrl,
			String sDev, String sSub, int nTimeout, String sSeId,
			String sSignKey, String sDataKey, int encrption, byte[] content,
			int off, int len, int[] result, String sContentType, int millSec) {
		// Unlike postAppData, the stamp here is UTC text in yyyyMMddHHmmss form, and bizId and
		// sendType are not sent.
		String sDt;
		SimpleDateFormat dfgmt = new SimpleDateFormat("yyyyMMddHHmmss");
		dfgmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		sDt = dfgmt.format(new Date());

		String strUrlEx;
		strUrlEx = sSubUrl + "?src=0&sessionId=" + sSeId;
		strUrlEx += "&stamp=" + sDt;
		strUrlEx += "&devId=" + sDev;
		strUrlEx += "&subId=" + sSub;
		strUrlEx += "&timeOut=" + nTimeout;
		strUrlEx += "&enc=" + String.valueOf(encrption);

		String sSignSrc = getHostTail(sMainUrl);
		sSignSrc += strUrlEx;
		String sSignV = MD5Util.getMD5String(sSignSrc, content, off, len,
				sSignKey);
		strUrlEx += "&sign=" + sSignV;

		result[0] = 0;
		if (result.length > 1) {
			result[1] = 0;
		}
		return postTransferData(sMainUrl + strUrlEx, sSignKey, sDataKey,
				content, off, len, true, result, null, sContentType, millSec);
	}

	/**
	 * 
	 * @param sMainUrl
	 * @param sSubUrl
	 * @param sSignKey
	 * @param sDataKey
	 * @param content
	 * @param off
	 * @param len
	 * @param bHttpResult
	 * @param result
	 * @param sSignKey2
	 * @param sContentType
	 * @param millSec
	 * @return response data, or null on failure
	 */
	public static byte[] postData(String sMainUrl, String sSubUrl,
			String sSignKey, String sDataKey, byte[] content, int off, int len,
			boolean bHttpResult, int[] result, String sSignKey2,
			String sContentType, int millSec) {
		String strUrl = sMainUrl + sSubUrl;
		// Signs whenever sSignKey is non-null, even when it is empty, whereas postServiceData also
		// requires a non-empty key.
		if (sSignKey != null) {
			String sSignSrc = getHostTail(sMainUrl);
			sSignSrc += sSubUrl;
			String sSignV = MD5Util.getMD5String(sSignSrc, content, off, len,
					sSignKey);
			strUrl += "&sign=" + sSignV;
		}
		return postTransferData(strUrl, sSignKey, sDataKey, content, off, len,
				bHttpResult, result, sSignKey2, sContentType, millSec);
	}

	/**
	 * Shared by all public post methods except the login path. On success result[0] holds the
	 * X-Smart-Result header. On failure it holds a negative code: -10 for no connection or an
	 * unexpected error, -11 for a non-200 status, -9 for a timeout, -12 for FileNotFoundException,
	 * -8 for a refused connection, -13 for an unknown host and -18 for a decryption failure.
	 * result[1], when present, receives the status code, or 999 for FileNotFoundException.
	 */
	public static byte[] postTransferData(String sUrl, String sSignKey,
			String sDataKey, byte[] content, int off, int len,
			boolean bHttpResult, int[] result, String sSignKey2,
			String sContentType, int millSec) {
		HttpURLConnection conn = null;
		ByteArrayOutputStream outStream = null;
		InputStream inStream = null;

		if (!authHost(getHost(sUrl))) {
			result[0] = authFaild;
			return null;
		}
		try {
			// http 写数据
			if (millSec < 3000) {
				millSec = 15000;
			} else {
				millSec += 3000;
			}
			conn = OpenConnection(sUrl, "POST", true, millSec, millSec);
			if (conn == null) {
				// Error: metthod null
				result[0] = -10;
				return null;
			}

			result[0] = -11;

			if (content != null) {
				setCookie(conn);

				// The content type is sent as application/<sContentType>;charset=UTF-8 and
				// defaults to application/txt; it is only set when there is a body.
				if(sContentType==null || sContentType.length()==0){
					conn.addRequestProperty("Content-Type", "application/txt;charset=UTF-8");
				}else{
					conn.addRequestProperty("Content-Type", "application/"+sContentType+";charset=UTF-8");
				}

				conn.setDoOutput(true);
				OutputStream reqStream = conn.getOutputStream();
				reqStream.write(content, off, len);

				reqStream.flush();
				reqStream.close();
			}

			// getInputStream throws FileNotFoundException for 404 and 410 and IOException for most
			// other error statuses, so those replies end in the catch blocks below instead of the
			// status check.
			inStream = conn.getInputStream();

			// 获取返回数据
			int HttpCode = conn.getResponseCode();
			if (result.length > 1) {
				result[1] = HttpCode;
			}
			if (200 != HttpCode) {
				LogInfo.debug(tag, "httpCode=" + HttpCode);
				result[0] = -11;
				return null;
			}

			// Cookies are saved only from 200 replies, before the body is read.
			saveCookie(conn);

			int nLen = 0;
			outStream = new ByteArrayOutputStream();
			byte[] data = new byte[1024];
			int nRead;
			while ((nRead = inStream.read(data)) != -1) {
				outStream.write(data, 0, nRead);
				nLen += nRead;
			}

			inStream.close();

			byte[] res = outStream.toByteArray();

			Log.d("", "http data xml=" + new String(res));
			Log.d("", "http data hex=" + Hex.byte2String(res));

			// A missing or non-numeric X-Smart-Result header yields 0.
			result[0] = conn.getHeaderFieldInt("X-Smart-Result", 0);

			Log.d(tag, "X-Smart-Result=" + result[0]);

			// Decryption happens only when the body is non-empty, a data key is given and
			// X-Smart-Encrypt equals 1; with any other header value the bytes are returned as
			// received.
			if (nLen > 0 && sDataKey != null) {
				int nEnc = conn.getHeaderFieldInt("X-Smart-Encrypt", -1);
				if (nEnc == 1) {
					res = AESEncrypt.decryptData(sDataKey, res, 0, res.length);
					if (res == null) {
						result[0] = -18;
						return null;
					}
				}
			}

			return res;

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			result[0] = -9;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result[0] = -12;
			if (result.length > 1) {
				result[1] = 999;
			}
		} catch (ConnectException e) {
			e.printStackTrace();
			result[0] = -8;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			result[0] = -13;
		} catch (Exception e) {
			result[0] = -10;
			e.printStackTrace();
		} finally {
			try {
				if (outStream != null) {
					outStream.flush();
					outStream.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Login variant of postTransferData with a fixed 20000 ms connect and read timeout. On a 200
	 * reply it sets result[0] to 0 instead of reading X-Smart-Result and performs no decryption.
	 * It appends the X-Smart-Sign header, when present, to resSign, which must then be non-null.
	 */
	private static byte[] postLoginData(String sUrl, byte[] content, int off,
			int len, int[] result, String sContentType, StringBuilder resSign) {
		HttpURLConnection conn = null;
		ByteArrayOutputStream outStream = null;
		InputStream inStream = null;

		if (!authHost(getHost(sUrl))) {
			result[0] = authFaild;
			return null;
		}

		Log.d("postLoginData", "postLoginData url=" + sUrl);
		try {
			// http 写数据
			int nTimerMills = 20000;
			conn = OpenConnection(sUrl, "POST", false, nTimerMills, nTimerMills);
			if (conn == null) {
				// Error: metthod null
				result[0] = -10;
				return null;
			}

			result[0] = -11;
			if (content != null) {
				if(sContentType==null || sContentType.length()==0){
					conn.addRequestProperty("Content-Type", "application/txt;charset=UTF-8");
				}else{
					conn.addRequestProperty("Content-Type", "application/"+sContentType+";charset=UTF-8");
				}

				OutputStream outputStream = conn.getOutputStream();
				outputStream.write(content, off, len);

				outputStream.flush();
				outputStream.close();
			}

			inStream = conn.getInputStream();

			// 获取返回数据
			int HttpCode = conn.getResponseCode();
			if (result.length > 1) {
				result[1] = HttpCode;
			}
			if (200 != HttpCode) {
				LogInfo.debug(tag, "httpCode=" + HttpCode);
				result[0] = -11;
				return null;
			}

			saveCookie(conn);

			result[0] = 0;

			outStream = new ByteArrayOutputStream();
			byte[] data = new byte[1024];
			int nRead;
			while ((nRead = inStream.read(data)) != -1) {
				outStream.write(data, 0, nRead);
			}

			byte[] res = outStream.toByteArray();

			String strSign = conn.getHeaderField("X-Smart-Sign");
			if (strSign != null) {
				resSign.append(strSign);
			}
			return res;

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			result[0] = -9;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result[0] = -12;
			if (result.length > 1) {
				result[1] = 999;
			}
		} catch (ConnectException e) {
			e.printStackTrace();
			result[0] = -8;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			result[0] = -13;
		} catch (Exception e) {
			result[0] = -10;
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					outStream.flush();
					inStream.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * @param sMainUrl
	 * @param sContent
	 *            request body, written as UTF-8
	 * @param result
	 * @return the response body, or null on failure
	 */
	public static OutputStream postDataStream(String sMainUrl, String sContent,
			int[] result) {
		// Returns the filled ByteArrayOutputStream rather than a byte array, so callers read it
		// with toByteArray. The timeouts of 0 become 13000 ms to connect and 15000 ms to read, no
		// Content-Type is set, and the connection is disconnected only on the 200 path.
		HttpURLConnection conn;

		result[0] = 0;
		if (result.length > 1) {
			result[1] = 0;
		}

		try {
			conn = OpenConnection(sMainUrl, "POST", false, 0, 0);
			if (conn == null) {
				result[0] = -10;
				return null;
			}

			if (sContent != null) {
				OutputStreamWriter out = new OutputStreamWriter(
						conn.getOutputStream(), "utf-8");
				out.write(sContent);
				out.flush();
				out.close();
			}
			// 获取返回数据
			InputStream inStream = conn.getInputStream();

			int HttpCode = conn.getResponseCode();
			if (result.length > 1) {
				result[1] = HttpCode;
			}
			if (200 == HttpCode) {

				saveCookie(conn);

				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] data = new byte[1024];
				int len = 0;

				while ((len = inStream.read(data)) != -1) {
					outStream.write(data, 0, len);
				}

				inStream.close();
				outStream.close();

				conn.disconnect();

				return outStream;
			} else {
				result[0] = -11;
				return null;
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			result[0] = -9;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result[0] = -12;
			if (result.length > 1) {
				result[1] = 999;
			}
		} catch (ConnectException e) {
			e.printStackTrace();
			result[0] = -8;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			result[0] = -13;
		} catch (Exception e) {
			e.printStackTrace();
			result[0] = -10;
		}
		return null;
	}

	/**
	 * Finds the command and status by text search rather than XML parsing. For <body cmd="x"
	 * type="NORMAL"> it returns x with result[0]=0. Any other type gives result[0]=1 and, if
	 * result has a second slot, result[1] from <code>, or -1 when that is absent. With no body
	 * tag, cmd attribute or closing quote it returns an empty string and leaves result[0]=-1.
	 */
	public static String parseDeviceResponseXml(String sData, int[] result) {
		result[0] = -1;
		String strCMD = "";
		int nPos = sData.indexOf("<body ");
		if (nPos < 0) {
			return strCMD;
		}

		// Adding 5 rather than 6 leaves nPos on the space after <body, so a cmd attribute right
		// after the tag name still matches the search for ' cmd="'.
		nPos += 5;
		int nPosCmd = sData.indexOf(" cmd=\"", nPos);
		if (nPosCmd < 0) {
			return strCMD;
		}

		nPosCmd += 6;
		// The value must be followed by a quote and a space; for cmd="x"> the end is taken from a
		// later attribute, or the search fails.
		int nPosTail = sData.indexOf("\" ", nPosCmd);
		if (nPosTail < 0) {
			return strCMD;
		}

		strCMD = sData.substring(nPosCmd, nPosTail);

		// The type search starts at the body tag, so the attribute may come before or after cmd.
		if (sData.indexOf(" type=\"NORMAL\"", nPos) > 0) {
			result[0] = 0;
		} else {
			result[0] = 1;
			if (result.length > 1) {
				result[1] = -1;
				nPos = sData.indexOf("<code>", nPos);
				if (nPos > 0) {
					nPos += 6;
					nPosTail = sData.indexOf("</code>", nPos);
					if (nPosTail > 0) {
						String sVal = sData.substring(nPos, nPosTail);
						// The text inside <code> is converted by CharTools.string2Int, with -2
						// passed as its second argument.
						result[1] = CharTools.string2Int(sVal, -2);
					}
				}
			}
		}
		return strCMD;
	}

}
