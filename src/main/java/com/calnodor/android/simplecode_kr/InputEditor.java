/*
 * Sits between the Korean composers, the keyboard view and the editor. Composers build the current
 * syllable in composing and push it out with updateComposing, which shows it as composing text.
 * finishComposing or close then commits it and empties the buffer. Every editor call goes through
 * the service's current InputConnection and is skipped when there is none. Look settings are read
 * from the default SharedPreferences on each call rather than cached.
 */
package com.calnodor.android.simplecode_kr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputConnection;

import java.util.Arrays;

/**
 * The KeyboardHost of the input method. The composers edit the syllables being composed in
 * composing, shown in the editor as its composing text through the service's current
 * InputConnection; the keyboard view reads the input method state (the keyboard's mode words, its
 * id, the one-hand and split modes, the look settings). mode is 1 on a Korean keyboard; active is
 * 1 while a syllable is being composed.
 */
class InputEditor implements KeyboardHost {
    final CustomInputMethod inputMethod;
    final StringBuilder composing = new StringBuilder();
    int mode;
    int active;
    int inputState;
    int keyboardId;
    /**
     * Space-separated keywords that containsWord matches whole words against.
     */
    String words = "";
    int hand;

    InputEditor(CustomInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    private InputConnection connection() {
        return inputMethod.getCurrentInputConnection();
    }

    /**
     * Preferences are stored as strings. A missing key parses the fallback's own text, and a
     * non-numeric value also yields the fallback.
     */
    private int setting(String key, int fallback) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(inputMethod);
        try {
            return Integer.parseInt(preferences.getString(key, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The place of a colour setting in the colour list, 0 when it is not set. */
    private int colorSetting(String key) {
        String value = PreferenceManager.getDefaultSharedPreferences(inputMethod).getString(key, "");
        // indexOf gives -1 for a value that is not in the list, and max turns that into 0. So an
        // unknown colour reads the same as the first list entry.
        return Math.max(0, Arrays.asList(inputMethod.getResources().getStringArray(R.array.pref_color_values)).indexOf(value));
    }

    /** Ends the composing of the current syllable, leaving its text in the editor. */
    void close() {
        // The text is committed before the composers are reset, so the syllable still in composing
        // reaches the editor instead of being dropped.
        finishComposing();
        inputMethod.resetComposers();
    }

    // Editing the composing text.

    public void appendComposing(char c) {
        composing.append(c);
    }

    public void updateComposing(int cursor) {
        // active follows the buffer, e.g. one jamo gives 1 and an emptied buffer gives 0.
        active = composing.length() > 0 ? 1 : 0;
        InputConnection ic = connection();
        if (ic != null) ic.setComposingText(composing, cursor);
    }

    public int composingLength() {
        return composing.length();
    }

    public char composingCharAt(int pos) {
        return composing.charAt(pos);
    }

    public void deleteComposing(int start, int end) {
        composing.delete(start, end);
    }

    public void truncateComposing(int length) {
        composing.setLength(length);
    }

    public void beginBatchEdit() {
        InputConnection ic = connection();
        if (ic != null) ic.beginBatchEdit();
    }

    public void endBatchEdit() {
        InputConnection ic = connection();
        if (ic != null) ic.endBatchEdit();
    }

    /** Commits the composing text as it stands (an emptied one takes the shown text away). */
    public void finishComposing() {
        InputConnection ic = connection();
        if (ic != null) ic.commitText(composing, 1);
        // The buffer and active are cleared even when there is no connection, so a later syllable
        // never starts on stale text.
        composing.setLength(0);
        active = 0;
    }

    public void sendDeleteKey() {
        InputConnection ic = connection();
        if (ic == null) return;
        CharSequence selected = ic.getSelectedText(0);
        // With a selection, committing an empty string replaces it; otherwise one character before
        // the cursor is removed.
        if (selected != null && selected.length() > 0) ic.commitText("", 1);
        else ic.deleteSurroundingText(1, 0);
    }

    public int getInputMode() {
        // getInputMode and getPanelState both report the same inputState value.
        return inputState;
    }

    public int getPanelState() {
        return inputState;
    }

    public void commitText(String text, int newCursorPosition) {
        InputConnection ic = connection();
        if (ic != null) ic.commitText(text, newCursorPosition);
    }

    public int getKeyboardId() { return keyboardId; }

    /** Vibrates for the given milliseconds when vibrate_level is on. */
    public void vibrate(long millis) {
        // The default of 0 keeps vibration off until vibrate_level is set above zero.
        if (setting("vibrate_level", 0) > 0) {
            ((Vibrator) inputMethod.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
        }
    }

    public boolean isShifted() {
        // Both null checks guard the cast, which is taken only once a keyboard is attached to the
        // view.
        return inputMethod.keyboardView != null && inputMethod.keyboardView.getKeyboard() != null
                && ((ImageKeyboard) inputMethod.keyboardView.getKeyboard()).isShiftOn();
    }

    public boolean containsWord(String word) {
        // Skins 1 and 2 are the dark themes, 3 and 4 the light ones (the view's getCurSkinType).
        String theme = getSkinType() <= 2 ? "theme_dark" : "theme_light";
        // Padding both sides with spaces matches whole words only. For example, with words "abc
        // def" on skin 2 the text is " abc def theme_dark ". Then "def" is found but "de" is not.
        return (" " + words + " " + theme + " ").contains(" " + word + " ");
    }

    // What the keyboard view reads for its look.

    public int getOneHandMode() { return hand; }
    /**
     * The stored value is scaled by ten, so the default 1 gives 10.
     */
    public int getKeyboardSplit() { return setting("keyboard_split", 1) * 10; }
    public int getOrientation() {
        return inputMethod.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }
    public int getPressedLabelSize() { return setting("pressed_label_size", 120); }
    public int getLabelSize() { return setting("label_size", 100); }
    public int getBlockCursorColor() { return colorSetting("block_cursor_color"); }
    public int getPreviewLevel() { return setting("preview_level", 2); }
    public int getGuideCharColor() { return colorSetting("guide_char_color"); }
    public int getPressPoint() { return setting("press_point", 0); }
    public int getBlockCursorSize() { return setting("block_cursor_size", 1); }
    public int getSkinType() { return setting("skin_type", 4); }
    /**
     * At most 1000 characters are fetched, so the result never exceeds 1000. It is 0 when there is
     * no connection or no text.
     */
    public int getCursorPosition() {
        InputConnection ic = connection();
        CharSequence before = ic == null ? null : ic.getTextBeforeCursor(1000, 0);
        return before == null ? 0 : before.length();
    }
}
