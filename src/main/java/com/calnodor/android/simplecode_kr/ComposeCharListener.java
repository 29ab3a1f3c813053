/*
 * Commits the stored composed text when the composer has mode 1 and active 1, then passes 65 to
 * updateState whichever button was tapped.
 */
package com.calnodor.android.simplecode_kr;

import android.content.DialogInterface;

class ComposeCharListener implements DialogInterface.OnClickListener {

	final CustomInputMethod inputMethod;
	private final String text;
	
	ComposeCharListener(CustomInputMethod customInputMethod, String text) {
		inputMethod = customInputMethod;
		this.text = text;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (inputMethod.composer.mode == 1 && inputMethod.composer.active == 1) {
			// 한글모드일 경우 현재 완성된 글자 unicode 보내기 
			inputMethod.commitString(text);
		}	
		inputMethod.updateState(65);
	}
}
