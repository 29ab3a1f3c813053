/*
 * Permission result handler that shows a toast saying storage permission has been set whenever
 * onRequestDone is called.
 */
package com.calnodor.android.simplecode_kr;

import com.calnodor.android.permission.PermissionResultHandler;

class StoragePermissionCallback extends PermissionResultHandler {
	final Tab1Activity activity;
    StoragePermissionCallback(Tab1Activity activity) {
        this.activity = activity;
    }
    @Override
	public void onRequestDone() {
		activity.showToast(activity.getBaseContext(),
				"스토리지 사용 권한을 설정하였습니다.", 1000);
	}
}
