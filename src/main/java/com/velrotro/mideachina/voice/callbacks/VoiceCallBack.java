/*
 * Callback set for a voice screen: analysing, voice ended, and a recognised command.
 */
package com.velrotro.mideachina.voice.callbacks;

import android.os.Handler;

import java.util.ArrayList;

/**
 * 	定义CALLBACK接口，根据UI界面的需求来配以接口
 */
public interface VoiceCallBack {
	void OnAnalysing();
	void OnVoiceEnd(int i);
	void voiceResultCommand(Handler sendHandler, ArrayList<int[]> mDeviceInfo, String Command);
}
