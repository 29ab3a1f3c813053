/*
 * Decides what happens when a link is followed inside the sticker WebView. A sticker URL, taken
 * from the hit-test extra or else from the requested url, is stored as stickerUrl with a send hint
 * and the load is blocked; http and https links load in the WebView; tel, mailto and market links
 * go to external apps and the input method's dialog is dismissed. Any other scheme, or an
 * exception from the hit test, blocks the load.
 */
package com.calnodor.android.simplecode_kr;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class StickerWebViewClient extends WebViewClient {
	final CustomInputMethod inputMethod;
	
	StickerWebViewClient(CustomInputMethod customInputMethod) {
		inputMethod = customInputMethod;		
	}
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	WebView.HitTestResult result; 
        // ret true tells the WebView not to load the url; only the http branch sets it false.
        boolean ret = true;
        
        try {
        	result = view.getHitTestResult();
        } catch(Exception e) {
        	return ret;
        }
        
        // 이미지 파일의 경우 포스팅할 이미지로 선택한다. 
        if (result.getExtra() != null && (result.getExtra().contains("http://cdn.sticker-host.example/sticker/") || result.getExtra().contains("http://sticker-host.example/sticker/"))) {
    			// 이미지 URL 저장 
    			inputMethod.stickerUrl = result.getExtra();
    			inputMethod.showMessage(inputMethod.keyboardView.getContext(), inputMethod.getResources().getString(R.string.sticker_press_send), 1000);
        		
        } else if (url != null && (url.contains("http://cdn.sticker-host.example/sticker/") || url.contains("http://sticker-host.example/sticker/"))) {
    			// 이미지 URL 저장 
    			inputMethod.stickerUrl = url;
    			inputMethod.showMessage(inputMethod.keyboardView.getContext(), inputMethod.getResources().getString(R.string.sticker_press_send), 1000);
        		
        } else {
        	// 이미지가 아닌 경우 url 처리  
	            if (url.startsWith("http:") || url.startsWith("https:")) {
	            	Log.w("CustomInputMethod", "http url clicked....");
	                // false lets the WebView load ordinary web pages itself.
	                ret = false;
	            } else if (url.startsWith("tel:")) {        // tel:  clicked
	            	// ACTION_DIAL opens the dialer with the number filled in but does not place
	            	// the call.
	            	Intent intentCall = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
                    intentCall.addCategory(Intent.CATEGORY_DEFAULT); 
                    intentCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    inputMethod.startActivity(intentCall);
                    inputMethod.dialog.dismiss();
                    ret = true;
	            } else if (url.startsWith("mailto:")) {        // mailto:  clicked
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("application/octet-stream");
					// MailTo.parse extracts the recipient from the mailto url; the subject and
					// body are fixed text.
					intent.putExtra(Intent.EXTRA_EMAIL, new String[] {MailTo.parse(url).getTo()});  
					intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
					intent.putExtra(Intent.EXTRA_TEXT, "Enter your Question, Enquiry or Feedback below:\n\n");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					inputMethod.startActivity(intent);
					inputMethod.dialog.dismiss();
					ret = true;	            	
	            	
	            }
	            else if (url.startsWith("market:")) {        // market: clicked
	                    Intent intentMarket = new Intent(Intent.ACTION_VIEW);
                        intentMarket.addCategory(Intent.CATEGORY_DEFAULT); 
                        intentMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The market url is passed unchanged as intent data for whichever app
                        // handles that scheme.
                        intentMarket.setData(Uri.parse(url));
                        inputMethod.startActivity(intentMarket);
                        inputMethod.dialog.dismiss();
                        ret = true;
	            }
        }
        return ret;
    } 
}
