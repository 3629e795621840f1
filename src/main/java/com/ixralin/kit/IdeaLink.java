/*
 * Java face of the IdeaLink native library, which is loaded when the class is initialised. If the
 * library is missing, the error is only logged, and the native calls below then throw
 * UnsatisfiedLinkError. SetNetSSID brackets its SendWifiParam calls with Load and UnLoad.
 */
package com.ixralin.kit;

import android.util.Log;

import com.selmeria.think.SmartBoxScanner;

public class IdeaLink {

	 // Load the 'IdeaLink' native library when the class is first used.
    static {
        try {
            System.loadLibrary("IdeaLink");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.d("libIdeaLink", "libIdeaLink library not found: " + e.getMessage());
        }
    }
    public IdeaLink()
    {

    }

    public native int 	Load();

    public native int 	UnLoad();

    /**
     * Each byte array is passed with its length; SetNetSSID supplies UTF-8 bytes.
     */
    public native int 	SendWifiParam(int dev_type, int enc_type, int ssid_len, byte[]strssid,
                                          int psw_len, byte[] strpsw, int cookie_len, byte[] strsn,
                                          int sleep_time, int loop_count);

    private SmartBoxScanner mSmartScanThread;
   	            
}
