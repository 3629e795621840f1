/*
 * Walks the user through pairing a smart box over Wi-Fi. The user scans a QR code in
 * QRCodePairActivity, which returns the box serial number. The activity then scans nearby
 * networks, keeps those whose names contain known prefixes, and looks for an SSID built from the
 * serial's last digits. On a match it connects after a delay and moves to SmartBoxWifiActivity
 * once the connect event arrives. Each step is a message to mHandler, and the steps share
 * startfind, targetResult and refreshCount. Two timers limit the search: 20 s for scanning and 25
 * s for connecting.
 */
package com.velrotro.mideachina.activity.wifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.device.QRCodePairActivity;
import com.velrotro.mideachina.activity.device.UpdateSmartBoxNameActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.manager.MSharePreferences;
import com.velrotro.mideachina.util.AES128_Util;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.wifidemo.XPGWifiAdmin;
import com.velrotro.wifidemo.XPGWifiScanListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WifiSettingActivity extends SimpleActivity implements XPGWifiScanListener
{
    /**
     * Message codes handled in mHandler's switch. GO_TO_LOGIN is only used when the screen was
     * opened from registration.
     */
    private static final int SHOW_SCAN_RESULT = 10001;
    private static final int Rescan_Wifi = 10002;
    private static final int START_SCAN_WIFI = 10003;
    private static final int START_CONNECT_WIFI = 10004;
    private static final int GO_TO_LOGIN = 20;
    /**
     * A miss triggers a rescan while refreshCount is below 10, so at most 11 scans run in one
     * search unless the 20 s timer ends it sooner.
     */
    private static final int RESCAN_MAX_COUNT = 10;
    private ScrollView showWifiConfigerLayout;
    private List<ScanResult> resultList;
    /**
     * True while searching for the box's network. wifiScanEnd ignores results while it is false,
     * and overTimer uses it to tell which phase timed out.
     */
    private boolean startfind;
    /**
     * The scan result picked for connecting. While it is non-null, netStatusChange waits for this
     * SSID to report CONNECTED.
     */
    private ScanResult targetResult;
    /**
     * The network the phone was on before the search, with quotes removed; it is handed on to
     * SmartBoxWifiActivity.
     */
    private String lastSSID;
    private int refreshCount;
    private ArrayList<String> wifiNameList;
    private XPGWifiAdmin xpgWifiAdmin;
    private LinearLayout llt_init;
    private TextView configuration_net;
    private UserDao userDao;
    private boolean isFromRegister;
    private boolean isFail;
    /**
     * Set only from the QR scan result in onActivityResult. Every step of the search reads it.
     */
    private String smartBoxSn;
    private Button nextBtn;
    private ImageView wifi_configer_show_image;
    private TextView showTV;
    private String languang;

    private Handler mHandler = new Handler()
    {
        // Overrides dispatchMessage rather than handleMessage, so every message sent to this
        // handler goes straight into this switch.
        public void dispatchMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case SHOW_SCAN_RESULT:
                    Log.i("WifiStartFind", "show handler");
                    // Scan results are dropped when no serial number is known, because the
                    // expected SSIDs are built from it.
                    if (!TextUtils.isEmpty(smartBoxSn))
                    {
                        // msg.obj is the list that wifiScanEnd passed in. It is narrowed to prefix
                        // matches before the target search runs.
                        resultList = (List<ScanResult>) msg.obj;
                        resultList = getFilter(resultList);
                        findTargetWifi();
                    }
                    break;

                case GO_TO_LOGIN:
                    startOverTimer();
                    showLoadingDialog(WifiSettingActivity.this, R.string.toast_go_login);
                    MUser user = (MUser) msg.obj;
                    remoteLoginProcess(user);
                    break;

                case START_SCAN_WIFI:
                    // stateChange(1) sets progress image 2, and the next line sets it back to 1,
                    // so image 1 is what shows.
                    stateChange(1);
                    setProgressImage(1);
                    startFindWifi();
                    break;

                case Rescan_Wifi:
                    // The counter is raised before the rescan, so findTargetWifi sees how many
                    // retries have already run.
                    refreshCount++;
                    startConnectWifi();
                    break;

                case START_CONNECT_WIFI:
                    ScanResult scanResult = (ScanResult) msg.obj;
                    if (scanResult != null)
                    {
                        // Joins the box's network using the passphrase literal. The phone moving
                        // onto that network is reported later through netStatusChange.
                        XPGWifiAdmin.getInstance(getApplicationContext()).connectWifi(true, scanResult,
                                "12345678");
                        System.out.println(scanResult.toString());
                        System.out.println("app wifi here");
                    }
                    else
                        cancleScan();
                    break;
            }
        }

        ;
    };

    /**
     * Resets the search state: it stops the timer, closes the loading dialog, zeroes the retry
     * count and clears startfind. targetResult is left as it is.
     */
    private void cancleScan()
    {
        stopOverTimer();
        dissLoadingDialog();
        refreshCount = 0;
        startfind = false;
    }

    /**
     * Lists scan results by SSID. The network the phone is currently on is greyed out and the rest
     * are shown in the accent blue.
     */
    public class WifiListAdapter extends BaseAdapter
    {
        private final List<ScanResult> data;
        private LayoutInflater inflater;

        public WifiListAdapter(Context c, List<ScanResult> data)
        {
            this.data = data;
            inflater = WifiSettingActivity.this.getLayoutInflater();
        }

        @Override
        public int getCount()
        {
            return data.size();
        }

        @Override
        public Object getItem(int i)
        {
            return data.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            if (view == null)
            {
                view = inflater.inflate(R.layout.add_device_list_item, null);
            }

            TextView name = (TextView) view.findViewById(R.id.array_list_item_tv);

            ScanResult scan = data.get(i);
            WifiInfo info = xpgWifiAdmin.getCurrentWifiInfo();
            String currentSSID = info.getSSID();
            // Android's WifiInfo reports an SSID wrapped in double quotes when it is UTF-8.
            // Stripping them lets it match ScanResult.SSID, which has no quotes.
            currentSSID = currentSSID.replace("\"", "");
            if (scan.SSID.equals(currentSSID))
                name.setTextColor(Color.GRAY);
            else
                name.setTextColor(getResources().getColor(R.color.ac_blue));
            name.setText(scan.SSID);

            return view;
        }
    }

    private void login(MUser currUser)
    {
        // Logs in only when a network is available, otherwise shows a toast. A successful login
        // comes back through dataReceive with action 0.
        if (XPGWifiAdmin.getInstance(application).checkNetStatus(getApplicationContext()))
        {
            smartBoxManager.userLogin(currUser);
        }
        else
        {
            Toast.makeText(getApplicationContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
        }
    }

    private void remoteLoginProcess(MUser currUser)
    {
        // Switches the application to control model 2 before the login request is sent.
        application.setControlModel(2);
        login(currUser);
    }

    private void showWifiDialog()
    {
        new AlertDialog.Builder(this).setTitle(getString(R.string.setting_wifi))
                .setMessage(getString(R.string.open_wifi))
                .setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        xpgWifiAdmin.openWifi();
                    }
                }).setNegativeButton(getString(R.string.quxiao), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Checks that a serial exists, that it passes InputVerifyUtil.checkSN, and that Wi-Fi is on,
     * then starts a scan. It returns true only when a scan was started. Results arrive later
     * through wifiScanEnd.
     */
    private boolean startConnectWifi()
    {
        if (TextUtils.isEmpty(smartBoxSn))
        {
            Toast.makeText(getApplicationContext(), R.string.info_dialog_wifi_input, Toast.LENGTH_SHORT).show();
            return false;
        }
        else
        {
            int checkMode = InputVerifyUtil.checkSN(smartBoxSn);
            if (checkMode == InputVerifyUtil.Check_Result_Error)
            {
                Toast.makeText(getApplicationContext(), R.string.check_zhongduan_sn, Toast.LENGTH_SHORT).show();
                return false;
            }
            else
            {
                // With Wi-Fi off, the dialog offers to turn it on and nothing is scanned. On the
                // rescan path the false result is ignored, so the search just waits for the timer.
                if (!xpgWifiAdmin.getmWifiManager().isWifiEnabled())
                {
                    showWifiDialog();
                    return false;
                }

                Log.i("WifiStartFind", "startScan");
                xpgWifiAdmin.startScan();
            }
        }

        return true;
    }

    /**
     * Starts a search. Only when the first scan is under way does it zero the retry count, set
     * startfind, show the loading dialog and record the current network.
     */
    private void startFindTargetWiif()
    {
        if (TextUtils.isEmpty(smartBoxSn))
        {
            Toast.makeText(getApplicationContext(), R.string.info_dialog_wifi_input, Toast.LENGTH_SHORT).show();
        }
        else
        {
            if (startConnectWifi())
            {
                refreshCount = 0;
                startfind = true;
                smartBoxManager.setDealReceive(true);
                showLoadingDialog(this, R.string.toast_wifi_setting_scan_net);
                // A failure reading the current network leaves lastSSID empty. An empty SSID
                // leaves any earlier value in place.
                try
                {
                    WifiInfo info = xpgWifiAdmin.getCurrentWifiInfo();
                    String currentWifi = info.getSSID();
                    if (!TextUtils.isEmpty(currentWifi))
                        lastSSID = currentWifi.replace("\"", "");
                }
                catch (Exception e)
                {
                    lastSSID = "";
                    e.printStackTrace();
                }
            }
        }
    }

    private void startFindWifi()
    {
        // The 20 s timer covers the whole scan-and-retry loop. When it expires, overTimer ends the
        // search.
        startOverTimer(1000 * 20);
        startFindTargetWiif();
    }

    private void stateChange(int state)
    {
        // Every call first resets the three step labels to the same colours. Then state 0 shows
        // progress image 1, state 1 shows image 2, and any other value shows image 3.
        Resources res = getResources();
        getLanguageSetting();
        tv_init.setTextColor(res.getColor(R.color.white));
        tv_lianjie.setTextColor(res.getColor(R.color.deep_gery));
        tv_scan.setTextColor(res.getColor(R.color.deep_gery));
        if (state == 0)
        {
            setProgressImage(1);
        }
        else if (state == 1)
        {
            setProgressImage(2);
        }
        else
        {
            setProgressImage(3);
        }
    }

    private void updateUserAppSetting(MUser user)
    {
        boolean phoneSoundOn = isPhoneSoundOn();
        // Reads the current phone sound setting and stores it in shared preferences.
        MSharePreferences.getInstance().setPhoneSoundOn(phoneSoundOn);
    }

    @Override
    public void conntivityStatusChange(boolean status)
    {
    }

    @Override
    public void dataReceive(MMessage msg)
    {
        Log.i("WifiSetting", "dataReceive");
        super.dataReceive(msg);
        // Action 0 is a successful login. Any other action is ignored here after the superclass
        // has handled it.
        switch (msg.getAction())
        {
            case 0:
                stopTimerAndLoadingDialog();
                MUser user = (MUser) msg.getArg1();

                // login success, save the user as default user
                mSharePreferences.setUserName(user.getName());
                mSharePreferences.setUserPwd(user.getPassword());

                // The plain password is copied so it can be put back after the encrypted form is
                // stored. The in-memory current user keeps the plain one.
                String password = new String(user.getPassword());
                user.setPassword(AES128_Util.doEncrypt(user.getPassword()));

                boolean rs = userDao.insertUser(user);
                // A local user record is created only when the DAO insert reports success.
                if (rs)
                {// create the local user record
                    smartBoxManager.createLocalUserRecord("", user);
                }
                user.setPassword(password);
                application.setCurrUser(user);

                updateUserAppSetting(user);

                nextStepToDeviceList();
                break;

            default:
                break;
        }

    }

    @Override
    public void error(MError error)
    {
        Log.i("WifiSetting", "on error");
    }

    /**
     * Builds the SSIDs the box may advertise from the end of its serial. Example: a serial ending
     * in 12345678 gives MideaHome345678, Midea_AC5678, Midea345678 and NetHome12345678. If the
     * phone is already on one of these, the search ends. Otherwise the filtered scan list is
     * searched.
     */
    public void findTargetWifi()
    {
        WifiInfo info = xpgWifiAdmin.getCurrentWifiInfo();
        String currentWifi = info.getSSID();
        if (!TextUtils.isEmpty(currentWifi))
            currentWifi = currentWifi.replace("\"", "");

        // A serial shorter than 22 characters cancels the search. This also keeps the substring
        // calls below, which need up to 8 characters, in range.
        if (TextUtils.isEmpty(smartBoxSn) || smartBoxSn.length() < 22)
        {
            cancleScan();
            return;
        }

        String snMideaWifi = smartBoxSn.substring(smartBoxSn.length() - 6);
        String snMideaacWifi = smartBoxSn.substring(smartBoxSn.length() - 4);
        String snNethomeWifi = smartBoxSn.substring(smartBoxSn.length() - 8);
        String[] nameStr = { "MideaHome" + snMideaWifi,
                "Midea_AC" + snMideaacWifi,
                "Midea" + snMideaWifi,
                "NetHome" + snNethomeWifi };

        boolean isSameSSID = false;
        for (int i = 0; i < nameStr.length; i++)
        {
            if (nameStr[i].equals(currentWifi))
            {
                isSameSSID = true;
                break;
            }
        }
        Log.i("WifiSetting", "is jump: startfind: " + startfind + " isSameSSID: " + isSameSSID
                + " xpgWifiAdmin.isWifiConnected(getApplicationContext()): "
                + xpgWifiAdmin.isWifiConnected(getApplicationContext()));

        // The phone is already on the box's network during a search, so connecting is skipped and
        // the flow moves straight to the next screen.
        if (startfind && isSameSSID && xpgWifiAdmin.isWifiConnected(getApplicationContext()))
        {
            nextStep();
            startfind = false;
            return;
        }

        // Keeps the first scan result that exactly matches any expected name. A targetResult left
        // from an earlier pass is not cleared here.
        for (ScanResult scanResult : resultList)
        {
            boolean isFind = false;
            String ssidTemp = scanResult.SSID;
            ssidTemp = ssidTemp.replace("\"", "");
            for (int i = 0; i < nameStr.length; i++)
            {
                Log.i("CompareWifi", "nameStr[i]: " + nameStr[i] + " ssidTemp: " + ssidTemp);
                if (nameStr[i].equals(ssidTemp))
                {
                    isFind = true;
                    break;
                }
            }

            if (isFind)
            {
                targetResult = scanResult;
                break;
            }
        }

        // A match ends the scan phase. startfind is cleared so later scans are ignored, a fresh 25
        // s timer covers connecting, and the connect attempt runs 6 s later through
        // START_CONNECT_WIFI.
        if (targetResult != null)
        {
            startfind = false;
            refreshCount = 0; // 初始化
            stopOverTimer();
            startOverTimer(25000);
            Message msg = mHandler.obtainMessage(START_CONNECT_WIFI, targetResult);
            mHandler.sendMessageDelayed(msg, 6000);
            System.out.println("app wifi connect");
        }
        else
        {
            // No match yet: rescan through Rescan_Wifi until refreshCount reaches
            // RESCAN_MAX_COUNT, then cancel the search.
            if (refreshCount < RESCAN_MAX_COUNT)
            {
                mHandler.sendEmptyMessage(Rescan_Wifi);
            }
            else
            {
                cancleScan();
            }
        }
    }

    /**
     * Keeps scan results whose SSID contains any name in wifiNameList. Because "Midea" is a
     * substring of the longer prefixes, any SSID containing "Midea" passes. An empty input returns
     * an empty list.
     */
    protected List<ScanResult> getFilter(List<ScanResult> result)
    {
        List<ScanResult> showResult = new ArrayList<ScanResult>();
        for (ScanResult scan : result)
        {
            boolean isShow = false;
            for (String name : wifiNameList)
            {
                isShow = scan.SSID.contains(name);
                if (isShow)
                {
                    break;
                }
            }
            if (isShow)
                showResult.add(scan);
        }
        return showResult;
    }

    @Override
    protected void initData()
    {
        super.initData();

        userDao = new UserDao();

        // The whole link text is one clickable span. A tap queues GO_TO_LOGIN with the current
        // user 1 s later.
        String text = getString(R.string.configration_net);
        SpannableString content = new SpannableString(text);
        ClickableSpan clickSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                MUser currentUser = application.getCurrUser();
                Message message = mHandler.obtainMessage(GO_TO_LOGIN, currentUser);
                mHandler.sendMessageDelayed(message, 1000);
            }
        };
        content.setSpan(clickSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        configuration_net.setText(content);
        // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan.
        configuration_net.setMovementMethod(LinkMovementMethod.getInstance());

        text = getString(R.string.wifi_show_text2);
        showTV.setText(Html.fromHtml(text));
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        nextBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            	
            	 // Wi-Fi must be on before QR pairing starts; otherwise the enable dialog is
            	 // shown. The serial comes back through onActivityResult.
            	 boolean wifiEnabled = xpgWifiAdmin.getmWifiManager().isWifiEnabled();
                 if (!wifiEnabled)
                 {	           	
                     showWifiDialog();
                 }
                 else
                 {             	
                     Intent intent =new Intent(WifiSettingActivity.this,QRCodePairActivity.class);
                     intent.putExtra("FROM_WIFI_SETTING", true);
                     startActivityForResult(intent, 200);
                 }
            }
        });

    }

    @Override
    protected void initUI()
    {
        super.initUI();
        languang = Locale.getDefault().getLanguage();
        initLeftBtn(null, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        setViewGone(rightImgBtn);
        setViewGone(rightBtn);
        setInvisiiableTopTitle(false);
        setCenterViewLayout(R.layout.center_layout_configer_wifi_show);
        setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.login_peizhiwangluo)));
        nextBtn = (Button) findViewById(R.id.wifi_configer_show_next_btn);
        wifi_configer_show_image = (ImageView) findViewById(R.id.wifi_configer_show_image);
        showTV = (TextView) findViewById(R.id.wifi_configer_read);
        configuration_net = (TextView) findViewById(R.id.configuration_net);
        llt_init = (LinearLayout) findViewById(R.id.init_llt);
    }

    /**
     * Only Wi-Fi events are handled. Reaching CONNECTED on targetResult's SSID moves on to the
     * next screen. With no WifiInfo and no target, a DISCONNECTED state closes the timer and
     * loading dialog.
     */
    @Override
    public void netStatusChange(NetworkInfo info, WifiInfo wifiInfo)
    {
        switch (info.getType())
        {
            case ConnectivityManager.TYPE_WIFI:
                NetworkInfo.State wifiState = info.getState();
                if (wifiInfo != null)
                {
                    String currentWifi = wifiInfo.getSSID();
                    currentWifi = currentWifi.replace("\"", "");
                    Log.i("NextStep", "currentWifi: " + currentWifi + " " + wifiInfo.toString());
                    System.out.println("jjjjjjjjjjjjjjjjjjjjj");
                    if (wifiState == NetworkInfo.State.CONNECTED && targetResult != null
                            && targetResult.SSID.equals(currentWifi))
                    {
                    	
                    	System.out.println("oooooooooooooooooo");
                        Log.i("WifiSetting", "netStatusChange");
                        nextStep();
                    }
                }
                else
                {
                    if (targetResult == null)
                    {
                        if (wifiState == NetworkInfo.State.DISCONNECTED)
                            stopTimerAndLoadingDialog();
                    }
                }
                break;
        }

    }

    /**
     * Clearing targetResult first keeps a repeated connect event from launching the next screen
     * again. The timer is stopped so overTimer cannot fire afterwards.
     */
    public void nextStep()
    {
        Log.e("WifiSetting", "nextStep");
        targetResult = null;
        stopOverTimer();
        dissLoadingDialog();
        Intent intent = new Intent(getApplicationContext(), SmartBoxWifiActivity.class);
        intent.putExtra("EXTRA_LAST_CONNECT_WIFI", lastSSID);
        intent.putExtra("EXTRA_WIFI_CONFIGER_SN", smartBoxSn);
        startActivity(intent);
    }

    /**
     * Finishing this activity means Back from the naming screen does not return here.
     */
    public void nextStepToDeviceList()
    {
        Intent intent = new Intent();
        intent.setClass(this, UpdateSmartBoxNameActivity.class);
        intent.putExtra("EXTRA_SMART_BOX_MANAGER", false);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so QRCodePairActivity must return result
        // code 200. The serial is read from the IS_FROM_REGISTER extra.
        switch (resultCode)
        {
            case 200:
                smartBoxSn = data.getStringExtra("IS_FROM_REGISTER");
                if (!TextUtils.isEmpty(smartBoxSn) && InputVerifyUtil.checkSN(smartBoxSn) != InputVerifyUtil.Check_Result_Error)
                {
                	    // A valid serial starts the scan phase 500 ms later through
                	    // START_SCAN_WIFI.
                	    mHandler.sendEmptyMessageDelayed(START_SCAN_WIFI, 500);
                }
                else
                {
                    Toast.makeText(WifiSettingActivity.this, R.string.scan_error, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // When opened from registration, Back starts a login 1 s later instead of leaving the
        // screen.
        if (isFromRegister)
        {
            MUser currentUser = application.getCurrUser();
            Message message = mHandler.obtainMessage(GO_TO_LOGIN, currentUser);
            mHandler.sendMessageDelayed(message, 1000);
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        // Cancelling the loading dialog also stops the search and resets its state.
        cancleScan();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The prefix list is filled before super.onCreate, so it already exists for anything the
        // superclass setup calls.
        wifiNameList = new ArrayList<String>();
        wifiNameList.add("MideaHome");
        wifiNameList.add("Midea_AC");
        wifiNameList.add("Midea");
        wifiNameList.add("NetHome");
        super.onCreate(savedInstanceState);
        xpgWifiAdmin = XPGWifiAdmin.getInstance(getApplicationContext());

        Intent intent = getIntent();
        isFromRegister = intent.getBooleanExtra("EXTER_FROM_REGISTER", false);
        isFail = intent.getBooleanExtra("EXTER_WIFI_SETTING_FAIL", false);

        if (isFromRegister)
        {
            // Records how the screen was entered: 0 from registration, 1 otherwise.
            mSharePreferences.setWifiSetting(0);
            // configuration_net and llt_init are assigned in initUI, so these lines depend on
            // super.onCreate having run initUI.
            configuration_net.setVisibility(View.VISIBLE);
            stateChange(0);
        }
        else
        {
          stateChange(0);
           configuration_net.setVisibility(View.GONE);
        	
            mSharePreferences.setWifiSetting(1);

        }

        llt_init.setVisibility(View.VISIBLE);
        nextBtn.setText(R.string.ok);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.i("WifiSetting", "onPause");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Shows the loading dialog again if a search is still running with no match.
        // Re-registering as scan listener on every resume keeps scan results coming to this
        // screen.
        if (startfind && targetResult == null)
            showLoadingDialog(this, R.string.search_wifi_list);
        else
        {
            if (!startfind)
            {
            }
        }
        xpgWifiAdmin.setXpgScanListener(this);
        Log.i("WifiSetting", "onResume");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Log.i("WifiSetting", "onStart");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void overTimer()
    {
        super.overTimer();
        stopTimerAndLoadingDialog();
        // startfind tells the two phases apart. A timeout while scanning drops any queued rescan
        // and asks the user to check the box's mode. A timeout while connecting clears the target
        // and reports the failure.
        if (startfind)
        {
            startfind = false;
            refreshCount = 0; // 初始化
            // Removing the queued Rescan_Wifi stops the retry loop from starting another scan
            // after the timeout.
            mHandler.removeMessages(Rescan_Wifi);
            Toast.makeText(getApplicationContext(), R.string.toast_wifi_setting_make_sure_in_setting_mode, Toast.LENGTH_SHORT).show();
        }
        else
        {
            if (targetResult != null)
            {
                targetResult = null;
                Toast.makeText(getApplicationContext(), R.string.error_can_not_connect_net, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void wifiScanEnd(List<ScanResult> resultList)
    {
        Log.i("WifiStartFind", "show handler");
        // Results are only forwarded during a search. Sending them to mHandler moves the
        // processing onto the handler's thread.
        if (startfind)
        {
            Message msg = mHandler.obtainMessage(SHOW_SCAN_RESULT, resultList);
            msg.sendToTarget();
        }
    }
}
