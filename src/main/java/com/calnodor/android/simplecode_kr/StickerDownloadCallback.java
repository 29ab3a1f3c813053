package com.calnodor.android.simplecode_kr;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

class StickerDownloadCallback implements FutureCallback<File> {

	final StickerDownloadListener owner;
	
	StickerDownloadCallback(StickerDownloadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCompleted(Exception e, File file) {
		// A failed download has no image to share.
		if (e != null || file == null) {
			owner.inputMethod.showMessage(owner.inputMethod.keyboardView.getContext(), owner.inputMethod.getResources().getString(R.string.sticker_download_failed), 1000);
			return;
		}
		Intent shareImageIntent = new Intent(Intent.ACTION_SEND);
		shareImageIntent.setType("image/*");
		
		// 공유할 이미지 파일을 FileProvider Uri 형식으로 변환한다.
		// The authority must be the package name plus ".fileprovider" to match the declared
		// provider. Otherwise getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(owner.inputMethod.getApplicationContext(), owner.inputMethod.getPackageName() + ".fileprovider", file);
		Log.w("CustomInputMethod", "imgUri="+uri);
		
		// The content Uri is shared rather than a raw file path, so the receiving app can read the
		// file.
		shareImageIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareImageIntent.putExtra(Intent.EXTRA_TEXT, owner.inputMethod.getResources().getString(R.string.stamp_KimMinKyum_keyboard)+"\n" + "http://www.sticker-host.example/xe/18750" ); 
		Intent chooser = Intent.createChooser(shareImageIntent, owner.inputMethod.getResources().getString(R.string.sticker_send_title));
		// NEW_TASK is required because the chooser is started from the input method's non-Activity
		// context.
		chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
		owner.inputMethod.startActivity(chooser);
	}
}
