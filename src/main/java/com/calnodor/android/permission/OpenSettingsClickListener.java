/*
 * Dialog button listener that opens the system app-details settings screen for this app's own
 * package, started for a result from the held PermissionsActivity.
 */
package com.calnodor.android.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;

    OpenSettingsClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The request code 6739 is what the activity's onActivityResult receives when the settings
        // screen returns.
        activity.startActivityForResult(intent, 6739);
    }
}
