/*
 * Empty activity; it behaves exactly like a plain platform Activity.
 */
package com.velrotro.mideachina.activity.acra;

import android.app.Activity;

public class CrashShowActivity extends Activity {

}
