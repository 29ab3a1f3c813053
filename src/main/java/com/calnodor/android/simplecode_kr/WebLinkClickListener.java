/*
 * Preference click handler that opens a fixed web page in the settings screen's web dialog and
 * returns true to mark the click handled.
 */
package com.calnodor.android.simplecode_kr;

import android.preference.Preference;

class WebLinkClickListener implements Preference.OnPreferenceClickListener {
    final KeyboardSettings settings;
    WebLinkClickListener(KeyboardSettings settings) {
        this.settings = settings;
    }
    public boolean onPreferenceClick(Preference pref) {
        settings.showWebDialog("http://www.app-site.example/xe/18750", "");
        return true;
    }
}
