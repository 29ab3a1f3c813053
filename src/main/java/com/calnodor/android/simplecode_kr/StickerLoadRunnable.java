/*
 * Runs loadStickers with the keyboard view's context and the session, then sends empty message 0
 * to the input method's handler and dismisses the progress dialog, in that order.
 */
package com.calnodor.android.simplecode_kr;

import android.app.ProgressDialog;

class StickerLoadRunnable implements Runnable {

	final CustomInputMethod inputMethod;
	private final ProgressDialog progressDialog;
	
	StickerLoadRunnable(CustomInputMethod customInputMethod, ProgressDialog progressDialog) {
		inputMethod = customInputMethod;	
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		inputMethod.loadStickers(inputMethod.keyboardView.getContext(), inputMethod.session);
		inputMethod.handler.sendEmptyMessage(0);
		progressDialog.dismiss();
	}

}
