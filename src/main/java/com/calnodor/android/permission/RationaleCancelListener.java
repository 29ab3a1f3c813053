/*
 * Cancel listener that, on any dismissal of its dialog, calls finishRequest on the
 * PermissionsActivity passed in.
 */
package com.calnodor.android.permission;

import android.content.DialogInterface;

class RationaleCancelListener implements DialogInterface.OnCancelListener {
    final PermissionsActivity activity;

    RationaleCancelListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel(DialogInterface dialog) {
        activity.finishRequest();
    }
}
