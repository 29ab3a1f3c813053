/*
 * Runs when the permission request finishes. It shows a fixed message through
 * CustomInputMethod.showToast, which is given a 1000 ms duration.
 */
package com.calnodor.android.simplecode_kr;

import com.calnodor.android.permission.PermissionResultHandler;

class StoragePermissionGrantedCallback  extends PermissionResultHandler {
  final CustomInputMethod inputMethod;

  StoragePermissionGrantedCallback(CustomInputMethod inputMethod) {
    super();
    this.inputMethod = inputMethod;
  }

  @Override
  public void onRequestDone() {
    CustomInputMethod.showToast(this.inputMethod, this.inputMethod.getBaseContext(), "스토리지 사용 권한을 설정하였습니다.", 1000);
  }
}
