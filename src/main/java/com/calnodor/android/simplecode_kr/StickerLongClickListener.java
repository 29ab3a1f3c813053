/*
 * Long-press handler for the sticker WebView that stores the pressed URL in stickerUrl when it
 * contains a sticker path and clears it otherwise, showing a matching hint either way.
 */
package com.calnodor.android.simplecode_kr;

import android.view.View;
import android.webkit.WebView;

class StickerLongClickListener implements View.OnLongClickListener {

	final CustomInputMethod inputMethod;
	
	StickerLongClickListener(CustomInputMethod customInputMethod) {
		inputMethod = customInputMethod;		
	}

	@Override
	public boolean onLongClick(View v) {
		WebView.HitTestResult result = ((WebView)v).getHitTestResult();
    	// Any image hit stores its extra first, but the check below overwrites stickerUrl, so only
    	// sticker-path URLs remain.
    	if ((result.getType() == WebView.HitTestResult.IMAGE_TYPE || 
    		result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
    			// 이미지 URL 저장 
    			inputMethod.stickerUrl = result.getExtra();
    	}
    	if (result.getExtra() != null && (result.getExtra().contains("http://cdn.sticker-host.example/sticker/") || result.getExtra().contains("http://sticker-host.example/sticker/"))) {
    			// 이미지 URL 저장 
    			inputMethod.stickerUrl = result.getExtra();
    			inputMethod.showMessage(inputMethod.keyboardView.getContext(), inputMethod.getResources().getString(R.string.sticker_press_send), 1000);
        		
    	} else {
    		// 이미지가 아닌 경우 => 붙이기 정지 
    		inputMethod.stickerUrl = "";
    		inputMethod.showMessage(inputMethod.keyboardView.getContext(), inputMethod.getResources().getString(R.string.sticker_select), 1000);
    	}
        // Returning true consumes the long press, so no further long-click handling runs.
        return true;
	}
	 
}
