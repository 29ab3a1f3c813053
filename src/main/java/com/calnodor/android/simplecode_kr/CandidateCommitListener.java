/*
 * Commits the HanjaItem tapped in a candidate dialog, paired with the source text, through the
 * input method, then passes 65 to updateState.
 */
package com.calnodor.android.simplecode_kr;

import android.content.DialogInterface;

import java.util.ArrayList;

class CandidateCommitListener implements DialogInterface.OnClickListener {

	final CustomInputMethod inputMethod;
	private final String text;
	private final ArrayList items;
	
	CandidateCommitListener(CustomInputMethod customInputMethod, ArrayList items, String text) {
		inputMethod = customInputMethod;
		this.items = items;
		this.text = text;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		inputMethod.getCurrentInputConnection();
		// which is the tapped row index, so items must list HanjaItem objects in the same order as
		// the dialog rows.
		inputMethod.commitCandidate(((HanjaItem)items.get(which)).value(), text);			 
		inputMethod.updateState(65);		
	}
}
