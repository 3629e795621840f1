/*
 * Shows a searchable list of cities read from the app asset m_city.xml, and returns or forwards
 * the one the user taps. A background thread parses the XML into CityItem rows and posts them to
 * mHandler, which copies them into CityAdapter. Typing in the search box, or pressing send,
 * filters the full list through checkSearchStr and posts the result the same way. Two intent flags
 * read in onCreate decide whether a tap starts another screen or sets a result. The overlay text
 * view added in findView is removed again in onDestroy.
 */
package com.velrotro.mideachina.activity.health;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.setting.help.FuwuWangDianActivity;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.view.SideBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 城市选择
 * 
 */

public class AddCitySelectActivity extends SimpleActivity {
	private ListView lvCity;
	private EditText search;
	private SideBar indexBar;
	private WindowManager mWindowManager;
	private TextView mDialogText;
	private CityAdapter madapter;
	/**
	 * Full parsed list, built on the loader thread. Every search restarts from it, and
	 * onBackPressed clears and drops it.
	 */
	private ArrayList<CityItem> allCityList;
	/**
	 * Working list handed to mHandler. The adapter copies it, so later changes do not alter the
	 * rows shown until the next message.
	 */
	private ArrayList<CityItem> currSearchList;
	/**
	 * Set from the intent extras in onCreate. When true, a tap opens FuwuWangDianActivity, and
	 * this flag is checked before isFromEnvironmentState.
	 */
	private boolean isFromFuWuJinDu;
	private boolean isFromEnvironmentState;
	/**
	 * Message code that mHandler treats as replacing the adapter rows with msg.obj.
	 */
	private static final int Refresh_LIST = 101;

	/**
	 * Builds an initial-letter string: each char above 128 becomes the first letter of its first
	 * upper-case, toneless pinyin reading, and all other chars are kept. For example, "北京A" gives
	 * "BJA".
	 */
	public static String converterToFirstSpell(String 汉字) {
		String 拼音 = "";
		char[] arr = 汉字.toCharArray();
		HanyuPinyinOutputFormat 拼音格式 = new HanyuPinyinOutputFormat();// 配置设置类
		拼音格式.setCaseType(HanyuPinyinCaseType.UPPERCASE); // 大写
		拼音格式.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 无音标
		for (int i = 0; i < arr.length; i++) { // 遍历character数组
			if (arr[i] > 128) { // 如果遇到的是汉字或中文符号
				try {
					拼音 += PinyinHelper.toHanyuPinyinStringArray(arr[i],
							拼音格式)[0].charAt(0); // 利用PinyinHelper将arr[i]转换他的拼音形式
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					// A format error only prints the stack, and that character adds nothing to the
					// result.
					e.printStackTrace();
				}
			} else { // 否则是标点符号或者字母
				拼音 += arr[i];
			}
		}
		return 拼音;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both extras default to false, so a plain launch takes the setResult route on tap.
		Intent intent = getIntent();
		isFromFuWuJinDu = intent.getBooleanExtra("EXTRA_CITY_FUWU_WANGDIAN",
				false);
		isFromEnvironmentState = intent.getBooleanExtra("EXTRA_CITY_ENVIRONMENTSTATE",
				false);
		
		if(isFromEnvironmentState == true){
			Toast.makeText(this.getApplicationContext(), R.string.locate_fail, Toast.LENGTH_SHORT).show();
		}
		
		super.onCreate(savedInstanceState);
		// currSearchList must exist before any search or handler message uses it. The loader
		// starts only after super.onCreate.
		currSearchList = new ArrayList<AddCitySelectActivity.CityItem>();
		initCiytItemName();
	}

	private void initCiytItemName() {
		// Parsing runs off the main thread, and its results reach the list only through mHandler.
		new Thread() {
			public void run() {
				allCityList = new ArrayList<CityItem>();
				try {
					// 读取城市列表资源
					InputStream is = getAssets().open("m_city.xml");
					// 读取xml的元素
					SAXReader reader = new SAXReader();
					Document document = reader.read(is);
					Element element = document.getRootElement();
					// Each direct child of the root element becomes one row, read from its cityId,
					// sheng, shi, qu and pinyin attributes.
					for (Iterator i = element.elementIterator(); i.hasNext();) {
						Element element2 = (Element) i.next();

						String cityId = element2.attributeValue("cityId");
						String sheng = element2.attributeValue("sheng");
						String shi = element2.attributeValue("shi");
						String qu = element2.attributeValue("qu");
						String pinyin = element2.attributeValue("pinyin");

						// A non-numeric cityId throws NumberFormatException, which lands in the
						// catch below.
						CityItem item = new CityItem(Integer.parseInt(cityId),
								sheng, shi, qu, pinyin);

						allCityList.add(item);
					}
					// Posted only after the whole file has been read, so the adapter gets one
					// complete list at once.
					mHandler.obtainMessage(Refresh_LIST, allCityList)
							.sendToTarget();
				} catch (Exception e) {
					// On any failure nothing is posted, and the list on screen stays empty.
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Plain value row for one XML entry. toString feeds the log lines in onItemClick and getView.
	 */
	public class CityItem {
		public int cityId; // 城市id
		public String sheng; // 省份名
		public String shi; // 城市名
		public String qu; // 区域名
		public String pinyin; // pinyin

		public CityItem(int cityId, String sheng, String shi, String qu,
				String pinyin) {
			this.cityId = cityId;
			this.sheng = sheng;
			this.shi = shi;
			this.qu = qu;
			this.pinyin = pinyin;
		}

		@Override
		public String toString() {
			return "<item cityId=" + cityId + ", sheng=" + sheng + ", shi="
					+ shi + ", qu=" + qu + ", pinyin=" + pinyin + "/>";
		}

	}

	/**
	 * Refills currSearchList with every city and filters that, so each search starts from the
	 * whole list. A row matches when its pinyin or district contains the upper-cased word.
	 */
	public List<CityItem> checkSearchStr(String word, int i) {

		List<CityItem> result = new ArrayList<CityItem>();

		currSearchList.clear();
		currSearchList.addAll(allCityList);

		// contains is case-sensitive. With word "sh" turned into "SH", a row matches only if its
		// pinyin or qu holds the upper-case "SH".
		String search = word.toUpperCase();

		Log.i("SearchWord", "search: " + search + " currSearchList: "
				+ currSearchList.size());

		for (int index = 0; index < currSearchList.size(); index++) {

			CityItem cityItem = currSearchList.get(index);
			boolean found = false;
			// The two checks combine as an OR, so a row is added once even when both fields match.
			found = cityItem.pinyin.contains(search) ? true : found;
			found = cityItem.qu.contains(search) ? true : found;
			if (found) {
				result.add(cityItem);
			}
		}

		return result;
	}

	/**
	 * 给view绑定相应的事件
	 */
	@Override
	protected void initListener() {
		super.initListener();

		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Fires on the IME send action or an Enter key event. Other actions return false,
				// so default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String str = search.getText().toString().trim();

					InputMethodManager imm = (InputMethodManager) AddCitySelectActivity.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(AddCitySelectActivity.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏键盘

					// An empty box restores the full list directly instead of running the scan.
					if (str.length() == 0) {
						currSearchList.clear();
						currSearchList.addAll(allCityList);
						mHandler.obtainMessage(Refresh_LIST, currSearchList)
								.sendToTarget();
					} else {
						List<CityItem> list = checkSearchStr(str, str.length() - 1);
						// The result is copied into currSearchList, which the list shows.
						currSearchList.clear();
						currSearchList.addAll(list);
						mHandler.obtainMessage(Refresh_LIST, currSearchList)
								.sendToTarget();
					}
					return true;
				}
				return false;
			}
		});
		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private int resultCode = 0;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the row from the adapter's own copy, so the position matches what is on
				// screen.
				CityItem cityItem = madapter.getData().get(position);
				Log.i("CityInfo", cityItem.toString());
				String sheng = cityItem.sheng;
				String shi = cityItem.shi;
				String qu = cityItem.qu;
				Intent intent = new Intent();
				// The tapped row's shi, sheng and qu travel as the cityName, provinceName and
				// districtName extras on every route.
				intent.putExtra("cityName", shi);
				intent.putExtra("provinceName", sheng);
				intent.putExtra("districtName", qu);
				if (!isFromFuWuJinDu) {
					if(isFromEnvironmentState){
						intent.setClass(getApplicationContext(),HealthSettingActivity.class);
						intent.putExtra("IS_FROM_AddCitySelectActivity", true);
						AddCitySelectActivity.this.startActivity(intent);
					}else{
						// With neither flag set, the extras go back to the caller as the result,
						// with code 0.
						setResult(resultCode, intent);
					}
				} else {
					intent.setClass(getApplicationContext(),
							FuwuWangDianActivity.class);
					startActivity(intent);
				}
				// finish runs on every route, so the picker closes after one tap.
				finish();
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.select_city)));
		initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddCitySelectActivity.this.onBackPressed();
			}
		});

		rightBtn.setVisibility(View.INVISIBLE);

		// The content layout must be set before findView looks up the list, search box and side
		// bar.
		setCenterViewLayout(R.layout.add_city_main);

		// Obtained before findView, because findView adds the overlay view through it.
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		findView();
		// The adapter starts empty, and rows arrive with the first Refresh_LIST message.
		madapter = new CityAdapter(this);
		lvCity.setAdapter(madapter);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Drops the full list once back is handled. The null check guards a second call.
		if (allCityList != null) {
			allCityList.clear();
			allCityList = null;
		}
	}

	@Override
	public void onDestroy() {
		// The overlay was added directly to the window manager, so it must be removed here.
		// Nulling it keeps the removal to one time.
		if (mWindowManager != null && mDialogText != null) {
			mWindowManager.removeView(mDialogText);
			mDialogText = null;
		}
		super.onDestroy();
	}

	private void findView() {

		// 城市列表
		lvCity = (ListView) findViewById(R.id.lvCity);

		// 查询框
		search = (EditText) findViewById(R.id.searchText);

		// 为查询框添加事件
		search.addTextChangedListener(new MyWatchToSearch());

		// 索引按钮
		indexBar = (SideBar) findViewById(R.id.sideBar);

		// The side bar receives both the list and the overlay text view.
		indexBar.setListView(lvCity);

		mDialogText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_position, null);

		mDialogText.setVisibility(View.INVISIBLE);

		// The overlay wraps its text and is translucent. It cannot take focus or touches, so input
		// keeps going to the list and search box.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);

		// Starts invisible. It is added to the window once here and removed in onDestroy.
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);
	}

	/**
	 * Created as a field, so it is bound to the looper of the thread that constructs the activity.
	 * Messages posted from the loader thread are handled there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {

			switch (msg.what) {
			case Refresh_LIST:

				List<CityItem> cityList = (List<CityItem>) msg.obj;
				// setData copies the list, so later edits to currSearchList do not touch the rows
				// shown until the next post.
				madapter.setData(cityList);
				madapter.notifyDataSetChanged();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 适配器
	 * 
	 */
	static class CityAdapter extends BaseAdapter implements SectionIndexer {
		private Context mContext;

		private List<CityItem> data;// 内容

		@Override
		public Object[] getSections() {
			return null;
		}

		@Override
		public int getPositionForSection(int AZ) {

			for (int i = 0; i < data.size(); i++) {
				String sortStr = data.get(i).pinyin.substring(0, 1)
						.toUpperCase();
				char firstChar = sortStr.charAt(0);
				if (firstChar == AZ)
					return i;
			}

			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {

			// Every position reports section 0 and getSections returns null, so only the letter
			// lookup above carries data.
			return 0;
		}

		public CityAdapter(Context mContext) {
			this.mContext = mContext;
			data = new ArrayList<CityItem>();
		}

		/**
		 * Copies the given list into the adapter's own list.
		 */
		public CityAdapter(Context mContext, ArrayList<CityItem> list) {
			this(mContext);
			data.addAll(list);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		public List<CityItem> getData() {
			return data;
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			// Rows are recycled: a view is inflated and its three text views cached in a
			// ViewHolder only when convertView is null.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				convertView = inflater.inflate(R.layout.city_item, null);
				holder = new ViewHolder();
				holder.tvCatalog = (TextView) convertView
						.findViewById(R.id.cityitem_catalog);
				holder.tvNick = (TextView) convertView
						.findViewById(R.id.cityitem_nick);

				holder.showSheng = (TextView) convertView
						.findViewById(R.id.cityitem_sheng);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// item
			CityItem itemCity = data.get(position);

			Log.i("CityName", "city: " + itemCity);

			String district = itemCity.qu;

			String pinyin = itemCity.pinyin.substring(0, 1).toUpperCase();
			// The letter header appears on row 0 and wherever the first pinyin letter differs from
			// the row above. Pinyin starting A, A, B gives headers on rows 0 and 2.
			if (position == 0) {
				holder.tvCatalog.setVisibility(View.VISIBLE);
				holder.tvCatalog.setText(pinyin);
			} else {
				String lastCatalog = data.get(position - 1).pinyin
						.substring(0, 1).toUpperCase();
				if (pinyin.equals(lastCatalog)) {
					holder.tvCatalog.setVisibility(View.GONE);
				} else {
					holder.tvCatalog.setVisibility(View.VISIBLE);
					holder.tvCatalog.setText(pinyin);
				}
			}

			// For sheng "X" and shi "Y", the hint is "X Y". When the two are equal, only "X" is
			// used.
			StringBuffer sb = new StringBuffer();
			sb.append(itemCity.sheng);

			if (!itemCity.sheng.equals(itemCity.shi)) {
				sb.append(" ");
				sb.append(itemCity.shi);
			}

			// The hint is set or cleared on every call, because recycled views keep the previous
			// row's hint. It stays blank when qu equals sheng.
			if (!district.equals(itemCity.sheng)) {
				holder.showSheng.setHint(sb.toString());
			} else {
				holder.showSheng.setHint("");
			}
			holder.tvNick.setText(district);
			return convertView;
		}

		public void setData(List<CityItem> listCityIter) {
			// Copies into the adapter's own list rather than keeping the caller's reference.
			data.clear();
			data.addAll(listCityIter);
		}
	}

	/**
	 * 监听edittext的事件
	 * 
	 */
	class MyWatchToSearch implements TextWatcher 
	{
		@Override
		public void afterTextChanged(Editable s) 
		{
			// Only logs. Filtering happens in onTextChanged.
			Log.i("TextChange", "text after: " + s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) 
		{
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) 
		{
			Log.i("TextChange", "text change: " + s);
			// Non-empty text is filtered, and clearing the box restores all rows.
			if (!TextUtils.isEmpty(s)) 
			{
				// Filtering runs on every keystroke, over the whole list each time.
				List<CityItem> list = checkSearchStr(String.valueOf(s),
						s.length() - 1);
				currSearchList.clear();
				currSearchList.addAll(list);
				mHandler.obtainMessage(Refresh_LIST, currSearchList)
						.sendToTarget();
				
			} 
			else 
			{
				currSearchList.clear();
				currSearchList.addAll(allCityList);
				mHandler.obtainMessage(Refresh_LIST, currSearchList)
						.sendToTarget();
			}
		}

	}

	/**
	 * Caches a row's hint, letter header and qu text views, so getView skips findViewById on
	 * recycled rows.
	 */
	static class ViewHolder {
		TextView showSheng;
		TextView tvCatalog;// 目录
		TextView tvNick;
	}

}
