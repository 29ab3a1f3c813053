/*
 * Logs each long click on the web view and returns true, marking the long click as consumed so no
 * further handling, such as a context menu, follows.
 */
package com.calnodor.android.simplecode_kr;

import android.util.Log;
import android.view.View;

class WebViewLongClickListener implements View.OnLongClickListener {
  final CustomInputMethod inputMethod;

  WebViewLongClickListener(CustomInputMethod inputMethod) {
    this.inputMethod = inputMethod;
  }

  @Override
  public boolean onLongClick(View view) {
    Log.w("CustomInputMethod", "On Long Press Web View");
    return true;
  }
}
