package com.calnodor.android.simplecode_kr;

import android.widget.Toast;

/**
 * Runnable that cancels the toast it was given when run, ending its display.
 */
class LanguageToastCanceler implements Runnable {
    final KeyboardSettingsLanguage language;
    private final Toast toast;
    LanguageToastCanceler(KeyboardSettingsLanguage pKeyboardSettingsLanguage, Toast t) {
        language = pKeyboardSettingsLanguage;
        toast = t;
    }
    public void run() {
        toast.cancel();
    }
}
