package com.calnodor.android.simplecode_kr;

import com.calnodor.android.emoticon.EmoticonPopup;
import com.calnodor.android.emoticon.EmoticonPopupListener;

/**
 * Keeps the input method and the emoticon popup for the popup callbacks.
 */
class EmoticonSetListener implements EmoticonPopupListener {
  final CustomInputMethod inputMethod;
  private final EmoticonPopup emoticonData;

  EmoticonSetListener(CustomInputMethod inputMethod, EmoticonPopup emoticonData) {
    this.inputMethod = inputMethod;
    this.emoticonData = emoticonData;
  }
}
