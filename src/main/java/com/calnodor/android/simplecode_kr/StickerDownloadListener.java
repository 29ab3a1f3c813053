/*
 * Sends the selected sticker image to another app. If stickerUrl lacks both accepted sticker
 * paths, it shows a prompt and calls requestSticker; otherwise Ion downloads the image into a temp
 * folder under the app's external files directory and StickerDownloadCallback shares it.
 */
package com.calnodor.android.simplecode_kr;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.koushikdutta.ion.Ion;

import java.io.File;

/**
 * 이미지를 다운하여 스티커를 붙일 앱에게 보낸다.
 */

class StickerDownloadListener implements DialogInterface.OnClickListener {

	final CustomInputMethod inputMethod;
	
	StickerDownloadListener(CustomInputMethod customInputMethod) {
		inputMethod = customInputMethod;		
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    	// contains rather than startsWith is used, so the path may appear anywhere; an empty
	    	// stickerUrl fails both checks.
	    	if (!inputMethod.stickerUrl.contains("http://cdn.sticker-host.example/sticker/") && !inputMethod.stickerUrl.contains("http://sticker-host.example/sticker/")) {
	    		inputMethod.showMessage(inputMethod.keyboardView.getContext(), inputMethod.getResources().getString(R.string.sticker_select), 1000);
	    		inputMethod.requestSticker();
	    		
	    	} else {
        		inputMethod.updateState(65);
        		
	    		 //이미지 파일 생성
	    		 String strTmpFileName = inputMethod.stickerUrl.substring(inputMethod.stickerUrl.lastIndexOf("/")+1);
	    		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) { // 2.2 이상만 
	    			 Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS ).getAbsolutePath();
	    		 }
	    		 String appStoragePath = inputMethod.keyboardView.getContext().getExternalFilesDir(null) + "/temp";
	    		 // The file name is the text after the last slash of stickerUrl, so a URL ending
	    		 // in /a1.png is saved as temp/a1.png.
	    		 inputMethod.stickerFilePath = appStoragePath + "/" + strTmpFileName;
	    		 
	    		 Log.w("CustomInputMethod", "strImageFilePath="+inputMethod.stickerFilePath);
	    		 File tempDir = new File(appStoragePath);
    			 // The folder is created when missing, before prepareTempDir receives its path.
    			 if(!tempDir.exists()) tempDir.mkdirs();
    			 inputMethod.prepareTempDir(tempDir.toString());
    			 // 이미지를 다운로드한 뒤 콜백에서 공유한다
	    		 File fImage = new File(inputMethod.stickerFilePath);
	    		 // The download is asynchronous: onClick returns at once and sharing happens in
	    		 // the callback.
	    		 Ion.with(inputMethod.keyboardView.getContext()).load(inputMethod.stickerUrl).write(fImage).setCallback(new StickerDownloadCallback(this));
	    	}
	}

}
