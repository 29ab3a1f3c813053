/*
 * Broadcast receiver that calls reloadKeyboard on the input method for any intent it receives,
 * without checking the action.
 */
package com.calnodor.android.simplecode_kr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver {

	final CustomInputMethod inputMethod;
	
	ReloadReceiver(CustomInputMethod customInputMethod) {
		inputMethod = customInputMethod;		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		inputMethod.reloadKeyboard();
	}
}
