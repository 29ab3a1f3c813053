/*
 * Writes debug lines under the tag Permissions; log itself does not read loggingEnabled.
 */
package com.calnodor.android.permission;

import android.util.Log;

/**
 * Log of the permission requests; PermissionResultHandler writes to it while loggingEnabled is set.
 */
public class PermissionLogger {

    public static boolean loggingEnabled = true;

    public static void log(String message) {
        Log.d("Permissions", message);
    }
}
