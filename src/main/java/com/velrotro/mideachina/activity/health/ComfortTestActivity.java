/*
 * Lets the user pick a clothing level and an activity level from a grid. When Measure is pressed,
 * it reads the air conditioner's state, the humidity for the user's city if one is set, and two
 * unit temperatures, then passes them with the picked values to PMVCalculator to rate thermal
 * comfort. Replies arrive in dataReceive and error, which move a fixed sequence forward: action 20
 * stores the MAir, 33 fills shiDu, 35 fills t1Temp and t4Temp, and readCount decides whether to
 * request another reading or finish. getPmvLevel turns the stored pmv into level 1, 2 or 3, which
 * selects the result dialog's texts, background and arrow. From that dialog the user can shift the
 * set temperature one degree toward comfort.
 */
package com.velrotro.mideachina.activity.health;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvoria.mideapmv.PMVCalculator;
import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.MainActivity;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.IndoorState;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MCity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.dao.CityDao;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.util.PxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComfortTestActivity extends SimpleActivity {
	
	public static final int SHUSHI_CHUANYINLIANG = 0; //用于写衣服量
	public static final int SHUSHI_YUNDONGLIANG = 1; //用于写运动量
	
	public static final int  CHUANYI_DUANKU = 1; // 短袖短裤
	public static final int  CHUANYI_TDUANKU = 2; //  T恤短裤
	public static final int  CHUANYI_BANXIU_BAOKU = 3; //  半袖，半短裤
	public static final int  CHUANYI_CHENSHAN_BAOKU = 4; //  衬衫、半短裤
	public static final int  CHUANYI_CHENSHAN_KUZI = 5; //  衬衫、裤子
	public static final int  CHUANYI_CHENSHAN_KUZI_JIAKE = 6;// 衬衫、裤子，夹克
	public static final int  CHUANYI_ALL = 7;//  衬衫、裤子、夹克、背心
	
	
	public static final int  YUNDONG_SHUIJIAO = 8; //  睡觉
	public static final int  YUNDONG_JINGZUO = 9; //   静坐
	public static final int  YUNDONG_ZHANLI = 10; //   	站立
	public static final int  YUNDONG_LAIHUIZOUDONG = 11;//   来回走动
	public static final int  YUNDONG_ZUOFAN = 12; // 	坐着吃饭
	public static final int  YUNDONG_SAOCHU = 13; // 	扫除
	
	private static final int GRID_ITEM_CLICK = 101;
	/**
	 * Last PMV result; getPmvLevel, initDialogUI and dealPMVAciton all read this field, so
	 * getPMVValue must run before any of them.
	 */
	private double pmv;
	/**
	 * Clothing (CLO) and metabolic (MET) inputs to the calculator, each replaced by the value of
	 * the grid item the user taps.
	 */
	private double CLOValue;
	private double METValue;
	private int currShowType = SHUSHI_CHUANYINLIANG;
	private ArrayList<ShuShiChoosItem> chuanYiLiang; //用于写衣服量
	private ArrayList<ShuShiChoosItem> yundongLiang; //用于写运动量
	private String[] shuShiDuTitles; //舒服度标题
	private String[] shuShiDuActions; //舒服度动作
	private GridView gridView;
	private Button measure;
	private ShuShiDuAdapter shuShiDuAdapter;
	
	
	private int readCount = 0;//用于保存读取各次状态
	/**
	 * Both stay at their previous value, -1 at first, if the 35 reply lacks the key or its value
	 * isn't an int, and getPMVValue uses them as they are.
	 */
	private int t1Temp = -1; //表前室内温度
	private int t4Temp = -1; //表后室内温度
	/**
	 * Relative humidity from the city reply; getPMVValue replaces anything outside 1 to 99,
	 * including the initial -1, with 60.
	 */
	private int shiDu = -1;
	
	private Dialog showActionDialog;
	private boolean airSoundOn;
	private MCity userCity;
	private RadioGroup shushi_choice_rg;
	private RadioButton cloth_bt;
	/**
	 * Grid selection is remembered per tab, so switching tabs restores each tab's highlighted
	 * item.
	 */
	private int CPosition = 0 ;//当前从服装所选位置
	private int SPosition = 0 ;//当前从运动所选位置
	
	
	@Override
	protected void initData() {
		super.initData();
		CityDao dao = new CityDao();
		// userCity stays null without a current user, and a null city makes dataReceive skip the
		// city request and go straight to the unit reading.
		userCity = null;
		if (application.getCurrUser() != null) {
			userCity = dao.findByUserChoose(application.getCurrUser().getCid());
		}	
		
		//定义图片资源数组
		int [] chuanyiRes = new int []{R.drawable.shushi_yifu_duanxiu,R.drawable.shushi_yifu_tshirtduanku
				,R.drawable.shushi_yifu_chenyikuzi,R.drawable.shushi_yifu_maoyikuzi,R.drawable.shushi_yifu_banxiuchenshan_baoku,
				R.drawable.shushi_yifu_chenshan_baoku,R.drawable.shushi_yifu_chenshan_kuzi_jiake,R.drawable.shushi_yifu_chenshan_all};
		
		int [] yundongRes = new int []{R.drawable.shushi_yundong_shuijiao,R.drawable.shushi_yundong_jingzuo,
				R.drawable.shushi_yundong_zuofan,R.drawable.shushi_yundong_caochu,R.drawable.shushi_yundong_zhanli,R.drawable.shushi_yundong_laihuizoudong};
		
		shuShiDuTitles = getResources().getStringArray(R.array.shushi_pmv_show);
		shuShiDuActions = getResources().getStringArray(R.array.shushi_pmv_show_action);
				
		String[] chuanYiNames = getResources().getStringArray(R.array.shushi_chuanyi_name);
		String[] chuanYiValues = getResources().getStringArray(R.array.shushi_chuanyi_value);
		
		String [] yundongNames = getResources().getStringArray(R.array.shushi_yundong_name);
		String [] yundongValues = getResources().getStringArray(R.array.shushi_yundong_value);
		
		chuanYiLiang = new ArrayList<ShuShiChoosItem>();
		yundongLiang = new ArrayList<ShuShiChoosItem>();
		// Names, values and drawables are paired by index, so a name array longer than its
		// drawable array (8 clothing, 6 activity) throws ArrayIndexOutOfBoundsException, and a
		// value string that isn't a number throws NumberFormatException.
		for(int i = 0; i <chuanYiNames.length;i++){
			//字符串转成double
			Double tmpValue = Double.valueOf(chuanYiValues[i]);
			ShuShiChoosItem tmpItem = new ShuShiChoosItem(SHUSHI_CHUANYINLIANG,chuanyiRes[i], chuanYiNames[i], tmpValue);
			
			chuanYiLiang.add(tmpItem);
		}
		
		
		for(int i = 0; i <yundongNames.length;i++){
			Double tmpValue = Double.valueOf(yundongValues[i]);
			ShuShiChoosItem tmpItem = new ShuShiChoosItem(SHUSHI_YUNDONGLIANG,yundongRes[i], yundongNames[i], tmpValue);
			yundongLiang.add(tmpItem);
		}
		
		// These are what the calculator gets if Measure is pressed before any grid item is tapped.
		CLOValue = 0.1; // 默认
		METValue = 0.7; //默认
		
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		measure.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read through getData because getItem returns null; the item's type,
				// not the open tab, decides whether CLO or MET changes.
				ShuShiChoosItem item = shuShiDuAdapter.getData().get(position);
				if (item.type == SHUSHI_CHUANYINLIANG) {
					CLOValue = item.value;
					CPosition = position;
				} else {
					METValue = item.value;
					SPosition = position;
				}
				// The redraw lets getView disable the new selection and re-enable the old one.
				shuShiDuAdapter.setCurrIndex(position);
				shuShiDuAdapter.notifyDataSetChanged();
			}
		});
		shushi_choice_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (group.getCheckedRadioButtonId()) {
				case R.id.cloth_bt: {
					//服装：4列
					gridView.setNumColumns(4);
					ViewGroup.LayoutParams params = gridView.getLayoutParams();
					// 700dp for 4 columns and 550dp for 3 leave room for the 150dp columns and
					// 30dp spacing set in initUI: 4×150+3×30 = 690 and 3×150+2×30 = 510.
					params.width = PxUtil.dip2px(getApplicationContext(), 700);
					gridView.setLayoutParams(params);
					// setData copies the tab's list into the adapter, then that tab's saved
					// position is restored before the redraw below.
					shuShiDuAdapter.setData(chuanYiLiang);
					shuShiDuAdapter.setCurrIndex(CPosition);
					break;
				}
				case R.id.exersice_bt: {
					//运动：3列
					gridView.setNumColumns(3);
					ViewGroup.LayoutParams params = gridView.getLayoutParams();
					params.width = PxUtil.dip2px(getApplicationContext(), 550);
					gridView.setLayoutParams(params);
					shuShiDuAdapter.setData(yundongLiang);
					shuShiDuAdapter.setCurrIndex(SPosition);
					break;
				}
				default:
					break;
				}
				shuShiDuAdapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.comform_test)));
		initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rightBtn.setVisibility(View.INVISIBLE);
		// The center layout must be set before the findViewById calls below, which look up views
		// inside it.
		setCenterViewLayout(R.layout.comfort_text);
		gridView = (GridView)findViewById(R.id.shushi_grid_view);
		gridView.setNumColumns(4);
		shushi_choice_rg = (RadioGroup)findViewById(R.id.shushi_choice_rg);
		cloth_bt = (RadioButton)findViewById(R.id.cloth_bt);
		shuShiDuAdapter = new ShuShiDuAdapter();
		gridView.setAdapter(shuShiDuAdapter);
		// Column width and spacing are converted from dp to pixels for the current screen.
		gridView.setColumnWidth(PxUtil.dip2px(getApplicationContext(), 150));
		gridView.setHorizontalSpacing(PxUtil.dip2px(getApplicationContext(), 30));
		gridView.setHorizontalFadingEdgeEnabled(true);
		
		measure = (Button) findViewById(R.id.measure);
		
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSetting();
		if("en".equals(getLanguageSetting())){
			measure.setTextSize(20);
		
		}
		
	}
	
	
	/**
	 * The sound flag is read once, at creation, and copied into the MAir by dealPMVAciton.
	 */
	private void initSetting(){
		//初始化控制设置
		airSoundOn = application.isAirSoundOn();
	}
	
	@Override
	protected void overTimer() {		
		super.overTimer();
		// After a timeout the next Measure starts the reading sequence from its first step.
		readCount=0;		
	}
	
	
	private void getCityData(){
		// Reached from dataReceive only with a non-null city. In control model 4 no request is
		// sent; an action-33 error goes to error(), which continues with readAirInfo exactly as a
		// failed city reading does, leaving shiDu unchanged.
		if(userCity == null || application.getControlModel() == 4){
			if(application.getControlModel() == 4){
				MError error = new MError();
				error.setAction(33);
				error(error);
			}
		}else{
			smartBoxManager.getHuanJingWenDu(userCity);
		}
	}
	
	/**
	 * Two-step counter: at 0 it sends airCheck, moves to 1 and returns true; at any other value it
	 * resets to 0 and returns false. Example: reply 20 or 33 calls it at 0 (request sent, count
	 * 1), then reply 35 calls it at 1 (count 0, false), which tells dataReceive all readings are
	 * in.
	 */
	private boolean readAirInfo(){
		boolean flag = true;
		switch(readCount){
		case 0:
			readCount++;
			smartBoxManager.airCheck(1,application.getCurrDevice());
			
			break;
		default:
			readCount = 0;
			flag =false;
			break;
		}
		return flag;
	}
	
	
	public double getPMVValue() {
		MAir mAir = application.getCurrMAir();
		// Mean radiant temperature is t1Temp plus a third of (t1Temp − t4Temp); the difference is
		// an int but the division is in double, e.g. t1 26 and t4 20 give 26 + 6/3.0 = 28.0.
		int iT1T4 = t1Temp - t4Temp;
		double mushiTemp = (double) t1Temp + (double)(iT1T4) / 3.0D;
		int windValue = mAir.getWindValue();
		// A wind value of 0 is replaced by 102 before scaling, so the speed passed on is never 0
		// here; 102 * 0.005 gives 0.51 (m/s).
		if (windValue == 0) {
			windValue = 102;
		}
		// The product is computed in float and then widened, so it carries float rounding: 102 ×
		// 0.005f is close to, not exactly, 0.51.
		double shuiping = (float) windValue * 0.005f; //空气流速
		double tempShidu = shiDu;
		double temperature = mAir.getTemperature();
		// Both bounds are exclusive, so an unread -1, 0 or 100 all become 60.
		if (tempShidu <= 0 || tempShidu >= 100) {
			//湿度没有读到，给一个默认值
			tempShidu = 60;
		}

		// The argument order is fixed by the calculator: air temperature, mean radiant
		// temperature, air speed, humidity, metabolic rate, clothing, then 0.0 as the last input.
		PMVCalculator tmpPmvCalculator = new PMVCalculator();
		pmv = tmpPmvCalculator.getPMVValue(temperature, // 室内温度
						       				mushiTemp, //环境平均温度
						       				shuiping, //空气流速
						       				tempShidu, // 相对湿度
						       				METValue,// 新陈代谢
						       				CLOValue, // 服装
						       				0.0);
		
		
		//进行人性化修正
		int pmvLevel = getPmvLevel();
		double realTemper = mAir.getTemperature();
		// getPmvLevel reads the pmv just computed; a cool rating at 28° or above, or a warm rating
		// at 20° or below, is set to 0, which then reads as level 2. Example: pmv −0.8 at 29°
		// gives level 1, so pmv becomes 0.
		switch (pmvLevel) {
		case 0:
		case 1:
			if (realTemper >= 28) {
				pmv = 0;
			}
			break;
		case 3:
		case 4:
			if (realTemper <= 20) {
				pmv = 0;
			}
			break;

		default:
			break;
		}
		
		
		return pmv;
	}

	public int getPmvLevel() {
		// Returns only 1 (pmv below −0.5), 2 or 3 (above 0.5); exactly −1.5, −0.5, 0.5 or 1.5, and
		// NaN, match no branch and keep 2. Example: 0.5 gives 2, 0.51 gives 3.
		int level = 2;
		if (pmv < -1.5) {
			level = 1;
		} else if (-1.5 < pmv && pmv < -0.5) {
			level = 1;
		} else if (-0.5 < pmv && pmv < 0.5) {
			level = 2;
		} else if (0.5 < pmv && pmv < 1.5) {
			level = 3;
		} else if (1.5 < pmv) {
			level = 3;
		} else {
			// Do nothing
		}
		return level;
	}
	
	/**
	 * 后面用于显示结果以及处理结果
	 */
	private void dealPMVAciton() {
		int pmvResutl = getPmvLevel();
		int tempModify = 0;
		MAir mAir = null;
		// 偏冷时升高一度，偏热时降低一度
		switch (pmvResutl) {
		case 3:
		case 4:
			tempModify = -1;
			break;
		case 0:
		case 1:
			tempModify = 1;
			break;
		}
		if (tempModify != 0) {
			mAir = application.getCurrMAir();
			mAir.setStatus(1);
			double temper = mAir.getTemperature();
			temper += tempModify;
			// The result is clamped to 17..30: 30 raised stays 30, 17 lowered stays 17.
			if (temper < 17) {
				temper = 17;
			} else if (temper > 30) {
				temper = 30;
			} else {
				//Do Nothing
			}
			mAir.setTemperature(temper);
			mAir.setAirSound(airSoundOn);
			// With sleep mode on, the comfort-change flag is also set before the command is sent.
			if (application.getCurrMAir().getSleepMode() > 0) {
				application.getCurrMAir().setChgComfortSleep(1);
			}
			showLoadingDialog(this, R.string.dialog_do_action);
			smartBoxManager.airControl(application.getCurrDevice(), mAir);
		}
	}

	/**
	 * 显示舒适度之后的详情
	 */
	protected void showShuShiDuDialog() {
		// The new content is built first; any open dialog is then dismissed and dropped so only
		// one result dialog exists.
		RelativeLayout mainLayout = initDialogUI();
		if(showActionDialog != null){
			showActionDialog.dismiss();
			showActionDialog = null;
		}
		showActionDialog = new Dialog(this, R.style.yaoyiyaodialog);
		showActionDialog.setCanceledOnTouchOutside(false);
		// Clearing the field on cancel matters because onClick ignores Measure while
		// showActionDialog is non-null.
		showActionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				showActionDialog = null;
			}
		});
		showActionDialog.setCanceledOnTouchOutside(false);
		showActionDialog.show();
		// Attributes are applied after show(): centered, 80% of display width and 60% of height,
		// e.g. a 1280×800 display gives 1024×480.
		WindowManager.LayoutParams lp = showActionDialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8); // 宽度
		int height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.6); // 高度
		lp.width = width;
		lp.height = height;
		showActionDialog.getWindow().setAttributes(lp);
		showActionDialog.getWindow().setContentView(mainLayout);
	}
	
	// 舒适度弹出框窗口
	public class PMVPupWindow extends PopupWindow {
		private RelativeLayout mainLayout;
		/**
		 * Builds the result layout with only the level background set, no texts or arrow, sized to
		 * wrap its content; setFocusable lets it take focus and the back key.
		 */
		public PMVPupWindow(Context context) {
			super(context);
			
			initDialogUI();
			setContentView(mainLayout);
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setFocusable(true); // 控制其响应返回键和focus
		}
		
		
		private void initDialogUI() {
			mainLayout = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.popupwindow_shushidu_layout, null);
			RelativeLayout showBG = (RelativeLayout) mainLayout
					.findViewById(R.id.shushi_window_layout);

			TextView showTV = (TextView) mainLayout
					.findViewById(R.id.shushidu_window_show_tv);
			TextView showActionTV = (TextView) mainLayout
					.findViewById(R.id.shushidu_window_show_action_tv);
			Button actionBT = (Button) mainLayout
					.findViewById(R.id.shushidu_take_action_btn);
			Button retryBT = (Button) mainLayout
					.findViewById(R.id.shushidu_take_retry_btn);

			// Both buttons report to the activity's onClick, which dispatches on their ids.
			actionBT.setOnClickListener(ComfortTestActivity.this);
			retryBT.setOnClickListener(ComfortTestActivity.this);
			
			int pmvLevel = getPmvLevel();
			int bgResId = -1;
			switch (pmvLevel) {
			case 0:
				bgResId = R.drawable.comfort_alert_bg2;
				break;

			case 1:
				bgResId = R.drawable.comfort_alert_bg2;
				break;
			case 2:
				actionBT.setVisibility(View.GONE);
				bgResId = R.drawable.comfort_alert_bg1;
				break;
			case 3:
				bgResId = R.drawable.comfort_alert_bg3;
				break;

			case 4:
				bgResId = R.drawable.comfort_alert_bg4;
				break;
			default:
				break;
			}

			showBG.setBackgroundResource(bgResId);

	  }

	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.measure:
			//此时开始计算
			if(application.getControlModel() == 4){
			}else{
				if(showActionDialog != null) return;
				showLoadingDialog(this, R.string.info_dialog_jisuan);
				SmartBoxSDKManager.getInstance().getMAir(application.getCurrDevice());
			}
			break;
		case R.id.shushidu_take_action_btn:
			// Uses the pmv stored by the last measurement.
			dealPMVAciton();
			break;
		case R.id.shushidu_take_retry_btn:
			//取消
			if(showActionDialog != null){
				showActionDialog.dismiss();
				showActionDialog = null;
			}
			break;	
		}
	}
	
	@Override
	public void error(MError error) {
		// Action 33 skips super.error, so a failed city reading neither reports through the base
		// class nor stops the measurement: readAirInfo goes on to the unit reading.
		if(error.getAction() == 33){
			//读取室外数据失败
			readAirInfo();
		}else{
			super.error(error);
			switch(error.getAction()){
			case 5:
				stopTimerAndLoadingDialog();
				break;
			case 35://请求读取空调排风口温度指令错误
				// A failed unit reading resets the counter so the next attempt starts at step 0.
				readCount = 0;
				stopTimerAndLoadingDialog();
				break;
			}
		}
	}
	
	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch(msg.getAction()){
		case 20:
			//从软件中获取的空调状态
			MAir mAir = (MAir)msg.getArg1();
			// getPMVValue and dealPMVAciton later read this MAir through getCurrMAir.
			application.setCurrMAir(mAir);
			if(userCity == null){
				//没有获取到地址读取户内数据
				readAirInfo();
			}else{
				//读取室外
				getCityData();
			}
			break;
		case 35:
			//获取众多温度
			Map<String, String> map = (Map<String, String>)msg.getArg1();
			Set<String> keys = map.keySet();
			// An empty map only shows a retry toast; the loading dialog, timer and readCount are
			// left as they are.
			if (keys.isEmpty()) {
				//提示重新请求
				Toast.makeText(getApplicationContext(), R.string.toast_retry, Toast.LENGTH_SHORT).show();
			} else {
				for (String key : keys) {
					// Keys match ignoring case; a value that fails to parse is dropped, keeping
					// the previous temperature.
					try {
						String val = map.get(key);
						if (key.equalsIgnoreCase("t1Temp")) {
							t1Temp = Integer.parseInt(val);
						}
						if (key.equalsIgnoreCase("t4Temp")) {
							t4Temp = Integer.parseInt(val);
						}
					} catch (Exception e) {
						// 解析出错
					}
				}
				
				stopOverTimer();
				// False means the counter was past its first step, so all readings are in;
				// getPMVValue must run before showShuShiDuDialog because the dialog is built from
				// pmv.
				if(!readAirInfo()){
					//停止LoadingDialog
					dissLoadingDialog();
					getPMVValue();
					showShuShiDuDialog();
				}
			}
			break;
		case 33:
			//获取环境温度
			MCity mCity = (MCity)msg.getArg1();
			stopOverTimer();
			// Only the entry with kind name h is used; non-integer content leaves shiDu unchanged,
			// and readAirInfo then requests the unit temperatures whatever the outcome.
			List<IndoorState> list = mCity.getStatusList();
			for (IndoorState t : list) {
				String kindName = t.getKindName();
				if("h".equals(kindName)){
					String content = t.getContent();
					try {
						shiDu = Integer.valueOf(content);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			readAirInfo();
			break;
			
		case 5:
			stopTimerAndLoadingDialog();
			
			//取消进度条定时器后，进行跳转到主界面
			if(showActionDialog != null){
				showActionDialog.dismiss();
				showActionDialog = null;
			}
			
			// With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
			// above it, this one included, are finished and it is brought back with IS_READ_DATA
			// false.
			Intent intent = new Intent(ComfortTestActivity.this, MainActivity.class);
			intent.putExtra("IS_READ_DATA", false);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}
	
	
	private RelativeLayout initDialogUI() {
		RelativeLayout mainLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.popupwindow_shushidu_layout, null);
		RelativeLayout showBG = (RelativeLayout) mainLayout
				.findViewById(R.id.shushi_window_layout);

		TextView showTV = (TextView) mainLayout
				.findViewById(R.id.shushidu_window_show_tv);
		TextView showActionTV = (TextView) mainLayout
				.findViewById(R.id.shushidu_window_show_action_tv);
		ImageView showActionJianTou = (ImageView) mainLayout
				.findViewById(R.id.shushidu_jieguo_jiantou);
		Button actionBT = (Button) mainLayout
				.findViewById(R.id.shushidu_take_action_btn);
		Button retryBT = (Button) mainLayout
				.findViewById(R.id.shushidu_take_retry_btn);

		
		actionBT.setOnClickListener(ComfortTestActivity.this);
		retryBT.setOnClickListener(ComfortTestActivity.this);
		// Level 1 gets the second background and an up arrow, 2 the first background with action
		// button and arrow hidden and retry relabeled as confirm, 3 the third background and a
		// down arrow.
		int pmvLevel = getPmvLevel();
		int bgResId = -1;
		int jianTouResId = -1;
		switch (pmvLevel) {
		case 0:
			bgResId = R.drawable.comfort_alert_bg2;
			jianTouResId = R.drawable.comfort_up;
			break;

		case 1:
			bgResId = R.drawable.comfort_alert_bg2;
			jianTouResId = R.drawable.comfort_up;
			break;
		case 2:
			actionBT.setVisibility(View.GONE);
			showActionJianTou.setVisibility(View.GONE);
			retryBT.setText(R.string.confirm);
			bgResId = R.drawable.comfort_alert_bg1;
			break;
		case 3:
			bgResId = R.drawable.comfort_alert_bg3;
			jianTouResId = R.drawable.comfort_down;
			break;

		case 4:
			bgResId = R.drawable.comfort_alert_bg4;
			jianTouResId = R.drawable.comfort_down;
			break;
		default:
			break;
		}

		// The level also indexes the title and action arrays, so each needs at least four entries
		// for level 3.
		showTV.setText(shuShiDuTitles[pmvLevel]);
		showActionTV.setText(shuShiDuActions[pmvLevel]);
		showBG.setBackgroundResource(bgResId);
		// Level 2 keeps -1, and its arrow is already hidden, so no image is set.
		if(jianTouResId != -1){
			showActionJianTou.setBackgroundResource(jianTouResId);;
		}
		return mainLayout;
	
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		// Clears only the adapter's own copy; chuanYiLiang and yundongLiang stay intact because
		// setData copied from them.
		if(shuShiDuAdapter != null &&shuShiDuAdapter.data!= null){
			shuShiDuAdapter.data.clear();
			shuShiDuAdapter = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When this changes the check state, the group listener loads the clothing list into the
		// adapter.
		cloth_bt.setChecked(true);
	}
	
	// 舒适度适配器
	public class ShuShiDuAdapter extends BaseAdapter {

		/**
		 * Filled by setData's copy, so the adapter doesn't share the activity's source lists.
		 */
		private List<ShuShiChoosItem> data = new ArrayList<ShuShiChoosItem>();

		// 影响选中项的显示
		private int currIndexYiLiang; // 衣服量
		private int currIndexYunDong; // 运动量

		@Override
		public int getCount() {
			return data.size();
		}
		public List<ShuShiChoosItem> getData() {
			return data;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// convertView is reused when given; every bind sets image, enabled state and text, so
			// a recycled view keeps nothing from its previous item.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.gallary_item_layout,
						null);
			}

			ImageView typeBox = (ImageView) view
					.findViewById(R.id.shushi_item_type_box);
			TextView shuShiItemTV = (TextView) view
					.findViewById(R.id.show_shushi_item_name);
			ShuShiChoosItem singleItem = data.get(position);

			typeBox.setBackgroundResource(singleItem.imageRes);

			int currIndex = currShowType == SHUSHI_CHUANYINLIANG ? currIndexYiLiang
					: currIndexYunDong;
			// The selected item is marked by disabling its image view.
			if (currIndex == position) {
				typeBox.setEnabled(false);
			} else {
				typeBox.setEnabled(true);
			}

			shuShiItemTV.setText(singleItem.nameRes);
			return view;
		}

		public void setData(List<ShuShiChoosItem> sourceData) {
			data.clear();
			data.addAll(sourceData);
		}

		public void setCurrIndex(int pCurrIndex) {
			if (currShowType == SHUSHI_CHUANYINLIANG) {
				currIndexYiLiang = pCurrIndex;
			} else {
				currIndexYunDong = pCurrIndex;
			}
		}
	}
	//舒适度显示窗口内GridView的数据
	public class ShuShiChoosItem{
		/**
		 * Decides whether tapping this item sets CLO or MET.
		 */
		public int type; //衣物还是运动量
		public int imageRes;
		/**
		 * Holds the display text itself, passed straight to setText.
		 */
		public String nameRes;
		/**
		 * Parsed from the resource value arrays and used directly as the CLO or MET input.
		 */
		public double value;
		public ShuShiChoosItem(int type, int imageRes, String nameRes, double value) {
			super();
			this.type = type;
			this.imageRes = imageRes;
			this.nameRes = nameRes;
			this.value = value;
		}
		
	}
	
	
	/**
	 * Every message ends in this override without reaching super; the GRID_ITEM_CLICK case takes
	 * no action.
	 */
	private Handler handler = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			int msgAction = msg.what;
			switch(msgAction){
			case GRID_ITEM_CLICK:
				break;
			}
		}
		
	};
}
