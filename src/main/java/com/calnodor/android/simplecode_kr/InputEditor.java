package com.calnodor.android.simplecode_kr;

/**
 * The KeyboardHost of the input method: the composers and the keyboard view edit the text and
 * read the input state through it, over the service's current InputConnection. mode is 1 while
 * a syllable is being composed; active is 1 while a Korean composer is in use.
 */
class InputEditor implements KeyboardHost {
    final CustomInputMethod inputMethod;
    int mode;
    int active;

    InputEditor(CustomInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    /** Ends the composing of the current syllable, leaving its text in the editor. */
    void close() {
    }

    public void setMode(int newMode) { mode = newMode; }
    public int getMode() { return mode; }
    public void hide() { }
    public void show() { }
    public void setShiftState(int state) { }
    public boolean isShifted() { return false; }
    public void appendChar(char c) { }
    public void appendCode(long code) { }
    public void replaceText(String text, int delta) { }
    public char charAt(int pos) { return 0; }
    public void removeAt(int pos) { }
    public int getLength() { return 0; }
    public int getCount() { return 0; }
    public int getIndex() { return 0; }
    public int getWidth() { return 0; }
    public int getHeight() { return 0; }
    public int getOffset() { return 0; }
    public int getRow() { return 0; }
    public int getColumn() { return 0; }
    public boolean containsWord(String word) { return false; }
    public void moveCursor(int start, int end) { }
    public void flush() { }
    public int getCursorPosition() { return 0; }
    public int getSelectionEnd() { return 0; }
    public int getInputType() { return 0; }
    public int getComposingLength() { return 0; }
    public void reset() { }
    public void clearComposing() { }
    public int getState() { return 0; }
    public int getKeyCount() { return 0; }
}
