/*
 * A started service that polls for a position every 2 s and turns it into an address. Each poll
 * requests GPS updates, copies the last network location into lat and lon, registers a Gaode
 * listener, builds a Google geocoding query from lat and lon and fetches it on a new thread. That
 * thread stores the JSON body in responseData and signals handler, which parses it on the thread
 * that created the service and broadcasts lat, lon and the address. The first GPS position stops
 * the polling; onDestroy stops it and removes the listeners.
 */
package com.velrotro.xbox.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.velrotro.xbox.manager.MyGaodeLocationManager;
import com.velrotro.xbox.util.GPSResult;
import com.velrotro.xbox.util.GPSTestResult;
import com.velrotro.xbox.util.LocationUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class LocationService extends Service {

	private Context context;
	// 與google連接需要的URL
	private String url;
	// 讀取回傳資料內容
	private BufferedReader bufferedReader;
	// jason格式的response
	private HttpResponse response;
	// 回傳的資料
	private String responseData = "";
	// 緯度、經度、資訊
	private double lat, lon;
	/**
	 * Null until a geocode reply with status OK arrives; later replies that are not OK leave the
	 * previous address in place.
	 */
	private String gpsAddress;
	// 使用gson
	private Gson gson = new Gson();
	// new 一个定位的管理器
	private LocationManager locationManager;
	// GPS监听器，只注册一个
	private final getLocation gpsListener = new getLocation();

	// network管理
	private LocationManager locationNetManager;
	/**
	 * Built in onCreate and used by every poll; it keeps only the first listener it is given.
	 */
	private MyGaodeLocationManager myGaodeLocationManager;
	private HttpClient httpClient = new DefaultHttpClient();

	public LocationService(Context context) {
		this.context = context;
	}

	public LocationService() {

	}

	private Runnable downloadRun;

	Handler getGPShandler = new Handler();
	/**
	 * The runnable reposts itself before calling getData, so polling continues every 2000 ms until
	 * removeCallbacks in onLocationChanged or onDestroy.
	 */
	Runnable gpsrunnable = new Runnable() {
		@Override
		public void run() {
			getGPShandler.postDelayed(this, 2000);
			getData();
		}
	};

	/**
	 * Receives what 1 from fetchGeocode once a response body has been read; the default Handler
	 * constructor ties it to the looper of the thread creating the service.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				
				// Gson returns null for an empty body, which falls through to the last branch.
				GPSTestResult gPSTestResult = gson.fromJson(responseData,
						GPSTestResult.class);
				// 判斷status
				if (gPSTestResult != null
						&& "OK".equals(gPSTestResult.getStatus())) {
					// 將results清單中的第一筆資料取出
					if (gPSTestResult != null) {
						// 印出全部或部分地址
						GPSResult gPSResults = gPSTestResult.getResults()
								.get(0);
						// Only the first entry of results is used.
						gpsAddress = gPSResults.getFormatted_address();
						Log.i("map", "address：" + gpsAddress);
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("lat",lat + "");
						bundle.putString("lon",lon + "");
						bundle.putString("gpsAddress",gpsAddress);
						intent.putExtras(bundle);
						// All three branches send the same three extras under this action; a
						// receiver can tell them apart only by gpsAddress, which may be null or an
						// earlier address.
						intent.setAction("com.example.gpsutil.service.GPSService");
						sendBroadcast(intent);

					} else {
						// 都沒有
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("lat",lat + "");
						bundle.putString("lon",lon + "");
						bundle.putString("gpsAddress",gpsAddress);
						intent.putExtras(bundle);
						intent.setAction("com.example.gpsutil.service.GPSService");
						sendBroadcast(intent);
					}
				} else {
					// 沒有資料
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("lat",lat + "");
					bundle.putString("lon",lon + "");
					bundle.putString("gpsAddress",gpsAddress);
					intent.putExtras(bundle);
					intent.setAction("com.example.gpsutil.service.GPSService");
					sendBroadcast(intent);
				}
				break;
			}
		}
	};

	/**
	 * Returning null means the service cannot be bound, only started.
	 */
	@Override
	public IBinder onBind(Intent arg0) {

		return null;

	}

	@Override
	public void onCreate() {
		super.onCreate();

		
		// getData uses locationManager, so it is fetched here, before the first poll is posted.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		myGaodeLocationManager = new MyGaodeLocationManager(this);
		// The first poll runs 2000 ms after creation, on the main looper.
		getGPShandler.postDelayed(gpsrunnable, 2000);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		// Callbacks are removed first so that no later poll registers listeners again after they
		// are removed below.
		getGPShandler.removeCallbacks(gpsrunnable);
		locationManager.removeUpdates(gpsListener);
		myGaodeLocationManager.unRegisterListen();
		myGaodeLocationManager.clear();
		super.onDestroy();
	}

	// 创建位置监听器
	private class getLocation implements LocationListener {

		// 位置改变时，记录坐标并停止轮询
		@Override
		public void onLocationChanged(Location location) {
			// The same class serves both the GPS listener and the Gaode listener, so a position
			// from either provider stops the polling.
			Log.e("GPS", "onLocationChanged");
			// A fix replaces any network coordinates and stops the polling runnable.
			getGPShandler.removeCallbacks(gpsrunnable);
			lat = location.getLatitude();
			lon = location.getLongitude();
		}

		// Provider被disable时触发此函数，比如GPS被关闭
		@Override
		public void onProviderDisabled(String provider) {
			Log.e("GPS", "onProviderDisabled");
		}

		// Provider被enable时触发此函数，比如GPS被打开
		@Override
		public void onProviderEnabled(String provider) {
			Log.e("GPS", "onProviderEnabled");
		}

		// Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.e("GPS", "onStatusChanged");
		}

	}

	/**
	 * Called on each poll. Requesting updates again with the same gpsListener replaces the earlier
	 * GPS request rather than adding a second one.
	 */
	public void getData() {
		// 监听GPS改变事件，参数分别是provider,间格时间,间格距离,listener
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				1000, 0, gpsListener);// 使用GPS方式定位
		// 取得网络定位的位置
		Location location = LocationUtil.getLocation(this,
				LocationManager.NETWORK_PROVIDER);
		// A last known network location fills lat and lon until a GPS fix stops the polling.
		if (location != null) {
			lat = location.getLatitude();
			lon = location.getLongitude();
			Message msg = new Message();
			msg.what = 1;
			getGPShandler.sendMessage(msg);
		}

		// A new listener object is made each poll, but MyGaodeLocationManager keeps only the first
		// one it receives.
		myGaodeLocationManager.registerListen(new getLocation());

		// 組成Google地理編碼查詢的URL
		url = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
				+ lat
				+ ","
				+ lon
				+ "&language=zh-CN&sensor=false";

		// One thread is started per poll, so with polls 2 s apart a slow request can still be
		// running when the next begins; url and responseData are shared fields read and written by
		// these threads.
		downloadRun = geocodeRunnable();
		new Thread(downloadRun).start();

	}

	private Runnable geocodeRunnable() {
		Runnable downloadRun = new Runnable() {

			@Override
			public void run() {
				fetchGeocode();
			}
		};
		return downloadRun;
	}

	/**
	 * Runs off the main thread; it writes the fields response, bufferedReader and responseData,
	 * then hands over to handler.
	 */
	private void fetchGeocode() {
		// 連接的指定的網址
		try {
			response = httpClient.execute(new HttpGet(url));
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (response != null) {
			// 自動把連線的狀態和資料給抓下來
			HttpEntity entity = response.getEntity();
			try {
				bufferedReader = new BufferedReader(new InputStreamReader(
						entity.getContent()));

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			String inputLine = null;

			// Lines are joined without newlines, which still leaves valid JSON for Gson.
			responseData = "";
			try {
				while ((inputLine = bufferedReader.readLine()) != null)
					responseData += inputLine;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// With no response this thread logs and ends, so no message is sent.
			Log.i("alarm", "unable to connect the network");
			return;
		}

		// The message is sent only after the body has been read into responseData.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	/**
	 * get latitude
	 */
	public double getLat() {
		// 0.0 until a network or GPS position has been read.
		return lat;
	}

	/**
	 * get longitude
	 */
	public double getLon() {
		return lon;
	}

	/**
	 * get latitude(string)
	 */
	public String getLatStr() {
		// String.valueOf of a double, for example 31.25 gives "31.25".
		return String.valueOf(lat);
	}

	/**
	 * get longitude(string)
	 */
	public String getLonStr() {
		return String.valueOf(lon);
	}

	/**
	 * Null until a geocode reply with status OK has been handled.
	 */
	public String getGpsAddress() {
		return gpsAddress;
	}

}
