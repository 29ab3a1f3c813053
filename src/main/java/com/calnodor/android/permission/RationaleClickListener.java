/*
 * Dialog button listener. The positive button asks the system again for the activity's
 * permissions, passed through filterPermissions, with request code 6937. Any other button ends the
 * request through finishRequest.
 */
package com.calnodor.android.permission;

import android.content.DialogInterface;

class RationaleClickListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;

    RationaleClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.requestPermissions(PermissionsActivity.filterPermissions(activity, activity.permissions), 6937);
        } else {
            activity.finishRequest();
        }
    }
}
