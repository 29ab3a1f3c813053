/*
 * Holds, as constants, the attribute arrays passed to obtainAttributes and the indexes into the
 * TypedArray that comes back. Each Foo_bar constant is a position in array Foo, and a TypedArray
 * obtained with Foo must be read only with Foo_* indexes; ImageKey, for example, reads
 * ImgKeyboard_skinUp from a TypedArray obtained with ImgKeyboard. Indexes and arrays must change
 * together, since inserting an entry into an array shifts the position of every entry after it.
 */
package com.calnodor.android.simplecode_kr;

/**
 * Attribute arrays and attribute indexes of the app's styleable resources.
 */
public final class Styleable {
    /**
     * Emojicon_* index the three-entry Emojicon array: Size 0, TextStart 1, TextLength 2, so the
     * name order here is not the array order.
     */
    public static final int Emojicon_emojiconSize = 0;
    public static final int Emojicon_emojiconTextLength = 2;
    public static final int Emojicon_emojiconTextStart = 1;
    /**
     * Same layout, for the three-entry Emoticon array.
     */
    public static final int Emoticon_emoticonSize = 0;
    public static final int Emoticon_emoticonTextLength = 2;
    public static final int Emoticon_emoticonTextStart = 1;
    /**
     * ImgBaseKeyboard_* index its four-entry array: keyWidth 0, keyHeight 1, horizontalGap 2,
     * verticalGap 3.
     */
    public static final int ImgBaseKeyboard_horizontalGap = 2;
    public static final int ImgBaseKeyboard_keyHeight = 1;
    public static final int ImgBaseKeyboard_keyWidth = 0;
    public static final int ImgBaseKeyboard_verticalGap = 3;
    /**
     * ImgKeyboard_* index the 27-entry ImgKeyboard array, 0..26.
     */
    public static final int ImgKeyboard_CustomKeyboardViewStyle = 0;
    /**
     * ImgKeyboard_ImgKey_* cover 0..9 of the ten-entry ImgKeyboard_ImgKey array, not the
     * ImgKeyboard array, though the prefixes match; ImageKey reads keyIcon, index 8, from a
     * TypedArray obtained with ImgKeyboard_ImgKey.
     */
    public static final int ImgKeyboard_ImgKey_codes = 0;
    public static final int ImgKeyboard_ImgKey_iconPreview = 6;
    public static final int ImgKeyboard_ImgKey_isModifier = 3;
    public static final int ImgKeyboard_ImgKey_isRepeatable = 5;
    public static final int ImgKeyboard_ImgKey_isSticky = 4;
    public static final int ImgKeyboard_ImgKey_keyIcon = 8;
    public static final int ImgKeyboard_ImgKey_keyOutputText = 7;
    public static final int ImgKeyboard_ImgKey_keyboardMode = 9;
    public static final int ImgKeyboard_ImgKey_popupCharacters = 2;
    public static final int ImgKeyboard_ImgKey_popupKeyboard = 1;
    /**
     * The plain ImgKeyboard_* indexes, with CustomKeyboardViewStyle, use each of 0..26 once;
     * ImageKey picks its letter set from letterId, 11, and its count from numOfLetter, 10.
     */
    public static final int ImgKeyboard_arrowLabel = 18;
    public static final int ImgKeyboard_arrowLabel4 = 19;
    public static final int ImgKeyboard_firstLetterId = 9;
    public static final int ImgKeyboard_fnBackground = 25;
    public static final int ImgKeyboard_isDragEnabled = 7;
    public static final int ImgKeyboard_isFn = 23;
    public static final int ImgKeyboard_isPopupEnabled = 8;
    public static final int ImgKeyboard_keyBackground = 24;
    public static final int ImgKeyboard_keyCharColor = 14;
    public static final int ImgKeyboard_keyCharSize = 13;
    public static final int ImgKeyboard_keyLabel = 12;
    public static final int ImgKeyboard_keyPreviewLayout = 26;
    public static final int ImgKeyboard_labelCharColor = 16;
    public static final int ImgKeyboard_labelCharSize = 15;
    public static final int ImgKeyboard_letter = 1;
    public static final int ImgKeyboard_letterId = 11;
    public static final int ImgKeyboard_letterName = 4;
    public static final int ImgKeyboard_letterOneKey = 3;
    public static final int ImgKeyboard_letterWide = 2;
    public static final int ImgKeyboard_numOfLetter = 10;
    public static final int ImgKeyboard_ruSubLabel = 20;
    public static final int ImgKeyboard_skinDown = 6;
    public static final int ImgKeyboard_skinUp = 5;
    public static final int ImgKeyboard_subLabel = 17;
    public static final int ImgKeyboard_subLabelCharColor = 22;
    public static final int ImgKeyboard_subLabelCharSize = 21;
    /**
     * The single-entry KeyboardViewPreviewState array is read only at index 0.
     */
    public static final int KeyboardViewPreviewState_state_long_pressable = 0;
    /**
     * KeyboardView_* cover 0..11 of the twelve-entry KeyboardView array, each once.
     */
    public static final int KeyboardView_keyBackground = 0;
    public static final int KeyboardView_keyPreviewHeight = 7;
    public static final int KeyboardView_keyPreviewLayout = 1;
    public static final int KeyboardView_keyPreviewOffset = 6;
    public static final int KeyboardView_keyTextColor = 5;
    public static final int KeyboardView_keyTextSize = 3;
    public static final int KeyboardView_keyboardViewStyle = 2;
    public static final int KeyboardView_labelTextSize = 4;
    public static final int KeyboardView_popupLayout = 9;
    public static final int KeyboardView_shadowColor = 10;
    public static final int KeyboardView_shadowRadius = 11;
    public static final int KeyboardView_verticalCorrection = 8;
    /**
     * Keyboard_Key_* cover 0..11; with keyLabel first, each shared name sits one past its
     * ImgKeyboard_ImgKey_* index, e.g. codes 1 against 0.
     */
    public static final int Keyboard_Key_codes = 1;
    public static final int Keyboard_Key_iconPreview = 7;
    public static final int Keyboard_Key_isModifier = 4;
    public static final int Keyboard_Key_isRepeatable = 6;
    public static final int Keyboard_Key_isSticky = 5;
    public static final int Keyboard_Key_keyEdgeFlags = 11;
    public static final int Keyboard_Key_keyIcon = 9;
    public static final int Keyboard_Key_keyLabel = 0;
    public static final int Keyboard_Key_keyOutputText = 8;
    public static final int Keyboard_Key_keyboardMode = 10;
    public static final int Keyboard_Key_popupCharacters = 3;
    public static final int Keyboard_Key_popupKeyboard = 2;
    /**
     * Keyboard_Row_* index its two-entry array; its second value equals ImgKeyboard_ImgKey's last,
     * the one read as keyboardMode in both.
     */
    public static final int Keyboard_Row_keyboardMode = 1;
    public static final int Keyboard_Row_rowEdgeFlags = 0;
    /**
     * Keyboard_* match ImgBaseKeyboard_* index for index, and the two arrays hold the same four
     * values.
     */
    public static final int Keyboard_horizontalGap = 2;
    public static final int Keyboard_keyHeight = 1;
    public static final int Keyboard_keyWidth = 0;
    public static final int Keyboard_verticalGap = 3;
    /**
     * Index into the single-entry Theme array.
     */
    public static final int Theme_backgroundDimAmount = 0;
    /**
     * TwoWayAbsListView_* cover 0..8 of its nine-entry array, each once.
     */
    public static final int TwoWayAbsListView_cacheColorHint = 5;
    public static final int TwoWayAbsListView_drawSelectorOnTop = 1;
    public static final int TwoWayAbsListView_listSelector = 0;
    public static final int TwoWayAbsListView_scrollDirectionLandscape = 8;
    public static final int TwoWayAbsListView_scrollDirectionPortrait = 7;
    public static final int TwoWayAbsListView_scrollingCache = 3;
    public static final int TwoWayAbsListView_smoothScrollbar = 6;
    public static final int TwoWayAbsListView_stackFromBottom = 2;
    public static final int TwoWayAbsListView_transcriptMode = 4;
    /**
     * TwoWayGridView_* cover 0..7 of its eight-entry array, each once.
     */
    public static final int TwoWayGridView_columnWidth = 4;
    public static final int TwoWayGridView_gravity = 0;
    public static final int TwoWayGridView_horizontalSpacing = 1;
    public static final int TwoWayGridView_numColumns = 6;
    public static final int TwoWayGridView_numRows = 7;
    public static final int TwoWayGridView_rowHeight = 5;
    public static final int TwoWayGridView_stretchMode = 3;
    public static final int TwoWayGridView_verticalSpacing = 2;
    /**
     * Each array below lists its values in ascending order; an index is valid only for the array
     * its name starts with and must be below that array's length.
     */
    public static final int[] Emojicon = {2130772008, 2130772009, 2130772010};
    public static final int[] Emoticon = {2130772011, 2130772012, 2130772013};
    public static final int[] ImgBaseKeyboard = {2130771995, 2130771996, 2130771997, 2130771998};
    /**
     * These 27 values rise by one from index 0 to 26, the order the ImgKeyboard_* indexes follow.
     */
    public static final int[] ImgKeyboard = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
            2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982,
            2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991,
            2130771992, 2130771993, 2130771994};
    public static final int[] ImgKeyboard_ImgKey = {2130771999, 2130772000, 2130772001, 2130772002, 2130772003,
            2130772004, 2130772005, 2130772006, 2130772007, 2130772027};
    public static final int[] Keyboard = {2130771995, 2130771996, 2130771997, 2130771998};
    /**
     * Its first two values equal ImgKeyboard's entries at 24 and 26, which the names keyBackground
     * and keyPreviewLayout share.
     */
    public static final int[] KeyboardView = {2130771992, 2130771994, 2130772015, 2130772016, 2130772017, 2130772018,
            2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024};
    public static final int[] KeyboardViewPreviewState = {2130772025};
    /**
     * Same values as ImgKeyboard_ImgKey with one entry before and one after, which is why the
     * Keyboard_Key_* indexes are shifted by one.
     */
    public static final int[] Keyboard_Key = {2130771980, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003,
            2130772004, 2130772005, 2130772006, 2130772007, 2130772027, 2130772028};
    public static final int[] Keyboard_Row = {2130772026, 2130772027};
    /**
     * Still indexed by Theme_backgroundDimAmount despite the deprecation mark.
     */
    @Deprecated
    public static final int[] Theme = {2130772014};
    public static final int[] TwoWayAbsListView = {2130772031, 2130772032, 2130772033, 2130772034, 2130772035,
            2130772036, 2130772037, 2130772038, 2130772039};
    public static final int[] TwoWayGridView = {2130772029, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044,
            2130772045, 2130772046};
}
