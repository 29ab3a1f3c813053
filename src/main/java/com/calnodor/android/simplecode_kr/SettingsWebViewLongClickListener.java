/*
 * Consumes long presses on the settings WebView by logging a warning and returning true, so the
 * view's default long-press handling does not run.
 */
package com.calnodor.android.simplecode_kr;

import android.util.Log;
import android.view.View;

class SettingsWebViewLongClickListener implements View.OnLongClickListener {
    final KeyboardSettings settings;
    SettingsWebViewLongClickListener(KeyboardSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onLongClick(View v) {
        Log.w("KeyboardSettings", "On Long Press Web View");
        return true;
    }
}
