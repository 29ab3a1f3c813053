package com.calnodor.android.simplecode_kr;

/**
 * Operations the composers and the keyboard view need from their host: editing and committing the
 * composing text, the shift and input state, and the keyboard id, mode words and look settings.
 */
public interface KeyboardHost {
    public void updateComposing(int cursor);
    public int composingLength();

    public void finishComposing();
    public void sendDeleteKey();	

    public void truncateComposing(int length);
    
    public boolean isShifted();

    public void appendComposing(char c);
    
    public void vibrate(long millis);

    public void commitText(String text, int newCursorPosition);

    public char composingCharAt(int pos);

    public int getOneHandMode();

    public int getKeyboardSplit();


    public int getOrientation();

    public int getPressedLabelSize();

    public int getLabelSize();

    public int getBlockCursorColor();

    public int getPreviewLevel();

    public int getGuideCharColor();

    public boolean containsWord(String word);

    public void deleteComposing(int start, int end);
    
    public void beginBatchEdit();

    public int getCursorPosition();

    public int getSkinType();

    public int getInputMode();
    public int getKeyboardId();
    
    public void endBatchEdit();

    public int getPressPoint();
    
    public int getBlockCursorSize();

    public int getPanelState();
}
