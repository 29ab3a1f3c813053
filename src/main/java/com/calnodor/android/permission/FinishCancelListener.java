/*
 * Cancel listener that ends the permission request by calling finishRequest on the
 * PermissionsActivity it was given at construction.
 */
package com.calnodor.android.permission;

import android.content.DialogInterface;

class FinishCancelListener implements DialogInterface.OnCancelListener {
    final PermissionsActivity activity;

    FinishCancelListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel(DialogInterface dialog) {
        activity.finishRequest();
    }
}
