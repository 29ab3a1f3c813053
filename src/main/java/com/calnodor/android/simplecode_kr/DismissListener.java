/*
 * Dialog button handler whose single action is updateState(65) on the input method, the same call
 * the other dialog listeners make.
 */
package com.calnodor.android.simplecode_kr;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final CustomInputMethod inputMethod;
	
	DismissListener(CustomInputMethod customInputMethod) {
		inputMethod = customInputMethod;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		inputMethod.updateState(65);
	}

}
