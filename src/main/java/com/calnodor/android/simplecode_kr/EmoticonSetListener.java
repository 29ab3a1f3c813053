/*
 * Keeps the input method and the emoticon popup it belongs to; beyond implementing the popup
 * listener interface it declares no callbacks of its own.
 */
package com.calnodor.android.simplecode_kr;

import com.calnodor.android.emoticon.EmoticonPopup;
import com.calnodor.android.emoticon.EmoticonPopupListener;

class EmoticonSetListener implements EmoticonPopupListener {
  final CustomInputMethod inputMethod;
  private final EmoticonPopup emoticonPopup;

  EmoticonSetListener(CustomInputMethod inputMethod, EmoticonPopup emoticonPopup) {
    this.inputMethod = inputMethod;
    this.emoticonPopup = emoticonPopup;
  }
}
