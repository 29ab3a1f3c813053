package com.calnodor.android.simplecode_kr;

class KeyInfo
{
  public int x;
  public int y;
  public int keyIndices[];
  public int index;
  public int keyCodes[];
  public int value;
  public int popupResId;
  public boolean pressed;
  public boolean modifier;
  public boolean sticky;
  public int edgeFlags;
  public int gap;
  public int repeatCount;
  public int row;
  public int column;
  public int dragLen;
  public int height;
  final CustomKeyboardView keyboardView;

  /**
   * index starts at -1 until it is set; a new key starts unpressed, not a modifier, not sticky,
   * with repeat count 0.
   */
  public KeyInfo(CustomKeyboardView keyboardView, int row, int column) {
    this.keyboardView = keyboardView;
    this.index = -1;
    this.pressed = false;
    this.modifier = false;
    this.repeatCount = 0;
    this.sticky = false;
    this.row = row;
    this.column = column;
  }
}
