// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
package com.iflytek.record;

public class PcmPlayer {
	public enum PLAY_STATE {
		INIT, BUFFERING, PLAYING
	}
}
