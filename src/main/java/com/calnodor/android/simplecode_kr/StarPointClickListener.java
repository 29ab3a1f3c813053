/*
 * Turns a click on a settings preference into a view intent for this app's market details page.
 * The KeyboardSettings activity supplies the package name and starts the activity.
 */
package com.calnodor.android.simplecode_kr;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class StarPointClickListener implements Preference.OnPreferenceClickListener {
    /**
     * The owning settings activity. Both the package name and the startActivity call come from it.
     */
    final KeyboardSettings settings;
    StarPointClickListener(KeyboardSettings settings) {
        this.settings = settings;
    }
    /**
     * Opens this app's store page to rate it; returning true marks the click handled.
     */
    public boolean onPreferenceClick(Preference pref) {
        settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + settings.getPackageName())));
        return true;
    }
}
