/*
 * Turns presses and drags on a small keypad into Hangul text written into a KeyboardHost composing
 * span. onButton subtracts 64 from a raw code. It sends consonant buttons 0..10 and the modifiers
 * to onConsonant, and vowel buttons 11..14 to onVowel. Both handlers record button sequences in
 * slotCodes and slotLengths for the syllable row at depth, turn them into jamo indices through
 * leadIndex, vowelIndex and finalIndex, and redraw the last composing characters with emitSyllable
 * or emitCurrentJamo. Rows 1..3 hold consecutive syllables, so a final can move into the next lead
 * and back, and shiftStack drops the oldest row whenever depth reaches 4. processDrag replays a
 * drag path through handleSegment, handleRange and handleTail; backspace, onDelete and
 * restoreState undo or rebuild state, and all of them need setEditor first.
 */
package com.calnodor.android.simplecode_kr;

import android.util.Log;

public class LgHangulComposer {

    /**
     * Consonant table read by leadIndex when slotCounts is 1, where the value is added to 0x3131
     * for a lead shown on its own. Row 0 is indexed by one button 0..10. Row 1 is indexed by the
     * units digit of a 40s code or by the first button of a lead ending in 21. Row 2 is indexed by
     * the units digit of a 30s code, the first button of a lead ending in 22, or a doubled 1 or 7.
     * lookupIndex searches row 0 in reverse, from a value back to the button that yields it.
     */
    static final int[][] leadCodes = new int[][]{
            {0x1D,    0, 0x03, 0x06, 0x08, 0x10, 0x11, 0x14, 0x16, 0x17, -1},
            {  -1, 0x1a, 0x06, 0x1b,   -1, 0x11, 0x1c, 0x17, 0x1d, 0x19, -1},
            {  -1, 0x01,   -1, 0x07,   -1,   -1, 0x12, 0x15,   -1, 0x18, -1}
    };

    /**
     * Same layout and lookups as leadCodes, but read when slotCounts is 2 or 3. Its values are
     * therefore lead indices for the 0xAC00 syllable formula rather than offsets from 0x3131. Each
     * entry has to stay below 19, the lead count of that formula, or the composed character leaves
     * the syllable block.
     */
    static final int[][] leadCodesAlt = new int[][]{
            {0x12,    0, 0x02, 0x03, 0x05, 0x06, 0x07, 0x09, 0x0B, 0x0C, -1},
            {  -1, 0x0f, 0x03, 0x10,   -1, 0x07, 0x11, 0x0c, 0x12, 0x0e, -1},
            {  -1, 0x01, 0x04, 0x04,   -1, 0x08, 0x08, 0x0a,   -1, 0x0d, -1}
    };

    /**
     * Final-consonant table read by finalIndex for a one-button final: row 0 by the button itself,
     * row 1 by the units digit of a 40s code, and row 2 by the units digit of a 30s code. The
     * values are the final term of the syllable formula. lookupIndex searches row 0 to turn a
     * multi-button final back into one button. For example, final 2,21 has index 7, and row 0
     * holds 0x07 at column 3, so onConsonant re-enters it as button 3.
     */
    static final int[][] finalCodes = new int[][]{
            {0x1B,    1, 0x04, 0x07, 0x08, 0x10, 0x11, 0x13, 0x15, 0x16, -1},
            {  -1, 0x18, 0x08, 0x19,   -1,   -1, 0x1a, 0x1b, 0x10, 0x17, -1},
            {  -1, 0x02,   -1,   -1,   -1,   -1,   -1, 0x14,   -1,   -1, -1},
            {  -1, 0x02,   -1,   -1,   -1,   -1,   -1, 0x14,   -1,   -1, -1}
    };

    /**
     * The methods shown read only row 0, indexed by the button minus 10. Vowels of two or more
     * buttons are matched by explicit sequence tests instead.
     */
    static final int[][] vowelTable = new int[][] {
            {0, 0,  8, 18, 20},
            {0, 4, 13,  0,  0},
            {0, 1,  9,  0, 18},
            {0, 0, 18,  0,  0},
            {0, 5, 18,  0,  0},
            {0, 0, 15,  0,  0},
            {0, 0, 18,  0,  0},
    };

    static final int[] vowelNextTable = new int[] {
            -1, 0, -1, 2, -1, 4, -1, 6, -1, 8,
            8, 8, -1, -1, 13, 13, 13, -1, -1, 18,
            -1,
    };

    /**
     * Indexed by a vowel index 0..20. A negative entry makes onDelete remove the whole vowel. A
     * non-negative entry is the vowel index left after the last button goes, which is what
     * vowelIndex gives for the shortened sequence. For example, 12,11 has index 9 and entry 8, and
     * 12 alone also gives 8.
     */
    static final int[] trimmedVowel = new int[] {
            -1, -1, -1, -1, -1, -1, -1, -1, -1, 8,
            8, 8, -1, -1, 13, 13, 13, -1, -1, 18,
            -1,
    };

    static final int[] vowelTypeTable = new int[] {
            0, 2, 0, 3, 0, 2, 0, 3, 0, 2,
            2, 2, 0, 0, 2, 2, 2, 0, 0, 1,
            0,
    };

    /**
     * Parallel to trimmedVowel: the number of buttons the vowel slot keeps when onDelete shortens
     * it. For example, index 14 is the sequence 12,12,11. It keeps 2 buttons, 12,12, whose index
     * 13 is trimmedVowel[14].
     */
    static final int[] trimmedVowelLength = new int[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 1,
            1, 1, 0, 0, 2, 2, 2, 0, 0, 1,
            0,
    };

    static final int[][] symbolCodes = new int[][]{
            {0, 0, 0x21, 0, 0x7e, 0x3f, 0, 0x5e, 0},
            {0, 0, 0x28, 0, 0x2d,    0, 0,    0, 0},
            {0, 0, 0x5b, 0, 0x5f,    0, 0,    0, 0},
            {0, 0, 0x3c, 0,    0,    0, 0,    0, 0},
    };

    static final int[][] symbolCodesAlt = new int[][]{
            {0, 0, 0x2f, 0, 0x20, 0x2e, 0, 0x5e, 0x27},
            {0, 0, 0x29, 0, 0x2d, 0x2c, 0,    0, 0x22},
            {0, 0, 0x5d, 0, 0x5f, 0x3a, 0,    0, 0x2661},
            {0, 0, 0x3e, 0,    0, 0x3b, 0,    0, 0x2665},
    };

    /**
     * One entry per key index 0..18, and only the sign is tested. A negative entry stops a drag
     * that starts on that key from being read as a gesture in processDrag, handleSegment or
     * handleTail. Key indices passed in must lie in 0..18 for these lookups.
     */
    static final int[] keyLookupTable = {-3, 1, 2, 3, -3, -3, 6, 7, 8, -3, -3, 11, 12, 13, -3, 15, 16, 17, -3};

    /**
     * Used by lookupSpecial. The column is a gesture's start key index, and each row holds a key
     * index that the gesture's second point (kind) may match. Negative entries never match,
     * because lookupSpecial requires a value of at least 0.
     */
    static final int[][] comboCodes = new int[][] {
            {-3, -1, -1, -1, -3, -3,  1,  2,  3, -3, -3,  6,  7,  8, -3, 11, 12, 13, -3},
            {-3,  6,  7,  8, -3, -3, 11, 12, 13, -3, -3, 15, 16, 17, -3, -1, -1, -1, -3},
            {-3,  0,  1,  2, -3, -3,  5,  6,  7, -3, -3, 10, 11, 12, -3, 10, 15, 16, -3},
            {-3,  2,  3,  4, -3, -3,  7,  8,  9, -3, -3, 12, 13, 14, -3, 16, 17, 18, -3},
    };

    /**
     * Button code produced when the same row and column of comboCodes matched. A negative value
     * rejects the match and lets a later row try. For example, lookupSpecial(7, 2) finds
     * comboCodes[0][7] == 2 and returns 36. lookupSpecial(1, 6) skips row 0, whose code is -1, and
     * returns 31 from row 1.
     */
    static final int[][] comboResults = new int[][] {
            {-3, -1, -1, -1, -3, -3, -9, 36, -9, -3, -3, 37,  0, -9, -3, -9, -9, -9, -3},
            {-3, 31, 33, -9, -3, -3, -9, 36, -9, -3, -3, -9, -9, -9, -3, -1, -1, -1, -3},
            {-3, 41,  3, -9, -3, -3, -9,  6, -9, -3, -3,  9,  0, -9, -3, -9, -9, -9, -3},
            {-3, 41, -9, -9, -3, -3, -9, -9, -9, -3, -3, 49, -9, -9, -3, -9, -9, -9, -3},
    };

    /**
     * Receives every composing edit and is read without a null check. setEditor must therefore run
     * before onButton, processDrag, backspace or onDelete.
     */
    protected KeyboardHost editor;

    protected int[] reserveBuf = new int[3];

    /**
     * Row of the syllable being composed. Row 0 holds a standalone vowel or the idle state, and
     * rows 1..3 hold consecutive syllables. Reaching 4 triggers shiftStack(3).
     */
    protected int depth = 0;

    /**
     * Set together with savedSlot by onVowel when a standalone vowel follows a lead+vowel
     * syllable, and read back by onDelete. Both must be non-zero for onDelete to return to that
     * syllable.
     */
    private int savedDepth = 0;
    /**
     * Row to resume at on the next onButton. restoreState sets it to 1 after refilling row 1, and
     * it is cleared once used.
     */
    private int pendingDepth = 0;

    /**
     * For each row, the slot being composed: 0 empty, 1 lead only, 2 lead and vowel, 3 with a
     * final, 4 a standalone vowel. The value is also the slot index into slotCodes, slotLengths
     * and codePoints for that row.
     */
    protected int[] slotCounts = new int[5];
    private int savedSlot = 0;

    private int pendingFlag = 0;
    private int resetFlag = 0;
    private int lastFlag = 0;

    /**
     * Gates the doubled-7 rules. A value of 1 or more allows a 7,7 lead, final and deletion step.
     * A value of 2 also allows one 7 to move between a final and the next lead (the -777, -7777
     * and -77 markers).
     */
    private int compoundLevel = 2;
    /**
     * A value of 1 enables the doubled-1 rules in leadIndex, finalIndex, onVowel and onDelete; any
     * other value turns them off.
     */
    private int doubleGiyeokMode = 1;

    private int lastButton = -1;
    private int spareCount = 0;
    /**
     * Set to 1 when a lead starts in input mode 1. The compound-final merge at the end of
     * onConsonant runs only while it is 0.
     */
    private int pendingCommit = 0;

    /**
     * Equals 1 only while processDrag replays a drag. In that state onVowel drops buttons that
     * form no vowel, and onConsonant refuses to double a repeated 1 or 7 in a final.
     */
    private int batchMode = 0;

    /**
     * Last character computed for each row and slot. emitSyllable, emitCurrentJamo and the delete
     * paths write codePoints[depth][slotCounts[depth]], so it must be set for the current slot
     * before they run.
     */
    private int[][] codePoints = {new int[8], new int[8], new int[8],
            new int[8], new int[8]};

    // [depth][slot][position]: slot 1 = lead, 2 = vowel, 3 = final, 4 = standalone vowel
    protected int[][][] slotCodes = new int[5][8][8];

    /**
     * Button count for each row and slot. Positions start at 1, so a length n means
     * slotCodes[row][slot][1..n] are valid. With 8 positions, a slot holds at most 7 buttons.
     */
    private int[][] slotLengths = {new int[8], new int[8], new int[8], new int[8], new int[8]};
    /**
     * After most updates this equals the length of the slot being edited. backspace reads it to
     * decide whether a slot empties (1) or only shrinks (above 1).
     */
    protected int slotIndex = 0;

    /**
     * Searches only the first 10 columns of row 0: leadCodes for kind 1 and finalCodes for kind 3.
     * Returns -1 when the code is absent or the kind is anything else.
     */
    private int lookupIndex(int code, int kind) {
        for (int i = 0; i < 10; i++) {
            // Because && binds tighter than ||, lead values are matched only for kind 1 and final
            // values only for kind 3. The first matching column wins. For example,
            // lookupIndex(0x06, 1) returns 3, the first column of row 0 that holds 0x06.
            if (code == leadCodes[0][i] && kind == 1 || code == finalCodes[0][i] && kind == 3) {
                return i;
            }
        }
        return -1;
    }

    // Index of the leading consonant of the current syllable, or a negative marker
    private int leadIndex() {
        // Stays -1 when slotCounts is 0 or 4, because every branch assigns only for slotCounts 1,
        // 2 or 3.
        int dotVal = -1;
        // The lead is judged by its length and its last button, at position jF. Position 0 of
        // every slot is never used.
        int jF = slotLengths[depth][1];
        int btn = slotCodes[depth][1][jF];
        if (jF == 1) {
            int btnMod = btn % 10;
            int btnCut = btn - btnMod;
            Log.w("AutomataLG", "btnVal=" + btn + ", modVal=" + btnMod + ", cutVal=" + btnCut);
            // Buttons are split into tens and units. Codes in the 40s read row 1 and codes in the
            // 30s read row 2, indexed by the units digit. For example, 43 reads column 3 of row 1.
            if (btnCut == 0x28) {
                // slotCounts 1 reads leadCodes, because the result is added to 0x3131 as a
                // standalone character. slotCounts 2 or 3 reads leadCodesAlt, because the result
                // feeds the syllable formula as a lead index.
                if (slotCounts[depth] == 1) dotVal = leadCodes[1][btnMod];
                else if (slotCounts[depth] == 2 || slotCounts[depth] == 3) dotVal = leadCodesAlt[1][btnMod];
            } else if (btnCut == 0x1E) {
                if (slotCounts[depth] == 1) dotVal = leadCodes[2][btnMod];
                else if (slotCounts[depth] == 2 || slotCounts[depth] == 3) dotVal = leadCodesAlt[2][btnMod];
            } else {
                // With jF == 1 this index equals btn. Row 0 is used for buttons that are not in
                // the 30s or 40s.
                if (slotCounts[depth] == 1) dotVal = leadCodes[0][slotCodes[depth][1][1]];
                else if (slotCounts[depth] == 2 || slotCounts[depth] == 3) dotVal = leadCodesAlt[0][slotCodes[depth][1][1]];
            }
        } else if (jF == 2 && doubleGiyeokMode == 1 && slotCodes[depth][1][1] == 1 && btn == 1) {
            // Two presses of button 1 read column 1 of row 2, and 7,7 below reads column 7 of row
            // 2. A button followed by 21 reads row 1 at the first button, so 2,21 with slotCounts
            // 1 gives leadCodes[1][2] = 0x06.
            if (slotCounts[depth] == 1) dotVal = leadCodes[2][btn];
            else if (slotCounts[depth] == 2 || slotCounts[depth] == 3) dotVal = leadCodesAlt[2][btn];
        } else if (jF == 2 && compoundLevel >= 1 && slotCodes[depth][1][1] == 7 && btn == 7) {
            if (slotCounts[depth] == 1) dotVal = leadCodes[2][btn];
            else if (slotCounts[depth] == 2 || slotCounts[depth] == 3) dotVal = leadCodesAlt[2][btn];
        } else if (jF == 2 && btn == 21 && slotCodes[depth][1][1] < 10) {
            if (slotCounts[depth] == 1) dotVal = leadCodes[1][slotCodes[depth][1][1]];
            else if (slotCounts[depth] == 2 || slotCounts[depth] == 3) dotVal = leadCodesAlt[1][slotCodes[depth][1][1]];
        } else if (jF != 3 || btn != 21) {
            // A three-button lead ending in 21 skips this whole branch, and one ending in 22 skips
            // the inner chain. Both keep -1 and become -2 at the end.
            if (jF == 2 && btn == 22 && slotCodes[depth][1][1] < 10) {
                if (slotCounts[depth] == 1) dotVal = leadCodes[2][slotCodes[depth][1][1]];
                else if (slotCounts[depth] == 2 || slotCounts[depth] == 3) dotVal = leadCodesAlt[2][slotCodes[depth][1][1]];
                Log.w("AutomataLG", "the1st=" + dotVal);
            } else if (jF != 3 || btn != 22) {
                if (jF == 3 && doubleGiyeokMode == 1 && slotCodes[depth][1][1] == 1 && slotCodes[depth][1][2] == 1 && btn == 1
                        && depth > 1 && slotCounts[depth - 1] == 3 && slotLengths[depth - 1][3] == 2
                        && slotCodes[depth - 1][3][1] == 4 && slotCodes[depth - 1][3][2] == 1) {
                    // Marker for onConsonant when the previous syllable's final is buttons 4,1 and
                    // this lead is 1,1,1. onConsonant shortens that final to one button and makes the
                    // lead two presses of button 1.
                    dotVal = -1111;
                } else if (jF == 3 && doubleGiyeokMode == 1 && slotCodes[depth][1][1] == 1 && slotCodes[depth][1][2] == 1 && btn == 1) {
                    if (slotCounts[depth] == 1) dotVal = leadCodes[1][slotCodes[depth][1][1]];
                    else if (slotCounts[depth] == 2 || slotCounts[depth] == 3) dotVal = leadCodesAlt[1][slotCodes[depth][1][1]];
                } else {
                    if (jF == 3 && compoundLevel >= 2 && slotCodes[depth][1][1] == 7 && slotCodes[depth][1][2] == 7 && btn == 7
                            && depth > 1 && slotCounts[depth - 1] == 3 && slotLengths[depth - 1][3] == 1
                            && slotCodes[depth - 1][3][1] == 6) {
                        // Marker for onConsonant when the previous final is the one button 6 and this
                        // lead is 7,7,7. onConsonant moves one 7 into that final and keeps the lead 7,7.
                        return -777;
                    }
                    if (jF == 3 && compoundLevel >= 2 && slotCodes[depth][1][1] == 7 && slotCodes[depth][1][2] == 7 && btn == 7
                            && depth > 1 && slotCounts[depth - 1] == 3 && slotLengths[depth - 1][3] == 2
                            && slotCodes[depth - 1][3][1] == 6 && slotCodes[depth - 1][3][2] == 7) {
                        // Marker for onConsonant when the previous final is 6,7 and this lead is
                        // 7,7,7. onConsonant cuts the final to one button and rebuilds the lead as
                        // 7,7.
                        dotVal = -7777;
                    } else if (jF == 4 && doubleGiyeokMode == 1 && slotCodes[depth][1][1] == 1 && slotCodes[depth][1][2] == 1
                            && slotCodes[depth][1][3] == 1 && btn == 1) {
                        // Four presses of button 1 give index 1. onConsonant treats that with a length
                        // of 4 as the start of a new syllable.
                        dotVal = 1;
                    } else {
                        // Every other shape, including any lead of five or more buttons, leaves
                        // dotVal at -1.
                        Log.e("AutomataLG", "fatal error.. can not get 1stIdx..");
                    }
                }
            }
        }
        // A -1 after modifier button 21 or 22 becomes -2. This lets callers undo just the modifier
        // instead of splitting the syllable.
        if (dotVal == -1 && (btn == 21 || btn == 22)) {
            dotVal = -2;
        }
        return dotVal;
    }

    private void onVowel(int button) {
        // Becomes 1 when the final keeps its first button and only the rest moves to the next
        // syllable.
        int shifter = 0;
        // An empty composing span means nothing is being composed, so leftover slots are cleared
        // before the button is read.
        if (editor.composingLength() == 0) {
            reset();
        }
        // Computed before any slot changes, so the branches below can choose between extending the
        // current vowel and starting a new one.
        int vowelIdx = vowelIndexFor(button);
        // In batch mode, a button that cannot form a vowel (-2) is dropped entirely. Outside batch
        // mode it still reaches the branches below.
        if (vowelIdx != -2 || batchMode == 0) {
            // A lead on its own plus a vowel button: the same row gains its vowel slot, and the
            // lead character is replaced by the syllable.
            if (depth > 0 && slotCounts[depth] == 1) {
                lastFlag = pendingFlag;
                slotCounts[depth] = 2;
                slotIndex = slotLengths[depth][slotCounts[depth]] = 1;
                slotCodes[depth][slotCounts[depth]][slotIndex] = button;
                // Composes a precomposed syllable by the Unicode rule 0xAC00 + lead*588 + vowel*28
                // + final, where 588 = 21*28. For example, lead 2, vowel 1 and final 0 give 0xAC00
                // + 1176 + 28 = 0xB0B4. Here the lead-only character becomes lead plus vowel, so
                // emitSyllable(1) replaces that one character.
                codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                emitSyllable(1);
            } else if (depth == 0 && slotCounts[depth] == 0) {
                // Nothing is composed, so the button starts a standalone vowel in row 0, slot 4.
                editor.finishComposing();
                depth = 0;
                slotCounts[depth] = 4;
                slotIndex = slotLengths[depth][slotCounts[depth]] = 1;
                slotCodes[depth][slotCounts[depth]][slotIndex] = button;
                // 12623 is 0x314F, the first compatibility vowel. Vowel index v becomes U+314F +
                // v; for example, 8 gives 0x3157.
                codePoints[depth][slotCounts[depth]] = standaloneVowelIndex() + 12623;
                editor.appendComposing((char) (codePoints[depth][slotCounts[depth]]));
                editor.updateComposing(1);
            } else if (depth > 0 && slotCounts[depth] == 2 || depth == 0 && slotCounts[depth] == 4) {
                // vowelIndexFor returned an index, so the button extends the current vowel and the
                // character is redrawn in place.
                if (vowelIdx > -1) {
                    // Drops the last character so that the longer vowel replaces it instead of
                    // being added as a second character.
                    editor.truncateComposing(editor.composingLength() - 1);
                    slotIndex = ++slotLengths[depth][slotCounts[depth]];
                    slotCodes[depth][slotCounts[depth]][slotIndex] = button;
                    if (slotCounts[depth] == 2) {
                        codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                    } else if (slotCounts[depth] == 4) {
                        codePoints[depth][slotCounts[depth]] = standaloneVowelIndex() + 12623;
                    }
                    editor.appendComposing((char) (codePoints[depth][slotCounts[depth]]));
                    editor.updateComposing(1);
                } else if (vowelIdx == -2 && button != 21) {
                    // The button does not combine. A lead+vowel syllable is remembered in
                    // savedDepth and savedSlot so that onDelete can return to it once the new
                    // standalone vowel is deleted.
                    savedSlot = 0;
                    savedDepth = 0;
                    if (slotCounts[depth] == 2) {
                        savedDepth = depth;
                        savedSlot = slotCounts[depth];
                    } else {
                        editor.finishComposing();
                    }
                    // Row 0 is reused for the standalone vowel. The saved row keeps its slots
                    // because only row 0 is overwritten here.
                    depth = 0;
                    slotCounts[depth] = 4;
                    slotIndex = slotLengths[depth][slotCounts[depth]] = 1;
                    slotCodes[depth][slotCounts[depth]][slotIndex] = button;
                    codePoints[depth][slotCounts[depth]] = standaloneVowelIndex() + 12623;
                    editor.appendComposing((char) (codePoints[depth][slotCounts[depth]]));
                    editor.updateComposing(1);
                } else if (button != 21) {
                    editor.appendComposing((char) (codePoints[depth][slotCounts[depth]]));
                    editor.updateComposing(1);
                }
            } else if (depth > 0 && slotCounts[depth] == 3) {
                // For example, a syllable with final 4,1 has index 9, so shifter becomes 1. Button
                // 4 stays as its final and button 1 becomes the lead of row depth + 1. The old
                // character is redrawn before the new syllable is appended.
                int temp = finalIndex();
                // These final indices are compound finals. Their first button stays as the final
                // and the rest move to the next syllable; otherwise the whole final moves.
                if (temp == 3 || temp == 5 || temp == 6 || temp >= 9 && temp <= 15 || temp == 18) {
                    shifter = 1;
                }
                // Doubled 7,7 and doubled 1,1 finals also split, keeping one button in place.
                if ((compoundLevel == 1 || compoundLevel == 2) && temp == 20 && slotLengths[depth][slotCounts[depth]] == 2
                        && slotCodes[depth][3][1] == 7 && slotCodes[depth][3][2] == 7) {
                    shifter = 1;
                }
                if (doubleGiyeokMode == 1 && temp == 2 && slotLengths[depth][slotCounts[depth]] == 2
                        && slotCodes[depth][3][1] == 1 && slotCodes[depth][3][2] == 1) {
                    shifter = 1;
                }

                // move the final consonant (or its tail) to the next syllable
                for (int i = shifter + 1; i <= slotLengths[depth][3]; i++) {
                    slotCodes[depth + 1][1][i - shifter] = slotCodes[depth][3][i];
                }
                // For example, a two-button final with shifter 1 leaves 1 button here and moves 1.
                // With shifter 0 both move, and this syllable loses its final (slotCounts 2).
                slotLengths[depth + 1][1] = shifter == 1 ? slotLengths[depth][3] - 1 : slotLengths[depth][3];
                slotLengths[depth][3] = shifter == 1 ? 1 : slotLengths[depth][3];
                slotCounts[depth] = shifter == 1 ? 3 : 2;
                // finalIndex now reads the shortened final, or gives 0 once slotCounts has dropped
                // to 2.
                codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                emitSyllable(1);

                depth++;
                // The pressed button becomes the vowel of the new syllable, whose lead was just
                // taken from the old final.
                slotCounts[depth] = 2;
                slotIndex = slotLengths[depth][slotCounts[depth]] = 1;
                slotCodes[depth][slotCounts[depth]][slotIndex] = button;
                // shiftStack runs before the code point is computed, so leadIndex and vowelIndex
                // read the row the syllable was moved to.
                if (depth == 4) {
                    shiftStack(3);
                }
                codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                editor.appendComposing((char) (codePoints[depth][slotCounts[depth]]));
                editor.updateComposing(1);
            }
        }
    }

    // Index of the final consonant of the current syllable, or a negative marker
    private int finalIndex() {
        // Returns 0 when there is no final, an index 1..27 for the formula, -77 for the 1/4 + 7,7
        // split, -1 when nothing matches, and -2 when nothing matches with modifier 21 or 22 last.
        int idx = 3;
        int len = slotLengths[depth][3];
        int btn = slotCodes[depth][3][len];
        int[] seq = slotCodes[depth][3];
        if (slotCounts[depth] != 3) {
            idx = 0;
        } else {
            if (len == 1) {
                int btnMod = btn % 10;
                int btnCut = btn - btnMod;
                if (btnCut == 40) {
                    // For one button, finals reuse the rows of finalCodes with the same split by
                    // tens: the 40s use row 1, the 30s use row 2, and the rest use row 0.
                    idx = finalCodes[1][btnMod];
                } else if (btnCut == 30) {
                    idx = finalCodes[2][btnMod];
                } else {
                    idx = finalCodes[0][btn];
                }
            } else if (len == 2) {
                // The pair 1,7 is skipped and keeps the initial value 3.
                if (seq[1] != 1 || btn != 7) {
                    if (seq[1] == 4 && btn == 1) idx = 9;
                    else if (seq[1] == 4 && btn == 5) idx = 10;
                    else if (seq[1] == 4 && btn == 7) idx = 12;
                    else if (seq[1] == 1 && btn == 21) idx = 24;
                    else if (seq[1] == 1 && btn == 22) idx = 2;
                    else if (seq[1] == 2 && btn == 21) idx = 7;
                    else if (seq[1] == 3 && btn == 21) idx = 25;
                    else if (seq[1] == 5 && btn == 21) idx = 17;
                    else if (seq[1] == 6 && btn == 21) idx = 26;
                    else if (seq[1] == 7 && btn == 22) idx = 20;
                    else if (seq[1] == 7 && btn == 21) idx = 22;
                    else if (seq[1] == 9 && btn == 21) idx = 23;
                    else if (seq[1] == 8 && btn == 21) idx = 27;
                    else if (seq[1] == 2 && btn == 9) idx = 5;
                    else if (seq[1] == 2 && btn == 0) idx = 6;
                    else if (seq[1] == 4 && btn == 6) idx = 11;
                    else if (seq[1] == 4 && btn == 43) idx = 13;
                    else if (seq[1] == 4 && btn == 46) idx = 14;
                    else if (seq[1] == 4 && btn == 0) idx = 15;
                    else if (seq[1] == 6 && btn == 7) idx = 18;
                    else if (seq[1] == 7 && btn == 7) idx = 20;
                    else if (doubleGiyeokMode == 1 && seq[1] == 1 && btn == 1) idx = 2;
                    else idx = -1;
                }
            } else if (len == 3) {
                // Most three-button finals are a pair plus modifier 21 that rewrites the second
                // button. For example, 2,7,21 gives 5, the same as 2,9, and 4,5,21 gives 11, the
                // same as 4,6, which onConsonant then stores as 4,6.
                if (seq[1] == 2 && seq[2] == 7 && btn == 21) idx = 5;
                else if (seq[1] == 2 && seq[2] == 8 && btn == 21) idx = 6;
                else if (seq[1] == 4 && seq[2] == 5 && btn == 21) idx = 11;
                else if (seq[1] == 4 && seq[2] == 3 && btn == 21) idx = 13;
                else if (seq[1] == 4 && seq[2] == 6 && btn == 21) idx = 14;
                else if (seq[1] == 4 && seq[2] == 8 && btn == 21) idx = 15;
                else if (seq[1] == 5 && seq[2] == 21 && btn == 7) idx = 18;
                else if (doubleGiyeokMode == 1 && seq[1] == 1 && seq[2] == 1 && btn == 1) idx = 24;
                else if (compoundLevel >= 2 && (seq[1] == 1 || seq[1] == 4) && seq[2] == 7 && btn == 7) idx = -77;
                else idx = -1;
            } else if (len == 4) {
                // Four presses of 1 give 2, the same as 1,1 or 1,22, while three presses give 24,
                // the same as 1,21.
                if (seq[1] == 4 && seq[2] == 2 && seq[3] == 21 && btn == 21) idx = 13;
                else if (seq[1] == 4 && seq[2] == 5 && seq[3] == 21 && btn == 21) idx = 14;
                else if (doubleGiyeokMode == 1 && seq[1] == 1 && seq[2] == 1 && seq[3] == 1 && btn == 1) idx = 2;
                else idx = -1;
            } else {
                idx = -1;
            }
            // Same -2 rule as leadIndex, so callers can retract just the modifier.
            if (idx == -1 && (btn == 21 || btn == 22)) {
                idx = -2;
            }
        }
        return idx;
    }

    private void onConsonant(int btn) {
        // Same rule as in onVowel: with no composing text, leftover rows are cleared first.
        if (editor.composingLength() == 0) {
            reset();
        }
        // Consonants attach to the current syllable only above row 0 and outside input mode 1.
        // Otherwise the last branch opens a fresh lead.
        if (depth != 0 && editor.getInputMode() != 1) {
            if (depth > 0 && slotCounts[depth] > 0) {
                // A lead is being composed. The button is appended, and leadIndex decides whether
                // the lead grows, collapses, trades buttons with the previous final, or gives way
                // to a new syllable.
                if (slotCounts[depth] == 1 && editor.composingLength() > 0) {
                    slotIndex = ++slotLengths[depth][slotCounts[depth]];
                    slotCodes[depth][slotCounts[depth]][slotIndex] = btn;
                    int ca = leadIndex();
                    Log.w("AutomataLG", "cc = " + depth + ",  the1st when s1 = " + ca + ",  bc s3 = " + slotLengths[1][3]);
                    // The modifier did not apply, so only the added button is taken back. No
                    // character is rewritten.
                    if (ca == -2) {
                        slotIndex = --slotLengths[depth][slotCounts[depth]];
                    } else if (ca != -1 && (ca != 1 || slotIndex != 4)) {
                        // Reached for any ca other than -2 and -1, unless ca is 1 after four
                        // buttons. Those cases go to the else branch, which starts a new syllable
                        // with this button.
                        if (ca == -777) {
                            depth--;
                            slotLengths[depth][3] = 2;
                            slotCodes[depth][3][2] = 7;
                            codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                            // emitSyllable(2) replaces both the previous syllable and the lead
                            // character with the redrawn syllable. emitSyllable(0) then appends
                            // the rebuilt 7,7 lead after it.
                            emitSyllable(2);
                            depth++;
                            slotCounts[depth] = 1;
                            slotLengths[depth][1] = 2;
                            slotCodes[depth][1][2] = 7;
                            slotCodes[depth][1][1] = 7;
                            // slotCounts is 1 here, so leadIndex reads leadCodes and the result is
                            // offset from 0x3131.
                            codePoints[depth][slotCounts[depth]] = leadIndex() + 12593;
                            emitSyllable(0);
                            if (depth == 4) {
                                shiftStack(3);
                            }
                        } else if (ca == -7777) {
                            depth--;
                            slotLengths[depth][3] = 1;
                            // Shortens the previous syllable's final to one button and rewrites it
                            // over the last two characters. The lead 7,7 then moves to a new
                            // syllable.
                            codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                            emitSyllable(2);
                            depth++;
                            slotCounts[depth] = 1;
                            slotLengths[depth][1] = 2;
                            slotCodes[depth][1][2] = 7;
                            slotCodes[depth][1][1] = 7;
                            codePoints[depth][slotCounts[depth]] = leadIndex() + 12593;
                            emitSyllable(0);
                            if (depth == 4) {
                                shiftStack(3);
                            }
                        } else if (ca == -1111) {
                            depth--;
                            slotLengths[depth][3] = 1;
                            // Same split as the -7777 case, but the moved lead is two presses of
                            // button 1.
                            codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                            emitSyllable(2);
                            depth++;
                            slotCounts[depth] = 1;
                            slotLengths[depth][1] = 2;
                            slotCodes[depth][1][2] = 1;
                            slotCodes[depth][1][1] = 1;
                            codePoints[depth][slotCounts[depth]] = leadIndex() + 12593;
                            emitSyllable(0);
                            if (depth == 4) {
                                shiftStack(3);
                            }
                        } else if (ca >= 0) {
                            // Collapses a multi-button lead to the single button code that stands
                            // for it. The slot length is reset to 0 so that the recursive call
                            // stores it at position 1.
                            int newVal = lookupIndex(ca, 1);
                            if (slotIndex > 1 && newVal > -1) {
                                slotIndex = slotLengths[depth][slotCounts[depth]] = 0;
                                onConsonant(newVal);
                            } else {
                                // A one-button lead, or a multi-button lead with no single-button
                                // equivalent, is redrawn in place. For example, 1,1 gives 0x01,
                                // which row 0 does not contain.
                                editor.truncateComposing(editor.composingLength() - 1);
                                emitCurrentJamo();
                            }
                        }
                    } else {
                        // The lead cannot take the button, so the button is removed again and
                        // becomes the first button of a new lead at depth + 1. The check at the
                        // end of the method handles depth 4.
                        slotIndex = --slotLengths[depth][slotCounts[depth]];
                        ++depth;
                        slotCounts[depth] = 1;
                        slotIndex = slotLengths[depth][slotCounts[depth]] = 1;
                        slotCodes[depth][slotCounts[depth]][slotIndex] = btn;
                        emitCurrentJamo();
                        pendingCommit = 0;
                    }
                } else if (slotCounts[depth] == 2 && editor.composingLength() > 0) {
                    // Buttons 33, 36 and 39 never become a final on a lead+vowel syllable. They
                    // always start a new syllable.
                    if (btn != 33 && btn != 36 && btn != 39) {
                        // A lead+vowel syllable takes the button as a one-button final and is
                        // redrawn over its own character.
                        ++slotCounts[depth];
                        slotIndex = slotLengths[depth][slotCounts[depth]] = 1;
                        slotCodes[depth][slotCounts[depth]][slotIndex] = btn;
                        codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                        emitSyllable(1);
                    } else {
                        ++depth;
                        slotCounts[depth] = 1;
                        slotIndex = slotLengths[depth][slotCounts[depth]] = 1;
                        slotCodes[depth][slotCounts[depth]][slotIndex] = btn;
                        emitCurrentJamo();
                        pendingCommit = 0;
                        if (depth == 4) {
                            shiftStack(3);
                        }
                    }
                } else if (slotCounts[depth] == 3 && editor.composingLength() > 0) {
                    // A final is being composed. The button is appended, and finalIndex decides
                    // whether the final grows, splits with a new syllable or refuses the button.
                    slotIndex = ++slotLengths[depth][slotCounts[depth]];
                    slotCodes[depth][slotCounts[depth]][slotIndex] = btn;
                    int temp = finalIndex();
                    // During a drag (batchMode 1), repeating button 1 or 7 is forced to be
                    // invalid. The repeat then starts a new syllable instead of doubling the
                    // final.
                    if (slotCodes[depth][slotCounts[depth]][slotLengths[depth][slotCounts[depth]] - 1] == btn
                            && (btn == 1 || btn == 7) && batchMode == 1) {
                        temp = -1;
                    }
                    if (temp >= 0) {
                        // Same collapse as for leads, using finalCodes row 0. For example, final
                        // 2,21 has index 7 and row 0 holds 0x07 at column 3, so the final is
                        // re-entered as button 3.
                        int newVal = lookupIndex(temp, 3);
                        if (slotIndex > 1 && newVal > -1) {
                            slotIndex = slotLengths[depth][slotCounts[depth]] = 0;
                            onConsonant(newVal);
                        } else {
                            // A final typed as 4,5,21 is stored as the two buttons 4,6, keeping
                            // the composed index unchanged.
                            if (slotCounts[depth] == 3 && slotLengths[depth][3] == 3 && slotCodes[depth][3][1] == 4
                                    && slotCodes[depth][3][2] == 5 && slotCodes[depth][3][3] == 21) {
                                slotLengths[depth][3] = 2;
                                slotIndex = 2;
                                slotCodes[depth][3][2] = 6;
                            }
                            codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                            emitSyllable(1);
                        }
                    } else if (temp == -77) {
                        // The final is cut back to its first button, 1 or 4, and the doubled 7
                        // becomes the two-button lead of row depth + 1.
                        slotLengths[depth][slotCounts[depth]] = 1;
                        slotIndex = 1;
                        codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                        emitSyllable(1);
                        ++depth;
                        slotCounts[depth] = 1;
                        slotLengths[depth][slotCounts[depth]] = 2;
                        slotIndex = 2;
                        slotCodes[depth][1][2] = 7;
                        slotCodes[depth][1][1] = 7;
                        emitCurrentJamo();
                    } else if (temp < 0 && (btn == 21 || btn == 22)) {
                        // Drops the modifier for a moment to read the final index of the remaining
                        // buttons, then restores the length. The index decides how the final
                        // splits.
                        slotIndex = --slotLengths[depth][slotCounts[depth]];
                        temp = finalIndex();
                        slotIndex = ++slotLengths[depth][slotCounts[depth]];

                        // For example, final 4,1 followed by 21 has index 9 without the modifier.
                        // Button 4 stays as the final, and 1,21 becomes the new lead, which
                        // leadCodes row 1 can draw.
                        if (btn == 0x15 && (temp == 3 || temp == 5 || temp == 9 || temp == 12 || temp == 18
                                || temp == 20 && slotCodes[depth][slotCounts[depth]][slotIndex - 1] == 7)
                                || btn == 0x16 && (temp == 3 || temp == 5 || temp == 9 || temp == 12 || temp == 18
                                || temp == 11 || temp == 12)) {
                            // All buttons but the first move to the next syllable's lead, and the
                            // current syllable keeps a one-button final.
                            for (int i = 1; i < slotLengths[depth][slotCounts[depth]]; i++) {
                                slotCodes[depth + 1][1][i] = slotCodes[depth][slotCounts[depth]][i + 1];
                            }
                            slotLengths[depth + 1][1] = slotLengths[depth][slotCounts[depth]] - 1;
                            slotLengths[depth][slotCounts[depth]] = 1;
                            codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                            emitSyllable(1);
                        } else if (btn == 0x16 && (temp == 7 || temp == 17 || temp == 22)) {
                            // The whole final moves to the next syllable, and the current syllable
                            // drops back to lead plus vowel.
                            for (int i = 1; i <= slotLengths[depth][slotCounts[depth]]; i++) {
                                slotCodes[depth + 1][1][i] = slotCodes[depth][slotCounts[depth]][i];
                            }
                            slotLengths[depth + 1][1] = slotLengths[depth][slotCounts[depth]];
                            slotCounts[depth] = 2;
                            codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                            emitSyllable(1);
                        } else {
                            // With an empty new lead, leadIndex below finds nothing and returns
                            // -1. The step is then undone and only the modifier is removed from
                            // the final.
                            slotLengths[depth + 1][1] = 0;
                        }
                        ++depth;
                        slotCounts[depth] = 1;
                        slotIndex = slotLengths[depth][1];

                        // A two-button lead produced with 0x15 collapses to one code: 2 becomes 3,
                        // 5 becomes 6, 7 becomes 9 and 8 becomes 0.
                        if (btn == 0x15 && slotIndex > 1 && (slotCodes[depth][1][1] == 2 || slotCodes[depth][1][1] == 5
                                || slotCodes[depth][1][1] == 7 || slotCodes[depth][1][1] == 8)) {
                            slotIndex = slotLengths[depth][1] = 1;
                            if (slotCodes[depth][1][1] == 2) slotCodes[depth][1][1] = 3;
                            else if (slotCodes[depth][1][1] == 5) slotCodes[depth][1][1] = 6;
                            else if (slotCodes[depth][1][1] == 7) slotCodes[depth][1][1] = 9;
                            else if (slotCodes[depth][1][1] == 8) slotCodes[depth][1][1] = 0;
                        }

                        Log.w("AutomataLG", "bc = " + slotIndex + "  h_btn[cc][s1][1] = " + slotCodes[depth][1][1] + "  h_btn[cc][s1][2] = " + slotCodes[depth][1][2]);
                        // The new lead cannot be formed, so the new syllable is abandoned and the
                        // pressed button removed from the final.
                        if (leadIndex() < 0) {
                            --depth;
                            slotIndex = --slotLengths[depth][slotCounts[depth]];
                            Log.w("AutomataLG", "Get1stIdx() = " + leadIndex());
                        } else {
                            if (depth == 4) {
                                shiftStack(3);
                            }
                            emitCurrentJamo();
                        }
                    } else {
                        // finalIndex refused a non-modifier button, so the button is taken off the
                        // final and tried as the lead of a new syllable.
                        slotIndex = --slotLengths[depth][slotCounts[depth]];
                        ++depth;
                        slotCounts[depth] = 1;
                        slotIndex = slotLengths[depth][slotCounts[depth]] = 1;
                        slotCodes[depth][slotCounts[depth]][slotIndex] = btn;
                        // If the button cannot start a lead, depth steps back and nothing is
                        // written.
                        if (leadIndex() < 0) {
                            --depth;
                        } else {
                            if (depth == 4) {
                                shiftStack(3);
                            }
                            emitCurrentJamo();
                            pendingCommit = 0;
                        }
                    }
                } else {
                    // Slot 0 or 4, or no composing text: the button starts a new lead at depth + 1
                    // without being checked by leadIndex.
                    ++depth;
                    slotCounts[depth] = 1;
                    slotIndex = slotLengths[depth][slotCounts[depth]] = 1;
                    slotCodes[depth][slotCounts[depth]][slotIndex] = btn;
                    if (depth == 4) {
                        shiftStack(3);
                    }
                    codePoints[depth][slotCounts[depth]] = leadIndex() + 12593;
                    editor.appendComposing((char) (codePoints[depth][slotCounts[depth]]));
                    editor.updateComposing(1);
                    pendingCommit = 0;
                }
            }
        } else if (btn != 0x15 && btn != 0x16) {
            // Row 0 or input mode 1. Modifiers 21 and 22 have nothing to modify here and are
            // ignored; any other button opens a new lead.
            if (editor.getInputMode() == 1) {
                pendingCommit = 1;
            } else {
                pendingCommit = 0;
            }
            // Leaving a standalone vowel (slot 4) or slot 5 ends its composing span, so the new
            // character does not overwrite it.
            if (editor.composingLength() > 0 && (slotCounts[depth] == 4 || slotCounts[depth] == 5)) {
                editor.finishComposing();
            }
            ++depth;
            slotCounts[depth] = 1;
            pendingFlag = 1;
            slotIndex = slotLengths[depth][slotCounts[depth]] = 1;
            slotCodes[depth][slotCounts[depth]][slotIndex] = btn;
            codePoints[depth][slotCounts[depth]] = leadIndex() + 12593;
            editor.appendComposing((char) (codePoints[depth][slotCounts[depth]]));
            editor.updateComposing(1);
        }

        // a new lead after a single final consonant may join it into a compound final
        if (editor.getInputMode() == 0 && pendingCommit == 0 && depth > 1 && slotCounts[depth] == 1
                && slotCounts[depth - 1] == 3 && slotLengths[depth - 1][3] == 1
                && (slotCodes[depth - 1][3][1] == 2 || slotCodes[depth - 1][3][1] == 4)) {
            // Tentatively appends the new lead's buttons to the previous one-button final and
            // evaluates the result on the previous syllable.
            slotLengths[depth - 1][3] = slotLengths[depth][1] + 1;
            for (int i = 1; i <= slotLengths[depth][1]; i++) {
                slotCodes[depth - 1][3][i + 1] = slotCodes[depth][1][i];
            }
            // For example, previous final 4 and new lead 1 become final 4,1, and finalIndex gives
            // 9. emitSyllable(2) then replaces the previous syllable and the lead character with
            // one syllable. That syllable becomes current again, so the next button extends its
            // final.
            --depth;
            int temp = finalIndex();
            // A valid index merges the two characters into one syllable (emitSyllable(2)).
            // Otherwise the final returns to one button and depth moves forward again.
            if ((slotCodes[depth][slotCounts[depth]][slotLengths[depth][slotCounts[depth]] - 1] == btn
                    && (btn == 1 || btn == 7) && batchMode == 1 ? -1 : temp) > -1) {
                codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                emitSyllable(2);
                slotIndex = slotLengths[depth][slotCounts[depth]];
            } else {
                slotLengths[depth][3] = 1;
                ++depth;
                pendingCommit = 0;
            }
        }
        // Depth never stays at 4. Syllables shift down so that every row index remains within the
        // five-row arrays.
        if (depth == 4) {
            shiftStack(3);
        }
    }

    // Index of the medial vowel of the current syllable
    private int vowelIndex() {
        // Returns 0 outside slot counts 2..4 and -2 for a sequence with no vowel.
        int idx = 1;
        int len = slotLengths[depth][2];
        int btn = slotCodes[depth][2][len];
        int[] seq = slotCodes[depth][2];
        if (slotCounts[depth] >= 2 && slotCounts[depth] <= 4) {
            if (len == 1) {
                // One button maps through vowelTable row 0: button 11 gives 0, 12 gives 8, 13
                // gives 18 and 14 gives 20.
                idx = vowelTable[0][btn - 10];
            } else if (len == 2) {
                // The pair 11,14 skips the other tests and keeps the initial 1. That is also the
                // position of "1114" in restoreState's vowelKeys.
                if (seq[1] == 11 && btn == 11) idx = 4;
                else if (seq[1] == 12 && btn == 12) idx = 13;
                else if (seq[1] != 11 || btn != 14) {
                    if (seq[1] == 12 && btn == 11) idx = 9;
                    else if (seq[1] == 12 && btn == 14) idx = 11;
                    else if (seq[1] == 13 && btn == 14) idx = 19;
                    else if (seq[1] == 11 && btn == 21) idx = 2;
                    else if (seq[1] == 12 && btn == 21) idx = 12;
                    else idx = -2;
                }
            } else if (len == 3) {
                // Each result matches the position of its sequence in vowelKeys. For example,
                // 12,12,11 gives 14, and vowelKeys[14] is "121211".
                if (seq[1] == 11 && seq[2] == 11 && btn == 14) idx = 5;
                else if (seq[1] == 12 && seq[2] == 11 && btn == 14) idx = 10;
                else if (seq[1] == 12 && seq[2] == 12 && btn == 14) idx = 16;
                else if (seq[1] == 12 && seq[2] == 12 && btn == 11) idx = 14;
                else if (seq[1] == 11 && seq[2] == 11 && btn == 21) idx = 6;
                else if (seq[1] == 12 && seq[2] == 12 && btn == 21) idx = 17;
                else if (seq[1] == 11 && seq[2] == 21 && btn == 14) idx = 3;
                else idx = -2;
            } else if (len == 4) {
                if (seq[1] == 12 && seq[2] == 12 && seq[3] == 11 && btn == 11) idx = 14;
                else if (seq[1] == 12 && seq[2] == 12 && seq[3] == 11 && btn == 14) idx = 15;
                else if (seq[1] == 11 && seq[2] == 11 && seq[3] == 21 && btn == 14) idx = 7;
                else idx = -2;
            } else if (len == 5) {
                if (seq[1] == 12 && seq[2] == 12 && seq[3] == 11 && seq[4] == 11 && btn == 14) idx = 15;
                else idx = -2;
            } else {
                idx = -2;
            }
        } else {
            idx = 0;
        }
        return idx;
    }

    // Vowel index the current slot would get if the given button were appended
    private int vowelIndexFor(int button) {
        int idx = 1;
        // Predicts the index as if the button were appended, using the current length + 1, without
        // changing state.
        int len = slotLengths[depth][slotCounts[depth]] + 1;
        int slot = slotCounts[depth];
        int[] seq = slotCodes[depth][slot];
        // 99 means a lead or final slot is being composed, so the button is not judged as a vowel
        // here.
        if (editor.composingLength() > 0 && (slotCounts[depth] == 1 || slotCounts[depth] == 3)) {
            idx = 99;
        } else if (len == 1) {
            // Only buttons 11..14 can begin a vowel; anything else gives -2.
            idx = button >= 11 && button <= 14 ? vowelTable[0][button - 10] : -2;
        } else if (len == 2) {
            // These sequence tests repeat those of vowelIndex, with the button standing in for the
            // last position. A change to one list has to be made in vowelIndex and
            // standaloneVowelIndex as well, or prediction and drawing disagree.
            if (seq[1] == 11 && button == 11) idx = 4;
            else if (seq[1] == 12 && button == 12) idx = 13;
            else if (seq[1] != 11 || button != 14) {
                if (seq[1] == 12 && button == 11) idx = 9;
                else if (seq[1] == 12 && button == 14) idx = 11;
                else if (seq[1] == 13 && button == 14) idx = 19;
                else if (seq[1] == 11 && button == 21) idx = 2;
                else if (seq[1] == 12 && button == 21) idx = 12;
                else idx = -2;
            }
        } else if (len == 3) {
            if (seq[1] == 11 && seq[2] == 11 && button == 14) idx = 5;
            else if (seq[1] == 12 && seq[2] == 11 && button == 14) idx = 10;
            else if (seq[1] == 12 && seq[2] == 12 && button == 14) idx = 16;
            else if (seq[1] == 12 && seq[2] == 12 && button == 11) idx = 14;
            else if (seq[1] == 11 && seq[2] == 11 && button == 21) idx = 6;
            else if (seq[1] == 12 && seq[2] == 12 && button == 21) idx = 17;
            else if (seq[1] == 11 && seq[2] == 21 && button == 14) idx = 3;
            else idx = -2;
        } else if (len == 4) {
            if (seq[1] == 12 && seq[2] == 12 && seq[3] == 11 && button == 11) idx = 14;
            else if (seq[1] == 12 && seq[2] == 12 && seq[3] == 11 && button == 14) idx = 15;
            else if (seq[1] == 11 && seq[2] == 11 && seq[3] == 21 && button == 14) idx = 7;
            else idx = -2;
        } else if (len == 5) {
            if (seq[1] == 12 && seq[2] == 12 && seq[3] == 11 && seq[4] == 11 && button == 14) idx = 15;
            else idx = -2;
        } else {
            idx = -2;
        }
        return idx;
    }

    // Index of a standalone vowel (slot 4)
    private int standaloneVowelIndex() {
        int idx = 1;
        int len = slotLengths[depth][4];
        int btn = slotCodes[depth][4][len];
        int[] seq = slotCodes[depth][4];
        // Returns 0 unless row depth holds a standalone vowel (slot 4).
        if (slotCounts[depth] != 4) {
            idx = 0;
        } else if (len == 1 && btn > 10 && btn < 15) {
            // A one-button vowel must be 11..14. Anything else, such as a lone 21 or an empty
            // slot, gives -2.
            idx = vowelTable[0][btn - 10];
        } else if (len == 2) {
            if (seq[1] == 11 && btn == 11) idx = 4;
            else if (seq[1] == 12 && btn == 12) idx = 13;
            else if (seq[1] != 11 || btn != 14) {
                if (seq[1] == 12 && btn == 11) idx = 9;
                else if (seq[1] == 12 && btn == 14) idx = 11;
                else if (seq[1] == 13 && btn == 14) idx = 19;
                else if (seq[1] == 11 && btn == 21) idx = 2;
                else if (seq[1] == 12 && btn == 21) idx = 12;
                else idx = -2;
            }
        } else if (len == 3) {
            if (seq[1] == 11 && seq[2] == 11 && btn == 14) idx = 5;
            else if (seq[1] == 12 && seq[2] == 11 && btn == 14) idx = 10;
            else if (seq[1] == 12 && seq[2] == 12 && btn == 14) idx = 16;
            else if (seq[1] == 12 && seq[2] == 12 && btn == 11) idx = 14;
            else if (seq[1] == 11 && seq[2] == 11 && btn == 21) idx = 6;
            else if (seq[1] == 12 && seq[2] == 12 && btn == 21) idx = 17;
            else if (seq[1] == 11 && seq[2] == 21 && btn == 14) idx = 3;
            else idx = -2;
        } else if (len == 4) {
            if (seq[1] == 12 && seq[2] == 12 && seq[3] == 11 && btn == 11) idx = 14;
            else if (seq[1] == 12 && seq[2] == 12 && seq[3] == 11 && btn == 14) idx = 15;
            else if (seq[1] == 11 && seq[2] == 11 && seq[3] == 21 && btn == 14) idx = 7;
            else idx = -2;
        } else if (len == 5) {
            if (seq[1] == 12 && seq[2] == 12 && seq[3] == 11 && seq[4] == 11 && btn == 14) idx = 15;
            else idx = -2;
        } else {
            idx = -2;
        }
        return idx;
    }

    // Rebuilds the slot state from the last character in the editor
    private void restoreState() {
        // Button sequences indexed by the offset from 0x3131, two digits per button. They are used
        // when the last character is a lone consonant.
        String[] jamoKeys = {"01", "0122", "0107", "02", "0209", "0200", "03", "0322", "04", "0401", "0405", "0406", "0407",
                "040321", "040621", "0400", "05", "06", "0622", "0607", "07", "0722", "08", "09", "0922", "0921",
                "0121", "0321", "0621", "00"};
        // Indexed by the formula's lead index 0..18, one entry for each of the 19 values that
        // (last - 0xAC00) / 588 can take.
        String[] leadKeys = {"01", "0122", "02", "03", "0322", "04", "05", "06", "0622", "07", "0722", "08", "09", "0922",
                "0921", "0121", "0321", "0621", "00"};
        // Indexed by vowel index 0..20. For example, entry 9, "1211", is the sequence vowelIndex
        // maps to 9.
        String[] vowelKeys = {"11", "1114", "1121", "112114", "1111", "111114", "111121", "11112121", "12", "1211", "121114",
                "1214", "1221", "1212", "121211", "12121114", "121214", "121221", "13", "1314", "14"};
        // Indexed by final index 0..27. Entry 0 is never parsed, because a tail of 0 leaves the
        // row at slotCounts 2 with tailLen 0.
        String[] finalKeys = {"None", "01", "0122", "0107", "02", "0209", "0200", "03", "04", "0401", "0405", "0406", "0407",
                "040321", "040621", "0400", "05", "06", "0607", "07", "0722", "08", "09", "0921", "0121", "0321",
                "0621", "00"};
        // Runs only when composing text remains but row 0 is current, and skips a standalone vowel
        // in row 0.
        if (editor.composingLength() > 0 && depth == 0 && slotCounts[depth] != 4 && slotCounts[depth] != 5) {
            // Marks that slot row 1 was rebuilt. onButton then resumes at depth 1 instead of
            // starting a new syllable.
            pendingDepth = 1;
            char last = editor.composingCharAt(editor.composingLength() - 1);
            // 0xAC00..0xD7A3 is the 11172-syllable precomposed range. Only these characters can be
            // split back into lead, vowel and tail.
            if (last >= '\uac00' && last <= '\ud7a3') {
                // Inverse of the composition rule. For example, 0xAC01 has offset 1, which gives
                // lead 0, vowel 0 and tail 1. The 19, 21 and 28 key arrays line up with these
                // ranges.
                int lead = (last - 0xac00) / 28 / 21;
                int vowel = (last - 0xac00) / 28 % 21;
                int tail = (last - 0xac00) % 28;
                slotCounts[1] = tail == 0 ? 2 : 3;
                // Each key string holds two digits per button, so half its length is the button
                // count. For example, "0122" holds buttons 01 and 22, a length of 2.
                int leadLen = slotLengths[1][1] = leadKeys[lead].length() / 2;
                int vowelLen = vowelKeys[vowel].length() / 2;
                slotLengths[1][2] = vowelLen;
                int tailLen;
                if (slotCounts[1] == 3) {
                    tailLen = finalKeys[tail].length() / 2;
                } else {
                    tailLen = 0;
                }
                slotLengths[1][3] = tailLen;
                // slotIndex ends as the length of the last filled slot, which is what the typing
                // paths leave behind.
                slotIndex = slotCounts[1] == 3 ? tailLen : vowelLen;
                int pos = 0;
                // Position 0 is skipped, as everywhere in slotCodes, so the parsed buttons land at
                // positions 1..leadLen.
                for (int i = 0; i < leadLen * 2; i += 2) {
                    String part = leadKeys[lead].substring(i, i + 2);
                    if (Character.isDigit(leadKeys[lead].charAt(i))) {
                        slotCodes[1][1][pos + 1] = Integer.parseInt(part);
                    } else {
                        slotCodes[1][1][pos + 1] = part.equals("a") ? 10 : part.equals("b") ? 11 : 12;
                        Log.e("AutomataLG", "no case 1..= ");
                    }
                    pos++;
                }
                pos = 0;
                for (int i = 0; i < vowelLen * 2; i += 2) {
                    String part = vowelKeys[vowel].substring(i, i + 2);
                    if (Character.isDigit(vowelKeys[vowel].charAt(i))) {
                        slotCodes[1][2][pos + 1] = Integer.parseInt(part);
                    } else {
                        slotCodes[1][2][pos + 1] = part.equals("a") ? 10 : part.equals("b") ? 11 : 12;
                        Log.e("AutomataLG", "no case 2..= ");
                    }
                    pos++;
                }
                pos = 0;
                for (int i = 0; i < tailLen * 2; i += 2) {
                    String part = finalKeys[tail].substring(i, i + 2);
                    if (Character.isDigit(finalKeys[tail].charAt(i))) {
                        slotCodes[1][3][pos + 1] = Integer.parseInt(part);
                    } else {
                        slotCodes[1][3][pos + 1] = part.equals("a") ? 10 : part.equals("b") ? 11 : 12;
                        Log.e("AutomataLG", "no case 3..= ");
                    }
                    pos++;
                }
                return;
            }
            // Compatibility consonant range U+3131..U+314E, which is 30 values. This matches the
            // 30 entries of jamoKeys, so last - 0x3131 is always a valid index here.
            if (last >= '\u3131' && last <= '\u314e') {
                // A lone consonant becomes a lead-only row 1, parsed the same way from jamoKeys.
                slotCounts[1] = 1;
                int jamo = last - 12593;
                int len = slotLengths[1][1] = jamoKeys[jamo].length() / 2;
                int pos = 0;
                for (int i = 0; i < len * 2; i += 2) {
                    String part = jamoKeys[jamo].substring(i, i + 2);
                    if (Character.isDigit(jamoKeys[jamo].charAt(i))) {
                        slotCodes[1][1][pos + 1] = Integer.parseInt(part);
                    } else {
                        slotCodes[1][1][pos + 1] = part.equals("a") ? 10 : part.equals("b") ? 11 : 12;
                        Log.e("AutomataLG", "no case 4..= ");
                    }
                    pos++;
                }
            }
        } else if (editor.composingLength() <= 0) {
            // With no composing text there is nothing to rebuild, so a pending resume is
            // cancelled.
            pendingDepth = 0;
        }
    }

    public int categoryOf(int code) {
        // Codes 65..74 are category 1, 75..78 are category 2, and everything else is category 3.
        return (code >= 65 && code <= 74) ? 1 : (code >= 75 && code <= 78) ? 2
                : 3;
    }

    public int lookupSpecial(int code, int kind) {
        int btn;
        // Scans the four rows in order, and the first row whose code equals kind and whose result
        // is non-negative wins. code must be in 0..18, the width of these tables. -10 means no
        // match.
        if (comboCodes[0][code] >= 0 && comboCodes[0][code] == kind && comboResults[0][code] >= 0) {
            btn = comboResults[0][code];
        }
        else if (comboCodes[1][code] >= 0 && comboCodes[1][code] == kind && comboResults[1][code] >= 0) {
            btn = comboResults[1][code];
        }
        else if (comboCodes[2][code] >= 0 && comboCodes[2][code] == kind && comboResults[2][code] >= 0) {
            btn = comboResults[2][code];
        }
        else if (comboCodes[3][code] >= 0 && comboCodes[3][code] == kind && comboResults[3][code] >= 0) {
            btn = comboResults[3][code];
        }
        else {
            btn = -10;
        }

        return btn;
    }

    /**
     * Returns the first position within dragLen whose label code is 85 (enter), or -1 if there is
     * none.
     */
    public int findEnterIndex(KeyInfo keyInfo) {
        for (int i = 0; i < keyInfo.dragLen; i++) {
            if (keyInfo.keyCodes[i] == 85) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears every syllable row and the row-related flags. batchMode, compoundLevel,
     * doubleGiyeokMode and editor keep their values.
     */
    public void reset() {
        pendingDepth = 0;
        savedDepth = 0;
        depth = 0;
        savedSlot = 0;
        lastFlag = 0;
        resetFlag = 0;
        pendingFlag = 0;

        // Clears every row, slot and position, including the unused position 0.
        for (int i = 0; i < 5; i++) {
            slotCounts[i] = 0;
            for (int j = 0; j < 8; j++) {
                codePoints[i][j] = 0;
                slotLengths[i][j] = 0;
                for (int k = 0; k < 8; k++) {
                    slotCodes[i][j][k] = 0;
                }
            }
        }
        slotIndex = 0;

        lastButton = -1;
        pendingCommit = 0;
    }

    public void handleSegment(KeyInfo keyInfo, int segIndex, int segEnd, int btnIndex) {
        // Only the segment length depends on segIndex. The gesture tests read keyIndices from
        // position 0, and processDrag always calls this method with segIndex 0.
        int segLength = segEnd - segIndex;
        int btn = -10;
        // A five-point path 2,1,0,1,2 gives 0x2b and 7,6,5,6,7 gives 0x2e. A three-point
        // out-and-back path is looked up by its start and middle. Start points with a negative
        // keyLookupTable entry never match.
        if (segLength >= 5 && (keyInfo.keyIndices[0] == keyInfo.keyIndices[4]) &&
                (keyLookupTable[keyInfo.keyIndices[0]] >= 0) &&
                keyInfo.keyIndices[0] == 2 &&
                keyInfo.keyIndices[1] == 1 &&
                keyInfo.keyIndices[2] == 0 &&
                keyInfo.keyIndices[3] == 1) {
            btn = 0x2b;
        }
        else if (segLength >= 5 && (keyInfo.keyIndices[0] == keyInfo.keyIndices[4]) && (keyLookupTable[keyInfo.keyIndices[0]] >= 0) &&
                keyInfo.keyIndices[0] == 7 &&
                keyInfo.keyIndices[1] == 6 &&
                keyInfo.keyIndices[2] == 5 &&
                keyInfo.keyIndices[3] == 6) {
            btn = 0x2e;
        }
        else if (segLength >= 3 && keyInfo.keyIndices[0] == keyInfo.keyIndices[2] &&
                (keyLookupTable[keyInfo.keyIndices[0]] >= 0)) {
            btn = lookupSpecial(keyInfo.keyIndices[0], keyInfo.keyIndices[1]);
        }

        Log.w("AutomataLG", "handleS1 btn=" + btn);
        // A matched gesture enters one button code directly. 0x2b and 0x2e are in the 40s, so
        // leadIndex and finalIndex read them through row 1 of their tables.
        if (btn > -1) {
            onConsonant(btn);
        }
        else {
            // Without a gesture match, the first label is entered as a plain button.
            onConsonant(keyInfo.keyCodes[0] - 64);
        }

        // After the first button, only category-3 labels in the segment are fed.
        for (int i = segIndex + 1; i < segEnd; i++) {
            int buttonCode = keyInfo.keyCodes[i];
            int btnVal = buttonCode - 64;
            if (categoryOf(buttonCode) == 3) {
                Log.w("AutomataLG", "btnVal=" + btnVal + ",  cp[cc]=" + slotCounts[depth]);
                onButton(btnVal + 64);
            }
        }
    }

    public void processDrag(KeyInfo keyInfo, int[] modifiers) {
        int firstIdx = keyInfo.keyIndices[0];
        // dragLen must be at least 1. lastIdx and lastCode come from the final point of the drag.
        int lastIdx = keyInfo.keyIndices[keyInfo.dragLen - 1];
        int firstCode = keyInfo.keyCodes[0];
        int lastCode = keyInfo.keyCodes[keyInfo.dragLen - 1];

        Log.w("AutomataLG", "firstCode= " + firstCode + ", lastCode= " + lastCode + ", firstIdx= " + firstIdx + ", lastIdx=" + lastIdx + ", dragRes.dragLen=" + keyInfo.dragLen);

        // A drag without a start index is ignored before batch mode is set.
        if (firstIdx == -1) return;

        // A two-point drag is read as a gesture from firstIdx toward lastIdx. If lookupSpecial
        // finds nothing, the drag is replayed label by label below.
        if (keyInfo.dragLen == 2 && (keyLookupTable[firstIdx] >= 0)) {
            int btn = lookupSpecial(firstIdx, lastIdx);
            if (btn > -1) {
                onConsonant(btn);
                return;
            }
        }
        else if (keyInfo.dragLen == 3 && (keyLookupTable[firstIdx] >= 0)) {
            // Three-point slides 2,1,0 and 7,6,5 give the same codes as the five-point return
            // paths in handleSegment.
            if (firstIdx == 2 && keyInfo.keyIndices[1] == 1 && lastIdx == 0) {
                onConsonant(0x2b);
                return;
            }
            if (firstIdx == 7 && keyInfo.keyIndices[1] == 6 && lastIdx == 5) {
                onConsonant(0x2e);
                return;
            }
        }

        int segIndex = 0;
        int segEnd = keyInfo.dragLen;
        int splitIndex = findSplitIndex(keyInfo);

        int segCode = firstCode;

        // batchMode 1 changes how repeats and uncombinable buttons are handled while the drag is
        // replayed. It is cleared before editor.endBatchEdit.
        batchMode = 1;
        this.editor.beginBatchEdit();

        // The drag is split by label category: a leading category-1 run, a category-2 range from
        // the split index, and a trailing category-1 run after the last boundary. Other start or
        // end combinations enter nothing.
        if ((categoryOf(segCode) == 1) && (splitIndex == -1)) {
            // No category-2 label was found, so the whole drag is one consonant segment: its
            // gesture or first label, then any category-3 labels.
            handleSegment(keyInfo, segIndex, segEnd, 1);
        }
        else if ((categoryOf(segCode) == 1) && splitIndex >= 0 &&
                (categoryOf(lastCode) == 2 || lastCode == 85)) {
            // A consonant segment up to the split, then the vowel range from the split to the end
            // of the drag.
            handleSegment(keyInfo, segIndex, splitIndex, 1);
            handleRange(keyInfo, splitIndex, segEnd, 2);
        }
        else if ((categoryOf(segCode) == 1) && splitIndex >= 0 && categoryOf(lastCode) == 1) {
            // A consonant segment, a vowel range up to just past the last category-2 or enter
            // label, then a consonant tail.
            int lastBoundaryIndex = findLastBoundary(keyInfo);
            handleSegment(keyInfo, segIndex, splitIndex, 1);
            handleRange(keyInfo, splitIndex, lastBoundaryIndex, 2);
            handleTail(keyInfo, lastBoundaryIndex, segEnd, 3);
        }
        else if (categoryOf(segCode) == 2 && (categoryOf(lastCode) == 2 || lastCode == 85)) {
            // Starting on category 2 means there is no leading consonant segment, so the range
            // covers the drag or stops where the tail begins.
            handleRange(keyInfo, segIndex, segEnd, 0);
        }
        else if (categoryOf(segCode) == 2 && categoryOf(lastCode) == 1) {
            int lastBoundaryIndex = findLastBoundary(keyInfo);
            handleRange(keyInfo, segIndex, lastBoundaryIndex, 0);
            handleTail(keyInfo, lastBoundaryIndex, segEnd, 3);
        }

        batchMode = 0;
        this.editor.endBatchEdit();
    }

    public void setEditor(KeyboardHost editor) {
        this.editor = editor;
    }

    public int findSeparatorIndex(KeyInfo keyInfo) {
        // Returns the first position within dragLen whose label code is 86, or -1. findSplitIndex
        // compares it with the enter position.
        for (int i = 0; i < keyInfo.dragLen; i++) {
            if (keyInfo.keyCodes[i] == 86) {
                return i;
            }
        }
        return -1;
    }

    public void emitCurrentJamo() {
        // 12593 is 0x3131, the first compatibility consonant. Lead-only syllables are shown as
        // that character plus the leadCodes index.
        codePoints[depth][slotCounts[depth]] = leadIndex() + 12593;
        editor.appendComposing((char) (codePoints[depth][slotCounts[depth]]));
        editor.updateComposing(1);
    }

    public void onButton(int button) {
        // Resumes at the syllable rebuilt by restoreState. This happens once, because pendingDepth
        // is cleared.
        if (pendingDepth > 0) {
            depth = pendingDepth;
            pendingDepth = 0;
        }
        // Every handler's edits for this press happen between one beginBatchEdit and endBatchEdit
        // pair.
        editor.beginBatchEdit();
        // Raw codes are offset by 64. Codes 64..74 give buttons 0..10 for onConsonant and 75..78 give
        // 11..14 for onVowel. Button 21 goes either way, depending on the current slot.
        int btn = button - 64;
        if (btn == 21) {
            if (depth > 0 && (slotCounts[depth] == 1 || slotCounts[depth] == 3)) {
                onConsonant(btn);
            } else if (depth == 0 && slotCounts[depth] == 4 || depth > 0 && slotCounts[depth] == 2) {
                onVowel(btn);
            }
        } else if (btn == 22 && depth > 0 && (slotCounts[depth] == 1 || slotCounts[depth] == 3)) {
            // Modifier 22 applies only to a lead or final; pressed anywhere else it is dropped.
            onConsonant(btn);
        } else if (btn >= 0 && btn <= 10) {
            onConsonant(btn);
        } else if (btn >= 11 && btn <= 14) {
            onVowel(btn);
        } else if (button != -12) {
            // -12 is ignored silently. Any other code outside these ranges is only logged.
            Log.e("AutomataLG", "wrong button pressed..");
        }
        editor.endBatchEdit();
    }

    public void handleRange(KeyInfo keyInfo, int start, int end, int kind) {
        // Replays labels start..end-1 as presses and skips category-1 labels. Each press goes
        // through onButton with its own batch edit.
        for (; start < end; start++) {
            int buttonCode = keyInfo.keyCodes[start];
            int btnVal = buttonCode - 64;
            if (categoryOf(buttonCode) == 2 || categoryOf(buttonCode) == 3) {
                onButton(btnVal + 64);
            }
        }
    }

    public int findSplitIndex(KeyInfo keyInfo) {
        int afterSeparator = 1;
        int enterIndex = findEnterIndex(keyInfo);
        int separatorIndex = findSeparatorIndex(keyInfo);
        int firstCode = keyInfo.keyCodes[0];
        // afterSeparator 1 limits the search to category-2 labels after the first 86 label, for
        // the listed start codes and enter (85) positions.
        if ((firstCode != 65 || enterIndex != -1 && enterIndex <= separatorIndex) && firstCode != 71
                && (firstCode != 66 && firstCode != 69 || enterIndex <= -1 || enterIndex >= separatorIndex)
                && (keyInfo.dragLen <= 3 || (firstCode != 66 || keyInfo.keyCodes[2] != 66)
                && (firstCode != 69 || keyInfo.keyCodes[2] != 69) || enterIndex >= separatorIndex)) {
            afterSeparator = 0;
        }
        // When afterSeparator is 0, the first category-2 label anywhere in the drag is the split.
        for (int i = 0; i < keyInfo.dragLen; i++) {
            int code = keyInfo.keyCodes[i];
            if (categoryOf(code) == 2 && (afterSeparator == 0 || afterSeparator != 0 && i > separatorIndex)) {
                return i;
            }
        }
        return -1;
    }

    public void backspace() {
        // Captured before any edit; the first deletions below count from this length.
        int oldLength = editor.composingLength();
        editor.beginBatchEdit();

        // slotIndex is the length of the slot being edited. At 1, the slot empties and the
        // previous slot or syllable becomes current.
        if (slotIndex == 1) {
            // A one-button lead is dropped together with its character, and the previous row
            // becomes current.
            if (slotCounts[depth] == 1 && depth > 0) {
                --depth;
                slotIndex = slotLengths[depth][slotCounts[depth]];
                editor.deleteComposing(oldLength - 1, oldLength);
            }
            else if (slotCounts[depth] != 2 && slotCounts[depth] != 3) {
                if (slotCounts[depth] == 4) {
                    // A standalone vowel shrinks in place. At length 0, standaloneVowelIndex is not used
                    // to redraw it.
                    slotIndex = slotLengths[depth][slotCounts[depth]] = slotIndex - 1;
                    editor.deleteComposing(oldLength - 1, oldLength);
                }
            }
            else {
                // Emptying a vowel or final steps back one slot in the same row. The character is
                // redrawn below from the remaining slots.
                --slotCounts[depth];
                slotIndex = slotLengths[depth][slotCounts[depth]];
            }
        } else if (slotIndex > 1) {
            Log.w("AutomataLG", "bc bf reduce=" + slotIndex);
            // A longer slot only loses its last button, and the row is redrawn below.
            slotIndex = slotLengths[depth][slotCounts[depth]] = slotIndex - 1;
        }

        // Above row 0, the last composing character is replaced by the current row redrawn from
        // its remaining slots.
        if (depth > 0) {
            int newLength = editor.composingLength();
            if (newLength > 0) {
                editor.deleteComposing(newLength - 1, newLength);
                if (slotCounts[depth] == 1) {
                    codePoints[depth][slotCounts[depth]] = leadIndex() + 12593;
                }
                if (slotCounts[depth] == 2) {
                    codePoints[depth][slotCounts[depth]] = 0xac00
                            + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                }
                if (slotCounts[depth] == 3) {
                    codePoints[depth][slotCounts[depth]] = 0xac00
                            + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                }
                editor.appendComposing((char) (codePoints[depth][slotCounts[depth]]));
            }
        }
        else if (slotIndex > 0 && slotCounts[depth] == 4) {
            // A standalone vowel in row 0 is redrawn the same way, from the 0x314F base.
            int newLength = editor.composingLength();
            editor.deleteComposing(newLength - 1, newLength);
            codePoints[depth][slotCounts[depth]] = standaloneVowelIndex() + 12623;
            editor.appendComposing((char) (codePoints[depth][slotCounts[depth]]));
        }

        editor.truncateComposing(0);

        // re-feed the buttons of the affected syllables so they are composed again
        if ((depth > 1 && slotCounts[depth] == 1) || slotCounts[depth] == 3) {
            // val selects the row to rebuild: 3 for the current row when it ends in a final, 1 for
            // the row before a lead-only row.
            int val = 1;
            if (slotCounts[depth] == 3) val = 3;

            int curLength = editor.composingLength();
            // The lead buttons of the current row are copied first, because the replay overwrites
            // these rows.
            int oldSegLen = slotIndex;

            int[] oldBtn = new int[oldSegLen + 1];
            for (int i = 1; i <= oldSegLen; i++) {
                oldBtn[i] = slotCodes[depth][1][i];
            }

            int oldSlot = val == 3 ? depth : depth - 1;
            int oldSCounts = slotCounts[oldSlot];
            int oldLen1 = slotLengths[oldSlot][1];
            int oldLen2 = slotLengths[oldSlot][2];
            int oldLen3 = slotLengths[oldSlot][3];

            int[] seg1Btn = new int[oldLen1 + 1];
            int[] seg2Btn = new int[oldLen2 + 1];
            int[] seg3Btn = new int[oldLen3 + 1];

            for (int i = 1; i <= oldLen1; i++) {
                seg1Btn[i] = slotCodes[oldSlot][1][i];
            }
            for (int i = 1; i <= oldLen2; i++) {
                seg2Btn[i] = slotCodes[oldSlot][2][i];
            }
            for (int i = 1; i <= oldLen3; i++) {
                seg3Btn[i] = slotCodes[oldSlot][3][i];
            }

            // Steps back over one character (final case) or two characters (lead case), along with
            // their depth. The replay then writes them anew.
            editor.deleteComposing(curLength - (val == 3 ? 1 : 2), curLength);
            depth = val == 3 ? depth - 1 : depth - 2;

            // The replay goes through onButton, so the rules that built the syllable rebuild it,
            // including final moves and compound-final merges.
            for (int i = 1; i <= oldLen1; i++) {
                Log.w("AutomataLG", "btnS1 = " + slotCodes[oldSlot][1][i]);
                onButton(seg1Btn[i] + 64);
            }

            if (oldSCounts == 2 || oldSCounts == 3) {
                for (int i = 1; i <= oldLen2; i++) {
                    onButton(seg2Btn[i] + 64);
                }
            }

            if (oldSCounts == 3) {
                for (int i = 1; i <= oldLen3; i++) {
                    onButton(seg3Btn[i] + 64);
                }
            }

            // In the lead case, the lead buttons are replayed after the previous syllable so they
            // may join it again as a final.
            if (val != 3) {
                for (int i = 1; i <= oldSegLen; i++) {
                    onButton(oldBtn[i] + 64);
                }
            }
        }

        editor.updateComposing(1);
        editor.endBatchEdit();
    }

    // Moves syllables 2..sourceDepth+1 one place down
    public void shiftStack(int sourceDepth) {
        // Row i moves to row i-1 for i = 2..sourceDepth+1. With sourceDepth 3, rows 2, 3 and 4
        // become 1, 2 and 3 and depth becomes 3. Row 0 is never touched.
        for (int i = 2; i <= sourceDepth + 1; i++) {
            // Only slots up to each row's slotCounts are copied, and row sourceDepth + 1 is not
            // cleared. The editor text is not touched. Row 1's old contents are overwritten, so
            // that syllable is no longer tracked.
            for (int j = 1; j <= slotCounts[i]; j++) {
                for (int k = 1; k <= slotLengths[i][j]; k++) {
                    slotCodes[i - 1][j][k] = slotCodes[i][j][k];
                }
                slotLengths[i - 1][j] = slotLengths[i][j];
            }
            slotCounts[i - 1] = slotCounts[i];
        }

        depth = sourceDepth;
    }

    public void handleTail(KeyInfo keyInfo, int segIndex, int segEnd, int btnIndex) {
        int segLength = segEnd - segIndex;
        int lastIdx = keyInfo.keyIndices[segEnd - 1];
        int btn = -10;
        // Mirrors handleSegment, reading the gesture backwards from segEnd.
        if (segLength >= 5 && lastIdx == keyInfo.keyIndices[segEnd - 5] && keyLookupTable[lastIdx] >= 0
                && keyInfo.keyIndices[segEnd - 1] == 2 && keyInfo.keyIndices[segEnd - 2] == 1
                && keyInfo.keyIndices[segEnd - 3] == 0 && keyInfo.keyIndices[segEnd - 4] == 1) {
            btn = 0x2b;
        } else if (segLength >= 5 && lastIdx == keyInfo.keyIndices[segEnd - 5] && keyLookupTable[lastIdx] >= 0
                && keyInfo.keyIndices[segEnd - 1] == 7 && keyInfo.keyIndices[segEnd - 2] == 6
                && keyInfo.keyIndices[segEnd - 3] == 5 && keyInfo.keyIndices[segEnd - 4] == 6) {
            btn = 0x2e;
        } else if (segLength >= 3 && lastIdx == keyInfo.keyIndices[segEnd - 3] && keyLookupTable[lastIdx] >= 0) {
            btn = lookupSpecial(lastIdx, keyInfo.keyIndices[segEnd - 2]);
        }
        Log.w("AutomataLG", "btn=" + btn);
        if (btn > -1) {
            onConsonant(btn);
        } else {
            // Without a gesture match, the last label of the whole drag is entered. Callers always
            // pass segEnd equal to dragLen.
            onButton(keyInfo.keyCodes[keyInfo.dragLen - 1]);
        }
        // Other labels of the tail are fed only after a gesture. Without a gesture, the single
        // fallback press stands for the whole tail.
        if (btn > -1) {
            for (int i = segIndex + 1; i < segEnd; i++) {
                int buttonCode = keyInfo.keyCodes[i];
                int btnVal = buttonCode - 64;
                if (categoryOf(buttonCode) == 3) {
                    onButton(btnVal + 64);
                }
            }
        }
    }

    public int findLastBoundary(KeyInfo keyInfo) {
        for (int i = keyInfo.dragLen - 1; i >= 0; i--) {
            int code = keyInfo.keyCodes[i];
            if (categoryOf(code) == 2 || code == 85) {
                // Returns the index just past the last category-2 or 85 label, or dragLen when there
                // is none, which leaves the tail empty.
                return i + 1;
            }
        }
        return keyInfo.dragLen;
    }

    public void onDelete() {
        int length = editor.composingLength();
        editor.beginBatchEdit();
        // A row with a slot 1..4 and composing text: the newest button is removed and the last
        // character is redrawn.
        if (depth >= 0 && slotCounts[depth] >= 1 && slotCounts[depth] <= 4 && length > 0) {
            int restoreLead = 0;
            int restoreSaved = 0;
            int emptied = 0;
            if (slotCounts[depth] == 1) {
                // A doubled lead of 7,7 or 1,1 drops to one press instead of removing the lead.
                if (compoundLevel >= 1 && slotLengths[depth][1] == 2 && slotCodes[depth][1][1] == 7 && slotCodes[depth][1][2] == 7) {
                    slotLengths[depth][1] = 1;
                    slotIndex = 1;
                    restoreLead = 1;
                } else if (doubleGiyeokMode == 1 && slotLengths[depth][1] == 2 && slotCodes[depth][1][1] == 1 && slotCodes[depth][1][2] == 1) {
                    slotLengths[depth][1] = 1;
                    slotIndex = 1;
                    restoreLead = 1;
                } else {
                    // A one-button lead is removed entirely. The previous row becomes current, or
                    // at row 0 the state is only marked as emptied.
                    if (depth > 0) {
                        depth--;
                        slotIndex = slotLengths[depth][slotCounts[depth]];
                    }
                    pendingCommit = 0;
                    emptied = 1;
                }
            } else if (slotCounts[depth] != 2 && slotCounts[depth] != 4 || length <= 0) {
                // Slot 1 is handled above and the range 1..4 is checked, so this branch handles
                // the final slot 3.
                if (slotCounts[depth] == 3 && length > 0) {
                    int temp = finalIndex();
                    // Compound finals (3, 5, 6, 9..15, 18) and doubled 7,7 or 1,1 shrink to their
                    // first button. Any other final is removed entirely.
                    if (temp != 3 && temp != 5 && temp != 6 && (temp < 9 || temp > 15) && temp != 18) {
                        if (temp == 20 && compoundLevel >= 1 && slotCodes[depth][3][1] == 7 && slotCodes[depth][3][2] == 7) {
                            slotLengths[depth][slotCounts[depth]] = 1;
                            slotIndex = 1;
                        } else if (temp == 2 && doubleGiyeokMode == 1 && slotCodes[depth][3][1] == 1 && slotCodes[depth][3][2] == 1) {
                            slotLengths[depth][slotCounts[depth]] = 1;
                            slotIndex = 1;
                        } else {
                            slotCounts[depth]--;
                        }
                    } else {
                        slotLengths[depth][slotCounts[depth]] = 1;
                        slotIndex = 1;
                    }
                    // When slotCounts has fallen to 2, finalIndex gives 0, so the redraw drops to
                    // lead plus vowel.
                    codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                } else {
                    depth--;
                    depth = depth < 0 ? 0 : depth;
                    editor.sendDeleteKey();
                }
            } else if (slotCounts[depth] == 2) {
                // trimmedVowel < 0 means the vowel came from one button, so deleting leaves only
                // the lead. Otherwise the vowel shrinks to trimmedVowelLength[v] buttons; for
                // example, index 9 keeps 1 button.
                if (trimmedVowel[vowelIndex()] < 0) {
                    slotCounts[depth] = 1;
                    codePoints[depth][slotCounts[depth]] = leadIndex() + 12593;
                } else {
                    slotIndex = slotLengths[depth][slotCounts[depth]] = trimmedVowelLength[vowelIndex()];
                    codePoints[depth][slotCounts[depth]] = 0xac00 + (leadIndex() * 21 * 28 + vowelIndex() * 28 + finalIndex());
                }
            } else if (slotCounts[depth] == 4) {
                // A negative trailing index is clamped to 0 so the table lookup stays within
                // bounds.
                if (trimmedVowel[standaloneVowelIndex() < 0 ? 0 : standaloneVowelIndex()] < 0) {
                    // Returns to the lead+vowel syllable saved when this standalone vowel was
                    // started.
                    if (savedDepth != 0 && savedSlot != 0) {
                        depth = savedDepth;
                        slotCounts[depth] = savedSlot;
                        savedSlot = 0;
                        savedDepth = 0;
                        restoreSaved = 1;
                    } else {
                        slotCounts[depth] = 0;
                        emptied = 1;
                    }
                } else {
                    slotIndex = slotLengths[depth][slotCounts[depth]] = trimmedVowelLength[standaloneVowelIndex()];
                    codePoints[depth][slotCounts[depth]] = standaloneVowelIndex() + 12623;
                }
            }
            // One character is always removed here. The flags below decide what, if anything,
            // replaces it.
            editor.truncateComposing(editor.composingLength() - 1);
            if (restoreLead == 1) {
                emitCurrentJamo();
            } else if (restoreSaved == 1) {
                editor.updateComposing(1);
            } else if (emptied == 0 && restoreSaved == 0) {
                editor.appendComposing((char) (codePoints[depth][slotCounts[depth]]));
                editor.updateComposing(1);
            } else if (emptied == 1 && length == 1 && depth == 0) {
                // The last composing character of an emptied row 0 is gone, so all state is
                // cleared.
                reset();
                editor.updateComposing(1);
            } else if (emptied == 1) {
                editor.updateComposing(1);
            }
        } else if (length > 0) {
            // Composing text remains but no row state describes it. State is cleared and one
            // character is removed, and a single remaining character also ends composing.
            if (depth == 0 && (slotCounts[depth] != 4 || slotCounts[depth] != 5)) {
                editor.composingCharAt(length - 1);
            }
            reset();
            if (length > 1) {
                editor.deleteComposing(length - 1, length);
                editor.updateComposing(1);
            } else if (length == 1) {
                editor.truncateComposing(length - 1);
                editor.finishComposing();
            }
        } else {
            // Nothing is composing, so the delete key is passed to the editor.
            editor.sendDeleteKey();
        }
        editor.endBatchEdit();
        // Once the composed syllables are gone but the editor still composes, the slots are
        // rebuilt from the character before the cursor.
        if (editor.composingLength() > 0 && depth == 0) {
            restoreState();
        }
    }

    // Replaces the last `count` characters with the current syllable
    public void emitSyllable(int count) {
        // Count 0 appends without replacing. The replace step runs only when at least count
        // composing characters exist.
        if (count != 0 && editor.composingLength() >= count) {
            editor.truncateComposing(editor.composingLength() - count);
        }
        editor.appendComposing((char) (codePoints[depth][slotCounts[depth]]));
        editor.updateComposing(1);
    }
}
