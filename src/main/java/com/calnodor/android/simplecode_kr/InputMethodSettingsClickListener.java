/*
 * Click handler that opens the system input method settings list, where keyboards are enabled,
 * started from the activity itself.
 */
package com.calnodor.android.simplecode_kr;

import android.content.Intent;
import android.view.View;

class InputMethodSettingsClickListener implements View.OnClickListener {
    final Tab1Activity activity;

    InputMethodSettingsClickListener(Tab1Activity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Started from the activity, so no FLAG_ACTIVITY_NEW_TASK is needed.
        activity.startActivity(new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS));
    }
}
