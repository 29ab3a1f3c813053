/*
 * Click handler for the overlay permission button: when the activity reports that drawing over
 * other apps is not allowed, it opens this app's page of the system overlay permission screen;
 * otherwise it shows the same already-set or pre-Marshmallow toast as the storage button.
 */
package com.calnodor.android.simplecode_kr;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OverlayPermissionClickListener implements View.OnClickListener {
    final Tab1Activity activity;

    OverlayPermissionClickListener(Tab1Activity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	    if (activity.canDrawOverlays(activity.getBaseContext())) {
	    	activity.showToast(activity.getBaseContext(),
    				"이미 권한이 설정되어 있거나, 안드로이드 마시멜로 미만 버전입니다.", 1000);
	    } else {
	    	// NEW_TASK is added here even though the intent is started from the activity.
	    	activity.startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + activity.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	    }
    }
    
}
