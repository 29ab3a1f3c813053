/*
 * Cancels the toast it was given each time run is called, closing it if showing or keeping it from
 * showing if still queued.
 */
package com.calnodor.android.simplecode_kr;

import android.widget.Toast;

class ActivityToastCanceler implements Runnable {
	final Tab1Activity activity;
    private final Toast toast;
    ActivityToastCanceler(Tab1Activity activity, Toast toast) {
    	this.activity = activity;
        this.toast = toast;
    }
    public void run() {
        toast.cancel();
    }
}
