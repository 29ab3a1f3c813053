/*
 * Handles a stamp picked in the emoticon picker. It switches back to the keyboard that was shown
 * before, resets the input state and commits the stamp's text to the editor. A click counter kept
 * on CustomInputMethod is shared by every listener of that input method and decides when the
 * resource stamp string is appended.
 */
package com.calnodor.android.simplecode_kr;

import android.util.Log;

import com.calnodor.android.emoticon.EmoticonSelectListener;
import com.calnodor.android.emoticon.stamp.Stamp;

class EmoticonClickListener implements EmoticonSelectListener {
  final CustomInputMethod inputMethod;
  /**
   * With "emoticon", a newline is added after the committed text and the fifth-click append is
   * enabled; any other value commits the text unchanged.
   */
  private final String type;

  EmoticonClickListener(CustomInputMethod inputMethod, String type) {
    this.inputMethod = inputMethod;
    this.type = type;
  }

  @Override
  public void onEmoticonSelected(Stamp stamp) {
    this.inputMethod.switchKeyboard(this.inputMethod.previousKeyboard);
    this.inputMethod.setInputState(0);
    this.inputMethod.stampClickCount = (1 + this.inputMethod.stampClickCount);
    String text = stamp.getText();
    this.inputMethod.stampText = this.inputMethod.getResources().getString(R.string.stamp_string);
    // Either of the two fixed example texts is replaced by the resource stamp string and is not
    // logged. It still counts as a click but never triggers the extra append below.
    if ((text.equals("--예제 스탬프--")) || (text.equals("--Example Stamp--"))) {
      this.inputMethod.getCurrentInputConnection().commitText(this.inputMethod.stampText, 1);
    } else {
      if (this.type.equals("emoticon")) {
        this.inputMethod.getCurrentInputConnection().commitText(stamp.getText() + "\n", 1);
      } else {
        this.inputMethod.getCurrentInputConnection().commitText(stamp.getText(), 1);
      }
      Log.w("CustomInputMethod", text + " is clicked..");
    }
    // every fifth emoticon is followed by the stamp text
    if ((this.type.equals("emoticon")) && (this.inputMethod.stampClickCount % 5 == 0) && (!text.equals("--예제 스탬프--")) && (!text.equals("--Example Stamp--"))) {
      this.inputMethod.getCurrentInputConnection().commitText(this.inputMethod.stampText, 1);
    }
    // 5000 is a multiple of 5, so click 5000 still gets its append before the counter returns to
    // 0. The next click counts as 1, which keeps the five-click rhythm unbroken.
    if (this.inputMethod.stampClickCount == 5000) {
      this.inputMethod.stampClickCount = 0;
    }
  }
}
