/*
 * Holds the texts and flags for a permission request; it is Serializable, and both setters return
 * the same object so calls can be chained.
 */
package com.calnodor.android.permission;

import com.calnodor.android.simplecode_kr.R;
import com.calnodor.android.utility.ApplicationClass;

import java.io.Serializable;

/**
 * Texts and options used for a permission request.
 */
public class PermissionRequestConfig implements Serializable {

    /**
     * These resource-backed defaults read the static ApplicationClass.context while each instance
     * is built, so that context must be set first or construction throws NullPointerException.
     */
    String settingsButtonText = ApplicationClass.context.getString(R.string.tab1_permission_settings_button_text);

    /**
     * Unlike the other texts, the title default is a fixed literal rather than a string resource.
     */
    String title = "Permissions Required";

    String dialogTitle = ApplicationClass.context.getString(R.string.tab1_permission_settings_dialog_title);

    String dialogMessage = ApplicationClass.context.getString(R.string.tab1_permission_settings_dialog_message);

    boolean showDialog = true;

    boolean finishOnCancel = true;

    public PermissionRequestConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionRequestConfig setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        return this;
    }
}
