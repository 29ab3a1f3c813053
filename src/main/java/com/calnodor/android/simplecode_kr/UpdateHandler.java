package com.calnodor.android.simplecode_kr;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

	final CustomInputMethod service;
	
	UpdateHandler(CustomInputMethod pCustomInputMethod) {

		service = pCustomInputMethod;
	}

	@Override
	public void handleMessage(Message msg) {

		service.update();
	}

}
