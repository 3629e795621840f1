/*
 * Shows outdoor environment readings for each city the current user has saved, with one ViewPager
 * page per city, a page indicator, and a list of detail rows. onCreate starts a background parse
 * of the city list asset. onResume calls refreshData, which loads the user's cities from CityDao,
 * builds the pages, selects the user's current city and calls sendData. Replies come back through
 * dataReceive, which fills the selected page and the detail list, or through error, which blanks
 * them; both use action 33. A user with no cities gets a city from Baidu location matched against
 * the parsed asset list, or a fixed default city in control model 4.
 */
package com.velrotro.mideachina.activity.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.IndoorState;
import com.velrotro.mideachina.bean.MCity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.dao.CityDao;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.util.PxUtil;
import com.velrotro.mideachina.view.VSPageControl;
import com.velrotro.wifidemo.XPGWifiAdmin;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 自动监测
 * 
 * @FileName EnvironmentState.java
 */
public class EnvironmentState extends SimpleActivity {

	private static final String EMPTY_STR = "——";
	private RelativeLayout cityLayout; // 城市界面
	private ListView parameter_listview; //环境参数 列表
	private ViewPager cityStatusVP; // 传感器实时数据
	/**
	 * One page per saved city, in the order CityDao returns them. A list index is also the
	 * ViewPager position and the indicator page, which onPageSelected relies on.
	 */
	private List<CityView> cityViews; // 页卡集合
	private CityDao cityDao; // 城市数据层

	private MCity currCity; // 当前城市
	/**
	 * The selected page, changed by refreshData and onPageSelected. dealBackData and error write
	 * only into this page.
	 */
	private CityView currCityView; // 当前城市页卡
	private VSPageControl pageSizeView; // 页卡指示控件
	private CityPageAdapter cityPageAdapter; // 页卡适配器

	/**
	 * Filled by MyLocationListener. The listener only assigns them while one of them is empty, so
	 * the first complete location result fixes them.
	 */
	protected String sheng;
	protected String shi;
	protected String qu;
	/**
	 * Created and filled by the background thread in initCiytItemName and set to null by
	 * clearData. The location listener adds nothing while it is null.
	 */
	private ArrayList<CityItem> allCityList;
	/**
	 * Set to true by error(33) and to false by dataReceive(33). DetailsInfoListAdapter.getView
	 * reads it to show every row as EMPTY_STR.
	 */
	private boolean dataError;
	private DetailsInfoListAdapter detailInfoList;
	/**
	 * Written only by setDataList when the data has an is_day entry, so a value from an earlier
	 * call carries over. "1" selects the daytime weather text.
	 */
	public String is_day = null; // 白天还是黑夜的标志

	// 定位等待
	private Handler mhandler = new Handler() {

		// Message 1001 is posted by readCurrLocation one second after the location listener is
		// registered.
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				startLocation();
				break;
			default:
				break;
			}
		}

	};

	// 定位初始化内容
	public MyLocationListener mMyLocationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The parsing thread is started before super.onCreate, so the asset is read while the base
		// class sets up the screen.
		initCiytItemName();
		super.onCreate(savedInstanceState);

	}

	/**
	 * 读取所有城市
	 */
	private void initCiytItemName() {
		new Thread() {
			public void run() {
				// The list is assigned before parsing and then filled in place. Until the loop
				// ends, a reader on the main thread sees only the entries read so far.
				allCityList = new ArrayList<EnvironmentState.CityItem>();
				InputStream is = null;
				try {
					Document doc = null;
					is = getAssets().open("m_city.xml");
					SAXReader reader = new SAXReader();
					// 读取文档
					doc = reader.read(is);
					Element root = doc.getRootElement();
					// Each child of the root element is one city, read from its cityId, sheng,
					// shi, qu and pinyin attributes.
					Iterator iterator = root.elementIterator();
					while (iterator.hasNext()) {
						Element node = (Element) iterator.next();
						// 获取cityId属性
						String cityId = node.attributeValue("cityId");
						// 省
						String sheng = node.attributeValue("sheng");
						// 市
						String shi = node.attributeValue("shi");

						// 区
						String qu = node.attributeValue("qu");
						// 拼音
						String pinyin = node.attributeValue("pinyin");

						// A missing or non-numeric cityId makes parseInt throw. The catch below
						// then ends the loop, and entries already added stay in the list.
						CityItem cityItem = new CityItem(
								Integer.parseInt(cityId), sheng, shi, qu,
								pinyin);
						allCityList.add(cityItem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.start();
	}

	/**
	 * One row of the city asset. It is used only to check a located province, city and district
	 * against known names.
	 */
	public class CityItem {
		public CityItem(int cityId, String sheng, String shi, String qu,
				String pinyin) {
			super();
			this.cityId = cityId;
			this.sheng = sheng;
			this.shi = shi;
			this.qu = qu;
			this.pinyin = pinyin;
		}

		public int cityId;
		public String sheng;
		public String shi;
		public String qu;
		public String pinyin;

		/**
		 * Formats the item as an XML-like element, for logging.
		 */
		public String toString() {
			return "<item cityId=" + cityId + ", sheng=" + sheng + ", shi="
					+ shi + ", qu=" + qu + ", pinyin=" + pinyin + "/>";
		}
	}

	/**
	 * 定位
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			if (TextUtils.isEmpty(sheng) || TextUtils.isEmpty(shi)
					|| TextUtils.isEmpty(qu)) {
				sheng = location.getProvince();
				shi = location.getCity();
				qu = location.getDistrict();
				try {
					// When a name contains the suffix resource, its last character is dropped, so
					// a four-character name becomes its first three. A null name throws here, and
					// the return leaves the fields null or empty, so the next location callback
					// tries again.
					if (sheng.contains(getString(R.string.sheng))) {
						sheng = sheng.substring(0, sheng.length() - 1);
					}
					if (shi.contains(getString(R.string.shi))) {
						shi = shi.substring(0, shi.length() - 1);
					}
					if (qu.contains(getString(R.string.qu))) {
						qu = qu.substring(0, qu.length() - 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				// The dialog and location updates are stopped before matching, so only this one
				// result is used.
				dissLoadingDialog();
				stopLocation();
				// The first pass needs province, city and district to match exactly. The second
				// pass matches province and city only and adds the city with its city name as the
				// district, so a located district missing from the asset is stored under the
				// city's name. If neither pass matches, nothing is added.
				boolean hasAdd = false;
				if (allCityList != null) {
					for (int i = 0; i < allCityList.size(); i++) {
						// 定位出来的城市，如果存在就直接添加
						if (allCityList.get(i).sheng.equals(sheng)
								&& allCityList.get(i).shi.equals(shi)
								&& allCityList.get(i).qu.equals(qu)) {
							addNewCity(sheng, shi, qu);
							hasAdd = true;
							break;
						}
					}

					if (!hasAdd) {
						for (int i = 0; i < allCityList.size(); i++) {
							if (allCityList.get(i).sheng.equals(sheng)
									&& allCityList.get(i).shi.equals(shi)) {
								addNewCity(sheng, shi, allCityList.get(i).shi);
								break;
							}
						}
					}
				}
			}

		}

	}

	private void readCurrLocation() {
		// Without network the screen does nothing more and stays without pages.
		if (XPGWifiAdmin.getInstance(getApplicationContext()).checkNetStatus(
				getApplicationContext())) {
			mMyLocationListener = new MyLocationListener();
			application.getmLocationClient().registerLocationListener(
					mMyLocationListener);
			// The timer starts before location begins. If it expires first, overTimer opens the
			// add-city screen.
			startOverTimer();
			showLoadingDialog(this, R.string.locating);
			mhandler.sendEmptyMessageDelayed(1001, 1000L);
		}

	}

	/* 添加新增城市 */
	private void addNewCity(String sheng, String shi, String qu) {
		// A city counts as already added when both the district and city names match; the province
		// is not compared. In that case the user gets a toast naming the district and nothing is
		// stored.
		MUser user = application.getCurrUser();
		// 读取已添加城市

		boolean contain = false;
		List<MCity> cityList = cityDao.findByUserId(application.getCurrUser()
				.getSid());
		for (MCity city : cityList) {
			if (city.getDistrict().equals(qu) && city.getCity().equals(shi)) {
				contain = true;
				break;
			}
		}
		if (contain) { // 该城市已添加
			Toast.makeText(
					getApplicationContext(),
					getString(R.string.toast_add_city).concat(qu),
					Toast.LENGTH_SHORT).show();

			return;
		}

		MCity city = new MCity();
		city.setCity(shi);
		city.setDistrict(qu);
		city.setProvince(sheng);
		city.setUid(user.getSid());
		city.insert();
		// 未设置当前城市时，默认设置为当前城市
		if (user.getCid() == 0) {
			user.setCid(city.getId());
			UserDao mDao = new UserDao();
			mDao.userUpdate(user);
		}
		// Reloads the pages. The list now holds the new city, so refreshData builds pages instead
		// of locating again.
		refreshData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pages are rebuilt on every resume because onPause throws away the adapter.
		refreshData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (cityPageAdapter != null) {
			// Empties the adapter's own copy of the pages and drops it. cityViews keeps its
			// entries until the next refreshData clears them.
			cityPageAdapter.getmListViews().clear();
			cityPageAdapter.notifyDataSetChanged();
			cityPageAdapter = null;
		}

	}

	@Override
	protected void overTimer() {

		super.overTimer();

		MError err = new MError();
		err.setAction(33);
		Intent addCityIntent = new Intent();
		addCityIntent.setClass(this, AddCitySelectActivity.class);
		// The extra tells the add-city screen it was opened from this activity.
		addCityIntent.putExtra("EXTRA_CITY_ENVIRONMENTSTATE", true);
		startActivity(addCityIntent);

	}

	/* 刷新数据 */
	private void refreshData() {
		MUser user = application.getCurrUser();
		// These default names are used only when the user has no cities in control model 4.
		String sheng = getString(R.string.guangdong);
		String shi = getString(R.string.foshan);
		String qu = getString(R.string.shunde);
		if (cityStatusVP != null) {
			// Takes the previous adapter's pages off the pager before new pages are attached.
			cityStatusVP.removeAllViews();
		}

		long cid = user.getCid();
		List<MCity> cityList = cityDao.findByUserId(user.getSid());
		if (!cityList.isEmpty()) {
			// Finds the page whose city id equals the user's cid, falling back to 0. For cities
			// with ids [5, 8, 9], a cid of 8 gives index 1; a cid of 0 or of a deleted city gives
			// index 0, and the user's cid is then rewritten to 5.
			int currIndex = -1;
			if (cityViews == null) {
				cityViews = new ArrayList<CityView>();
			} else {
				cityViews.clear();
			}

			for (int index = 0; index < cityList.size(); index++) {
				MCity city = cityList.get(index);
				CityView cityView = new CityView(getApplicationContext(), city);
				if (city.getId() == cid) {
					currIndex = index;
				}
				cityViews.add(cityView);
			}
			currIndex = currIndex == -1 ? 0 : currIndex;
			if (!cityList.isEmpty()) {
				currCity = cityList.get(currIndex);
				currCityView = cityViews.get(currIndex);
				user.setCid(currCity.getId());
				try {
					// Saving the user keeps cid pointing at a city that exists. A failure is only
					// logged.
					UserDao dao = new UserDao();
					dao.userUpdate(user);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The page indicator of the previous refresh is replaced by a new one.
			cityLayout.removeView(pageSizeView);
			pageSizeView = new VSPageControl(this);
			pageSizeView.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			pageSizeView.setPageSize(cityList.size());
			pageSizeView.setCurrentPage(currIndex);
			cityLayout.addView(pageSizeView);
			// The adapter copies cityViews into its own list, so clearing cityViews later does not
			// empty the pager.
			cityPageAdapter = new CityPageAdapter(cityViews);
			cityStatusVP.setAdapter(cityPageAdapter);
			cityStatusVP.setCurrentItem(currIndex);
			sendData();
		} else {
			// Outside control model 4 the city comes from location; in model 4 the fixed default
			// city is added.
			if (application.getControlModel() != 4) {
				readCurrLocation();
			} else {
				addNewCity(sheng, shi, qu);
			}
		}

	}

	/* 发送读取传感器数据 */
	private void sendData() {
		// Control model 4 feeds the sample rows through setDataList, which rebuilds them as it
		// would a reply.
		if (application.getControlModel() != 4) {
			if (currCity != null) {
				showLoadingDialog(EnvironmentState.this,
						R.string.info_dialog_query);
				// Replies are handled by dataReceive and error under action 33, which stop the
				// timer and close the dialog shown here.
				smartBoxManager.getHuanJingWenDu(currCity);
			} else {
				if (application.getControlModel() == 4) { // 模拟硬件
					MError err = new MError();
					err.setAction(33);
					error(err);
				}
			}
		} else {// 模拟器环境
			detailInfoList.setDataList(testListData());
			detailInfoList.notifyDataSetChanged();
		}

	}

	/** 创建假数据 */
	private List<IndoorState> testListData() {
		List<IndoorState> states = new ArrayList<IndoorState>();

		IndoorState windState = new IndoorState(); // 风向，风力
		windState.setKindName("w_p_w_d");
		windState.setContent("--");
		states.add(windState);

		IndoorState humidityState = new IndoorState(); // 湿度
		humidityState.setKindName("h");
		humidityState.setContent("10");
		states.add(humidityState);

		IndoorState tempRangeState = new IndoorState(); // 天气温度
		tempRangeState.setKindName("temp");
		tempRangeState.setContent("25~18");
		states.add(tempRangeState);

		IndoorState weather3 = new IndoorState(); // 天气
		weather3.setKindName("weather_day_night");
		weather3.setContent("阴~阴");
		states.add(weather3);

		IndoorState pm25State = new IndoorState(); // pm25
		pm25State.setKindName("pm25");
		pm25State.setContent("29");
		states.add(pm25State);

		IndoorState pm10State = new IndoorState(); // PM10
		pm10State.setKindName("pm10");
		pm10State.setContent("25");
		states.add(pm10State);

		IndoorState coState = new IndoorState(); // co
		coState.setKindName("co");
		coState.setContent("45");
		states.add(coState);

		IndoorState co2State = new IndoorState(); // co2
		co2State.setKindName("co2");
		co2State.setContent("19");
		states.add(co2State);

		IndoorState o3State = new IndoorState(); // o3
		o3State.setKindName("o3");
		o3State.setContent("87");
		states.add(o3State);

		IndoorState no2State = new IndoorState(); // no2
		no2State.setKindName("no2");
		no2State.setContent("45");
		states.add(no2State);

		// 白天还是黑夜标志
		IndoorState is_dayIndoorState = new IndoorState();
		is_dayIndoorState.setKindName("is_day");
		is_dayIndoorState.setContent("1");
		states.add(is_dayIndoorState);

		return states;
	}

	@Override
	public void onBackPressed() {
		// Data is released before the base class finishes the activity.
		clearData();
		super.onBackPressed();
	}

	/**
	 * 释放资源
	 */
	public void clearData() {
		// After this, allCityList is null, so a location result arriving late adds no city.
		if (detailInfoList != null && detailInfoList.dataList != null) {
			detailInfoList.dataList.clear();
			detailInfoList.notifyDataSetChanged();
		}
		if (cityViews != null) {
			cityViews.clear();
			cityViews = null;
		}
		if (allCityList != null) {
			allCityList.clear();
			allCityList = null;
		}
	}

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch (msg.getAction()) {
		case 33:
			stopTimerAndLoadingDialog();
			// The payload is the queried MCity carrying its status list. dataError is cleared
			// first so the rows render normally.
			MCity city = (MCity) msg.getArg1();
			List<IndoorState> states = city.getStatusList();
			dataError = false;
			dealBackData(states);
			break;

		default:
			break;
		}
	}

	/* 处理返回的数据 */
	private void dealBackData(List<IndoorState> states) {
		String pmValue = null;
		String timeValue = null;
		String tempValue = null;
		String weatherValue = null;
		// Each kind is looked up across the whole list, so when a kind occurs more than once the
		// last entry wins.
		for (IndoorState state : states) {
			if ("pm25".equals(state.getKindName())) {
				pmValue = state.getContent(); // 获取PM值
			}

			if ("ts".equals(state.getKindName())) {
				timeValue = state.getContent(); // 获取时间值
			}

			if ("t".equals(state.getKindName())) {
				tempValue = state.getContent(); // 获取当前温度
			}

			if ("weather".equals(state.getKindName())) {
				weatherValue = state.getContent(); // 获取当前天气
			}
		}
		// The page shows 26 when no current temperature "t" is reported.
		if (TextUtils.isEmpty(tempValue)) {
			tempValue = "26";
		}
		if (currCityView != null) {
			currCityView.setTempValue(tempValue);
			if (TextUtils.isEmpty(timeValue)) {
				timeValue = "00:00";
			}
			
			System.out.println("time--------" + timeValue);
			
			// 返回的时间格式 HH:mm
			Date backDate = DateUtil.getTargetDate(timeValue, "HH:mm");
			String currentTime = DateUtil.getCurrentTime("HH:mm");
			Date currDate = DateUtil.getTargetDate(currentTime,
					"HH:mm");
			Date currDateDay = DateUtil.getCurrentTimeDate("yyyy-MM-dd");
			
			System.out.println("backDate--------" + backDate);
			System.out.println("currentTime--------" + currentTime);
			System.out.println("currDate--------" + currDate);
			System.out.println("currDateDay--------" + currDateDay);
			
			// Taking one hour off a date-only value moves it to the previous day. A report time of
			// 23:50 seen at 00:30 is therefore labelled with yesterday's date.
			if (currDate.compareTo(backDate) < 0) {
				currDateDay.setHours(currDateDay.getHours() - 1);
			}

			System.out.println("现在的时间是----"
					+ DateUtil.getmCurrentTime());
			String dateDay = DateUtil.getTargetDateStr(
					currDateDay, "yyyy-MM-dd");
			currCityView.setTime(dateDay + "  " + timeValue);
			
			if (!TextUtils.isEmpty(pmValue)) {
				// pmValue is parsed as a decimal integer; a non-numeric value gets the unknown level.
				int pm25;
				try {
					pm25 = Integer.parseInt(pmValue);
				} catch (NumberFormatException e) {
					pm25 = -1;
				}
				// A value of 0, a negative value or a non-numeric value gives the unknown level.
				currCityView.setPM25(getLevelPM25(pm25));
				currCityView.setPMNumber(pmValue);
				currCityView.setPMEmpty(false);
			} else {
				currCityView.setPMEmpty(true);
				currCityView.setPMNumber(EMPTY_STR);
				currCityView.setPM25("");
			}
			

			if (TextUtils.isEmpty(weatherValue)) {
				weatherValue = EMPTY_STR;
			}
			currCityView.setShiShiWeathere(weatherValue);
				// The detail list is updated only while a current page exists.
				detailInfoList.setDataList(states);
				detailInfoList.notifyDataSetChanged();
		}
	}

	/* 获取Pm25等级 */
	private String getLevelPM25(int pm25) {
		// The bands run 1-50, 51-100, 101-150, 151-200, 201-300 and 301-500 for indexes 0 to 5.
		// Anything else, such as 0, -1 or 620, gets index 6, so the array needs at least seven
		// entries. For example, 75 gives index 1.
		String[] pmLevels = getResources().getStringArray(R.array.pm25_level);
		String level = null;
		if (pm25 > 0 && pm25 <= 50) { // 优
			level = pmLevels[0];
		} else if (51 <= pm25 && pm25 <= 100) { // 良
			level = pmLevels[1];
		} else if (101 <= pm25 && pm25 <= 150) { // 轻度污染
			level = pmLevels[2];
		} else if (151 <= pm25 && pm25 <= 200) { // 中度污染
			level = pmLevels[3];
		} else if (201 <= pm25 && pm25 <= 300) { // 重度污染
			level = pmLevels[4];
		} else if (301 <= pm25 && pm25 <= 500) { // 严重污染
			level = pmLevels[5];
		} else {
			level = pmLevels[6];// 未知
		}
		return level;

	}

	/* 获取单位 */
	private int getUnitRes(String kind) {
		// Returns 0 for the text-only wind and weather rows. The humidity and temp kinds get their
		// own images; every other kind gets the air image.
		int res = 0x0;
		// 湿度，温度，风向/ 风速参数 显示文本文字
		if (kind.equals("h")) {
			res = R.drawable.shidu;

		} else if (kind.equals("temp")) {
			res = R.drawable.wendu;
		}

		else if (kind.equals("w_p_w_d") || kind.equals("weather_day_night")) {
			// 文字参数不显示单位图片
		} else {
			// 默认给个空气的图片 表示 PM2.5
			res = R.drawable.kongqi;
		}
		return res;
	}

	/**
	 * The wind and weather rows are shown as plain text without a unit image. getView also drops
	 * the unit for empty content.
	 */
	private boolean isUnit(String kind) {
		if (kind.equals("w_p_w_d") || kind.equals("weather_day_night")) {
			return false;
		} else {
			return true;
		}

	}

	@Override
	public void error(MError err) {
		super.error(err);
		switch (err.getAction()) {
		case 33:
			// The selected page is blanked and stamped with the current time.
			stopTimerAndLoadingDialog();
			dataError = true;
			String dateString = new SimpleDateFormat("yyyy-MM-dd  HH:mm")
					.format(new Date(System.currentTimeMillis()));
			if (currCityView != null) {
				currCityView.setTime(dateString);
				currCityView.setPM25("");
				currCityView.setPMNumber(EMPTY_STR);
				currCityView.setPMEmpty(true);
				currCityView.setShiShiWeathere(EMPTY_STR);
			}
			if (detailInfoList != null) {
				// An empty list is filled with the sample rows so labels still show. Because
				// dataError is true, getView shows EMPTY_STR for every value.
				if (detailInfoList.getDataList().size() == 0) { // 无数据
					detailInfoList.setDataList(testListData()); // 模拟数据
					detailInfoList.notifyDataSetChanged();
				} else {
					detailInfoList.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Each page selection moves the indicator, switches the current page and city, and
		// requests that city's data again.
		cityStatusVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				pageSizeView.setCurrentPage(arg0);
				currCityView = cityViews.get(arg0);
				if (currCityView != null) {
					currCity = currCityView.getCity();
				}
				sendData();

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils
				.getFirstUpperText(getString(R.string.enviromentstate)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		initRightBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent settingActivity = new Intent();
				settingActivity.setClass(EnvironmentState.this,
						HealthSettingActivity.class);
				startActivity(settingActivity);
			}
		});
		rightBtn.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.login_device_more_icon_selector, 0, 0);
		rightBtn.setPadding(0, PxUtil.dip2px(getApplicationContext(), 8), 0, 0);
		rightBtn.setBackgroundDrawable(null);
		// The centre layout must be set before the findViewById calls below, or they return null.
		setCenterViewLayout(R.layout.environmentstate);
		cityLayout = (RelativeLayout) findViewById(R.id.health_city_layout);
		cityStatusVP = (ViewPager) findViewById(R.id.health_status_page);

		parameter_listview = (ListView) findViewById(R.id.parameter_listview);
	}

	@Override
	protected void initData() {
		super.initData();
		// refreshData and sendData use cityDao and detailInfoList, so both must exist before
		// onResume runs.
		cityDao = new CityDao();
		detailInfoList = new DetailsInfoListAdapter();
		parameter_listview.setAdapter(detailInfoList);
	}

	/**
	 * 页卡适配器
	 */
	public class CityPageAdapter extends PagerAdapter {
		/**
		 * The constructor copies the given list into this one. The null check is always true
		 * because the field is initialised here.
		 */
		private List<CityView> mListViews = new ArrayList<CityView>();

		public CityPageAdapter(List<CityView> mListViews) {
			if (this.mListViews != null) {
				this.mListViews.addAll(mListViews);
			}

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (mListViews != null && !mListViews.isEmpty()) {
				// Once onPause has emptied the list, no view is removed.
				container.removeView(mListViews.get(position));
			}
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		public List<CityView> getmListViews() {
			return mListViews;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view itself is the key object, which isViewFromObject matches by identity.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public void setmListViews(List<CityView> mListViews) {
			// Unlike the constructor, this stores the caller's list without copying it.
			this.mListViews = mListViews;
		}

	}

	/**
	 * One pager page for one city, wrapping the inflated city layout. The two-argument constructor
	 * sets the city before initCityUI reads its district.
	 */
	public class CityView extends RelativeLayout {

		private TextView cityName; // 城市
		private TextView pmValue; // PM2.5污染级别
		private TextView tempTv; // 城市页中的温度值显示控件
		private TextView PM_number_tv; // Pm2.5的值
		private TextView timeValue; // 获取时间
		
		private TextView shishi_weather_tv; // 即时天气

		private MCity city;

		public CityView(Context context) {
			super(context);
			initCityUI();
		}

		public CityView(Context context, MCity mCity) {
			super(context);
			this.city = mCity;
			initCityUI();

		}

		/*初始化具体的界面 viewpage_health_city.xml
		 * 添加数据*/
		private void initCityUI() {

			RelativeLayout cityLayout = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.viewpage_health_city, null);// 获得城市页卡布局
			tempTv = (TextView) cityLayout.findViewById(R.id.text_shuzhi); // 显示实时温度
			// PM2.5数值
			PM_number_tv = (TextView) cityLayout.findViewById(R.id.PM_number);
			// 城市
			cityName = (TextView) cityLayout.findViewById(R.id.city_name);
			// 污染级别

			pmValue = (TextView) cityLayout.findViewById(R.id.PM_text2);
			// 获得时间
			timeValue = (TextView) cityLayout
					.findViewById(R.id.text_getDateTime);

			shishi_weather_tv=(TextView) cityLayout
					.findViewById(R.id.shishi_weather_tv);
			
			// The title is the district name followed by the outtemp string.
			String cityNameValue = city.getDistrict();
			setCityName(cityNameValue
					+ EnvironmentState.this.getString(R.string.outtemp));
			addView(cityLayout);
		}

		public MCity getCity() {
			return city;
		}

		public void setCity(MCity city) {
			this.city = city;
		}

		public void setCityName(String cityName) {
			// Names longer than 10 characters get a smaller text size, and a later shorter name
			// does not restore it. The same holds in setPM25 for texts longer than 2 characters.
			if (cityName.length() > 10) {
				this.cityName.setTextSize(12);
			}
			this.cityName.setText(cityName);
		}

		public void setPM25(String pm25Value) {

			if (pm25Value.length() > 2) {
				pmValue.setTextSize(10);
			}
			pmValue.setText(pm25Value);
		}

		public void setPMEmpty(boolean isEmpty) {
			// With no PM value, the number gets an 8dp top padding and the level text is hidden.
			if (isEmpty) {
				PM_number_tv.setPadding(0,
						PxUtil.dip2px(getApplicationContext(), 8), 0, 0);
				setViewGone(pmValue);
			} else {
				PM_number_tv.setPadding(0,
						PxUtil.dip2px(getApplicationContext(), 0), 0, 0);
				setViewVisable(pmValue);
			}
		}

		/* 设置Pm的值 */

		public void setPMNumber(String PM_num) {
			PM_number_tv.setText(PM_num);
		}

		public void setTime(String time) {
			timeValue.setText(time);
		}
		public void setTempValue(String temp) {
			tempTv.setText(temp);
		}
		public void setShiShiWeathere(String shiShiWeather){
			shishi_weather_tv.setText(shiShiWeather);
		}
	}

	/**
	 * 传感参数adapter
	 */
	private class DetailsInfoListAdapter extends BaseAdapter {
		/**
		 * Detail rows. Row labels come from xianshiMap, which pairs huanjing_xianshi_key_local and
		 * huanjing_xianshi_value_local by index, so the value array must be at least as long as
		 * the key array.
		 */
		private List<IndoorState> dataList; // 数据集
		/**
		 * The kinds accepted from incoming data. stringArrayKeysLocal sets which rows are shown
		 * and in what order.
		 */
		private String[] stringArrayKeys = getResources().getStringArray(
				R.array.huanjing_xianshi_key);
		private String[] stringArrayKeysLocal = getResources().getStringArray(
				R.array.huanjing_xianshi_key_local);
		private HashMap<String, String> xianshiMap;

		public DetailsInfoListAdapter() {
			dataList = new ArrayList<IndoorState>();
			String[] stringArray = getResources().getStringArray(
					R.array.huanjing_xianshi_value_local);
			xianshiMap = new HashMap<String, String>();
			for (int i = 0; i < stringArrayKeysLocal.length; i++) {
				xianshiMap.put(stringArrayKeysLocal[i], stringArray[i]);
			}
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		public List<IndoorState> getDataList() {
			return dataList;
		}

		@Override
		public Object getItem(int arg0) {
			return dataList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {

			// Reused rows are only re-filled, so every branch below sets the visibility of all
			// three value views.
			if (convertView == null) {
				convertView = View.inflate(EnvironmentState.this,
						R.layout.indoor_item, null);
			}

			TextView kindTv = (TextView) convertView
					.findViewById(R.id.kindName_tv);
			TextView gradeTv = (TextView) convertView
					.findViewById(R.id.grade_tv);
			TextView contentTv = (TextView) convertView
					.findViewById(R.id.content_tv);
			ImageView unitImageView = (ImageView) convertView
					.findViewById(R.id.unit);
			IndoorState indoorState = dataList.get(arg0); // 单个对象

			String keyValue = indoorState.getKindName(); // 获得参数值签名
			boolean isUnit = isUnit(keyValue);
			int unitRes = getUnitRes(keyValue);
			String kindNameText = xianshiMap.get(indoorState.getKindName());
			if (dataError) {
				gradeTv.setText(EMPTY_STR); // 没数据显示是空白的值
				gradeTv.setVisibility(View.VISIBLE); // 没数据显示是空白的值
				unitImageView.setVisibility(View.GONE);
				contentTv.setVisibility(View.GONE);
			} else {
				// Missing content is stored back into the item as EMPTY_STR and shown as text
				// without a unit.
				if (EMPTY_STR.equals(indoorState.getContent())
						|| TextUtils.isEmpty(indoorState.getContent())) {
					indoorState.setContent(EMPTY_STR);
					isUnit = false;
				}
				if (isUnit) {
					unitImageView.setVisibility(View.VISIBLE);
					contentTv.setVisibility(View.VISIBLE);
					gradeTv.setVisibility(View.GONE);
					contentTv.setText(indoorState.getContent());
					unitImageView.setImageResource(unitRes);
				} else {
					gradeTv.setVisibility(View.VISIBLE);
					contentTv.setVisibility(View.GONE);
					unitImageView.setVisibility(View.GONE);
					gradeTv.setText(indoorState.getContent());
				}
			}

			kindTv.setText(kindNameText);
			return convertView;
		}

		/**
		 * The argument must not be this adapter's own list, since clear() would empty it before it
		 * is read. The first pass keeps, for each accepted key, the first state whose kind matches
		 * ignoring case, and picks out the parts to combine. The second pass orders the rows by
		 * the local keys and drops kinds they do not name.
		 */
		public void setDataList(List<IndoorState> dataList) {
			// 确保 每次数据 key不重复添加数据 先清楚数据
			
			this.dataList.clear();
			String tianQiOneDay = "";
			String tianQiTwoDay = "";
			String temDay = "";
			String temNight = "";
			String fengsu = "";
			String zaiQi = "";
			// 获得集合数据
			List<IndoorState> indoorStates = new ArrayList<IndoorState>();
			for (int i = 0; i < stringArrayKeys.length; i++) {
				for (IndoorState tmpIndoorState : dataList) {
					if (stringArrayKeys[i].equalsIgnoreCase(tmpIndoorState
							.getKindName())) {
						// 获取到内容。拼接
						indoorStates.add(tmpIndoorState);
						if (tmpIndoorState.getKindName().equals("d_t")) {
							temDay = tmpIndoorState.getContent(); // 获取白天温度

						} else if (tmpIndoorState.getKindName().equals("n_t")) {
							temNight = tmpIndoorState.getContent(); // 获取夜间温度
						} else if (tmpIndoorState.getKindName().equals(
								"weather_d")) {
							tianQiOneDay = tmpIndoorState.getContent();
						} else if (tmpIndoorState.getKindName().equals(
								"weather_n")) {
							tianQiTwoDay = tmpIndoorState.getContent();
						} else if (tmpIndoorState.getKindName().equals("is_day")) {
							is_day = tmpIndoorState.getContent();
						}else if (tmpIndoorState.getKindName().equals("w_p")) {
							fengsu = tmpIndoorState.getContent(); //获取到风速的等级
						}else if (tmpIndoorState.getKindName().equals("w_d")) {
							zaiQi = tmpIndoorState.getContent(); //获取风的方向
						}
						break;
					}
				}
			}
			// 白天和夜间温度都有值时才拼接
			String tq_temp_str =  "";
			if (!TextUtils.isEmpty(temNight) && !TextUtils.isEmpty(temDay)) {
				// Night first, then day: a night value of 18 and a day value of 25 give "18~25".
				tq_temp_str = temNight + "~" + temDay;
			} else {
				tq_temp_str = "——";
			}
			
			// 白天显示的天气
			String tianqiString="";
			try {
				// A day weather A and a night weather B give "A转B". Equal values give one value,
				// and two empty values give "".
				if (!tianQiOneDay.equals(tianQiTwoDay)) {
					tianqiString = tianQiOneDay+"转"+tianQiTwoDay;//判断后显示的天气
				} else {
					tianqiString = tianQiOneDay;
				}
			}catch(Exception e){
				tianqiString = "";
				e.printStackTrace();
			}
			
			// 夜间显示的天气
			String tianqiNightString = tianQiOneDay;
			try {
				if (!TextUtils.isEmpty(tianQiOneDay) && !TextUtils.isEmpty(tianQiTwoDay)) {
					if (!tianQiOneDay.equals(tianQiTwoDay)) {
						tianqiNightString = tianQiTwoDay + "转" + tianQiOneDay;
					}
				} else {
					tianqiNightString = "——";
				}
			}catch(Exception e){
				e.printStackTrace();
				tianqiNightString = "";
			}
			
			//风向拼接
			String wpString ="——";
			try {
			// The direction is followed by the level and "级"; if either is missing the row shows
			// "——".
			if (!TextUtils.isEmpty(zaiQi) && !TextUtils.isEmpty(fengsu)) {
				wpString = zaiQi + fengsu + "级";
			}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			IndoorState tempState = new IndoorState(); // 温度显示
			tempState.setKindName("temp");
			tempState.setContent(tq_temp_str);
			indoorStates.add(tempState);

			// 风向
			IndoorState windState = new IndoorState();
			windState.setKindName("w_p_w_d");
			windState.setContent(wpString);
			indoorStates.add(windState);
			
			//黑夜和白天
			if (is_day != null) {
				IndoorState weatherState = new IndoorState();
				weatherState.setKindName("weather_day_night");
				if (is_day.equals("1")) {//白天
					weatherState.setContent(tianqiString);
				} else {
					weatherState.setContent(tianqiNightString);
				}
				indoorStates.add(weatherState);
			}
			
			// 按照顺序 排列数据
			List<IndoorState> dataList2 = new ArrayList<IndoorState>();
			for (int i = 0; i < stringArrayKeysLocal.length; i++) {
				for (IndoorState tmpIndoorState : indoorStates) {
					if (stringArrayKeysLocal[i].equalsIgnoreCase(tmpIndoorState
							.getKindName())) {
						dataList2.add(tmpIndoorState);
						break;
					}
				}
			}
			// Only the ordered rows are kept, so a kind that appears twice in indoorStates shows
			// once.
			this.dataList.addAll(dataList2);
		}
	}

}
