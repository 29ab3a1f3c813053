/*
 * Starts an activity through the held settings object with an ACTION_VIEW intent for the stored
 * URL string, so a dialog's neutral button hands the page to whatever app views such links.
 */
package com.calnodor.android.simplecode_kr;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class NeutralBrowseListener implements DialogInterface.OnClickListener {
    final KeyboardSettings settings;
    private final String url;
    NeutralBrowseListener(KeyboardSettings settings, String url) {
        this.settings = settings;
        this.url = url;
    }
    /**
     * Opens the dialog's page in a full browser.
     */
    public void onClick(DialogInterface dialog, int which) {
        settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
