/*
 * Screen template with a title bar, left and right buttons, a three-step indicator and a centre
 * container, built on MAirBaseActivity. onCreate sets the layout before calling init(), so initUI
 * can look up every view by id. Subclasses then fill the title, buttons and centre area through
 * the setters here. Button and title text accept either a String or a string resource id, and a
 * single reused Toast shows short tips. The class also holds the Intent extra keys and result
 * codes that screens pass between each other.
 */
package com.velrotro.mideachina.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.MAirBaseActivity;

public class SimpleActivity extends MAirBaseActivity {
	/**
	 * 空白activity小部件
	 */
	/**
	 * 基层布局， 背景色
	 */
	protected RelativeLayout baseLayout;
	/**
	 * 最上面布局 左标题 中标题 右标题
	 */
	protected RelativeLayout topLayout;

	/**
	 * 左按钮
	 */
	protected Button leftBtn;
	/**
	 * 右按钮
	 */
	protected Button rightBtn;

	/**
	 * 右边显示的图片按钮
	 */
	protected ImageButton rightImgBtn;
	/**
	 * 头部标题
	 */
	public TextView titleTV;

	/**
	 * Step indicators shown beside the tv_ labels; setProgressImage colours them to mark the
	 * current step.
	 */
	protected TextView iv_init;

	protected TextView iv_lianjie;

	protected TextView iv_scan;

	protected TextView tv_init;

	protected TextView tv_lianjie;

	protected TextView tv_scan;

	/**
	 * 中部容器
	 */
	protected RelativeLayout centerLayout;

	/**
	 * 快速提示
	 */
	private Toast mToast;

	protected LinearLayout llt_titleIv;

	protected LinearLayout llt_simple_layout_top_title_tvs;
	/**
	 * Intent extra keys. The string value is the key stored in the Intent, so if one changes,
	 * sender and receiver must both use the new value.
	 */
	protected static final String EXTRA_IR_HAVE_REMOTE_TYPE = "IR_HAVE_REMOTE_TYPE";
	protected static final String EXTRAR_INFRARED_DEVCIE_TYPE = "INFRARED_DEVCIE_TYPE";
	protected static final String EXTRAR_INFRARED_DEVCIE_TYPE_INT = "INFRARED_DEVCIE_TYPE_INT";
	/**
	 * smartBox用到的extra数据
	 */
	protected static final String EXTRA_SHI_YONG_SHUO_MING = "Extra_SHI_YONG_SHUO_MING";
	protected static final String Extra_Current_Manager_Device_SN = "Curr_Manager_Device";
	protected static final String Extra_Current_Manager_Device_Smart_Box_SN = "Curr_Manager_Device_Box_SN";
	protected static final String EXTRA_UPDATE_USER_NAME = "UPDATE_USER_NAME";
	protected static final String EXTRA_LAST_CONNECT_WIFI = "EXTRA_LAST_CONNECT_WIFI";
	protected static final String EXTRA_CITY_NAME = "cityName";
	protected static final String EXTRA_PROVINCE_NAME = "provinceName";
	protected static final String EXTRA_DISTRICT_NAME = "districtName";
	protected static final String Extra_Bind_BOX_TYPE = "Extra_Bind_BOX_TYPE";
	protected static final String EXTRA_DECIVE_LEI_BIE = "decive_leiBie";
	protected static final String Extra_Bind_SMARTBOX = "Extra_Bind_SMARTBOX";
	protected static final String EXTRA_SMART_BOX_MANAGER = "EXTRA_SMART_BOX_MANAGER";

	protected static final String EXTRA_CODE_RESULT_CODE = "code";
	protected static final String EXTRA_CODE_RESULT_LIEXING = "liexing";
	protected static final String EXTRA_CODE_RESULT_XILIE = "xilie";
	protected static final String EXTRA_CODE_RESULT_XINGHAO = "xinghao";

	protected static final String Extra_BAO_XIU = "IS_FROM_XIU";
	protected static final String Extra_BAO_ZHUANG = "IS_FROM_BAOZHUANG";
	protected static final String Extra_Register_Finish = "REGISTER_FINISH";

	/**
	 * Result codes kept apart from Activity.RESULT_OK (-1) and RESULT_CANCELED (0) so a receiver
	 * can tell them from the standard outcomes.
	 */
	protected static final int RESULT_SN_BAOXIU = 11;
	protected static final int RESULT_SN_BAOZHUANG = 22;
	protected static final String Extra_DEVCIE_CODE = "IS_FROM_REGISTER";
	/**
	 * wifi设置成功后，设备密码是初始密码或wifi配置失败时用，
	 */
	protected static final String FROM_WIFI_SETTING = "FROM_WIFI_SETTING";
	/**
	 * 表示wifi配置的设备序列号是否已经存在云端，设备密码等 <br>
	 * 0=不存在，重新注册设备，存在，密码和连接点云端等操作
	 */
	protected static final String EXTRA_WIFI_CONFIGER_SN = "EXTRA_WIFI_CONFIGER_SN";
	/**
	 * ZhiLin SSID
	 */
	protected static final String EXTRA_ZhiLing_SSID = "EXTRA_ZhiLing_SSID";
	/**
	 * ZhiLing Action
	 */
	protected static final String EXTRA_ZhiLing_ACTION = "EXTRA_ZhiLing_ACTION";
	/**
	 * YuYue SSID
	 */
	protected static final String EXTRA_YuYue_SSID = "EXTRA_YuYue_SSID";

	/**
	 * YuYue Action
	 */
	protected static final String EXTRA_YuYue_ACTION = "EXTRA_YuYue_ACTION";

	/**
	 * 风骨版本ID
	 */
	protected static final String EXTRA_FENG_GU_ID = "EXTRA_FENG_GU_ID";
	/**
	 * 适用设备说明 url
	 */
	protected static final String EXTRA_SHI_YONG_GONG_JU_URL = "EXTRA_SHI_YONG_GONG_JU_URL";
	/**
	 * 设置界面说明书
	 */
	protected static final String EXTRA_SETTING_LIST_SHUO_MING_SHU = "Extra_Setting_List_Shuo_Ming_Shu";
	/**
	 * 忘记密码 更新 用户名
	 */
	protected static final String EXTRA_FROM_UPDATEPWD = "FROM_UPDATEPWD";
	protected static final String EXTRA_FROM_UPDATEUSERNAME = "FROM_UPDATEUSERNAME";

	/**
	 * 登录成功后,从设备列表界面打开
	 */
	protected static final String EXTRA_SMART_BOX_FROM_LOGIN_DEVICE_LIST = "EXTRA_SMART_BOX_FROM_LOGIN_DEVICE_LIST";

	/**
	 * 标识从注册界面过来的，wifi配置失败
	 */
	protected static final String EXTER_FROM_REGISTER = "EXTER_FROM_REGISTER";

	/**
	 * wifi 配置失败, 从注册界面过来
	 */
	protected static final String EXTER_WIFI_SETTING_FAIL = "EXTER_WIFI_SETTING_FAIL";

	/**
	 * 遥控器标识符
	 */
	protected static final String Extra_Add_Remote_Index = "ADD_Remote_Control";
	protected static final String Extra_SCENE_ID = "SCENE_ID";
	protected static final String Extra_SCENE_TYPE = "SCENE_TYPE";

	/**
	 * Result codes distinct from the 11 and 22 above, so a single onActivityResult can tell all
	 * four apart.
	 */
	protected static final int RESULT_CODE_ADD_DEVICE = 200;
	protected static final int RESULT_CODE_BIND_SMART_BOX = 300;

	protected static final String EXTRA_LEIBEI_REQUEST_CODE = "leibei_request_code";

	/**
	 * 标识从设置界面过来的
	 */
	protected final static String EXTRA_FROM_SETTING = "EXTRA_FROM_SETTING";
	/**
	 * 进行扫描二维码的sn
	 */
	protected static final String EXTRA_SETTING_SN = "EXTRA_SETTING_SN";

	/**
	 * 设备本地控制标识
	 */
	protected static final String EXTRA_LOCAL_CONTROL = "LOCAL_CONTROL";
	protected static final String EXTRA_LOCAL_CONTROL_SMARTBOX = "LOCAL_CONTROL_SMARTBOX";

	/**
	 * Maps the stored theme name to a title bar colour; an unrecognised or null name leaves the
	 * current background untouched. Needs initUI to have run, since it uses topLayout.
	 */
	protected void changeTitleColor() {
		String mThemeColor = mSharePreferences.getTheme();
		if ("Theme_Black".equals(mThemeColor)) {
			topLayout.setBackgroundColor(getResources().getColor(
					R.color.ac_black));
		} else if ("Theme_Blue".equals(mThemeColor)) {
			topLayout.setBackgroundColor(getResources().getColor(
					R.color.ac_blue));
		} else if ("Theme_Green".equals(mThemeColor)) {
			topLayout.setBackgroundColor(getResources().getColor(
					R.color.ac_green));
		} else if ("Theme_Yellow".equals(mThemeColor)) {
			topLayout.setBackgroundColor(getResources().getColor(
					R.color.ac_yellow));
		}
	}

	/**
	 * 初始化左按钮
	 * 
	 * @param strRes
	 * @param onClickListener
	 */
	public void initLeftBtn(Object strRes, View.OnClickListener onClickListener) {
		// Text and listener go through setButtonProcess, so strRes may be a String or a string
		// resource id, and the listener replaces any earlier one.
		setButtonProcess(leftBtn, strRes, onClickListener);
	}

	/**
	 * 初始化右按钮,右按钮为图片显示
	 * 
	 * @param strRes
	 *            string or int resource
	 * @param drawableId
	 *            background drawable id
	 * @param onClickListener
	 */
	public void initRightBtn(Object strRes, int drawableId,
			View.OnClickListener onClickListener) {
		// A value of -1 keeps the current background; any other value is used as a drawable
		// resource id.
		if (drawableId != -1) {
			rightBtn.setBackgroundResource(drawableId);
		}
		setButtonProcess(rightBtn, strRes, onClickListener);
	}

	/**
	 * 初始化右按钮
	 * 
	 * @param strRes
	 * @param onClickListener
	 */
	public void initRightBtn(Object strRes, View.OnClickListener onClickListener) {
		setButtonProcess(rightBtn, strRes, onClickListener);
	}

	@Override
	protected void initUI() {
		// The parent's initUI runs before these lookups. Every id comes from
		// simple_activity_layout, set in onCreate; a subclass that sets a layout without these ids
		// gets null fields, since findViewById returns null for a missing id.
		super.initUI();

		baseLayout = (RelativeLayout) findViewById(R.id.simple_layout_base_layout);
		topLayout = (RelativeLayout) findViewById(R.id.simple_layout_top);
		centerLayout = (RelativeLayout) findViewById(R.id.simple_layout_center_layout);

		leftBtn = (Button) findViewById(R.id.simple_layout_top_btn_left);
		rightBtn = (Button) findViewById(R.id.simple_layout_top_btn_right);
		rightImgBtn = (ImageButton) findViewById(R.id.simple_layout_top_btn_right_img_btn);
		titleTV = (TextView) findViewById(R.id.simple_layout_top_title);
		llt_simple_layout_top_title_tvs = (LinearLayout) findViewById(R.id.simple_layout_top_title_tvs_llt);

		llt_titleIv = (LinearLayout) findViewById(R.id.simple_layout_top_title_iv);

		tv_init = (TextView) findViewById(R.id.init_tv);
		tv_scan = (TextView) findViewById(R.id.scan_qr_tv);
		tv_lianjie = (TextView) findViewById(R.id.lianjie_net_tv);

		iv_init = (TextView) findViewById(R.id.init_iv);
		iv_scan = (TextView) findViewById(R.id.scan_qr_iv);
		iv_lianjie = (TextView) findViewById(R.id.lianjie_net_iv);

		// The padding is 15 raw pixels on each side, not density-independent units.
		rightBtn.setPadding(15, 15, 15, 15);
	}

	@Override
	public void onBackPressed() {
		// finish() runs after whatever the parent's back handling did, so the screen is closed
		// even if that handling did not finish it.
		super.onBackPressed();

		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before init(), because initUI looks up the views of this
		// layout.
		setContentView(R.layout.simple_activity_layout);
		// One Toast is created here and reused by showTip, so a new tip replaces the current text
		// instead of creating another toast.
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		init();
	}

	/**
	 * 快速提示
	 * 
	 * @param msg
	 */
	protected void showTip(String msg) {
		// Null or empty messages are ignored and no toast is shown.
		if (!TextUtils.isEmpty(msg)) {
			mToast.setText(msg);
			mToast.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 设置中间容器的显示内容
	 * 
	 * @param object
	 *            布局资源id或View
	 */
	public void setCenterViewLayout(Object object) {
		// An Integer is inflated as a layout resource with no parent, so its size comes from the
		// MATCH_PARENT params below; a View is added directly. Views are appended, not swapped, so
		// calling this twice stacks both in centerLayout.
		View contentView = null;

		if (object instanceof Integer) {
			contentView = getLayoutInflater().inflate((Integer) object, null);
		} else if (object instanceof View || object instanceof ViewGroup) {
			contentView = (View) object;
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		centerLayout.addView(contentView, params);
	}

	/**
	 * true shows only titleTV and hides both title rows; false shows all three. titleTV is visible
	 * either way.
	 */
	public void setInvisiiableTopTitle(boolean isVisiiable) {
		if (isVisiiable) {
			titleTV.setVisibility(View.VISIBLE);
			llt_titleIv.setVisibility(View.GONE);
			llt_simple_layout_top_title_tvs.setVisibility(View.GONE);
		} else {
			titleTV.setVisibility(View.VISIBLE);
			llt_titleIv.setVisibility(View.VISIBLE);
			llt_simple_layout_top_title_tvs.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Marks the current step: 1 highlights iv_init, 2 highlights iv_scan and 3 highlights
	 * iv_lianjie. The highlighted indicator gets the first colour and the other two get the
	 * second; any other value leaves the colours as they are.
	 */
	public void setProgressImage(int progressImageId) {
		switch (progressImageId) {
		case 1:
			iv_init.setBackgroundColor(Color.parseColor("#FFA500"));
			iv_lianjie.setBackgroundColor(Color.parseColor("#4388bc"));
			iv_scan.setBackgroundColor(Color.parseColor("#4388bc"));
			break;
		case 2:
			iv_scan.setBackgroundColor(Color.parseColor("#FFA500"));
			iv_lianjie.setBackgroundColor(Color.parseColor("#4388bc"));
			iv_init.setBackgroundColor(Color.parseColor("#4388bc"));
			break;
		case 3:
			iv_lianjie.setBackgroundColor(Color.parseColor("#FFA500"));
			iv_init.setBackgroundColor(Color.parseColor("#4388bc"));
			iv_scan.setBackgroundColor(Color.parseColor("#4388bc"));
			break;
		default:
			break;
		}
	}

	/**
	 * Text is resolved through getTextRes, so a String or a string resource id is accepted.
	 */
	public void setTopTitle(Object strRes) {
		String title = null;
		title = getTextRes(strRes);
		titleTV.setText(title);
	}

	public void setTopTitleImage(int resId) {
	}
}
