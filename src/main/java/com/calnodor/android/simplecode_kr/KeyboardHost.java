package com.calnodor.android.simplecode_kr;

/**
 * Operations a keyboard needs from its host: input mode, visibility, shift state, editing the text
 * and cursor, and reading text and layout state.
 */
public interface KeyboardHost {
    public void setMode(int newMode);
    public int getMode();

    public void hide();
    public void show();	

    public void setShiftState(int state);
    
    public boolean isShifted();

    public void appendChar(char c);
    
    public void appendCode(long code);

    public void replaceText(String text, int delta);

    public char charAt(int pos);

    public void removeAt(int pos);

    public int getLength();

    public int getCount();


    public int getIndex();

    public int getWidth();

    public int getHeight();

    public int getOffset();

    public int getRow();

    public int getColumn();

    public boolean containsWord(String word);

    public void moveCursor(int start, int end);
    
    public void flush();

    public int getCursorPosition();

    public int getSelectionEnd();

    public int getInputType();
    public int getComposingLength();
    
    public void reset();

    public void clearComposing();

    public int getState();
    
    public int getKeyCount();

    public void appendComposing(char c);
    public void updateComposing(int cursor);
    public void updateCursor(int cursor);
    public int composingLength();
    public char composingCharAt(int pos);
    public void deleteComposing(int start, int end);
    public void truncateComposing(int length);
    public void beginBatchEdit();
    public void endBatchEdit();
    public void finishComposing();
    public void sendDeleteKey();
    public int getInputMode();
    public int getPanelState();
}
