/*
 * Sends a plain-text ACTION_SEND intent recommending the app, with a fixed subject and body, then
 * passes 65 to updateState.
 */
package com.calnodor.android.simplecode_kr;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 앱을 공유한다.
 */

class ShareAppListener implements DialogInterface.OnClickListener {

	final CustomInputMethod inputMethod;
	
	ShareAppListener(CustomInputMethod customInputMethod) {
		inputMethod = customInputMethod;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Share this app 
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a service
		// context rather than an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);        	
		intent.setType("text/plain");
		
		intent.putExtra(Intent.EXTRA_SUBJECT, "『누리자판』알리기");
		intent.putExtra(Intent.EXTRA_TEXT, "『누리자판』문자입력기를 추천합니다. \n\n플레이스토어에서 『누리자판』을 검색해 보세요. \n\n漢字입력 및 이미지形 이모티콘(☺) 입력을 지원합니다. \n\n바로가기  URL \nhttps://play.google.com/store/apps/details?id=com.calnodor.android.simplecode_kr");
		
		inputMethod.startActivity(intent);
		inputMethod.updateState(65);
	}
}
