/*
 * On a candidate dialog tap, commits only the last character of the chosen HanjaItem value, and
 * only while the composer has mode 1 and active 1; updateState(65) runs either way.
 */
package com.calnodor.android.simplecode_kr;

import android.content.DialogInterface;

import java.util.ArrayList;

class CandidateLastCharListener implements DialogInterface.OnClickListener {

	final CustomInputMethod inputMethod;
	private final ArrayList items;
	
	CandidateLastCharListener(CustomInputMethod customInputMethod, ArrayList items) {
		inputMethod = customInputMethod;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String chosen = ((HanjaItem)items.get(which)).value();
		
		if (inputMethod.composer.mode == 1 && inputMethod.composer.active == 1) {
			// substring(length - 1, length) keeps just the final character; a value of length 3
			// yields index 2 alone.
			inputMethod.commitString(chosen.substring(chosen.length()-1, chosen.length()));
		}
		inputMethod.updateState(65);
	}
}
