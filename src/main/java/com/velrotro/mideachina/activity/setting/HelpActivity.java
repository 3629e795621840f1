/*
 * An activity that adds nothing to the plain Activity.
 */
package com.velrotro.mideachina.activity.setting;

import android.app.Activity;

public class HelpActivity extends Activity
{
}
