/*
 * Moves a paged dialog back: after updateState(65) it replaces the input method's dialog builder,
 * sets the title and a WebView for the page at pageIndex - 1, then builds the new dialog.
 */
package com.calnodor.android.simplecode_kr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

class PreviousPageListener implements DialogInterface.OnClickListener {

	final CustomInputMethod inputMethod;
	
	PreviousPageListener(CustomInputMethod customInputMethod) {
		inputMethod = customInputMethod;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	
			inputMethod.updateState(65);
	        inputMethod.dialogBuilder = new AlertDialog.Builder(inputMethod.getBaseContext());
	        // pageIndex must be at least 1, since index pageIndex - 1 is read from pages.
	        int prevIndex = inputMethod.pageIndex - 1;
	        inputMethod.setTitle((String) inputMethod.pages.get(inputMethod.pageIndex - 1));
	        WebView webView = inputMethod.createPageView((String) inputMethod.pages.get(prevIndex));
	        inputMethod.dialogBuilder.setView(webView);
	        inputMethod.dialog = inputMethod.buildDialog(inputMethod.dialogBuilder);			
	        
	}
}
