/*
 * Plays a short button click from the raw resource mbutton through one shared instance. init
 * stores the context and the sound switch, then builds a MediaPlayer on three listed device models
 * and an AudioTrack fed with the raw bytes on every other model. init must run before
 * playButtonSound, which plays through whichever player was built. isPlaying is set on each play
 * and cleared by a delayed handler message, so clicks inside that window are dropped. After
 * releaseSource, sound plays again only after another init.
 */
package com.velrotro.mideachina.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;

import com.branoro.ac.iotappen.R;

import java.io.IOException;
import java.io.InputStream;

public class SoundEffectManager {
	private MediaPlayer mp;
	private Context context;
	private boolean isPlaying;	
	protected boolean isPlayFinish;
	
	private AudioTrack audioTrack;
	
	private byte[] buffer;
	
	private int frequence = 44100;
	private int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
	private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	private int bufferSize;
	private int read;
	
	private static SoundEffectManager instance;

	private boolean soundStatus;
	
	/**
	 * The no-argument Handler runs on the looper of the thread that created the instance, and
	 * message 999 ends the play window.
	 */
	private Handler handler = new Handler(){
    	public void dispatchMessage(android.os.Message msg) {
    		switch(msg.what){
    		case 999:
    			isPlaying=false;
    			break;
    		}
    	};
    };

    public static SoundEffectManager getInstance(){
    	if (instance == null){
    		instance = new SoundEffectManager();
    	}
    	return instance;
    }
    
    /**
     * 字节流创建audioTrack流
     * @param context
     */
    private void newAudioTrack(Context context){
    	// This reads through this.context, which init sets, not through the parameter. One read
    	// call fills up to 512 KiB, and read holds the byte count, or -1 at the end of the stream.
    	InputStream inputStream = this.context.getResources().openRawResource(R.raw.mbutton);
    	buffer = new byte[512*1024];
		try {
			read = inputStream.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	// In MODE_STREAM the track starts here and then plays whatever is later passed to write,
    	// as mono 16-bit PCM at 44100 Hz.
    	bufferSize = AudioTrack.getMinBufferSize(frequence, channelConfig, audioEncoding);
    	audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
    								frequence,
    								channelConfig,
    								audioEncoding,
    								bufferSize,
    								AudioTrack.MODE_STREAM);
    	audioTrack.play();
    	isPlaying = false;
    }
    
    /**
     * 资源文件创建mediaPlayer
     * @param context
     */
    private void newMideaPlayer(Context context){
    	// The null check makes repeated init calls reuse an existing player.
    	if (mp == null) {
			mp = MediaPlayer.create(context, R.raw.mbutton);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					isPlayFinish = true;
				}
			});
			try {
				mp.prepare();
				isPlayFinish = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			isPlaying = false;
		}
    }

     /**
      * 音效初始化(区分创建音效播放方式)
      * @param context
      * @param soundStatus
      */
	public void init(Context context,boolean soundStatus) {
		this.context = context;
		this.soundStatus = soundStatus;
		
		// Build.MODEL is compared case-insensitively against three models. A match selects
		// MediaPlayer, and any other model selects AudioTrack.
		if("Nexus 5".equalsIgnoreCase(Build.MODEL) 
		 ||"Lenovo A670t".equalsIgnoreCase(Build.MODEL) 
		 ||"Nexus 4".equalsIgnoreCase(Build.MODEL)){
			newMideaPlayer(context);
		}else{
			newAudioTrack(context);
		}
	}
	
	public boolean isSoundStatus() {
		return soundStatus;
	}

	/**
	 * 播放声音(区分播放方式)
	 */
	public void playButtonSound() {
		// Setting isPlaying here also skips the AudioTrack block below in the same call. If start
		// fails, the player is released and rebuilt so the next click can try again, and the 200
		// ms message still clears the flag.
		if (soundStatus && !isPlaying && mp != null) {
			isPlaying = true;
			try {
				mp.start();
			} catch (Exception e) {
				e.printStackTrace();
				if (mp != null) {
					mp.release();
					mp = null;
				}
				newMideaPlayer(context);
			}
			handler.sendEmptyMessageDelayed(999, 200);
		}
		
		if(soundStatus && !isPlaying && audioTrack != null){
			isPlaying = true;
			// temp is at least bufferSize long and holds all read bytes, so the copy throws only if
			// read is -1.
			byte[] temp = new byte[Math.max(bufferSize, read)];
			System.arraycopy(buffer, 0, temp, 0, read);
			// Writing all of temp pads a short clip with zero bytes up to bufferSize. The
			// AudioTrack play window is 400 ms.
			audioTrack.write(temp, 0, temp.length);
			handler.sendEmptyMessageDelayed(999, 400);
		}
	}
	
	/**
	 * 释放资源
	 */
	public void releaseSource(){
		// Only IllegalStateException is caught. The fields are nulled, so playButtonSound does
		// nothing until init runs again.
		try {
			if (mp != null) {
				mp.release();
				mp = null;
			}
			if (audioTrack != null) {
				audioTrack.stop();
				audioTrack.release();
				audioTrack = null;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		if (buffer != null) {
			buffer = null;
		}
	}

	public void setSoundStatus(boolean soundStatus) {
		this.soundStatus = soundStatus;
	}
}
