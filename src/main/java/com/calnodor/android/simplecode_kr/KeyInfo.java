/*
 * Per-key state record for CustomKeyboardView: key indices and codes, press, modifier and sticky
 * flags, drag origin and length, repeat count, height and gesture angle. A new instance starts
 * unpressed, non-modifier and non-sticky, with index -1 and zero repeats.
 */
package com.calnodor.android.simplecode_kr;

class KeyInfo
{
  public int firstKeyIndex;
  public int lastKeyIndex;
  public int keyIndices[];
  public int index;
  public int keyCodes[];
  public int dragOriginY;
  public int dragOriginX;
  public boolean pressed;
  public boolean modifier;
  public boolean sticky;
  public int focusedKeyCode;
  public int lastKeyCode;
  public int repeatCount;
  public int focusedKeyIndex;
  public int gestureAngle;
  public int dragLen;
  public int height;
  final CustomKeyboardView keyboardView;

  public KeyInfo(CustomKeyboardView keyboardView, int focusedKeyIndex, int gestureAngle) {
    this.keyboardView = keyboardView;
    this.index = -1;
    this.pressed = false;
    this.modifier = false;
    this.repeatCount = 0;
    this.sticky = false;
    this.focusedKeyIndex = focusedKeyIndex;
    this.gestureAngle = gestureAngle;
  }
}
