/*
 * Sets up process-wide state when Android creates the application object. onCreate prepares the
 * SDK manager and preferences, then opens the ORM database. It then starts a background thread
 * that loads the local user record, error-code text and air-check item tables, while the main
 * thread builds themes, location clients, DAOs and the temperature lookup tables held in AContent.
 * The getters for the current user, device, box and air state load from preferences and the
 * database on first use and cache the result, and the matching setters replace that cache and
 * persist an id or the air fields. A locale-change receiver swaps which loaded maps AContent
 * exposes.
 */
package com.velrotro.mideachina;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.ixralin.api.appliance.ModelAir;
import com.branoro.ac.iotappen.R;
import com.umeng.analytics.MobclickAgent;
import com.velrotro.mideachina.bean.InfraredControl;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MAirCheckItem;
import com.velrotro.mideachina.bean.MAirCheckRecord;
import com.velrotro.mideachina.bean.MBox;
import com.velrotro.mideachina.bean.MCity;
import com.velrotro.mideachina.bean.MDevice;
import com.velrotro.mideachina.bean.MFailureInfo;
import com.velrotro.mideachina.bean.MFengGuJieDian;
import com.velrotro.mideachina.bean.MLineChart;
import com.velrotro.mideachina.bean.MScene;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.bean.adapter.BeanAdapterFactory;
import com.velrotro.mideachina.bean.timer.MTimer;
import com.velrotro.mideachina.dao.MBoxDao;
import com.velrotro.mideachina.dao.MDevcieDao;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.listview.model.PowerUsed;
import com.velrotro.mideachina.manager.AirFunCheckManager;
import com.velrotro.mideachina.manager.MSharePreferences;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.mideachina.util.AES128_Util;
import com.velrotro.mideachina.util.ImageUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.util.SoundEffectManager;
import com.velrotro.xbox.util.XPGThemeUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.orman.dbms.sqliteandroid.SQLiteAndroid;
import org.orman.mapper.MappingConfiguration;
import org.orman.mapper.MappingSession;
import org.orman.mapper.SchemaCreationPolicy;

/**
 * ACRA reads this annotation when initACRA calls ACRA.init, so crash reports are shown to the user
 * as a toast using the crash_txt_show string.
 */
@ReportsCrashes(formKey = "", mode = ReportingInteractionMode.TOAST, resToastText = R.string.crash_txt_show)
public class MApplication extends Application {
	public static final String strKey = "YOUR_BAIDU_MAP_KEY";
	
	/**
	 * Language code taken once from the default locale in onCreate; initTestItemName uses it to
	 * pick the starting test-name map, and the locale receiver does not update it.
	 */
	private String language;
	/**
	 * Error code to message map built by initErrorInfo on the background init thread and read from
	 * other threads, hence volatile; it stays null until that method finishes.
	 */
	private volatile HashMap<Integer, String> errorMapEN;
	/**
	 * English air-check items keyed by the upper-cased check key from column 0 of the spreadsheet.
	 */
	private HashMap<String, MAirCheckItem> testNameMapEN;
	
	/**
	 * Italian error map; the locale receiver falls back to errorMapEN whenever this is null.
	 */
	private HashMap<Integer, String> errorMapIT;
	private HashMap<String, MAirCheckItem> testNameMapIT;
	
	private InfraredControl currControl;
	private MDevice currDevice;
	private MBox currSmartBox;
	private MUser currUser;
	/**
	 * Static, so the cached air state is shared by every reference to this class for as long as
	 * the process lives, unlike the other current-object fields.
	 */
	private static MAir currMAir;
	
	/**
	 * The DAO fields are only assigned near the end of onCreate; the lazy getters below
	 * dereference them.
	 */
	private MBoxDao mBoxDao;
	private MDevcieDao mDevcieDao;
	
	private UserDao userDao;
	
	/**
	 * Re-points the shared AContent maps when the system locale changes; any language other than
	 * en or it leaves the previous maps in place.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
				// Reads the locale directly instead of the language field, which keeps the value
				// captured at startup.
				String lang = Locale.getDefault().getLanguage();
				if ("en".equals(lang)) {
					AContent.errorMap = errorMapEN;
					AContent.testNameMap = testNameMapEN;
				} else if ("it".equals(lang)) {
					// The Italian branch still needs an error map, so it reuses the English one
					// when no Italian map is loaded.
					AContent.errorMap = errorMapIT != null ? errorMapIT : errorMapEN;
					AContent.testNameMap = testNameMapIT;
				}
			}
		}
	};
	public boolean m_bKeyRight = true;
	private GeofenceClient mGeofenceClient;
	private LocationClient mLocationClient;
	private boolean deviceSoundOn;
	private boolean airSoundOn;
	private String turnOn_time;
	private String turnOff_time;
	
	/**
	 * Lazy fallback used by the current-object getters when no mapping session is running: starts
	 * the session, then registers only the entities it does not already know, so repeat calls do
	 * not register an entity twice.
	 */
	private void dbStart(){
        Log.d("DbSessionStart","dbStart"+MappingSession.isSessionStarted());
        MappingSession.start();
        
        // Mirrors the entity list in initOrman; an entity added there must also be added here, or
        // lookups after a lazy start will not know its table.
        if (!MappingSession.entityExists(InfraredControl.class)) {
			MappingSession.registerEntity(InfraredControl.class);
		}
        
        if (!MappingSession.entityExists(MUser.class)) {
			MappingSession.registerEntity(MUser.class);
		}
        if (!MappingSession.entityExists(MScene.class)) {
			MappingSession.registerEntity(MScene.class);
		}
        if (!MappingSession.entityExists(MDevice.class)) {
			MappingSession.registerEntity(MDevice.class);
		}
        if (!MappingSession.entityExists(MBox.class)) {
			MappingSession.registerEntity(MBox.class);
		}
        
        if (!MappingSession.entityExists(MAirCheckRecord.class)) {
			MappingSession.registerEntity(MAirCheckRecord.class);
		}
        
        if (!MappingSession.entityExists(MAirCheckItem.class)) {
			MappingSession.registerEntity(MAirCheckItem.class);
		}
        
        if (!MappingSession.entityExists(MLineChart.class)) {
			MappingSession.registerEntity(MLineChart.class);
		}
        
        if (!MappingSession.entityExists(MCity.class)) {
			MappingSession.registerEntity(MCity.class);
		}
        
        if (!MappingSession.entityExists(PowerUsed.class)) {
			MappingSession.registerEntity(PowerUsed.class);
		}
        
        if (!MappingSession.entityExists(MFengGuJieDian.class)) {
			MappingSession.registerEntity(MFengGuJieDian.class);
		}
        
        if (!MappingSession.entityExists(MTimer.class)) {
			MappingSession.registerEntity(MTimer.class);
		}
        
        if(!MappingSession.entityExists(MFailureInfo.class)){
        	MappingSession.registerEntity(MFailureInfo.class);
        }
	}
	
	/**
	 * ACRA takes its settings from the ReportsCrashes annotation on this class.
	 */
	private void initACRA() {
		ACRA.init(this);
	}
	
	/**
	 * Both clients are built with the application context so they are not tied to any activity's
	 * lifetime.
	 */
	private void initBaiDu() {
		mLocationClient = new LocationClient(getApplicationContext());
		mGeofenceClient = new GeofenceClient(getApplicationContext());
	}
	
	/**
	 * Parses each child of the root element as text of the form message#code, e.g. text "Low
	 * voltage#5" gives key 5 and value "Low voltage".
	 */
	private void initErrorInfo() {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		try {
			InputStream in;
			in = getAssets().open("errorcodeenglish.xml");
			SAXReader saxReader = new SAXReader();
			Document doc = saxReader.read(in);
			Element element = doc.getRootElement();
			Iterator<?> iterator = element.elementIterator();
			while (iterator.hasNext()) {
				Element bookElement = (Element) iterator.next();
				String text = bookElement.getText();
				String[] txts = text.split("#");
				// Text without a '#' makes txts[1] throw; the catch below then stops parsing,
				// keeping only the entries read so far.
				int key = Integer.parseInt(txts[1]);
				String value = txts[0];
				map.put(key, value);
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Assigned after the try block, so a failed or partial parse still publishes whatever was
		// collected, possibly an empty map.
		errorMapEN = map;
	}
	
	/**
	 * Runs on the background init thread after initOrman has started the session; it creates the
	 * fixed local account only when the user table is empty, so it runs once per fresh database.
	 */
	private void initLocalUser() {
		List<MUser> localUser = MUser.fetchAll(MUser.class);
		if (localUser == null || localUser.isEmpty()) {
			MUser user = new MUser();
			user.setName("Midea_Air_Local_User");
			// Stored encrypted because getCurrUser decrypts the password of any user it loads.
			user.setPassword(AES128_Util.doEncrypt("Midea_Air_Local_User"));
			// A fixed sid marks this record as the local user.
			user.setSid(999999999L);
			user.insert();
			SmartBoxSDKManager.getInstance().createLocalUserRecord("", user);
		}
	}
	
	/**
	 * Opens the SQLite database, chooses the schema policy from the stored version, registers
	 * every entity and only then starts the session; entities must be registered before start.
	 */
	private void initOrman() {
		Log.i("DbSessionStart", MappingSession.isSessionStarted() + "");
		try {
			MappingSession.registerDatabase(new SQLiteAndroid(this, "MideaChina.db"));
			MappingConfiguration config = new MappingConfiguration();
			int dbVersion = MSharePreferences.getInstance().getDbVersion();
			
			Log.i("DBINFO", "dbVersion: " + dbVersion + "AC: " + 1);

			// A stored version other than 1, e.g. 0 on a fresh install, makes the mapper create
			// the schema and then records 1, so later launches reuse the existing tables.
			if (dbVersion != 1) {
				config.setCreationPolicy(SchemaCreationPolicy.CREATE);
				MSharePreferences.getInstance().setDataBaseVersion(1);
			} else {
				config.setCreationPolicy(SchemaCreationPolicy.USE_EXISTING);
			}

			MappingSession.setConfiguration(config);
			MappingSession.registerEntity(InfraredControl.class);		//红外
			MappingSession.registerEntity(MUser.class);
			MappingSession.registerEntity(MScene.class);
			MappingSession.registerEntity(MDevice.class);
			MappingSession.registerEntity(MBox.class);
			MappingSession.registerEntity(MAirCheckRecord.class);
			MappingSession.registerEntity(MAirCheckItem.class);
			MappingSession.registerEntity(MLineChart.class);
			MappingSession.registerEntity(MCity.class);
			MappingSession.registerEntity(PowerUsed.class);
			MappingSession.registerEntity(MFengGuJieDian.class);
			MappingSession.registerEntity(MTimer.class);
			MappingSession.registerEntity(MFailureInfo.class);
			MappingSession.start();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the English and Italian air-check item spreadsheets into separate maps, then exposes
	 * one through AContent according to the startup language.
	 */
	private void initTestItemName() {
		//EN
		testNameMapEN = new HashMap<String, MAirCheckItem>();
		try {
			Workbook workbook = null;
			InputStream inputStream = getAssets().open("air_check_itemsenglish.xls");
			workbook = Workbook.getWorkbook(inputStream);
			Sheet sheet = workbook.getSheet(0);
			// Row 0 is skipped because data rows start at index 1.
			int index = 1;
			while (true) {
				Cell cellKey;
				Cell cellName;
				Cell cellValue;
				String key;
				String name;
				String value;
				// The only normal exit from the loop: the first row whose cells cannot be fetched
				// ends reading.
				try {
					cellKey = sheet.getCell(0, index);
					cellName = sheet.getCell(3, index);
					cellValue = sheet.getCell(2, index);
				} catch (Exception e) {
					break;
				}
				key = cellKey.getContents();
				name = cellName.getContents();
				value = cellValue.getContents();
				
				try {
					// Keys are upper-cased so lookups and duplicate rows match regardless of case
					// in the sheet.
					key = key.toUpperCase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				int min = 0;
				int min2 = 0;
				int max = 0;
				int max2 = 0;
				boolean have2Rang = false;
				// Column 2 holds one or two ranges: "10-20,30-40" gives min 10, max 20, min2 30,
				// max2 40 and have2Rang true; "10-20" gives min 10, max 20; any other text leaves
				// all bounds 0.
				if (value.contains(",")) {
					String[] s = value.split(",");
					String[] s1 = s[0].split("-");
					String[] s2 = s[1].split("-");
					// A non-numeric bound throws here, which leaves the loop through the outer
					// catch and keeps the rows read before it.
					min = Integer.parseInt(s1[0]);
					max = Integer.parseInt(s1[1]);
					min2 = Integer.parseInt(s2[0]);
					max2 = Integer.parseInt(s2[1]);
					have2Rang = true;
				} else if (value.contains("-")) {
					String[] s1 = value.split("-");
					min = Integer.parseInt(s1[0]);
					max = Integer.parseInt(s1[1]);
				}
				
				try {
					// The name is lower-cased first so getFirstCharUpper is applied to the whole
					// name in one case.
					String sName = name.toLowerCase();
					name = MTextUtils.getFirstCharUpper(sName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				MAirCheckItem item = new MAirCheckItem();
				item.setCheckKey(key);
				item.setName(name);
				item.setHave2Rang(have2Rang);
				item.setTag(key);
				item.setMin(min);
				item.setMin2(min2);
				item.setMax(max);
				item.setMax2(max2);
				// A repeated key replaces the earlier row's item.
				testNameMapEN.put(key, item);
				index++;
			}
			workbook.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//IT
		testNameMapIT = new HashMap<String, MAirCheckItem>();
		try {
			Workbook workbook = null;
			// Same parsing as the English block; only the file and the name column differ.
			InputStream inputStream = getAssets().open("air_check_items(v2.0)_IT.xls");
			workbook = Workbook.getWorkbook(inputStream);
			Sheet sheet = workbook.getSheet(0);
			int index = 1;
			while (true) {
				Cell cellKey;
				Cell cellName;
				Cell cellValue;
				String key;
				String name;
				String value;
				try {
					cellKey = sheet.getCell(0, index);
					// Italian names are read from column 4, where the English sheet uses column 3.
					cellName = sheet.getCell(4, index);
					cellValue = sheet.getCell(2, index);
				} catch (Exception e) {
					break;
				}
				key = cellKey.getContents();
				name = cellName.getContents();
				value = cellValue.getContents();
				
				try {
					key = key.toUpperCase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				int min = 0;
				int min2 = 0;
				int max = 0;
				int max2 = 0;
				boolean have2Rang = false;
				if (value.contains(",")) {
					String[] s = value.split(",");
					String[] s1 = s[0].split("-");
					String[] s2 = s[1].split("-");
					min = Integer.parseInt(s1[0]);
					max = Integer.parseInt(s1[1]);
					min2 = Integer.parseInt(s2[0]);
					max2 = Integer.parseInt(s2[1]);
					have2Rang = true;
				} else if (value.contains("-")) {
					String[] s1 = value.split("-");
					min = Integer.parseInt(s1[0]);
					max = Integer.parseInt(s1[1]);
				}
				
				try {
					String sName = name.toLowerCase();
					name = MTextUtils.getFirstCharUpper(sName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				MAirCheckItem item = new MAirCheckItem();
				item.setCheckKey(key);
				item.setName(name);
				item.setHave2Rang(have2Rang);
				item.setTag(key);
				item.setMin(min);
				item.setMin2(min2);
				item.setMax(max);
				item.setMax2(max2);
				testNameMapIT.put(key, item);
				index++;
			}
			workbook.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Any language other than it gets the English map.
		if (language.equals("it")) {
			AContent.testNameMap = testNameMapIT;
		} else {
			AContent.testNameMap = testNameMapEN;
		}
	}
	
	/**
	 * Maps each stored theme name to its style resource; XPGThemeUtil receives the table together
	 * with the theme saved in preferences.
	 */
	private void initTheme() {
		HashMap<String, Integer> themes = new HashMap<String, Integer>();
		themes.put("Theme_Black", R.style.MACTheme_Black);
		themes.put("Theme_Blue", R.style.MACTheme_Blue);
		themes.put("Theme_Green", R.style.MACTheme_Green);
		themes.put("Theme_Yellow", R.style.MACTheme_Yellow);
		XPGThemeUtil.init(themes, MSharePreferences.getInstance().getTheme());
	}
	
	private void initUmeng() {
		MobclickAgent.setDebugMode(false);
		MobclickAgent.setAutoLocation(false);
	}
	
	public int getControlModel() {
		return MSharePreferences.getInstance().getCurrentControlModel();
	}
	
	public InfraredControl getCurrControl() {
		return currControl;
	}

	/**
	 * Loads the device whose id is stored in preferences only while the cache is empty; if no row
	 * matches, null is returned and the lookup is retried on the next call.
	 */
	public MDevice getCurrDevice() {
		if (currDevice == null) {
			if (!MappingSession.isSessionStarted()) {
				dbStart();
			}
			long currDeviceIDd = MSharePreferences.getInstance().getCurrDeviceId();
			currDevice = mDevcieDao.findById(currDeviceIDd);
		}
		return currDevice;
	}

	/**
	 * Builds the air state from preferences on first use only; later calls return the same object
	 * until setCurrMAir replaces it.
	 */
	public MAir getCurrMAir() {
		if (currMAir == null) {
			currMAir = new MAir(new ModelAir());
			currMAir.setStatus(MSharePreferences.getInstance().getAirStatus());
			currMAir.setMode(MSharePreferences.getInstance().getAirMoShi());
			currMAir.setTemperature(MSharePreferences.getInstance().getAirTemp());
			currMAir.setWindValue(MSharePreferences.getInstance().getAirSpeed());
			currMAir.setAirDirection(MSharePreferences.getInstance().getAirWind());
		}
		return currMAir;
	}

	/**
	 * Same lazy pattern as getCurrDevice, using the stored box id.
	 */
	public MBox getCurrSmartBox() {
		if (currSmartBox == null) {
			if (!MappingSession.isSessionStarted()) {
				dbStart();
			}
			long currBoxID = MSharePreferences.getInstance().getCurrBoxId();
			currSmartBox = mBoxDao.findById(currBoxID);
		}
		return currSmartBox;
	}
	
	/**
	 * Loads the stored user, or a placeholder with empty name and password when none is found,
	 * then replaces the encrypted password with its decrypted form so the cached object holds
	 * plain text.
	 */
	public MUser getCurrUser() {
		if (currUser == null) {
			if (!MappingSession.isSessionStarted()) {
				dbStart();
			}
			long currUserID = MSharePreferences.getInstance().getCurrUserId();
			currUser = userDao.findById(currUserID);
			
			if (currUser == null) {
				currUser = new MUser();
				currUser.setPassword("");
				currUser.setName("");
			}
			
			String password = currUser.getPassword();
			password = AES128_Util.decrypt(password);
			currUser.setPassword(password);
		}
		return currUser;
	}
	
	/**
	 * Looks up only the English map, whatever the locale; it returns an empty string for unknown
	 * codes or while the map is still loading.
	 */
	public String getErrorString(int code) {
		HashMap<Integer, String> map = errorMapEN;
		if (map != null && map.containsKey(code)) {
			return map.get(code);
		} else {
			return "";
		}
	}

	public String getTurnOff_time() {
		return turnOff_time;
	}

	public String getTurnOn_time() {
		return turnOn_time;
	}
	

	public GeofenceClient getmGeofenceClient() {
		return mGeofenceClient;
	}

	public LocationClient getmLocationClient() {
		return mLocationClient;
	}
	
	/**
	 * Runs on the background thread; AirFunCheckManager receives the application context rather
	 * than an activity.
	 */
	protected void initAirJiXing() {
		AirFunCheckManager.getInstance().initXML(getApplicationContext());
	}
	
	/**
	 * Re-reads preferences on every call, so changes written by other code are picked up.
	 */
	public boolean isAirSoundOn() {
		airSoundOn = MSharePreferences.getInstance().getAirSoundOn();
		return airSoundOn;
	}
	
	public boolean isDeviceSoundOn() {
		deviceSoundOn = MSharePreferences.getInstance().getPhoneSoundOn();
		return deviceSoundOn;
	}
	
	/**
	 * Clears the cached bean adapters before logging out of the SDK; the cached current user and
	 * device fields are left unchanged.
	 */
	public void logout() {
		BeanAdapterFactory.clear();
		SmartBoxSDKManager.getInstance().userLogout();
	}
	
	/**
	 * Order matters: preferences must be initialised before initOrman reads the stored database
	 * version, and initOrman must start the session before the background thread queries users.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		language = Locale.getDefault().getLanguage();
		SmartBoxSDKManager sdkManager = SmartBoxSDKManager.getInstance();
		sdkManager.setContext(this);
		sdkManager.init();
		MSharePreferences.getInstance().init(MApplication.this.getApplicationContext());
		
		initOrman();
		
		// Slow asset parsing and user setup run off the main thread; one exception here skips the
		// remaining steps on this thread.
		new Thread() {
			@Override
			public void run() {
				try {
					initUmeng();
					initACRA();
					initLocalUser();
					initErrorInfo();
					initTestItemName();
					initAirJiXing();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		SoundEffectManager.getInstance();
		initTheme();
		initBaiDu();
		
		// The DAOs exist only from here on, so the current-object getters must not be called
		// before onCreate completes.
		userDao = new UserDao();
		mBoxDao = new MBoxDao();
		mDevcieDao = new MDevcieDao();
		
		// Maps half-step values to whole values; adjacent keys can share a value, e.g. both 22.5
		// and 23.0 map to 73.
		AContent.degree = new HashMap<String, String>();
		AContent.degree.put("17.0","62");
		AContent.degree.put("17.5","63");
		AContent.degree.put("18.0","64");
		AContent.degree.put("18.5","65");
		AContent.degree.put("19.0","66");
		AContent.degree.put("19.5","67");
		AContent.degree.put("20.0","68");
		AContent.degree.put("20.5","69");
		AContent.degree.put("21.0","70");
		AContent.degree.put("21.5","71");
		AContent.degree.put("22.0","72");
		AContent.degree.put("22.5","73");
		AContent.degree.put("23.0","73");
		AContent.degree.put("23.5","74");
		AContent.degree.put("24.0","75");
		AContent.degree.put("24.5","76");
		AContent.degree.put("25.0","77");
		AContent.degree.put("25.5","78");
		AContent.degree.put("26.0","79");
		AContent.degree.put("26.5","80");
		AContent.degree.put("27.0","81");
		AContent.degree.put("27.5","82");
		AContent.degree.put("28.0","82");
		AContent.degree.put("28.5","83");
		AContent.degree.put("29.0","84");
		AContent.degree.put("29.5","85");
		AContent.degree.put("30.0","86");
		
		// Reverse of degree; for a shared value the later put wins, so "73.0" gives "23.0" and
		// "82.0" gives "28.0".
		AContent.degree2 = new HashMap<String, String>();
		AContent.degree2.put("62.0","17.0");
		AContent.degree2.put("63.0","17.5");
		AContent.degree2.put("64.0","18.0");
		AContent.degree2.put("65.0","18.5");
		AContent.degree2.put("66.0","19.0");
		AContent.degree2.put("67.0","19.5");
		AContent.degree2.put("68.0","20.0");
		AContent.degree2.put("69.0","20.5");
		AContent.degree2.put("70.0","21.0");
		AContent.degree2.put("71.0","21.5");
		AContent.degree2.put("72.0","22.0");
		AContent.degree2.put("73.0","22.5");
		AContent.degree2.put("73.0","23.0");
		AContent.degree2.put("74.0","23.5");
		AContent.degree2.put("75.0","24.0");
		AContent.degree2.put("76.0","24.5");
		AContent.degree2.put("77.0","25.0");
		AContent.degree2.put("78.0","25.5");
		AContent.degree2.put("79.0","26.0");
		AContent.degree2.put("80.0","26.5");
		AContent.degree2.put("81.0","27.0");
		AContent.degree2.put("82.0","27.5");
		AContent.degree2.put("82.0","28.0");
		AContent.degree2.put("83.0","28.5");
		AContent.degree2.put("84.0","29.0");
		AContent.degree2.put("85.0","29.5");
		AContent.degree2.put("86.0","30.0");
		
		// Whole-number variant for another control path, from 16 to 31; shushui_degree_H_S below
		// is its exact reverse, since no value repeats.
		AContent.shushui_degree_S_H = new HashMap<String, String>();
		AContent.shushui_degree_S_H.put("16","60");
		AContent.shushui_degree_S_H.put("17","62");
		AContent.shushui_degree_S_H.put("18","64");
		AContent.shushui_degree_S_H.put("19","66");
		AContent.shushui_degree_S_H.put("20","68");
		AContent.shushui_degree_S_H.put("21","70");
		AContent.shushui_degree_S_H.put("22","72");
		AContent.shushui_degree_S_H.put("23","73");
		AContent.shushui_degree_S_H.put("24","75");
		AContent.shushui_degree_S_H.put("25","77");
		AContent.shushui_degree_S_H.put("26","79");
		AContent.shushui_degree_S_H.put("27","81");
		AContent.shushui_degree_S_H.put("28","82");
		AContent.shushui_degree_S_H.put("29","84");
		AContent.shushui_degree_S_H.put("30","86");
		AContent.shushui_degree_S_H.put("31","88");
		
		AContent.shushui_degree_H_S = new HashMap<String, String>();
		AContent.shushui_degree_H_S.put("60","16");
		AContent.shushui_degree_H_S.put("62","17");
		AContent.shushui_degree_H_S.put("64","18");
		AContent.shushui_degree_H_S.put("66","19");
		AContent.shushui_degree_H_S.put("68","20");
		AContent.shushui_degree_H_S.put("70","21");
		AContent.shushui_degree_H_S.put("72","22");
		AContent.shushui_degree_H_S.put("73","23");
		AContent.shushui_degree_H_S.put("75","24");
		AContent.shushui_degree_H_S.put("77","25");
		AContent.shushui_degree_H_S.put("79","26");
		AContent.shushui_degree_H_S.put("81","27");
		AContent.shushui_degree_H_S.put("82","28");
		AContent.shushui_degree_H_S.put("84","29");
		AContent.shushui_degree_H_S.put("86","30");
		AContent.shushui_degree_H_S.put("88","31");
		
		// Registered last, after the maps it swaps are being loaded; it stays registered for the
		// whole process.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
		registerReceiver(mReceiver, intentFilter);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Drops the image cache to release memory when the system is running low.
		ImageUtil.getInstance(getApplicationContext()).cleanCache();
	}

	public void setAirSoundOn(boolean airSoundOn) {
		this.airSoundOn = airSoundOn;
		MSharePreferences.getInstance().setAirSoundOn(airSoundOn);
	}
	
	public void setControlModel(int controlModel) {
		MSharePreferences.getInstance().setCurrentControlModel(controlModel);
	}
	
	public void setCurrControl(InfraredControl currControl) {
		this.currControl = currControl;
	}

	/**
	 * Only a non-null device updates the stored id; passing null clears the cache, so the next
	 * getCurrDevice reloads the device whose id is still stored.
	 */
	public void setCurrDevice(MDevice currDevice) {
		this.currDevice = currDevice;
		if (currDevice != null) {
			MSharePreferences.getInstance().setCurrDeviceId(currDevice.getId());
		}
	}

	/**
	 * Writes to the static field, then persists each air field so getCurrMAir can rebuild the
	 * state after a restart.
	 */
	public void setCurrMAir(MAir currMAir) {
		MApplication.currMAir = currMAir;
		if (currMAir != null) {
			MSharePreferences.getInstance().setAirStatus(currMAir.getStatus());
			MSharePreferences.getInstance().setAirMoShi(currMAir.getMode());
			// The int cast drops any fraction, so a temperature of 24.5 is stored as 24.
			MSharePreferences.getInstance().setAirTemp((int)(currMAir.getTemperature()));
			MSharePreferences.getInstance().setAirSpeed(currMAir.getWindValue());
			MSharePreferences.getInstance().setAirWind(currMAir.getAirDirection());
		}
	}

	public void setCurrSmartBox(MBox currSmartBox) {
		this.currSmartBox = currSmartBox;
		if (currSmartBox != null) {
			MSharePreferences.getInstance().setCurrBoxId(currSmartBox.getId());
		}
	}
	
	/**
	 * Stores the object as given and persists only its id; unlike getCurrUser it does not decrypt
	 * the password.
	 */
	public void setCurrUser(MUser currUser) {
		this.currUser = currUser;
		if (currUser != null) {
			MSharePreferences.getInstance().setCurrUserId(currUser.getId());
		}
	}
	
	public void setDeviceSoundOn(boolean deviceSoundOn) {
		this.deviceSoundOn = deviceSoundOn;
		MSharePreferences.getInstance().setPhoneSoundOn(deviceSoundOn);
	}
	
	public void setTurnOff_time(String turnOff_time) {
		this.turnOff_time = turnOff_time;
	}

	public void setTurnOn_time(String turnOn_time) {
		this.turnOn_time = turnOn_time;
	}
	

	public void setmGeofenceClient(GeofenceClient mGeofenceClient) {
		this.mGeofenceClient = mGeofenceClient;
	}
	
	public void setmLocationClient(LocationClient mLocationClient) {
		this.mLocationClient = mLocationClient;
	}
}
