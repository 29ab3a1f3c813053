/*
 * Base for the callbacks of a permission request: subclasses must supply onRequestDone, while the
 * denial hooks have defaults. Each default writes the affected permission names to
 * PermissionLogger only when loggingEnabled is set. showDeniedToast then shows a short localized
 * toast, and handleNeverAskAgain logs the permanently denied list before falling through to
 * showDeniedToast with the plain denied list.
 */
package com.calnodor.android.permission;

import android.content.Context;
import android.widget.Toast;

import com.calnodor.android.simplecode_kr.R;

import java.util.ArrayList;

public abstract class PermissionResultHandler {

    public abstract void onRequestDone();

    public void showDeniedToast(Context context, ArrayList<String> denied) {
        if (PermissionLogger.loggingEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("Denied:");
            // With an empty list the logged line is just the "Denied:" prefix.
            for (String permission: denied) builder.append(" ").append(permission);
            PermissionLogger.log(builder.toString());
        }
        Toast.makeText(context, context.getString(R.string.tab1_permission_denied), Toast.LENGTH_SHORT).show();
    }

    public void handleNeverAskAgain(Context context, ArrayList<String> permanentDenied, ArrayList<String> denied) {
        if (PermissionLogger.loggingEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("Just set not to ask again:");
            for (String permission: permanentDenied) builder.append(" ").append(permission);
            PermissionLogger.log(builder.toString());
        }
        showDeniedToast(context, denied);
    }

    public boolean logNeverAskAgain(Context context, ArrayList<String> permanentDenied) {
        if (PermissionLogger.loggingEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("Set not to ask again:");
            for (String permission: permanentDenied) builder.append(" ").append(permission);
            PermissionLogger.log(builder.toString());
        }
        // This default only logs and always returns false; unlike handleNeverAskAgain, it shows no
        // toast.
        return false;
    }
}
