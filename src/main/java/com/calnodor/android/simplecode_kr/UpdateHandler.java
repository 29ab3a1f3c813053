/*
 * Handler that calls the input method service's update for every message it handles, whatever the
 * message holds.
 */
package com.calnodor.android.simplecode_kr;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

	final CustomInputMethod service;
	
	UpdateHandler(CustomInputMethod customInputMethod) {

		service = customInputMethod;
	}

	@Override
	public void handleMessage(Message msg) {

		service.update();
	}

}
