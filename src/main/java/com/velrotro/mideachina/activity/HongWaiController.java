/*
 * Drives one stored infrared air-conditioner remote from a screen built on BaseMainActivity. The
 * remote's id comes in as an intent extra, and initData loads the InfraredControl record from
 * RemoteDao. Its power, mode, temperature, fan, direction, feature and timer values are copied
 * into a fresh MAir, and both objects are published on the application. User actions then update
 * MAir and send infrared frames through it. Timer and power state are reconciled back into the
 * record, which is written back on back press. The bottom panel holds three layers (main, layer2
 * and the ECO layer), and the side buttons and back buttons swap them with staggered slide
 * animations.
 */
package com.velrotro.mideachina.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.BaseMainActivity;
import com.velrotro.mideachina.activity.more.YuyuekongzhiActivity;
import com.velrotro.mideachina.bean.InfraredControl;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.dao.RemoteDao;
import com.velrotro.mideachina.manager.AirFunCheckManager;
import com.velrotro.mideachina.util.ImageUtil;
import com.velrotro.mideachina.util.MultiAnimation;
import com.velrotro.mideachina.util.SoundEffectManager;
import com.velrotro.mideachina.util.yaoyiyao.ShakeManager;

/**
 * Screen for a single IR remote; clicks for every panel button arrive in onClick.
 */
public class HongWaiController extends BaseMainActivity implements View.OnClickListener{

	/**
	 * Root of the inflated bottom panel; it is added to the base container once in initBottomUI.
	 */
	private RelativeLayout view;
	private ImageView  button_left;
	private ImageView  button_right;
	private ImageView button_center;
	protected LinearLayout Layout_left ;
	protected LinearLayout Layout_right;
    protected LinearLayout Layout_center;
	private LinearLayout ll_Jieneng;
	private LinearLayout ll_Shushui;
	private LinearLayout ll_Jiankang;
	private LinearLayout ll_ECO1;
	private LinearLayout ll_Zhineng ;
	private LinearLayout ll_ECO3 ;
	private ImageView Fanhui;
	private ImageView FanhuiviaECO;
	private ImageView ECO_btn ;
	private ImageView Jinghua_btn ;
	private ImageView Yaoyiyao_btn ;
	private ImageView Dianfure_btn ;
	private ImageView Ganzao_btn ;
	private ImageView Pingxian_btn ;
	protected LinearLayout Layout_ECO;
    protected LinearLayout Layout2;
	RemoteDao remoteDao;
	/**
	 * Database id of the remote being controlled, read in onCreate; it is -1 when the intent
	 * carries no extra.
	 */
	private long irId;
	/**
	 * Persisted record for the remote. onActivityResult replaces it with a fresh load, so other
	 * screens' edits to its timer fields show up here.
	 */
	private InfraredControl targeRemote;
	
	/**
	 * Working copy of the air-conditioner state that builds and sends the IR frames; saveIRData
	 * copies it back into targeRemote.
	 */
	private MAir currAir;
	private ShakeManager shakeUtils;
	/**
	 * IR type from the record, used to set up currAir's infrared encoding.
	 */
	private int controlType;
	
	@Override
	public void netStatusChange(NetworkInfo networkInfo,WifiInfo wifiInfo) {
	}

	@Override
	public void onBackPressed() {
		// Saving must come before the application-wide current air and control are cleared, since
		// saveIRData reads currAir's values.
		saveIRData();
		application.setCurrMAir(null);
		application.setCurrControl(null);
		SoundEffectManager.getInstance().releaseSource();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		// Set before super.onResume so the base class sees the flag during its resume handling.
		isResumeReadAir = true;
		super.onResume();
		// Refreshes the timer display each time the screen returns to the foreground.
		updateTimer(); 
	}

	@Override
	protected void init() {
		super.init();
		
	}

	@Override
	protected void initUI() {
		super.initUI();
		xiaoyuan.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initData() {
		// Any exception during loading, such as a missing record, is printed and swallowed, so the
		// screen still opens; updateTimer below runs either way.
		try{
			remoteDao = new RemoteDao();
			targeRemote  = remoteDao.findById(irId);
			this.controlType = targeRemote.getIrType();
			
			this.setTitleName(targeRemote.getName());
			application.setCurrControl(targeRemote);
			
			currAir = new MAir();
			currAir.initIrControl(getApplicationContext(), controlType);
			currAir.setStatus(targeRemote.getOpenStatus());
			currAir.setMode(targeRemote.getMode());
			currAir.setTemperature(targeRemote.getTemperature());
			
			currAir.setWindValue(targeRemote.getSpeed());
			currAir.setAirDirection(targeRemote.getWind());
			
			currAir.setEco(targeRemote.isEco());
			currAir.setZiRanFeng(targeRemote.isZiRanFeng());
			currAir.setGanZao(targeRemote.isGanZao());
			currAir.setJingHua(targeRemote.isJingHua());
			currAir.setDianFuRe(targeRemote.isDianFuRe());
			
			// Both timer flags are cleared first. A Timer_Flag of 1 then marks only timer-on and 2
			// marks only timer-off; 0 leaves both false, and any other value also leaves both
			// false.
			currAir.setTimerOn(false);
			currAir.setTimerOff(false);

			if(targeRemote.getTimer_Flag() != 0){
				currAir.setTimerOn(targeRemote.getTimer_Flag() == 1 ? true : false);
				currAir.setTimerOff(targeRemote.getTimer_Flag() == 2 ? true : false);
			}
			
			application.setCurrMAir(currAir);
		}catch(Exception e){
			e.printStackTrace();
		}
		 updateTimer(); 
	}

	@Override
	protected void initListener() {
		super.initListener();
		// MainLayerVisiablity later removes and re-adds these same three listeners as the main
		// layer hides and shows.
		button_left.setOnClickListener(this);//左按钮
		button_right.setOnClickListener(this);//右按钮
		button_center.setOnClickListener(this);//中间按钮
	}

	/**
	 * 添加底部布局视图
	 */
	@Override
	protected void initBottomUI() {
		super.initBottomUI();
		
		// Inflated without a parent; the view joins the layout only when it is added to container
		// below.
		view = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.irremote_layout, null);
		Ganzao_btn=(ImageView)view.findViewById(R.id.ganzao);
		Dianfure_btn=(ImageView)view.findViewById(R.id.dianfure);
		Pingxian_btn=(ImageView)view.findViewById(R.id.pingxian);
		Fanhui=(ImageView) view.findViewById(R.id.fanhui);
		ll_Jieneng= (LinearLayout) view.findViewById(R.id.ll_jieneng);
		ll_Shushui= (LinearLayout) view.findViewById(R.id.ll_shushui);
		ll_Jiankang= (LinearLayout) view.findViewById(R.id.ll_jiankang);
		Layout_ECO=(LinearLayout)view.findViewById(R.id.linearlayout_layer3);
		ECO_btn = (ImageView) view.findViewById(R.id.eco);
		Jinghua_btn = (ImageView) view.findViewById(R.id.jinghua);
		Yaoyiyao_btn = (ImageView) view.findViewById(R.id.yaoyiyao);
		FanhuiviaECO=(ImageView)view.findViewById(R.id.fanhui2);
		 ll_ECO1 = (LinearLayout) view.findViewById(R.id.ll_eco1);
		 ll_Zhineng = (LinearLayout) view.findViewById(R.id.ll_eco2);
		 ll_ECO3 = (LinearLayout) view.findViewById(R.id.ll_eco3);
		//左右中三个按钮
		button_left=(ImageView)view.findViewById(R.id.imageView_left);
		button_right=(ImageView)view.findViewById(R.id.imageView_right);
		button_center=(ImageView)view.findViewById(R.id.imageview_center);

		// Layout_left takes the view with id layout_right and Layout_right the one with id
		// layout_left. All the animation methods use the fields, so keep these pairings consistent
		// with them when editing.
		Layout_left =(LinearLayout)view.findViewById(R.id.layout_right);
		Layout_right =(LinearLayout)view.findViewById(R.id.layout_left); 
		Layout_center=(LinearLayout) view.findViewById(R.id.layout_center);
		Layout2=(LinearLayout)view.findViewById(R.id.linearlayout_layer2);
	    // Both side layers start hidden and only the main layer shows.
	    Layout2.setVisibility(View.GONE);
		Layout_ECO.setVisibility(View.GONE);
		container.addView(view);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Called when the schedule screen started from the center button returns; the record is
		// reread because that screen may have changed its timer, and the request code is not
		// checked.
		targeRemote  = remoteDao.findById(irId);
		updateTimer();
	}
	//根据红外遥控的开关状态和定时标志更新定时显示
	private void updateTimer(){
		if(targeRemote.getOpenStatus() == 1){
			if(targeRemote.getTimer_Flag() == 1){
				targeRemote.setTimer_Flag(0);//如果为开机开将开机标志清零
			}
		}
		if(targeRemote.getOpenStatus() == 0){
			if(targeRemote.getTimer_Flag() == 2){
				targeRemote.setTimer_Flag(0);//如果为关机将关机标志清零
			}
		}
		// At this point flag 2 can only survive with power 1 and flag 1 only with power 0, so at
		// most one of these two displays runs.
		if(targeRemote.getTimer_Flag() == 2 && targeRemote.getOpenStatus() == 1){//关机定时且当前开机,显示关机定时
			SBG.updateTimer(false, targeRemote.getIrTargetTime());
		}
		if(targeRemote.getTimer_Flag() == 1 && targeRemote.getOpenStatus() == 0){//开机定时且当前关机,显示开机定时
			SBG.updateTimer(true, targeRemote.getIrTargetTime());
		}
		if(targeRemote.getTimer_Flag() == 0){
			SBG.hideClock();
			if(targeRemote.getOpenStatus() == 0){
				SBG.TurnOffTextVisiable(true);
			}
		}
	}
	
	/**
	 * Writes currAir's power, mode, temperature, fan, direction and feature flags into the record
	 * and persists it. Timer fields are not copied, because the timer paths keep them on
	 * targeRemote directly.
	 */
	private void saveIRData(){
		targeRemote.setOpenStatus(currAir.getStatus());
		targeRemote.setMode(currAir.getMode());
		targeRemote.setTemperature(currAir.getTemperature());
		targeRemote.setSpeed(currAir.getWindValue());
		targeRemote.setWind(currAir.getAirDirection());
		targeRemote.setEco(currAir.isEco());
		targeRemote.setZiRanFeng(currAir.isZiRanFeng());
		targeRemote.setGanZao(currAir.isGanZao());
		targeRemote.setJingHua(currAir.isJingHua());
		targeRemote.setDianFuRe(currAir.isDianFuRe());
		targeRemote.update();
	}

	@Override
	public void sendOnOffCommand(boolean turnOn){
		// Pressing power toward a pending scheduled state cancels that schedule. Turning on with
		// flag 1, or off with flag 2, resets the target time to "00:00", the count to 0 and the
		// matching MAir timer flag. The record is persisted before the base class sends the
		// command.
		if(turnOn && targeRemote.getTimer_Flag() == 1){//开机时取消开机定时
			targeRemote.setIrTargetTime("00:00");
			targeRemote.setTimer_Flag(0);
			targeRemote.setTimeCount(0);
			application.getCurrMAir().setTimerOn(false);
			targeRemote.setOpenStatus(0);
		}else if(!turnOn && targeRemote.getTimer_Flag() == 2){//关机时取消关机定时
			targeRemote.setIrTargetTime("00:00");
			targeRemote.setTimer_Flag(0);
			targeRemote.setTimeCount(0);
			application.getCurrMAir().setTimerOff(false);
			targeRemote.setOpenStatus(1);
		}
		targeRemote.update();
		super.sendOnOffCommand(turnOn);
	}
	
	/**
	 * Shows or hides layer2 and its dryer, heater, swing and back buttons. Listeners are attached
	 * only while they are visible, so hidden buttons cannot trigger actions.
	 */
	private void AccessabilityVisiablity(boolean visibility) {//（ 辅助功能布局隐藏 、显示 ）
	    if(visibility){
	    	 Ganzao_btn.setVisibility(View.VISIBLE);
				Dianfure_btn.setVisibility(View.VISIBLE);
				Pingxian_btn.setVisibility(View.VISIBLE);
				Fanhui.setVisibility(View.VISIBLE);
				Layout2.setVisibility(View.VISIBLE);
				Ganzao_btn.setOnClickListener(this);
				Dianfure_btn.setOnClickListener(this);
				Pingxian_btn.setOnClickListener(this);
				Fanhui.setOnClickListener(this);

	    	
	    }else {
	    	
	    	 	Ganzao_btn.setVisibility(View.GONE);
				Dianfure_btn.setVisibility(View.GONE);
				Pingxian_btn.setVisibility(View.GONE);
				Fanhui.setVisibility(View.GONE);
				Layout2.setVisibility(View.GONE);
				Ganzao_btn.setOnClickListener(null);
				Dianfure_btn.setOnClickListener(null);
				Pingxian_btn.setOnClickListener(null);
				Fanhui.setOnClickListener(null);
			}
		
		
	}
	

	/**
	 * Same show/hide-with-listeners pattern for the ECO layer and its buttons.
	 */
	private void FeaturesVisibility(boolean visibility) {//（  各个功能布局隐藏 、显示 ）
         if(visibility){
        	 	Layout_ECO.setVisibility(View.VISIBLE);
				ECO_btn.setVisibility(View.VISIBLE);
				FanhuiviaECO.setVisibility(View.VISIBLE);
				Jinghua_btn.setVisibility(View.VISIBLE);
				Yaoyiyao_btn.setVisibility(View.VISIBLE);
				ECO_btn.setOnClickListener(this);
				FanhuiviaECO.setOnClickListener(this);
				Jinghua_btn.setOnClickListener(this);
				Yaoyiyao_btn.setOnClickListener(this);

        	 
         }else {

     			Layout_ECO.setVisibility(View.GONE);
				ECO_btn.setVisibility(View.GONE);
				FanhuiviaECO.setVisibility(View.GONE);
				Jinghua_btn.setVisibility(View.GONE);
				Yaoyiyao_btn.setVisibility(View.GONE);
				ECO_btn.setOnClickListener(null);
				FanhuiviaECO.setOnClickListener(null);
				Jinghua_btn.setOnClickListener(null);
				Yaoyiyao_btn.setOnClickListener(null);
			}
		
		
	}

	/**
	 * Same pattern for the main layer. Here the left, right and center buttons lose their
	 * listeners while the main layer is gone.
	 */
	private void MainLayerVisiablity(boolean visibility) {//( 主布局显示 、隐藏 )
          if(visibility){
        	  
			Layout_center.setVisibility(View.VISIBLE);
			Layout_left.setVisibility(View.VISIBLE);
			Layout_right.setVisibility(View.VISIBLE);
			button_left.setOnClickListener(this);
			button_right.setOnClickListener(this);
			button_center.setOnClickListener(this);
          	 
           }else {
			Layout_center.setVisibility(View.GONE);
			Layout_left.setVisibility(View.GONE);
			Layout_right.setVisibility(View.GONE);
			button_left.setOnClickListener(null);
			button_right.setOnClickListener(null);
			button_center.setOnClickListener(null);
   			}
		
		
	}

	/**
	 * The main layer is shown at once, while both side layers stay on screen for another 300 ms
	 * before they are hidden, so incoming and outgoing views overlap briefly.
	 */
	private void CenterStyle() {//( 点击中心恢复界面 复原 )
			MainLayerVisiablity(true);
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					AccessabilityVisiablity(false);
					FeaturesVisibility(false);
				}
			}, 300);
	      
		
	}

	/**
	 * Reached from the right button. Layer2 appears at once, and the ECO layer and main layer are
	 * hidden 300 ms later.
	 */
	private void LeftStyle() {//( 将主界面左边的按钮动向左移动)
		AccessabilityVisiablity(true);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					FeaturesVisibility(false);
					MainLayerVisiablity(false);
				}
			}, 300);
		
	}

	/**
	 * Reached from the left button. The ECO layer appears at once, and layer2 and the main layer
	 * are hidden 300 ms later.
	 */
	private void RightStyle() {//( 将主界面右边的按钮动向右移动)
		FeaturesVisibility(true);
	handler.postDelayed(new Runnable() {
				@Override
				public void run() {
				AccessabilityVisiablity(false);
				MainLayerVisiablity(false);

				}
			}, 300);
		
	}

	/**
	 * Back button on layer2. Animations start on layer2's rows, its back button and the layer
	 * itself, then CenterStyle brings the main layer back, then the three main pieces animate with
	 * negative first values. This mirrors LeftAnimations.
	 */
	@SuppressWarnings("deprecation")
	protected void Fanhui_button() {
		ll_Jieneng.startAnimation(MultiAnimation.AnimationTranslate(0, 2000, 0, 0, 500, true));
		ll_Shushui.startAnimation(MultiAnimation.AnimationTranslate(0, 2000, 0, 0, 700, true));
		ll_Jiankang.startAnimation(MultiAnimation.AnimationTranslate(0, 2000, 0, 0, 900, true));
		Fanhui.startAnimation(MultiAnimation.AnimationTranslate(0, 2000, 0, 0, 1300, true));
		Layout2.startAnimation(MultiAnimation.AnimationTranslate(0, 1000, 0, 0, 2300, true));
		CenterStyle();//恢复原来状态
		Layout_right.startAnimation(MultiAnimation.AnimationTranslate(-2000, 0, 0, 0, 700, true));
		Layout_left.startAnimation(MultiAnimation.AnimationTranslate(-1500, 0, 0, 0, 800, true));
		Layout_center.startAnimation(MultiAnimation.AnimationTranslate(-1700, 0, 0, 0, 800, true));
	}@SuppressWarnings("deprecation")
	protected void Fanhui_button2() {
		// Back button on the ECO layer. It mirrors Fanhui_button with the signs reversed: ECO
		// pieces use negative values on the way out and the main pieces come back from positive
		// first values.
		ll_ECO1.startAnimation(MultiAnimation.AnimationTranslate(0, -1000, 0, 0, 300, true));
		ll_Zhineng.startAnimation(MultiAnimation.AnimationTranslate(0, -1000, 0, 0, 500, true));
		ll_ECO3.startAnimation(MultiAnimation.AnimationTranslate(0, -1000, 0, 0, 700, true));
		FanhuiviaECO.startAnimation(MultiAnimation.AnimationTranslate(0, -2000, 0, 0, 800, true));
		Layout_ECO.startAnimation(MultiAnimation.AnimationTranslate(0, -2000, 0, 0, 1100, true));
		CenterStyle();//恢复原来状态
		Layout_right.startAnimation(MultiAnimation.AnimationTranslate(2000, 0, 0, 0, 700, true));
		Layout_left.startAnimation(MultiAnimation.AnimationTranslate(1500, 0, 0, 0, 800, true));
		Layout_center.startAnimation(MultiAnimation.AnimationTranslate(1700, 0, 0, 0, 800, true));
		
	}@SuppressWarnings("deprecation")
	protected void LeftAnimations() {
		// The main pieces animate away first, LeftStyle then makes layer2 visible, and layer2's
		// rows animate in with the largest value on Jieneng and the smallest on the back button.
		Layout_right.startAnimation(MultiAnimation.AnimationTranslate(0, -2000, 0, 0, 400, true));
Layout_left.startAnimation(MultiAnimation.AnimationTranslate(0, -700, 0, 0, 600, true));
Layout_center.startAnimation(MultiAnimation.AnimationTranslate(0, -1000, 0, 0, 600, true));
LeftStyle();
Layout2.startAnimation(MultiAnimation.AnimationTranslate(1000, 0, 0, 0, 800, true));
ll_Jieneng.startAnimation(MultiAnimation.AnimationTranslate(2000, 0, 0, 0, 800, true));
ll_Shushui.startAnimation(MultiAnimation.AnimationTranslate(2000, 0, 0, 0, 600, true));
ll_Jiankang.startAnimation(MultiAnimation.AnimationTranslate(2000, 0, 0, 0, 500, true));
Fanhui.startAnimation(MultiAnimation.AnimationTranslate(2000, 0, 0, 0, 300, true));
	}
	
	/**
	 * Counterpart of LeftAnimations for the ECO layer. The main pieces move with positive values
	 * and the ECO pieces enter from negative first values.
	 */
	@SuppressWarnings("deprecation")
	protected void RightAnimations() {
		Layout_right.startAnimation(MultiAnimation.AnimationTranslate(0, 2000, 0, 0, 700, true));
		Layout_left.startAnimation(MultiAnimation.AnimationTranslate(0, 1500, 0, 0, 800, true));
		Layout_center.startAnimation(MultiAnimation.AnimationTranslate(0, 1700, 0, 0, 800, true));
		RightStyle();
		Layout_ECO.startAnimation(MultiAnimation.AnimationTranslate(-2000, 0, 0, 0, 500, true));
		FanhuiviaECO.startAnimation(MultiAnimation.AnimationTranslate(-1000, 0, 0, 0, 300, true));
		ll_ECO1.startAnimation(MultiAnimation.AnimationTranslate(-2000, 0, 0, 0, 200, true));
		ll_Zhineng.startAnimation(MultiAnimation.AnimationTranslate(-2000, 0, 0, 0, 400, true));
		ll_ECO3.startAnimation(MultiAnimation.AnimationTranslate(-2000, 0, 0, 0, 600, true));
		
	}
	
	@Override
	protected void TurnOff() {
		super.TurnOff();
		// Only the in-memory record changes here; it is persisted by a later sendData,
		// sendOnOffCommand or saveIRData.
		targeRemote.setOpenStatus(0);
	}
	
	@Override
	protected void TurnOn() {
		super.TurnOn();
		targeRemote.setOpenStatus(1);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The sound manager is set up before the base onCreate, so button sounds are ready for any
		// click handled during setup.
		SoundEffectManager.getInstance().init(this.getApplicationContext(), true);
		// The id is read before super.onCreate, so it is already set if base setup reaches
		// initData.
		irId = getIntent().getLongExtra("EXTRA_IR_CONTROL_TYPE", -1);
		super.onCreate(savedInstanceState);

	}
	
	@Override
	public void onClick(View tv) {
		// Each if runs independently. The right button opens layer2 via LeftAnimations, the left
		// button opens the ECO layer via RightAnimations, and every click then also passes through
		// fuZhuOnClick, which ignores ids it does not handle.
		if (tv.getId() == R.id.imageView_right) {
			SoundEffectManager.getInstance().playButtonSound();
			SBG.toTemperatureLayout();
			LeftAnimations();
		}
		if (tv.getId() == R.id.imageView_left) {
			SoundEffectManager.getInstance().playButtonSound();
			SBG.toTemperatureLayout();
			RightAnimations();
		}
		if (tv.getId() == R.id.imageview_center) {
			
			// Request code 0; onActivityResult reloads the record whatever code and result come
			// back.
			startActivityForResult(new Intent(this, YuyuekongzhiActivity.class), 0);
		}
		if (tv.getId() == R.id.imageView1) {
			onBackPressed();	
		}
		if (tv.getId() == R.id.fanhui) {
			SoundEffectManager.getInstance().playButtonSound();
			Fanhui_button();	
		}
		if (tv.getId() == R.id.fanhui2) {
			SoundEffectManager.getInstance().playButtonSound();
			Fanhui_button2();	
		}
		
		fuZhuOnClick(tv);
	}
	
	/**
	 * Feature-button handler. Each toggle that passes its checks flips the base-class flag, and it
	 * refreshes the icon only when getControlModel is 4 or 3. It sends only when a current MAir
	 * exists, storing the flag on it before sendData. The dryer and ECO buttons also let a user
	 * switch a feature off while the unit is off: Ganzao true with isAirOpen false becomes false
	 * and is sent, while Ganzao false in that state only shows the turn-on tip.
	 */
	protected void fuZhuOnClick(View view) {
		if (view.getId() ==R.id.ganzao) {
			if(GanzaoEnable&&isAirOpen){
				Ganzao = !Ganzao;
				if (application.getControlModel() == 4
						|| application.getControlModel() == 3) {
						updateGanzaoStatus();
				}
				if(application.getCurrMAir() != null){
					application.getCurrMAir().setGanZao(Ganzao);
					sendData(true,R.id.ganzao);
				}
			}else if(GanzaoEnable&&!isAirOpen){
				if(Ganzao){
					Ganzao = !Ganzao;
					if (application.getControlModel() == 4
							|| application.getControlModel() == 3) {
							updateGanzaoStatus();
					}
					if(application.getCurrMAir() != null){
						application.getCurrMAir().setGanZao(Ganzao);
						sendData(true,R.id.ganzao);
					}
				}else{
					showTip(getResources().getString( R.string.use_after_turnon));
				}
			}else{
				if(!isAirOpen){
					showTip(getResources().getString( R.string.use_after_turnon));
				}else{
					showTip(getResources().getString( R.string.could_not_work));
					}
			}
		}
			// Purification toggles with no enable or power check.
			if (view.getId() ==R.id.jinghua) {
				
					Jinghua = !Jinghua;
					if (application.getControlModel() == 4
							|| application.getControlModel() == 3) {
							updateJinghuaStatus();
					}
					if(application.getCurrMAir() != null){
						application.getCurrMAir().setJingHua(Jinghua);
						sendData(true,R.id.jinghua);
					}
				
			}
			// Unlike the dryer and ECO buttons, electric heat cannot be switched off while the
			// unit is off; any press then only shows a tip.
			if (view.getId() ==R.id.dianfure) {
				if(DianfureEnable&&isAirOpen){
					Dianre = !Dianre;
					if (application.getControlModel() == 4
							|| application.getControlModel() == 3) {
							updateEleHeatStatus();
					}
					if(application.getCurrMAir() != null){
						application.getCurrMAir().setDianFuRe(Dianre);
						sendData(true,R.id.dianfure);
					}
				}else {
					if(!isAirOpen){
						showTip(getResources().getString( R.string.use_after_turnon));
					}else{
						showTip(getResources().getString( R.string.could_not_work));
					}
					
				}
			}
		
			// The power check lives here, because clickPingXian itself sends without checking.
			if (view.getId() ==R.id.pingxian) {
				if(!isAirOpen){
					showTip(getResources().getString( R.string.use_after_turnon));
				}else{
					clickPingXian();
				}
			}
				
		
			if (view.getId() ==R.id.eco) {
					// AirFunCheckManager can veto the ECO button before any state changes; a
					// refusal returns with no tip from this method.
					if(!AirFunCheckManager.getInstance().checkCanUser(true, "eco")){
						return;
					}

					if(ECOEnable&&isAirOpen){
						ECO1isOn = !ECO1isOn;
						if (application.getControlModel() == 4
								|| application.getControlModel() == 3) {
								updateECOstatus();
						}
						if(application.getCurrMAir() != null){
							application.getCurrMAir().setEco(ECO1isOn);
							sendData(true,R.id.eco);
						}
				}else if(ECOEnable&&!isAirOpen){
					if(ECO1isOn){
						ECO1isOn = !ECO1isOn;
						if (application.getControlModel() == 4
								|| application.getControlModel() == 3) {
								updateECOstatus();
						}
						if(application.getCurrMAir() != null){
							application.getCurrMAir().setEco(ECO1isOn);
							sendData(true,R.id.eco);
						}
					}else{
						showTip(getResources().getString( R.string.use_after_turnon));
					}
				
				}else {
					if(!isAirOpen){
						showTip(getResources().getString( R.string.use_after_turnon));
					}else{
						showTip(getResources().getString( R.string.could_not_work));
						}
				}
			}
			if (view.getId() ==R.id.yaoyiyao) {
				// The shake flag always flips; updateYaoyiYaostatus(true) swaps the icon and opens
				// or closes the shake dialog before the frame is sent.
				ECO3isOn = !ECO3isOn;
				updateYaoyiYaostatus(true);
				sendData(true,R.id.yaoyiyao);
			}
			}
			
			

	@Override
	public void sendData(boolean sendFuZhu, int id) {
		super.sendData(sendFuZhu, id);
		if(targeRemote.getTimer_Flag() == 1 && targeRemote.getOpenStatus() == 0){//如果是定时开机状态
			// Concatenating with "" turns the timer value into the string the MAir setter expects.
			application.getCurrMAir().setTimerOnTime(targeRemote.getCurrTimer()+"");
		}else if(targeRemote.getTimer_Flag() == 2 && targeRemote.getOpenStatus() == 1){//如果定时关机状态
			application.getCurrMAir().setTimerOffTime(targeRemote.getCurrTimer()+"");
		}
		if (sendFuZhu == false) {
			targeRemote.setOpenStatus(application.getCurrMAir().getStatus());
			targeRemote.update();
			
			currAir.sendIRData(sendFuZhu);
			updateTimer();
		}else{
			// Ids not listed in this switch send no feature frame, though updateUI still runs.
			switch (id) {
			case R.id.ganzao:
				currAir.sendIRFuZhuData(3, currAir.isGanZao());
				break;
			case R.id.dianfure:
				currAir.sendIRFuZhuData(5, currAir.isDianFuRe());
				break;
			case R.id.pingxian:
				currAir.sendIRFuZhuData(6, currAir.isPingXian());
				break;
			case R.id.eco:
				currAir.sendIRFuZhuData(1, currAir.isEco());
				break;
			case R.id.jinghua:
				currAir.sendIRFuZhuData(4, currAir.isJingHua());
				break;
			case R.id.yaoyiyao:
				currAir.sendIRFuZhuData(6, currAir.isPingXian());
				break;
			default:
				break;
			}
		}
		updateUI();
	}
	
	@Override
	public void OnfengxiangChange(int fengxiangfangxiang) {
		
		if(application.getCurrMAir() != null){
			SoundEffectManager.getInstance().playButtonSound();
			application.getCurrMAir().setAirDirection(fengxiangfangxiang);
			currAir.sendIRFengXiang(currAir.getAirDirection());
		}
		
		
	}
	
	@Override
	protected void switchMoshi(int value) {
		super.switchMoshi(value);
		
		//显示模式
		SBG.ClickMode();
	}
	
	/**
	 * 加载主题皮肤
	 */
	@Override
	public void changeTheme(int theam,boolean isOpen){
		super.changeTheme(theam, isOpen);
		
		//设置底部控制按钮状态图片
		ECO_btn.setImageBitmap(ImageUtil.getInstance(
				getApplicationContext()).getBitmap(
						getApplicationContext(),
						targetBtnRes[0]));
		Jinghua_btn.setImageBitmap(ImageUtil.getInstance(
				getApplicationContext()).getBitmap(
						getApplicationContext(),
						targetBtnRes[4]));
		Yaoyiyao_btn.setImageBitmap(ImageUtil.getInstance(
				getApplicationContext()).getBitmap(
						getApplicationContext(),
						targetBtnRes[2]));
		Ganzao_btn.setImageBitmap(ImageUtil.getInstance(
				getApplicationContext()).getBitmap(
						getApplicationContext(),
						targetBtnRes[3]));
		Dianfure_btn.setImageBitmap(ImageUtil.getInstance(
				getApplicationContext()).getBitmap(
						getApplicationContext(),
						targetBtnRes[5]));
		Pingxian_btn.setImageResource(targetBtnRes[6]);
		
		
		button_left.setImageBitmap(ImageUtil.getInstance(
				getApplicationContext()).getBitmap(
						getApplicationContext(),
						targetBtnRes[7]));
		button_right.setImageBitmap(ImageUtil.getInstance(
				getApplicationContext()).getBitmap(
						getApplicationContext(),
						targetBtnRes[8]));
		button_center.setImageBitmap(ImageUtil.getInstance(
				getApplicationContext()).getBitmap(
						getApplicationContext(),
						targetBtnRes[11]));
	}

	@Override
	protected void clickPingXian() {
		
		Pingxian = !Pingxian;
		application.getCurrMAir().setPingXian(Pingxian);
		sendData(true,R.id.pingxian);
	}
	
	/**
	 * Each update*status method uses one index into both tables, targetBtnRes when the feature is
	 * off and targetBtnResDown when it is on; the dryer uses index 3.
	 */
	protected void updateGanzaoStatus() {
		if (!Ganzao) {
			Ganzao_btn.setImageResource(targetBtnRes[3]);
		} else {
			Ganzao_btn.setImageResource(targetBtnResDown[3]);
		}
	}
	/**
	 * ECO uses index 0 of the two image tables.
	 */
	protected void updateECOstatus() {
		if (!ECO1isOn) {
			ECO_btn.setImageResource(targetBtnRes[0]);
		} else {
			ECO_btn.setImageResource(targetBtnResDown[0]);
		}
	}
	/**
	 * showShakeDialog controls whether the shake dialog opens along with the image change.
	 */
	protected void updateYaoyiYaostatus(boolean showShakeDialog) {
		// Shake uses index 2; when the flag is off, the dialog call passes false.
		if (!ECO3isOn) {
			Yaoyiyao_btn .setImageResource(targetBtnRes[2]);
			if (showShakeDialog) { 
				showYaoYiYaoDialog(false);
			}
		} else {
			Yaoyiyao_btn.setImageResource(targetBtnResDown[2]);
			if (showShakeDialog) {
				showYaoYiYaoDialog(true);
			}
		}
	}
	/**
	 * Purification uses index 4.
	 */
	protected void updateJinghuaStatus() {
		if (!Jinghua) {
			Jinghua_btn.setImageResource(targetBtnRes[4]);
		} else {
			Jinghua_btn.setImageResource(targetBtnResDown[4]);
		}
	}
	/**
	 * Electric heat uses index 5.
	 */
	protected void updateEleHeatStatus() {
		if (!Dianre) {
			Dianfure_btn .setImageResource(targetBtnRes[5]);
		} else {
			Dianfure_btn .setImageResource(targetBtnResDown[5]);
		}
	}
}
