/*
 * Moves a paged dialog forward: after updateState(65) it replaces the input method's dialog
 * builder, sets the title and a WebView for the page at pageIndex + 1, then builds the new dialog.
 */
package com.calnodor.android.simplecode_kr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

class NextPageListener implements DialogInterface.OnClickListener {

	final CustomInputMethod inputMethod;
	
	NextPageListener(CustomInputMethod customInputMethod) {
		inputMethod = customInputMethod;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
				inputMethod.updateState(65);
				 inputMethod.dialogBuilder = new AlertDialog.Builder(inputMethod.getBaseContext());
			     // pages must hold an entry at pageIndex + 1; on the last page the get call fails.
			     int nextIndex = inputMethod.pageIndex + 1;
			     inputMethod.setTitle((String) inputMethod.pages.get(inputMethod.pageIndex + 1));
			     WebView webView = inputMethod.createPageView((String) inputMethod.pages.get(nextIndex));
			     inputMethod.dialogBuilder.setView(webView);
			     inputMethod.dialog = inputMethod.buildDialog(inputMethod.dialogBuilder);
	}

}
