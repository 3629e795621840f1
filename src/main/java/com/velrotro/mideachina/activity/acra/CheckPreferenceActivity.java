/*
 * Shows preferences inflated from the preference XML, stored through PreferenceActivity's default
 * shared preferences.
 */
package com.velrotro.mideachina.activity.acra;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.branoro.ac.iotappen.R;

public class CheckPreferenceActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference);
    }

}
