/*
 * Lets the user pick a target clock time for a scheduled turn-on or turn-off and applies it to the
 * current air unit. onCreate reads the starting "Time" string and "MODE" from the launching intent
 * and splits the time into shi and fen. While the activity is resumed, the picker reports edits
 * back through updateTime or updateTime12. The confirm button compares mode with the unit's
 * status, computes the gap from now to the target with getSettingTimer, then fills either the
 * InfraredControl record (control model 3) or the MTimer and MAir timer fields, and sendData
 * delivers the result. The activity returns result code 1 with the chosen time, or code 0 with
 * "input" set to "-1" on every cancel path; on the SDK path the result waits for dataReceive.
 */
package com.velrotro.mideachina.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.InfraredControl;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.timer.MTimer;
import com.velrotro.mideachina.dao.RemoteDao;
import com.velrotro.mideachina.dao.timer.TimerDao;
import com.velrotro.mideachina.listener.DataRecevie;
import com.velrotro.mideachina.listener.MNumberReceive;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.view.MNumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TianjiayuyuekongzhiActivity extends SimpleActivity implements DataRecevie, MNumberReceive {

    private MNumberPicker mNumberPicker;
    private TextView mTime;
    private RelativeLayout top_text_show_layout;
    /**
     * Picked time as "HH:mm" once the picker has edited it; it starts as the intent's "Time"
     * string.
     */
    private String time;
    /**
     * Chosen hour (0-23) and minute; each falls back to 0 when its part of the starting time
     * cannot be parsed.
     */
    private int shi = 0;
    private int fen = 0;
    /**
     * ON and OFF are compared both against mode and against the MAir status.
     */
    private static final int ON = 1;
    private static final int OFF = 0;
    /**
     * Read from the intent's "MODE" with a default of -1, which matches neither ON nor OFF, so
     * confirming then changes no timer but still calls sendData.
     */
    private int mode;
    /**
     * Sent back as "State" on every cancel path.
     */
    private boolean Start;
    /**
     * Set by getSettingTimer: true when the target hour is not earlier than the current hour,
     * false when the gap wraps past midnight.
     */
    private boolean TimeSheet;
    /**
     * Result extras shared by all exit paths; intent is the launching intent, reused as the result
     * intent.
     */
    private Bundle bundle;
    private Intent intent;
    /**
     * Re-read from preferences on each onResume; 1 selects the 24-hour picker, any other value the
     * 12-hour one.
     */
    private int timeKind;
    /**
     * Loaded only when the control model is not 3; configTimer writes to it.
     */
    private MTimer mTimer;
    private TimerDao timerDao;
    /**
     * Loaded only in control model 3; configHongwai and sendData write to it.
     */
    private InfraredControl targeRemote;

    @Override
    public boolean checkCanDiss(int operation_type, Object... values) {
        return true;
    }

    /**
     * Success callback for the SDK send started in sendData: it stores the returned MAir as
     * current and returns code 1 with "input" as unpadded "shi:fen", e.g. "7:5".
     */
    public void dataReceive(MMessage mMessage) {
        dissLoadingDialog();
        application.setCurrMAir((MAir) mMessage.getArg1());
        bundle.putString("input", shi + ":" + fen);
        bundle.putInt("HOUR", shi);
        bundle.putInt("MINUTE", fen);
        bundle.putBoolean("TimeSheet", TimeSheet);
        intent.putExtras(bundle);
        this.setResult(1, intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Cancelling returns code 0 with "input" "-1".
        bundle.putString("input", "-1");
        bundle.putBoolean("State", Start);
        intent.putExtras(bundle);
        this.setResult(0, intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        intent = getIntent();
        // In control model 3 the InfraredControl is looked up by the "IRID" extra, which defaults
        // to -1.
        if (application.getControlModel() == 3) {
            long id = intent.getLongExtra("IRID", -1);
            RemoteDao remoteDao = new RemoteDao();
            targeRemote = remoteDao.findById(id);
        }
        bundle = new Bundle();
        time = intent.getStringExtra("Time");
        mode = intent.getIntExtra("MODE", -1);
        mTime.setText(time);
        // A part that is missing or not a number leaves its field 0 through the catch; for example
        // "8" gives shi 8 and fen 0.
        String[] str = time.split(":");
        try {
            shi = Integer.valueOf(str[0]);
        } catch (Exception e) {
            shi = 0;
            e.printStackTrace();
        }

        try {
            fen = Integer.valueOf(str[1]);
        } catch (Exception e) {
            fen = 0;
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here (returns true) and gives the same cancel result as
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            bundle.putString("input", "-1");
            bundle.putBoolean("State", Start);
            intent.putExtras(bundle);
            this.setResult(0, intent);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
    }

    @Override
    public void updateTime(int hour, int minute) {
        // Both parts are padded to two digits, e.g. 9 and 5 give "09:05".
        StringBuffer sb = new StringBuffer();
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour);
        sb.append(":");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        shi = hour;
        fen = minute;
        time = sb.toString();
        mTime.setText(sb.toString());
    }

    @Override
    public void updateTime12(int ampm, int hour, int minute) {
        StringBuffer sb = new StringBuffer();
        System.out.println("ampm-----" + ampm);
        // ampm 0 keeps the hour and any other value adds 12, so PM 3:07 becomes shi 15 and time
        // "15:07"; the label shows DateUtil.showTime of that.
        if (ampm == 0) {
        } else {
            hour = hour + 12;
        }
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour);
        sb.append(":");

        shi = hour;
        fen = minute;

        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        time = sb.toString();
        mTime.setText(DateUtil.showTime(time));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is detached while paused and reattached in onResume, so picker callbacks
        // reach the activity only while it is in the foreground.
        mNumberPicker.setNumberReceive(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        timeKind = mSharePreferences.getTimeUnit();
        mNumberPicker.setNumberReceive(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // For models other than 3, the MTimer is found by the device sub-code; if none exists, a
        // default with hasTimer false is created and inserted.
        if (application.getControlModel() != 3) {
            timerDao = new TimerDao();
            mTimer = timerDao.findByDeviceSubId(application.getCurrDevice().getDeviceSubCode());
            if (mTimer == null || mTimer.equals(null)) {
                mTimer = initDefaultMTimer(mTimer);
                mTimer.insert();
            }
        }
        // The picker is built into centerLayout using the default display.
        mNumberPicker = new MNumberPicker(getApplicationContext());
        Display mDisplay = getWindowManager().getDefaultDisplay();
        mNumberPicker.initNumberPicker(mDisplay, getLayoutInflater(), centerLayout);
    }

    @Override
    protected void initListener() {
        super.initListener();
        top_text_show_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Picker kind PICKER_TYPE_TIME takes the 24-hour shi and fen directly. Kind
                // PICKER_TYPE_TIME12 takes a 12-hour value split from time.
                if (timeKind == 1) {//24小时制
                    mNumberPicker.showNumberPicker(MNumberPicker.PICKER_TYPE_TIME);
                    mNumberPicker.setCurrTimeValue(shi, fen);
                } else {//12小时制
                    // The 12-hour picker needs the 24-hour time split up, e.g. 15:30 becomes ampm
                    // 1, hour 3, minute 30.
                    Date date = DateUtil.getDatewithFormat(time, "HH:mm");
                    mNumberPicker.showNumberPicker(MNumberPicker.PICKER_TYPE_TIME12);
                    int hour = date.getHours();
                    int ampm;
                    if (hour >= 12) {
                        ampm = 1;//下午
                        hour = hour - 12;
                    } else {
                        ampm = 0;//上午
                    }
                    mNumberPicker.setCurrTime12Value(ampm, hour, date.getMinutes());
                }

            }
        });
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.bianjidingshikongzhi)));
        leftBtn.setBackgroundResource(R.drawable.top_back_selector);
        rightBtn.setBackgroundResource(R.drawable.yes_icon_selector);
        // Left button: the same cancel result as the back key.
        initLeftBtn(null, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                bundle.putString("input", "-1");
                bundle.putBoolean("State", Start);
                intent.putExtras(bundle);
                setResult(0, intent);
                finish();
            }
        });

        initRightBtn(null, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Nothing is sent when there is no current MAir or the control model is 4.
                if (application.getCurrMAir() != null && application.getControlModel() != 4) {
                    int[] set = getSettingTimer(shi, fen);
                    // A timer is set only when it would change the unit's state: an off-timer
                    // while it is on, or an on-timer while it is off.
                    if (mode == OFF && application.getCurrMAir().getStatus() == ON) {
                        if (application.getControlModel() == 3) {
                            configHongwai(set, false);
                        } else {
                            configTimer(set, false);
                        }
                    } else if (mode == ON && application.getCurrMAir().getStatus() == OFF) {
                        if (application.getControlModel() == 3) {
                            configHongwai(set, true);
                        } else {
                            configTimer(set, true);
                        }
                    }
                    sendData();
                }
            }

            /**
             * * 配置定时开或者关的时间
             * 
             * @param set
             *            距目标时间的时、分差
             * @param on
             *            true为定时开，false为定时关
             */
            private void configTimer(int[] set, boolean on) {
                // getSettingTimer returns minutes in 1..60, so 60 carries into the hour; e.g. now
                // 10:20 and target 12:20 give [1,60], which becomes [2,0].
                if (set[1] >= 60) {
                    set[1] = set[1] - 60;
                    set[0] = set[0] + 1;
                }
                // A target equal to now arrives as [-1,60], becomes [0,0] after the carry, and is
                // raised to one minute.
                if (set[0] == 0 && set[1] == 0) {
                    set[1] = set[1] + 1;
                }
                // A target a little earlier in the same hour wraps to the next day, e.g. now 10:20
                // and target 10:05 give [-1,45], which becomes [23,45].
                if (set[0] < 0) {
                    set[0] = set[0] + 24;
                }
                String timeOn = toTimeString(shi, fen);
                if (on) {
                    application.getCurrMAir().setTimerOn(true);
                    // The MAir gets the relative gap as unpadded "h:m", the MTimer gets the
                    // absolute "shi:fen", and the application gets the padded absolute time.
                    application.getCurrMAir().setTimerOnTime(set[0] + ":" + set[1]);
                    mTimer.setHasTimer(true);
                    mTimer.setTimerOn_flag(true);
                    mTimer.setTimerOff_flag(false);
                    mTimer.setTimerOn(shi + ":" + fen);
                    mTimer.update();
                    application.setTurnOn_time(timeOn);
                    application.getCurrMAir().setTimerOn(true);
                } else {
                    application.getCurrMAir().setTimerOff(true);
                    application.getCurrMAir().setTimerOffTime(set[0] + ":" + set[1]);
                    mTimer.setHasTimer(true);
                    mTimer.setTimerOff_flag(true);
                    mTimer.setTimerOn_flag(false);
                    mTimer.setTimerOff(shi + ":" + fen);
                    mTimer.update();
                    application.setTurnOff_time(timeOn);
                }
            }

            /**
             * * 配置红外定时开或者关的时间
             * 
             * @param set
             *            距目标时间的时、分差
             * @param on
             *            true为定时开，false为定时关
             */
            private void configHongwai(int[] set, boolean on) {
                // The padded target time and the current date are stored on the record before the
                // step count is computed.
                String date = DateUtil.getmCurrentTime();
                String timerText = checkNumber(shi) + ":" + checkNumber(fen);
                targeRemote.setIrTargetTime(timerText);// 设置目标定时时间
                targeRemote.setIrDate(date);// 设置定时日期
                if (set[1] >= 60) {
                    set[1] = set[1] - 60;
                    set[0] = set[0] + 1;
                }
                if (set[0] < 0) {
                    set[0] = set[0] + 24;
                }
                // The gap is counted in 15-minute steps, rounded up; e.g. 1h40m is 100 minutes,
                // which gives 6 steps with 10 left over, so 7.
                double minute = set[0] * 60 + set[1];
                int n = (int) (minute / 15);
                double k = minute % 15;
                if (k > 0) {
                    n++;
                }
                targeRemote.setTimeCount(n); // 设置定时时间断相差数目
                if (on) {
                    // Flag 1 marks turn-on and 2 turn-off; the active side's MAir time takes
                    // targeRemote.getCurrTimer() and the other side is set to "0".
                    targeRemote.setTimer_Flag(1);// 设置定时开标志
                    application.getCurrMAir().setTimerOnTime(targeRemote.getCurrTimer() + "");
                    application.getCurrMAir().setTimerOffTime("0");
                } else {
                    targeRemote.setTimer_Flag(2);// 定时关
                    application.getCurrMAir().setTimerOnTime("0");
                    application.getCurrMAir().setTimerOffTime(targeRemote.getCurrTimer() + "");
                }
            }

            /** 封装原始开时间转化成String */
            private String toTimeString(int time1, int time2) {
                // Pads hour and minute to two digits, e.g. 8 and 0 give "08:00".
                StringBuilder sb = new StringBuilder();
                if (time1 < 10) {
                    sb.append("0");
                }
                sb.append(time1).append(":");
                if (time2 < 10) {
                    sb.append("0");
                }
                sb.append(time2);
                return sb.toString();
            }

        });

        // mTime and top_text_show_layout come from this layout, so the lookups must follow
        // setCenterViewLayout.
        setCenterViewLayout(R.layout.yuyue_timer_setting_layout);
        mTime = (TextView) findViewById(R.id.mtime);
        top_text_show_layout = (RelativeLayout) findViewById(R.id.top_text_show_layout);
    }

    /**
     * * 获取定时时间，分别存放int数组的s[0]、s[1]位置
     */
    protected int[] getSettingTimer(int i, int j) {
        // Returns the gap from now to the target as [hours, minutes], borrowing an hour when the
        // minutes are not positive; e.g. now 22:50 and target 07:10 give -15, which becomes 9 with
        // TimeSheet false, then -40 becomes 20 and the hour 8, so 8h20m.
        int s[] = { 0, 0 };
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY); // 获取当前时
        int m = c.get(Calendar.MINUTE); // 获取当前分钟数
        s[0] = i - h;
        s[1] = j - m;
        if (s[0] < 0) {
            s[0] = s[0] + 24;
            TimeSheet = false;
        } else {
            TimeSheet = true;
        }
        if (s[1] <= 0) {
            s[1] = s[1] + 60;
            s[0] = s[0] - 1;
        }
        return s;
    }

    public void sendData() {
        // Model 3 saves the record, sends the infrared data and returns code 1 at once with
        // "ONOFF" set to the timer flag. Other models send through the SDK and show a loading
        // dialog, and the result comes back in dataReceive or error.
        if (application.getControlModel() != 4) {
            if (application.getControlModel() == 3) {
                targeRemote.update();// 更新数据库
                application.getCurrMAir().sendIRData(false);// 发送红外指令
                bundle.putString("input", shi + ":" + fen);
                bundle.putInt("HOUR", shi);
                bundle.putInt("MINUTE", fen);
                bundle.putBoolean("TimeSheet", TimeSheet);
                bundle.putInt("ONOFF", targeRemote.getTimer_Flag());// 定时开关
                intent.putExtras(bundle);
                this.setResult(1, intent);
                this.finish();
            } else {
                application.getCurrMAir().setTiming(1);
                boolean airSound = application.isAirSoundOn();
                // The application's sound setting is copied onto the MAir before every send.
                application.getCurrMAir().setAirSound(airSound);
                SmartBoxSDKManager.getInstance().airControl(application.getCurrDevice(), application.getCurrMAir());
                showLoadingDialog(this, R.string.dialog_do_action);
            }
        }
    }

    @Override
    public void error(MError error) {
        // Closes the loading dialog and shows a send-failure tip; the activity stays open so the
        // user can confirm again.
        dissLoadingDialog();
        showTip(getResources().getString(R.string.send_fail));
    }

    /** 初始化MTimer */
    private MTimer initDefaultMTimer(MTimer mTimer) {
        // The passed value is replaced by a new MTimer keyed by the current device's sub-code.
        mTimer = new MTimer();
        mTimer.setDeviceSubId(application.getCurrDevice().getDeviceSubCode()); // 初始化id
        mTimer.setHasTimer(false);
        return mTimer;
    }

    /** 检查当前数是否小于10，小于10的，在前面补一个0 */
    private String checkNumber(int number) {
        // Pads single digits, e.g. 7 gives "07".
        String str = String.valueOf(number);
        if (number < 10) {
            str = "0" + str;
        }
        return str;
    }

    @SuppressWarnings("unused")
    private String[] getDisplayValue(int length) {
        // Builds two-digit labels from 0 to length minus 1, e.g. a length of 3 gives "00", "01",
        // "02".
        String[] strings = new String[length];
        for (int i = 0; i < strings.length; i++) {
            if (i < 10) {
                strings[i] = "0" + i;
            } else {
                strings[i] = String.valueOf(i);
            }
        }
        return strings;
    }
}
