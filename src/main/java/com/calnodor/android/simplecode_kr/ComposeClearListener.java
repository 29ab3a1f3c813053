/*
 * Dialog button handler that calls clearCompose only while the composer has mode 1 and active 1;
 * updateState(65) runs in every case.
 */
package com.calnodor.android.simplecode_kr;

import android.content.DialogInterface;

/**
 * 한글조합모드를 닫는다.
 */

class ComposeClearListener implements DialogInterface.OnClickListener {

	final CustomInputMethod inputMethod;
	
	ComposeClearListener(CustomInputMethod customInputMethod) {
		inputMethod = customInputMethod;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
				if (inputMethod.composer.mode == 1 && inputMethod.composer.active == 1) {
					// 완성된 문자열에서 조합모드 리셋 
					inputMethod.clearCompose();
				}	
				inputMethod.updateState(65);
	}
	
}
