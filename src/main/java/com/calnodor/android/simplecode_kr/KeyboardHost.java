package com.calnodor.android.simplecode_kr;

/**
 * Operations a keyboard needs from its host: input mode, visibility, shift state, editing the text
 * and cursor, and reading text and layout state.
 */
public interface KeyboardHost {
    public void updateComposing(int cursor);
    public int composingLength();

    public void finishComposing();
    public void sendDeleteKey();	

    public void truncateComposing(int length);
    
    public boolean isShifted();

    public void appendComposing(char c);
    
    public void appendCode(long code);

    public void commitText(String text, int newCursorPosition);

    public char composingCharAt(int pos);

    public int getLength();

    public int getCount();


    public int getIndex();

    public int getWidth();

    public int getHeight();

    public int getOffset();

    public int getRow();

    public int getColumn();

    public boolean containsWord(String word);

    public void deleteComposing(int start, int end);
    
    public void beginBatchEdit();

    public int getCursorPosition();

    public int getSelectionEnd();

    public int getInputMode();
    public int getComposingLength();
    
    public void endBatchEdit();

    public int getState();
    
    public int getKeyCount();

    public void updateCursor(int cursor);
    public int getPanelState();
}
