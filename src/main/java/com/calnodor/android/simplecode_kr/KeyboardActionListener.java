package com.calnodor.android.simplecode_kr;

/**
 * Listener class of Keyboard event (onKey, onText ... etc)
 */
interface KeyboardActionListener {
  void onSwipeLeft();

  void onSwipeRight();

  void onSwipeDown();

  void onSwipeUp();

  /**
   * KeyboardHandler passes the last event code as type, then the gesture key index and the
   * modifier state.
   */
  void onKey(int type, int index, int[] code);

  void onKeyPress(int index, int[] code);

  void onText(CharSequence text);

  void onCodes(int[] codes);

  boolean onKeyMatch(KeyInfo info, int[] codes);

  void onPopupOpen(int index);

  void onPopupClose(int index);

  void onModeChange(int oldMode);

  void onStateChange(int oldState);
}
