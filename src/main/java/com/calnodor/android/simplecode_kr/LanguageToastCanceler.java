/*
 * Cancels the toast given at construction each time run is called, closing it if showing or
 * keeping it from showing.
 */
package com.calnodor.android.simplecode_kr;

import android.widget.Toast;

class LanguageToastCanceler implements Runnable {
    final KeyboardSettingsLanguage language;
    private final Toast toast;
    LanguageToastCanceler(KeyboardSettingsLanguage language, Toast toast) {
        this.language = language;
        this.toast = toast;
    }
    public void run() {
        toast.cancel();
    }
}
