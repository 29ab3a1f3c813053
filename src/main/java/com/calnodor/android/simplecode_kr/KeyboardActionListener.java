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
   * A key held down: KeyboardHandler passes the last event code as keyCode, then the gesture key
   * index and the modifier state.
   */
  void onLongPress(int keyCode, int index, int[] modifiers);

  void onKeyPress(int keyCode, int[] modifiers);

  void onText(CharSequence text);

  void onCodes(int[] codes);

  boolean onKeyMatch(KeyInfo info, int[] modifiers);

  void onPress(int keyCode);

  void onPopupClose(int index);

  void onRelease(int keyCode);

  void onStateChange(int oldState);
}
