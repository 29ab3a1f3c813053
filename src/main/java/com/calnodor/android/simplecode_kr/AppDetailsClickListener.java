/*
 * Click handler for the storage permission button: when the activity reports storage permissions
 * missing, it opens the system app-details settings page for this package, where permissions can
 * be granted; otherwise it shows a toast saying permissions are already set or the Android version
 * is older than Marshmallow.
 */
package com.calnodor.android.simplecode_kr;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AppDetailsClickListener implements View.OnClickListener {
    final Tab1Activity activity;

    AppDetailsClickListener(Tab1Activity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.hasStoragePermissions()) {
    	    // The intent is started through baseContext, and a context that is not an Activity
    	    // needs FLAG_ACTIVITY_NEW_TASK to start one; the "package:" URI selects this app's
    	    // page.
    	    activity.baseContext.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri
                    .parse("package:" + activity.getBaseContext().getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    	} else {
    		activity.showToast(activity.baseContext,
    				"이미 권한이 설정되어 있거나, 안드로이드 마시멜로 미만 버전입니다.", 1000);
    	}
    }
    
}
