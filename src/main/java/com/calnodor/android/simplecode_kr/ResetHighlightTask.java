/*
 * Timer task that resets hover highlight indices to -1 and requests a redraw with postInvalidate,
 * which may be called from the timer thread.
 */
package com.calnodor.android.simplecode_kr;

import java.util.TimerTask;

class ResetHighlightTask extends TimerTask {
  final CustomKeyboardView keyboardView;
  private final String action;

  ResetHighlightTask(CustomKeyboardView keyboardView, String action) {
    this.keyboardView = keyboardView;
    this.action = action;
  }

  @Override
  public void run() {
    // "all" clears both the last and previous hover indices, "prev" clears only the previous one,
    // and any other action just redraws.
    if (this.action.equals("all")) {
      this.keyboardView.lastHoverIdx = -1;
      this.keyboardView.lastPrevHoverIdx = -1;
    } else if (this.action.equals("prev")) {
      this.keyboardView.lastPrevHoverIdx = -1;
    }
    this.keyboardView.postInvalidate();
  }
}
