/*
 * Keeps navigation inside the WebView: every link the page follows is loaded into the same view,
 * and returning true tells WebView the client has handled it.
 */
package com.calnodor.android.simplecode_kr;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SettingsWebViewClient extends WebViewClient {
    final KeyboardSettings settings;
    SettingsWebViewClient(KeyboardSettings settings) {
        this.settings = settings;
    }
    /**
     * Loads every link in the dialog's own WebView, so no browser window opens.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
