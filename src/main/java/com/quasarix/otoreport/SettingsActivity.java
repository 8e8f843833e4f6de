/*
 * Shows the app's preference screen from R.xml.preferences as a fragment filling the activity's
 * content view; the values it writes are the ones the app reads back.
 */
package com.quasarix.otoreport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

/** The settings that the app reads: app lock (gunakanapplock, setpassword) and alerts (pesanalertaktif). */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start: after re-creation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // A null rootKey shows the root screen of the XML.
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }
}
