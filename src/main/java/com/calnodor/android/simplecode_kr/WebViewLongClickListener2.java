package com.calnodor.android.simplecode_kr;

import android.util.Log;
import android.view.View;

class WebViewLongClickListener2 implements View.OnLongClickListener {
    final KeyboardSettings settings;
    WebViewLongClickListener2(KeyboardSettings pKeyboardSettings) {
        settings = pKeyboardSettings;
    }

    @Override
    public boolean onLongClick(View v) {
        Log.w("KeyboardSettings", "On Long Press Web View");
        return true;
    }
}
