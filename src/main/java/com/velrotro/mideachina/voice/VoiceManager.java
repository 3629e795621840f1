/*
 * Wraps an iFlytek speech recognizer and synthesizer player in one shared instance that listens
 * for spoken air-conditioner commands and turns them into numeric control arrays. initManager must
 * run first: it builds the dialog, toast, recognizer, login and player, loads the cached grammar
 * id and splits the keyword resources into per-category arrays. showVoiceManager opens the dialog
 * and starts listening. The recognizer listener parses the heard text with XProtocolReader, maps
 * its fields to category keys and matches each against the keyword arrays. The resulting list of
 * {category, keyword index, adjust amount} arrays goes to the registered VoiceCallBack. The flags
 * hasCallback, shouldToast, isCancel and cancelOnly are shared between the dialog buttons and the
 * listener callbacks, and they decide which end callback and which tip appear.
 */
package com.velrotro.mideachina.voice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.iflytek.record.PcmPlayer;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechListener;
import com.iflytek.speech.SpeechRecognizer;
import com.iflytek.speech.SpeechUser;
import com.iflytek.speech.SynthesizerPlayer;
import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.MApplication;
import com.velrotro.mideachina.util.SoundEffectManager;
import com.velrotro.mideachina.util.VoiceDialog;
import com.velrotro.mideachina.voice.callbacks.VoiceCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoiceManager {

	/**
	 * Category ids 0–4 serve both as the map keys built by getCMDStringFromMSCObj and as indexes
	 * into allKeyArray, so their order must match the array order set in initKeysWords.
	 */
	public static final int AIR_SOUND_mode = 0;
	public static final int AIR_SOUND_fan_speed = 1;
	public static final int AIR_SOUND_temperature = 2;
	public static final int AIR_SOUND_airFlow_Direction = 3;
	public static final int AIR_SOUND_air_status = 4;
	public static final int AIR_SOUND_value = 11;

	// 缓存
	private static final String KEY_GRAMMAR_ID = "isr_grammar_id";
	/**
	 * Set to true by showVoiceManager and back to false by the listener's onCancel.
	 */
	private boolean startRecognizer;
	
	/**
	 * Created lazily by getInstance on first use and kept for the life of the process.
	 */
	private static VoiceManager manager;
	private Context ctx;
	
	private VoiceCallBack voiceCallBack;
	// 合成播放器
	private SynthesizerPlayer player;
	// 语义理解对象
	private XProtocolReader textReader;
	// 识别对象
	private SpeechRecognizer mRecognizer;
	// 语音识别监听器
	private RecognizerListener recognizerListener;
	// 识别Dialog
	private VoiceDialog voiceDialog;

	// 语音登陆监听器
	private SpeechListener loginListener;

	protected Toast mToast;
	// 识别语法ID
	private String mGrammarId;

	private String[] modeArray;
	private String[] speedArray;
	private String[] temperatureArray;
	private String[] directionArray;
	private String[] openOrCloseArray;
	private String[][] allKeyArray;
	private String[] allKey;

	private String mode;
	private String speed;
	private String temperature;
	private String direction;
	private String openOrClose;
	private String keys;

	private Context context;
	public static final int VOICE_PLAY_RECOGNIZER = 0x235;

	/**
	 * Holds the last recognized text with full stops removed, static so it can be read without the
	 * instance.
	 */
	public static String xmlText;
	/**
	 * Set when the user presses the dialog's right button, so the next successful onEnd skips the
	 * "cannot recognize" tip.
	 */
	private boolean isCancel = false;
	/**
	 * Set by onResults when the text produced no usable command, and read by onEnd to decide
	 * whether to show a tip.
	 */
	private boolean shouldToast = false;
	
	/**
	 * Set by a successful onEnd so the next onCancel leaves the dialog open. onCancel then clears
	 * it again.
	 */
	private boolean cancelOnly = false;
	
	/**
	 * Once onCancel sets this, onEnd no longer reports code 0 and onResults no longer delivers
	 * commands; only setHasCallback clears it.
	 */
	private boolean hasCallback = false;

	private MApplication application;
	private SharedPreferences mSharedPreferences;
	
	/**
	 * Needs initManager to have created the recognizer first.
	 */
	public void cancel() {
		mRecognizer.cancel();
	}
	
	/** 关闭窗口 */
	public void dissmissDialog() {
		voiceDialog.dismiss();
	}

	/**
	 * Releases the recognizer and player and drops the dialog, reader and listeners. The singleton
	 * itself remains, so initManager has to run again before the manager is reused.
	 */
	public void distroy() {
		if (mRecognizer != null) {
			mRecognizer.Destory();
		}
		if (voiceDialog != null) {
			voiceDialog = null;
		}
		if (textReader != null) {
			textReader = null;
		}
		if (player != null) {
			player.Destory();
		}
		if (loginListener != null) {
			loginListener = null;
		}
		if (recognizerListener != null) {
			recognizerListener = null;
		}
	}

	public String[] getAllKey() {
		return allKey;
	}

	public String[][] getAllKeyArray() {
		return allKeyArray;
	}

	/**
	 * The result depends on the focus. For "air_control", keys 0–3 get mode, speed, temperature
	 * and direction. For a "cmd" other than help, key 4 gets the name. When help text or dialog
	 * content is set, the map comes back empty and a retry message is posted instead. For example,
	 * air_control with temperature "26" gives {0:mode, 1:speed, 2:"26", 3:direction, 4:null}.
	 */
	protected Map<Integer, String> getCMDStringFromMSCObj(MSCObject rawtext) {
		
		Map<Integer, String> keyWords = new HashMap<Integer, String>();
		
		String focus = rawtext.getFocus();

		String mode = null;
		String speed = null;
		String temperature = null;
		String direction = null;
		String error = null;
		String content = null;

		if (focus.equals("cmd")) {
			String name = rawtext.getName();

			if (name.equals("帮助")) {

				content = "我可以听懂您的语音指令，比如：打开空调或关闭空调。您也可以问我：“如何设置模式？”、“如何设置温度？”、“如何设置风速？”、“如何设置扫风？”等帮助指令，了解更多操作说明。请吩咐！叮——";
				
			} else {
				error = name;
			}
		} else if (focus.equals("air_control")) {

			direction = rawtext.getAirFlow_Direction();
			mode = rawtext.getMode();
			speed = rawtext.getFan_speed();
			temperature = rawtext.getTemperature();

		} else if (focus.equals("dialog")) {
			content = rawtext.getContent();
		}

		// Slot i of tmpKeys is copied to key i for 0–4. The trailing null at index 5 is never
		// stored, so null entries reach the caller, which skips them.
		if (content == null || "".equals(content)) {
			String[] tmpKeys = { mode, speed, temperature, direction, error,
					null, };
			for (int i = 0; i < tmpKeys.length; i++) {

				switch (i) {
				case 0:
					keyWords.put(0, tmpKeys[i]);
					break;
				case 1:
					keyWords.put(1, tmpKeys[i]);
					break;

				case 2:
					keyWords.put(2, tmpKeys[i]);
					break;
				case 3:
					keyWords.put(3, tmpKeys[i]);
					break;
				case 4:
					keyWords.put(4, tmpKeys[i]);
					break;
				case 5:
					break;

				default:
					break;
				}
			}
		} else {
			Message msg = new Message();
			msg.what = VoiceManager.VOICE_PLAY_RECOGNIZER;
			msg.obj = "请您重说一遍";
			handler.sendMessage(msg);
		}

		return keyWords;
	}

	public static VoiceManager getInstance() {
		if (manager == null) {
			manager = new VoiceManager();
		}
		return manager;
	}

	public SynthesizerPlayer getPlayer() {
		return player;
	}

	public VoiceCallBack getVoiceCallBack() {
		return voiceCallBack;
	}

	/**
	 * 关键字赋值
	 */
	public void initKeysWords(Context ctx) {
		// Each resource string is a comma-separated word list. Splitting it gives the array whose
		// indexes analyzeVoiceResult reports. For example, a mode resource of "a,b,c" makes
		// matching "b" yield index 1.
		StringBuffer buffer = new StringBuffer();
		
		openOrClose = ctx.getString(R.string.voice_keys_openOrClose);
		mode = ctx.getString(R.string.voice_keys_mode);
		speed = ctx.getString(R.string.voice_keys_speed);
		temperature = ctx.getString(R.string.voice_keys_temperature);
		direction = ctx.getString(R.string.voice_keys_direction);

		keys = 	buffer.append(openOrClose)
					  .append(",")
					  .append(mode)
					  .append(",")
					  .append(speed)
					  .append(",")
					  .append(temperature)
					  .append(",")
				      .append(direction)
					  .append(",").toString();
	

		openOrCloseArray = openOrClose.split(",");
		modeArray = mode.split(",");
		speedArray = speed.split(",");
		temperatureArray = temperature.split(",");
		directionArray = direction.split(",");
		allKey = new String[] { mode, speed, temperature, direction,
				openOrClose };
		// Array order here (mode, speed, temperature, direction, openOrClose) defines what
		// category 0–4 mean. Category 4 therefore matches the "cmd" name against the open/close
		// words.
		allKeyArray = new String[][] { modeArray, speedArray, temperatureArray,
				directionArray, openOrCloseArray };
	}

	/**
	 * 初始化
	 * 
	 * @param ctx
	 */
	public void initManager(Context ctx) {
		// The context, application and dialog stored here are used later by every listener and
		// dialog callback.
		this.ctx = ctx;
		application = (MApplication) ctx.getApplicationContext();
		voiceDialog = new VoiceDialog(ctx);
		mToast = Toast.makeText(ctx, "", Toast.LENGTH_LONG);

		mSharedPreferences = ctx.getSharedPreferences(ctx.getPackageName(),
				Context.MODE_PRIVATE);
		// 缓存
		mGrammarId = mSharedPreferences.getString(KEY_GRAMMAR_ID, null);

		initListener();

		// The same parameter string configures the recognizer, the login and the synthesizer
		// player.
		String param = "appid=" + ctx.getString(R.string.voice_appid)
				+ ",server_url=http://hf.voicecloud.cn:1028/index.htm,"
				+ ",search_best_url=false," + "plain_result=1";

		mRecognizer = SpeechRecognizer.createRecognizer(ctx, param);
		// 登录
		SpeechUser.getUser().login(ctx, null, null, param, loginListener);

		// If the player cannot be created, a short toast is shown and player keeps its previous
		// value, while the rest of the setup still runs.
		try {
			player = SynthesizerPlayer.createSynthesizerPlayer(ctx, param);

			player.setVoiceName("vixq");
			player.setVolume(90);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(ctx, "录音初始化出错，请检查系统权限", Toast.LENGTH_SHORT).show();
		}

		initKeysWords(ctx);

		// onResults depends on textReader, so a result can only be handled after this point.
		textReader = new XProtocolReader();
		
	}
	
	public boolean isHasCallback() {
		return hasCallback;
	}

	/**
	 * 播放状态
	 * 
	 * @return 正在缓冲或播放时为true
	 */
	public boolean isPlayer() {
		// True while audio is buffering or playing, and false in every other player state.
		return player.getState() == PcmPlayer.PLAY_STATE.BUFFERING
				|| player.getState() == PcmPlayer.PLAY_STATE.PLAYING;
	}
	
	public boolean isStartRecognizer() {
		return startRecognizer;
	}
	
	/**
	 * 识别监听器
	 */
	private void initListener() {

		// Login events are accepted but ignored.
		loginListener = new SpeechListener() {
			@Override
			public void onEvent(int arg0, Bundle arg1) {
				;
			}

			@Override
			public void onEnd(SpeechError arg0) {
				;
			}

			@Override
			public void onData(byte[] arg0) {
				;
			}
		};

		recognizerListener = new RecognizerListener() {
			@Override
			public void onBeginOfSpeech() {
				;
			}

			// Reports end code 3 and marks hasCallback before anything else, so a later onEnd or
			// onResults does not report again.
			@Override
			public void onCancel() {
				hasCallback = true;
				if(voiceCallBack != null) {
					voiceCallBack.OnVoiceEnd(3);
				}
				startRecognizer = false;
				stopRecorder();
				if (!cancelOnly) {
					voiceDialog.dismiss();
				}
				cancelOnly = false;
			}

			@Override
			public void onEnd(SpeechError err) {
				// On error the description is shown and both tip flags are cleared. On success a
				// "cannot recognize" tip appears only when onResults found nothing and the user
				// did not cancel. The recognizer is cancelled at the end in both cases.
				if (err != null) {
					showTip(err.getErrorDesc());
					shouldToast = false;
					isCancel = false;
				} else {
					if (shouldToast && !isCancel) {
						showTip("语音无法识别");
						shouldToast = false;
					} else {
						isCancel = false;
					}
					cancelOnly = true;
				}
				if(voiceCallBack != null && !hasCallback) {
					voiceCallBack.OnVoiceEnd(0);
				}
				mRecognizer.cancel();
			}

			// Dialog style follows the current air mode: modes 1, 2 and 5 give style 1, mode 4
			// gives style 2, and anything else gives style 3. The same choice is repeated in
			// showRecognDialog and stopRecorder. Once speech ends, the left button is disabled and
			// the right button does nothing.
			@Override
			public void onEndOfSpeech() {
				// 根据当前界面模式选择对话框样式
				if (application.getCurrMAir().getMode() == 1
						|| application.getCurrMAir().getMode() == 2
						|| application.getCurrMAir().getMode() == 5) {
					voiceDialog.setImageDialog(R.string.vd_title_pleasespeak,
							R.string.vd_btn_finish, R.string.vd_btn_cancle, 1);
				} else if (application.getCurrMAir().getMode() == 4) {
					voiceDialog.setImageDialog(R.string.vd_title_pleasespeak,
							R.string.vd_btn_finish, R.string.vd_btn_cancle, 2);
				} else {
					voiceDialog.setImageDialog(R.string.vd_title_pleasespeak,
							R.string.vd_btn_finish, R.string.vd_btn_cancle, 3);
				}
				voiceDialog.setLeftEnable(false);
				voiceDialog.setRightListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			}

			@Override
			public void onResults(ArrayList<RecognizerResult> arg0, boolean arg1) {

				// Only the first result is used. An empty or null list just sets shouldToast.
				if (arg0 != null && arg0.size() >= 1) {
					String recognizerStr = arg0.get(0).text;
					if (recognizerStr.contains("。")) {
						recognizerStr = recognizerStr.replaceAll("。", "")
								.trim();
					}
					xmlText = recognizerStr;

					// 解析文本
					MSCObject rawText = textReader.read(recognizerStr);
					// For the text "睡觉", command parsing is skipped and shouldToast is set.
					if (!rawText.getRawText().toString().equals("睡觉")) {
						// 获取指令字符串
						Map<Integer, String> results = getCMDStringFromMSCObj(rawText);

						ArrayList<int[]> analyseListValue = new ArrayList<int[]>();
						// Empty or null category values are skipped. Entries that
						// analyzeVoiceResult rejects with null are dropped, so the callback only
						// sees well-formed triples.
						for (Integer posx : results.keySet()) {
							String voiceResult = results.get(posx);
							if (!(voiceResult == null || ""
									.equals(voiceResult))) {
								int[] analyseInt = new int[3];
								analyseInt = analyzeVoiceResult(posx,
										voiceResult);
								if (analyseInt != null) {
									analyseListValue.add(analyseInt);
								}
							}
						}

						// 回调解析结果
						if (voiceCallBack != null && analyseListValue.size() > 0) {
							if(!hasCallback) {
								voiceCallBack.voiceResultCommand(handler,
										analyseListValue, rawText.toString());
							}
						}

						// String.valueOf turns a null content into "null", so shouldToast is set
						// only when the reader returned some content.
						if (!String.valueOf(rawText.getContent()).equals(
								"null")) {
							shouldToast = true;
						}
					} else {
						shouldToast = true;
					}
				} else {
					shouldToast = true;
				}
			}

			@Override
			public void onVolumeChanged(int arg0) {
				// Integer division scales the raw volume down for the dialog. For example, 20
				// becomes 3 and 5 becomes 0.
				int volume = arg0 / 6;
				voiceDialog.setVolume(volume);
			}
		};
	}

	/**
	 * The pattern must match the whole string. Because * allows zero digits, an empty string also
	 * returns true.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * Any current playback is cancelled first, so the new text starts at once.
	 */
	private void playRecognizerResult(String content) {
		if (this.isPlayer()) {
			stopPlayer();
		}
		getInstance().getPlayer().playText(content, "ent=vivi21,bft=5", null);
	}

	
	/** 显示识别对话框 */
	public void showRecognDialog(Context context) {
		
		// 根据当前界面模式选择对话框样式
		if (application.getCurrMAir().getMode() == 1
				|| application.getCurrMAir().getMode() == 2
				|| application.getCurrMAir().getMode() == 5) {
			voiceDialog.setImageDialog(R.string.vd_title_pleasespeak,
					R.string.vd_btn_finish, R.string.vd_btn_cancle, 1);
		} else if (application.getCurrMAir().getMode() == 4) {
			voiceDialog.setImageDialog(R.string.vd_title_pleasespeak,
					R.string.vd_btn_finish, R.string.vd_btn_cancle, 2);
		} else {
			voiceDialog.setImageDialog(R.string.vd_title_pleasespeak,
					R.string.vd_btn_finish, R.string.vd_btn_cancle, 3);
		}
		voiceDialog.setLeftEnable(true);
		// Left button: stops recording, saves the current sound-effect state in the application,
		// plays a click, mutes effects and tells the callback that analysis has begun.
		voiceDialog.setLeftListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopRecorder();
				application.setDeviceSoundOn(SoundEffectManager.getInstance().isSoundStatus());
				SoundEffectManager.getInstance().playButtonSound();
				SoundEffectManager.getInstance().setSoundStatus(false);
				if (voiceCallBack != null) {
					voiceCallBack.OnAnalysing();
				}
			}
		});
		// Right button: marks isCancel before cancelling, so onEnd shows no "cannot recognize"
		// tip.
		voiceDialog.setRightListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				application.setDeviceSoundOn(SoundEffectManager.getInstance().isSoundStatus());
				SoundEffectManager.getInstance().playButtonSound();
				SoundEffectManager.getInstance().setSoundStatus(false);
				isCancel = true;
				mRecognizer.cancel();
				mRecognizer.stopListening();
			}
		});

		// The dialog is shown before listening starts, using the "ac" grammar and the cached
		// grammar id.
		voiceDialog.show();
		mRecognizer.startListening(recognizerListener, "ac",
				"plain_result=1,asr_sch=1", mGrammarId);
	}
	
	/**
	 * Null or empty text is ignored, and the single shared toast is reused for each message.
	 */
	void showTip(String str) {
		if (!TextUtils.isEmpty(str)) {
			mToast.setText(str);
			mToast.show();
		}
	}

	public void showVoiceManager(Context context) {
		this.context = context;
		showRecognDialog(context);
		startRecognizer = true;
	}

	/**
	 * 指令解析
	 * 
	 * @param posx 关键字类别
	 * @param keyWord 识别出的关键字
	 */
	private int[] analyzeVoiceResult(int posx, String keyWord) {
		int[] ctrlAnalyse = new int[3];
		try {
			int modePox = -1;
			int adjustValue = -1;

			if (posx != -1) {// 普通关键字判断
				String[] tempkeys = allKeyArray[posx];

				for (int keysPosx = 0; keysPosx < tempkeys.length; keysPosx++) {
					if (keyWord.contains(tempkeys[keysPosx])
							|| tempkeys[keysPosx].contains(keyWord)) {
						modePox = keysPosx;
						break;
					}
				}
			}

			switch (posx) {
			case AIR_SOUND_mode:
				break;
			case AIR_SOUND_fan_speed:
				break;
			case AIR_SOUND_temperature:// 温度的值解析
				// Outside indexes 14 and 15 the keyword is read as a number: "16" gives index 0,
				// "35" gives 13, and values 17–30 keep the matched index.
				if (modePox != 14 && modePox != 15) {
					int ctrlTmp = Integer.parseInt(keyWord);
					if (ctrlTmp < 17)
						modePox = 0;
					else if (ctrlTmp > 30)
						modePox = 13;
				} else {// 调整温度的幅度
					// For indexes 14 and 15 only the step size is taken, with the sign removed.
					// For example, "+3" gives 3, while a keyword with no sign or no digits gives
					// 1.
					String tempretureValue = null;
					if (keyWord.contains("+")) {
						tempretureValue = keyWord.replace("+", "").trim();
					} else if (keyWord.contains("-")) {
						tempretureValue = keyWord.replace("-", "").trim();
					}
					if (!TextUtils.isEmpty(tempretureValue)) {
						adjustValue = Integer.parseInt(tempretureValue);
					} else {
						adjustValue = 1;
					}
				}
				break;
			case AIR_SOUND_airFlow_Direction:
				break;
			case AIR_SOUND_air_status:
				break;
			case AIR_SOUND_value:
				break;

			default:
				break;
			}

			ctrlAnalyse[0] = posx;
			ctrlAnalyse[1] = modePox;
			ctrlAnalyse[2] = adjustValue;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return ctrlAnalyse;
	}

	/**
	 * 语音指令回调
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case VoiceManager.VOICE_PLAY_RECOGNIZER:
				Log.i("voiceSpeak", "speak call: " + (String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	public void setAllKey(String[] allKey) {
		this.allKey = allKey;
	}

	public void setAllKeyArray(String[][] allKeyArray) {
		this.allKeyArray = allKeyArray;
	}

	public void setHasCallback(boolean hasCallback) {
		this.hasCallback = hasCallback;
	}

	public void setPlayer(SynthesizerPlayer player) {
		this.player = player;
	}

	public void setStartRecognizer(boolean startRecognizer) {
		this.startRecognizer = startRecognizer;
	}

	public void setVoiceCallBack(VoiceCallBack voiceCallBack) {
		this.voiceCallBack = voiceCallBack;
	}

	public void stopPlayer() {
		player.cancel();
	}

	/**
	 * Stops listening and puts the dialog back into its waiting style with the left button
	 * disabled and the right button inert.
	 */
	public void stopRecorder() {
		mRecognizer.stopListening();

		// 根据当前界面模式选择对话框样式
		if (application.getCurrMAir().getMode() == 1
				|| application.getCurrMAir().getMode() == 2
				|| application.getCurrMAir().getMode() == 5) {
			voiceDialog.setImageDialog(R.string.vd_title_pleasespeak,
					R.string.vd_btn_finish, R.string.vd_btn_cancle, 1);
		} else if (application.getCurrMAir().getMode() == 4) {
			voiceDialog.setImageDialog(R.string.vd_title_pleasespeak,
					R.string.vd_btn_finish, R.string.vd_btn_cancle, 2);
		} else {
			voiceDialog.setImageDialog(R.string.vd_title_pleasespeak,
					R.string.vd_btn_finish, R.string.vd_btn_cancle, 3);
		}
		voiceDialog.setLeftEnable(false);
		voiceDialog.setRightListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}
	
	/**
	 * Sends content to the handler, where it is only written to the log.
	 */
	protected void soundRecognizerResult(String content) {
		Message msg = new Message();
		msg.what = VoiceManager.VOICE_PLAY_RECOGNIZER;
		msg.obj = content;
		handler.sendMessage(msg);
	}


}
