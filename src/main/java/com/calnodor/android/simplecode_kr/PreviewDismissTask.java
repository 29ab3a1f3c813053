/*
 * Timer task that clears the view's touch point and, only when no trail points remain, requests a
 * redraw with postInvalidate, which may be called off the UI thread.
 */
package com.calnodor.android.simplecode_kr;

import java.util.TimerTask;

class PreviewDismissTask extends TimerTask {
  final CustomKeyboardView keyboardView;

  PreviewDismissTask(CustomKeyboardView keyboardView) {
    this.keyboardView = keyboardView;
  }

  @Override
  public void run() {
    this.keyboardView.touchPoint = null;
    if (this.keyboardView.trailPoints.size() == 0) {
      this.keyboardView.postInvalidate();
    }
  }
}
