/*
 * onCreate reads the extras. If a missing permission is one the system would explain and a
 * rationale text was given, it shows the rationale first; otherwise it requests the missing
 * permissions directly. onRequestPermissionsResult sorts each denial as newly blocked, blocked
 * earlier or plainly denied, and picks a handler call, the settings dialog or the rationale
 * dialog. The askable list, refilled by rememberAskable before each rationale, tells the two
 * blocked kinds apart. finishRequest checks the grants again and closes the activity.
 */
package com.calnodor.android.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.calnodor.android.simplecode_kr.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks for the permissions that PermissionRequester hands on (request code 6937). A denial that
 * may be asked again shows the rationale dialog; one under 'never ask again' the settings dialog
 * (result 6739). The outcome goes to the handler.
 */
public class PermissionsActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_RATIONALE = "rationale";
    static final String EXTRA_CONFIG = "config";

    /**
     * Set by PermissionRequester before it starts this activity, since the handler is not carried
     * in the intent.
     */
    static PermissionResultHandler handler;

    /**
     * The full list as requested; each use narrows it to the missing permissions through
     * filterPermissions.
     */
    String[] permissions;
    private String rationale;
    private PermissionRequestConfig config;
    /** Permissions the system would explain before the last request. */
    private final ArrayList<String> askable = new ArrayList<>();

    /**
     * Returns the permissions of the list that the context does not hold yet.
     */
    static String[] filterPermissions(Context context, String[] permissions) {
        // Keeps the input order, and an empty input gives an empty array.
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        return missing.toArray(new String[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        rationale = intent.getStringExtra(EXTRA_RATIONALE);
        config = (PermissionRequestConfig) intent.getSerializableExtra(EXTRA_CONFIG);
        // rememberAskable runs first, so askable is filled even when a null rationale skips the
        // dialog.
        if (rememberAskable() && rationale != null) {
            showRationaleDialog();
        } else {
            requestPermissions(filterPermissions(this, permissions), 6937);
        }
    }

    private boolean rememberAskable() {
        askable.clear();
        for (String permission : filterPermissions(this, permissions)) {
            if (shouldShowRequestPermissionRationale(permission)) askable.add(permission);
        }
        return !askable.isEmpty();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> blocked = new ArrayList<>();
        ArrayList<String> justBlocked = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            denied.add(requested[i]);
            // No rationale after a denial means the permission is blocked. If it was askable
            // before this request, the user just chose never ask again; otherwise it was blocked
            // already.
            if (!shouldShowRequestPermissionRationale(requested[i])) {
                (askable.contains(requested[i]) ? justBlocked : blocked).add(requested[i]);
            }
        }
        // The cases are checked in order. If all are granted, the request ends normally. If any is
        // newly blocked, handleNeverAskAgain is called and the activity ends without
        // finishRequest. If any was blocked earlier, the settings dialog opens, unless
        // logNeverAskAgain returns true or config.showDialog is false. Plain denials show the
        // rationale again.
        if (denied.isEmpty()) {
            finishRequest();
        } else if (!justBlocked.isEmpty()) {
            handler.handleNeverAskAgain(getApplicationContext(), justBlocked, denied);
            finish();
        } else if (!blocked.isEmpty()) {
            if (!handler.logNeverAskAgain(this, blocked) && config.showDialog) showSettingsDialog();
            else finishRequest();
        } else {
            // Refilled so that the next result is compared against the permissions askable now.
            rememberAskable();
            showRationaleDialog();
        }
    }

    private void showRationaleDialog() {
        RationaleClickListener listener = new RationaleClickListener(this);
        new AlertDialog.Builder(this).setTitle(config.title)
                .setMessage(rationale != null ? rationale : getString(R.string.permission_rationale))
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .setOnCancelListener(new RationaleCancelListener(this)).show();
    }

    private void showSettingsDialog() {
        new AlertDialog.Builder(this).setTitle(config.dialogTitle).setMessage(config.dialogMessage)
                .setPositiveButton(config.settingsButtonText, new OpenSettingsClickListener(this))
                .setNegativeButton(android.R.string.cancel, new FinishClickListener(this))
                .setOnCancelListener(new FinishCancelListener(this)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the app details screen (6739): the user may have granted the permissions there.
        finishRequest();
    }

    /**
     * Ends the request: the handler's onRequestDone when all is granted, else its denied toast.
     */
    void finishRequest() {
        // Checked again rather than taken from the last result, so grants made on the app details
        // screen count.
        String[] denied = filterPermissions(this, permissions);
        if (denied.length == 0) handler.onRequestDone();
        else handler.showDeniedToast(getApplicationContext(), new ArrayList<>(Arrays.asList(denied)));
        finish();
    }
}
