/*
 * The settings screen: daily sale notifications, the tab opened at start and the sort order of
 * the store pages. It always reports RESULT_OK, so MainActivity applies the notification setting
 * to the sale alarm when it comes back.
 */
package com.jaltavik.regg.giltredesign.beta.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.jaltavik.regg.giltredesign.R;

public class PreferencesActivity extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        setResult(RESULT_OK);
    }
}
