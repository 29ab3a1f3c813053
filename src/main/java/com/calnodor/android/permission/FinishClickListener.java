/*
 * Dialog button listener that, whichever button was pressed, ends the request through
 * finishRequest on the PermissionsActivity it holds.
 */
package com.calnodor.android.permission;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;

    FinishClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        activity.finishRequest();
    }
}
