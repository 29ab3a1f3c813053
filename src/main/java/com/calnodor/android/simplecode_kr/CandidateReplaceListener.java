/*
 * Replaces text already in the editor with a candidate picked from a dialog: it deletes one
 * preceding character when needed, commits the chosen HanjaItem value, then closes the session,
 * the composer and the dialog held by the input method.
 */
package com.calnodor.android.simplecode_kr;

import android.content.DialogInterface;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;

class CandidateReplaceListener implements DialogInterface.OnClickListener {
	final CustomInputMethod inputMethod;
	private final ArrayList items;
	private final String text;
	
	CandidateReplaceListener(CustomInputMethod customInputMethod, ArrayList items, String text) {
		inputMethod = customInputMethod;
		this.items = items;
		this.text = text;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		InputConnection ic = inputMethod.getCurrentInputConnection();
		String chosen = ((HanjaItem)items.get(which)).value();
		
		// A text that is a single consonant from ㄱ to ㅎ deletes nothing; any other text, such as
		// two characters, removes one character before the cursor.
		if (text.length() != 1 || text.charAt(0) < 'ㄱ' || text.charAt(0) > 'ㅎ') ic.deleteSurroundingText(1, 0); // 이전 글자 삭제 
		ic.commitText(chosen, 1);
		inputMethod.updateState(65);
		if(inputMethod.session != null && inputMethod.session.isOpen()) inputMethod.session.close();
		if(inputMethod.composer.active==1) inputMethod.composer.close(); // 커포저 닫기!!!!
		inputMethod.dialog.dismiss();
	}

}
