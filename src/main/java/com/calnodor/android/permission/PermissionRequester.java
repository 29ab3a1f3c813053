/*
 * One static method checks whether any permission still needs asking. If none does, the handler is
 * told at once. Otherwise the method stores the handler in PermissionsActivity's static field and
 * starts that activity, passing the permissions, the rationale and the config as extras.
 */
package com.calnodor.android.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Entry point of a permission request. When every permission is already granted the handler is
 * told at once; otherwise PermissionsActivity asks for the missing ones and reports to the handler.
 */
public class PermissionRequester {

    public static void requestPermissions(Context context, String[] permissions, String rationale,
                                          PermissionRequestConfig config, PermissionResultHandler handler) {
        // Below API level M permissions are not asked at run time, so the handler is told done at
        // once, just as when nothing is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionsActivity.filterPermissions(context, permissions).length == 0) {
            handler.onRequestDone();
            return;
        }
        // Set before the activity starts, because the activity reads the handler from this field
        // rather than from the intent.
        PermissionsActivity.handler = handler;
        // The input method calls this from a service, so the activity starts in its own task.
        Intent intent = new Intent(context, PermissionsActivity.class)
                .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, permissions)
                .putExtra(PermissionsActivity.EXTRA_RATIONALE, rationale)
                .putExtra(PermissionsActivity.EXTRA_CONFIG, config != null ? config : new PermissionRequestConfig())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
