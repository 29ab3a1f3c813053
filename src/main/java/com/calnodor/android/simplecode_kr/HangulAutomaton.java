/*
 * Turns numbered key strokes and drag gestures into Hangul characters held in the host's composing
 * text. Presses arrive at onButtonPressed and drags at handleDrag, and both end in handleKeyCode
 * or onVowelKey. These store each stroke in keyCodes and keyCounts under the current level and
 * slot, ask getChoseongIndex, getJungseongIndex and getJongseongIndex for jamo indices, and write
 * the resulting character back through emitSyllable or emitCurrent. onBackspace and
 * rollbackComposition undo strokes from the same arrays, and restoreFromText rebuilds level 1 from
 * the last composing character when the arrays no longer describe it. setEditor has to run before
 * any input method, since each of them calls the host.
 */
package com.calnodor.android.simplecode_kr;

import android.util.Log;

/**
 * Composes Hangul from numbered strokes. Consonant strokes 0..9 and drag codes go to
 * handleKeyCode, and stroke codes 10..12 go to onVowelKey. Up to three syllables (levels 1..3)
 * are kept editable. Level 0 holds only a standalone vowel (state 4).
 */
public class HangulAutomaton {
    /**
     * Host that owns the composing text; every input method reads its length and edits it through
     * this reference.
     */
    protected KeyboardHost editor;
    protected int[] stateStack = new int[3];
    /**
     * Index of the syllable being edited; it reaches 4 only briefly, until shiftLevels moves it
     * back to 3.
     */
    protected int level = 0;
    /**
     * Holds the level of the syllable that a standalone vowel interrupted; onBackspace and
     * rollbackComposition return to it, together with savedState, once that vowel is removed.
     */
    private int savedLevel = 0;   // 0 if no pending restoration
    /**
     * restoreFromText sets this after rebuilding level 1, and the next onButtonPressed moves level
     * there before handling its key.
     */
    private int pendingLevel = 0; // 0 or 1 => 1 means text restored
    /**
     * Per-level state: 0 empty, 1 initial consonant only, 2 initial plus vowel, 3 with a final
     * consonant, 4 standalone vowel at level 0. The state doubles as the slot index into keyCodes
     * and keyCounts, so a level in state s is editing slot s.
     */
    protected int[] levelState = new int[5];

    /**
     * savedState pairs with savedLevel; resetFlag becomes 1 whenever handleKeyCode opens a
     * syllable from level 0 and is copied into savedPos when a vowel joins a lone initial.
     */
    private int savedState = 0, resetFlag = 0, rejectCount = 0, savedPos = 0,
            lastCode = -1, unusedFlag = 0, composingFlag = 0;

    /**
     * Set to 1 only while handleDrag runs. While it is set, onVowelKey ignores a vowel that cannot
     * combine, and handleKeyCode never lets a further stroke extend a final consonant.
     */
    private int dragMode = 0;
    /**
     * Character last produced for each level, indexed by level and state, so
     * syllableCodes[level][levelState[level]] is what emitSyllable, emitCurrent and onBackspace
     * write out.
     */
    private int[][] syllableCodes = {new int[8], new int[8], new int[8], new int[8], new int[8]};
    /**
     * Strokes per level and slot as keyCodes[level][slot][pos], with pos counted from 1, so each
     * slot holds up to seven strokes. Slot 1 is the initial, 2 the vowel, 3 the final and 4 a
     * standalone vowel.
     */
    protected int[][][] keyCodes = {{new int[8], new int[8], new int[8], new int[8], new int[8], new int[8], new int[8], new int[8]}, {new int[8], new int[8], new int[8], new int[8], new int[8], new int[8], new int[8], new int[8]}, {new int[8], new int[8], new int[8], new int[8], new int[8], new int[8], new int[8], new int[8]}, {new int[8], new int[8], new int[8], new int[8], new int[8], new int[8], new int[8], new int[8]}, {new int[8], new int[8], new int[8], new int[8], new int[8], new int[8], new int[8], new int[8]}};
    /**
     * Number of strokes in each slot, read as the last valid position in keyCodes; a stroke stored
     * beyond the count is ignored.
     */
    protected int[][] keyCounts = {new int[8], new int[8], new int[8], new int[8], new int[8]};
    /**
     * Count of the slot being edited. The handlers keep it equal to
     * keyCounts[level][levelState[level]], and rollbackComposition uses it to decide whether one
     * stroke or a whole slot is removed.
     */
    protected int curCount = 0;

    // -- Automaton tables --
    static final int[][] choseongTable = {{29, 0, 3, 6, 8, 16, 17, 20, 22, 23, -1}, {-1, 26, 8, 27, -1, -1, 28, 29, 16, 25, -1}, {-1, 1, -1, 7, -1, -1, 18, 21, -1, 24, -1}};
    /**
     * Same layout, used once the level has a vowel (state 2 or 3), where the index feeds the
     * Unicode syllable formula 44032 + initial × 588 + vowel × 28 + final, with 588 being 21 × 28.
     */
    static final int[][] choseongTableAlt = {{18, 0, 2, 3, 5, 6, 7, 9, 11, 12, -1}, {-1, 15, 5, 16, -1, -1, 17, 18, 6, 14, -1}, {-1, 1, -1, 4, -1, -1, 8, 10, -1, 13, -1}};
    /**
     * Final-consonant indices with the same row layout as choseongTable; indexOfCode searches row
     * 0 with type 3.
     */
    static final int[][] jongseongTable = {{27, 1, 4, 7, 8, 16, 17, 19, 21, 22, -1}, {-1, 24, 8, 25, -1, -1, 26, 27, 16, 23, -1}, {-1, 2, -1, -1, -1, -1, -1, 20, -1, -1, -1}};
    /**
     * Row 0, indexed by the vowel stroke minus 9, gives the vowel index for a single stroke: 10
     * gives 0, 11 gives 18 and 12 gives 20.
     */
    static final int[][] jungseongTable = {{-1, 0, 18, 20}, {-1,4,-1,-1}};
    static final int[] jongseongMain = {-1, 0, -1, 2, -1, 4, -1, 6, -1, 8, 8, 8, -1, -1, 13, 13, 13, -1, -1, 18, -1};
    /**
     * Indexed by vowel index, so a valid index is 0..20. A non-negative entry marks a vowel that
     * backspace trims instead of removing; trimmedVowelLength holds how many strokes to keep.
     */
    static final int[] trimmedVowel = {-1, -1, -1, -1, -1, -1, -1, -1, -1, 8, 8, 8, -1, -1, 13, 13, 13, -1, -1, 18, -1};
    static final int[] lengthTableA = {0, 2, 0, 3, 0, 2, 0, 3, 0, 2, 2, 2, 0, 0, 2, 2, 2, 0, 0, 1, 0};
    static final int[] trimmedVowelLength = {0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 0, 0, 2, 2, 2, 0, 0, 1, 0};
    static final int[][] punctuationTable1 = {{0, 0, 33, 0, 126, 63, 0, 94, 0},{0, 0, 40, 0, 45, 0, 0, 0, 0},{0, 0, 91, 0, 95, 0, 0, 0, 0},{0, 0, 60, 0, 0, 0, 0, 0, 0}};
    static final int[][] punctuationTable2 = {{0, 0, 47, 0, 32, 46, 0, 94, 39},{0, 0, 41, 0, 45, 44, 0, 0, '\"'},{0, 0, 93, 0, 95, 58, 0, 0, '♡'},{0, 0, 62, 0, 0, 59, 0, 0, '♥'}};
    /**
     * Indexed by key position 0..18. A negative entry marks a position from which handleDrag,
     * handleDragSegment and handleDragTail try no drag transition.
     */
    static final int[] dragIndexFlags = {-3, 1, 2, 3, -3, -3, 6, 7, 8, -3, -3, 11, 12, 13, -3, 15, 16, 17, -3};
    /**
     * For each start position (column), each row names the second position that selects the result
     * at the same place in dragResultTable; a negative entry means that row offers no transition.
     */
    static final int[][] dragTypeTable = {{-3, -1, -1, -1, -3, -3, 1, 2, 3, -3, -3, 6, 7, 8, -3, 11, 12, 13, -3},{-3, 6, 7, 8, -3, -3, 11, 12, 13, -3, -3, 15, 16, 17, -3, -1, -1, -1, -3},{-3, 0, 1, 2, -3, -3, 5, 6, 7, -3, -3, 10, 11, 12, -3, 10, 15, 16, -3},{-3, 2, 3, 4, -3, -3, 7, 8, 9, -3, -3, 12, 13, 14, -3, 16, 17, 18, -3}};
    /**
     * Indexed like dragTypeTable: the drag results for the SS keyboard's key positions (its
     * ssLabels), used on every keyboard but hgd. 3x is the tense and 4x the aspirated form of
     * stroke x; other results are plain strokes.
     */
    static final int[][] dragResultTable = {{-3, -1, -1, -1, -3, -3, -9, -9, -9, -3, -3, 36, 37, 39, -3, -9, -9, -9, -3},{-3, -9, -9, -9, -3, -3, 31, -9, 33, -3, -3, 36, 37, 39, -3, -1, -1, -1, -3},{-3, -9, -9, -9, -3, -3, 41, 4, 43, -3, -3, 46, 0, 49, -3, -9, 5, -9, -3},{-3, -9, -9, -9, -3, -3, 41, 4, 43, -3, -3, 46, 0, 49, -3, -9, 5, -9, -3}};
    /** The same for the hgd keyboard's key positions (its hgdLabels), used on hgd alone. */
    static final int[][] dragResultTableHgd = {{-3, -1, -1, -1, -3, -3, -9, -9, 36, -3, -3, 37, 0, 39, -3, -9, -9, -9, -3},{-3, 31, -9, 33, -3, -3, -9, -9, 36, -3, -3, -9, -9, -9, -3, -1, -1, -1, -3},{-3, 41, -9, 43, -3, -3, -9, -9, 46, -3, -3, -9, 0, 49, -3, -9, -9, -9, -3},{-3, 41, -9, 43, -3, -3, -9, -9, 46, -3, -3, -9, 0, 49, -3, -9, -9, -9, -3}};

    /**
     * Returns the single-stroke code 0..9 whose row-0 entry equals the given index: choseongTable
     * for type 1, jongseongTable for type 3. Returns -1 when no code has that entry, and for any
     * other type. Example: index 8 with type 1 gives 4, because choseongTable[0][4] is 8.
     */
    private int indexOfCode(int code, int type) {
        int idx = 0;
        while (idx < 10) {
            if ((code == choseongTable[0][idx] && type == 1) || (code == jongseongTable[0][idx] && type == 3)) break;
            idx++;
        }
        if (idx == 10) idx = -1;
        return idx;
    }

    // computes the choseong index from the strokes in slot 1
    private int getChoseongIndex() {
        // Reads the strokes of slot 1 and uses choseongTable in state 1 or choseongTableAlt in
        // states 2 and 3; any other state gives -1. Returns -1 for an unknown pattern and -2 when
        // such a pattern ends in stroke 21 or 22. It returns -6777 for the strokes 0, 7, 7 typed
        // after a syllable whose final is the single stroke 6.
        int pos = keyCounts[level][1];
        int idx, code;

        // pattern: single stroke
        if (pos == 1) {
            // A single 4x or 3x code is split into its tens b and ones a. Example: stroke 43 in
            // state 1 gives a = 3 and b = 40, so the index is choseongTable[1][3] = 27; a plain
            // stroke indexes row 0 directly.
            idx = keyCodes[level][1][pos];
            int a = idx % 10;
            int b = idx - a;

            if (b == 40) {
                if (levelState[level] == 1) idx = choseongTable[1][a];
                else if (levelState[level] == 2 || levelState[level] == 3) idx = choseongTableAlt[1][a];
                else idx = -1;
            } else if (b == 30) {
                if (levelState[level] == 1) idx = choseongTable[2][a];
                else if (levelState[level] == 2 || levelState[level] == 3) idx = choseongTableAlt[2][a];
                else idx = -1;
            } else {
                if (levelState[level] == 1) idx = choseongTable[0][keyCodes[level][1][1]];
                else if (levelState[level] == 2 || levelState[level] == 3) idx = choseongTableAlt[0][keyCodes[level][1][1]];
                else idx = -1;
            }

        } else if (pos == 2 && keyCodes[level][1][1] == (code = keyCodes[level][1][pos]) && code < 20) {
            // Two equal strokes below 20 read row 1, the doubled form; for example 2, 2 in state 1
            // gives 8.
            if (levelState[level] == 1) idx = choseongTable[1][keyCodes[level][1][1]];
            else if (levelState[level] == 2 || levelState[level] == 3) idx = choseongTableAlt[1][keyCodes[level][1][1]];
            else idx = -1;

        } else if (pos == 2 && keyCodes[level][1][1] == 0 && (code = keyCodes[level][1][pos]) == 7) {
            // The pair 0 then 7 reads row 2 at index 7, which is 21 in state 1.
            if (levelState[level] == 1) idx = choseongTable[2][keyCodes[level][1][pos]];
            else if (levelState[level] == 2 || levelState[level] == 3) idx = choseongTableAlt[2][keyCodes[level][1][pos]];
            else idx = -1;

        } else if (pos == 3 && keyCodes[level][1][1] == keyCodes[level][1][2]
                && keyCodes[level][1][1] == (code = keyCodes[level][1][pos]) && keyCodes[level][1][2] == code && code < 20) {
            // Three equal strokes below 20 read row 2 at that stroke.
            if (levelState[level] == 1) idx = choseongTable[2][keyCodes[level][1][1]];
            else if (levelState[level] == 2 || levelState[level] == 3) idx = choseongTableAlt[2][keyCodes[level][1][1]];
            else idx = -1;

        } else if (pos == 3 && keyCodes[level][1][1] == 0 && keyCodes[level][1][2] == 7
                && (code = keyCodes[level][1][pos]) == 7 && levelState[level] == 1
                && level > 1 && levelState[level - 1] == 3 && keyCounts[level - 1][3] == 1
                && keyCodes[level - 1][3][1] == 6) {
            // Sentinel that makes handleKeyCode move the first 7 into the previous syllable's
            // final and keep 0, 7 as this initial.
            idx = -6777;
        } else {
            Log.e("AutomataSS", "fatal error.. can not get 1stIdx..");
            idx = -1;
        }

        // The -2 result tells handleKeyCode to drop the stroke instead of starting a new syllable
        // with it.
        if (idx == -1 && ((code = keyCodes[level][1][pos]) == 21 || code == 22)) {
            idx = -2;
        }
        return idx;
    }

    /**
     * Adds vowel stroke 10, 11 or 12. It first asks combineVowel whether the stroke fits. Then, by
     * the current state, it opens the vowel slot of a lone initial, starts a standalone vowel at
     * level 0, extends the vowel being typed, or splits off the final consonant as the initial of
     * a new syllable.
     */
    private void onVowelKey(int key) {
        // An empty composing text means the arrays describe no shown character, so they are
        // cleared before the stroke is judged.
        if (editor.composingLength() == 0) reset();
        int cmb = combineVowel(key);
        // a rejected vowel combination is ignored while dragging
        if (cmb == -2 && dragMode != 0) {
            return;
        }
        // A lone initial gets its vowel: state 2 with one vowel stroke, and emitSyllable(1)
        // replaces the jamo with the full syllable.
        if (level > 0 && levelState[level] == 1) {
            savedPos = resetFlag;
            levelState[level] = 2;
            keyCounts[level][levelState[level]] = 1;
            curCount = 1;
            keyCodes[level][levelState[level]][curCount] = key;
            syllableCodes[level][levelState[level]] = 44032
                    + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28 + getJongseongIndex());
            emitSyllable(1);
            return;
        }
        // With nothing in progress, the vowel is typed on its own at level 0 and any finished
        // composition is committed first.
        if (level == 0 && levelState[level] == 0) {
            editor.finishComposing();
            level = 0;
            levelState[level] = 4;
            keyCounts[level][levelState[level]] = 1;
            curCount = 1;
            keyCodes[level][levelState[level]][curCount] = key;
            // The compatibility vowels from U+314F follow the same order as the 21 syllable
            // vowels, so the vowel index added to 12623 gives the standalone character.
            syllableCodes[level][levelState[level]] = getStandaloneVowelIndex() + 12623;
            editor.appendComposing((char) syllableCodes[level][levelState[level]]);
            editor.updateComposing(1);
            return;
        }

        // A syllable's vowel (state 2) and a standalone vowel (state 4) are both extended here,
        // because combineVowel judged the slot of the current state.
        boolean isDepth2 = (level > 0 && levelState[level] == 2) || (level == 0 && levelState[level] == 4);
        if (isDepth2) {
            // The stroke joins the vowel: the last character is removed and redrawn from the
            // longer stroke list. Example: vowel strokes 10 then 11 give index 8.
            if (cmb > -1) {
                // simple append to final slot
                editor.truncateComposing(editor.composingLength() - 1);

                keyCounts[level][levelState[level]] = keyCounts[level][levelState[level]] + 1;
                curCount = keyCounts[level][levelState[level]];
                keyCodes[level][levelState[level]][curCount] = key;

                if (levelState[level] == 2) {
                    syllableCodes[level][levelState[level]] = 44032
                            + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28 + getJongseongIndex());
                } else if (levelState[level] == 4) {
                    syllableCodes[level][levelState[level]] = getStandaloneVowelIndex() + 12623;
                }

                editor.appendComposing((char) syllableCodes[level][levelState[level]]);
                editor.updateComposing(1);
                return;
            } else if (cmb == -2) {
                // A stroke that cannot join starts a standalone vowel at level 0. When it
                // interrupts a syllable, that syllable's level and state are saved so backspace
                // can return to it. An interrupted standalone vowel is committed instead.
                savedState = 0;
                savedLevel = 0;
                if (levelState[level] == 2) {
                    savedLevel = level;
                    savedState = levelState[level];
                } else {
                    editor.finishComposing();
                }
                level = 0;
                levelState[level] = 4;
                keyCounts[level][levelState[level]] = 1;
                curCount = 1;
                keyCodes[level][levelState[level]][curCount] = key;
                syllableCodes[level][levelState[level]] = getStandaloneVowelIndex() + 12623;
                editor.appendComposing((char) syllableCodes[level][levelState[level]]);
                editor.updateComposing(1);
                return;
            }
        }
        // A vowel after a final consonant makes the final, or its second part, the initial of a
        // new syllable. consumed is 1 for the compound finals 3, 5, 6, 9..15 and 18, where the
        // first stroke stays; otherwise the whole final moves and the old syllable drops back to
        // state 2. Example: final strokes 4, 1 (index 9) keep 4 and pass 1 on.
        if (level > 0 && levelState[level] == 3) {
            int jongIdx = getJongseongIndex();
            int consumed = (jongIdx == 3 || jongIdx == 5 || jongIdx == 6 || (jongIdx >= 9 && jongIdx <= 15) || jongIdx == 18) ? 1 : 0;

            for (int i = consumed + 1; i <= keyCounts[level][3]; ++i) {
                keyCodes[level + 1][1][i - consumed] = keyCodes[level][3][i];
            }

            keyCounts[level + 1][1] = (consumed == 1) ? keyCounts[level][3] - 1 : keyCounts[level][3];
            keyCounts[level][3] = (consumed == 1) ? 1 : keyCounts[level][3];
            levelState[level] = (consumed == 1) ? 3 : 2;
            // The shortened syllable is recomputed and replaces the last character before the new
            // syllable is appended after it.
            syllableCodes[level][levelState[level]] = 44032
                    + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28 + getJongseongIndex());
            emitSyllable(1);
            level += 1;
            levelState[level] = 2;
            keyCounts[level][levelState[level]] = 1;
            curCount = 1;
            keyCodes[level][levelState[level]][curCount] = key;
            // Past the third syllable, the oldest is dropped from the arrays before the new
            // syllable's character is computed at level 3.
            if (level == 4) shiftLevels(3);
            syllableCodes[level][levelState[level]] = 44032
                    + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28 + getJongseongIndex());
            editor.appendComposing((char) syllableCodes[level][levelState[level]]);
            editor.updateComposing(1);
        }
    }

    /**
     * Returns 0, meaning no final, unless the level is in state 3. Single and doubled strokes use
     * jongseongTable, and listed pairs give compound finals; for example 4 then 1 gives 9. Some
     * three- and four-stroke runs give a valid final. Others return a negative code whose digits
     * are the strokes, such as -177 for 1, 7, 7, so handleKeyCode can split them between this
     * final and the next initial.
     */
    private int getJongseongIndex() {
        int pos = keyCounts[level][3];
        int idxResult = pos;
        int idx = keyCodes[level][3][idxResult];
        if (levelState[level] != 3) return 0;
        idxResult = -1;
        if (pos == 1) {
            int a = idx % 10;
            int b = idx - a;
            if (b == 40) idxResult = jongseongTable[1][a];
            else if (b == 30) idxResult = jongseongTable[2][a];
            else idxResult = jongseongTable[0][idx];
        } else if (pos == 2 && keyCodes[level][3][1] == idx && idx < 20) {
            idxResult = jongseongTable[1][idx];
        } else if (pos == 2) {
            if (keyCodes[level][3][1] == 1 && idx == 7) idxResult = 3;
            else if (keyCodes[level][3][1] == 2 && idx == 9) idxResult = 5;
            else if (keyCodes[level][3][1] == 2 && idx == 0) idxResult = 6;
            else if (keyCodes[level][3][1] == 4 && idx == 1) idxResult = 9;
            else if (keyCodes[level][3][1] == 4 && idx == 5) idxResult = 10;
            else if (keyCodes[level][3][1] == 4 && idx == 6) idxResult = 11;
            else if (keyCodes[level][3][1] == 4 && idx == 7) idxResult = 12;
            else if (keyCodes[level][3][1] == 4 && idx == 43) idxResult = 13;
            else if (keyCodes[level][3][1] == 4 && idx == 46) idxResult = 14;
            else if (keyCodes[level][3][1] == 4 && idx == 0) idxResult = 15;
            else if (keyCodes[level][3][1] == 6 && idx == 7) idxResult = 18;
            else if (keyCodes[level][3][1] == 0 && idx == 7) idxResult = 20;
        } else if (pos == 3) {
            // Among the valid runs, 4, 7, 7 gives 15, the same final as the pair 4, 0;
            // handleKeyCode then stores it as 4, 0.
            if (keyCodes[level][3][1] == 1 && keyCodes[level][3][2] == 1 && idx == 1) idxResult = 2;
            else if (keyCodes[level][3][1] == 4 && keyCodes[level][3][2] == 3 && idx == 3) idxResult = 13;
            else if (keyCodes[level][3][1] == 4 && keyCodes[level][3][2] == 6 && idx == 6) idxResult = 14;
            else if (keyCodes[level][3][1] == 4 && keyCodes[level][3][2] == 7 && idx == 7) idxResult = 15;
            else if (keyCodes[level][3][1] == 1 && keyCodes[level][3][2] == 7 && idx == 7) idxResult = -177;
            else if (keyCodes[level][3][1] == 6 && keyCodes[level][3][2] == 7 && idx == 7) idxResult = -677;
            else if (keyCodes[level][3][1] == 2 && keyCodes[level][3][2] == 9 && idx == 9) idxResult = -299;
            else if (keyCodes[level][3][1] == 4 && keyCodes[level][3][2] == 1 && idx == 1) idxResult = -411;
            else if (keyCodes[level][3][1] == 2 && keyCodes[level][3][2] == 0 && idx == 7) idxResult = -207;
            else if (keyCodes[level][3][1] == 4 && keyCodes[level][3][2] == 0 && idx == 7) idxResult = -407;
        } else if (pos == 4) {
            if (keyCodes[level][3][1] == 4 && keyCodes[level][3][2] == 3 && keyCodes[level][3][3] == 3 && idx == 3) idxResult = -4333;
            else if (keyCodes[level][3][1] == 4 && keyCodes[level][3][2] == 6 && keyCodes[level][3][3] == 6 && idx == 6) idxResult = -4666;
        }
        // An unknown pattern ending in stroke 21 or 22 gives -2 instead of -1.
        if (idxResult == -1 && (idx == 21 || idx == 22)) idxResult = -2;
        return idxResult;
    }

    /**
     * Adds a consonant stroke, either 0..9 or a drag result code. From level 0, or in input mode
     * 1, it opens a new syllable unless the stroke is 21 or 22. Otherwise the current state
     * decides whether the stroke extends the initial, starts the final, extends the final, or
     * begins the next syllable. At the end it may fold a new single-stroke initial into the
     * previous syllable's final.
     */
    private void handleKeyCode(int key) {
        if (editor.composingLength() == 0) reset();
        // no syllable in progress, or input type 1: start a new syllable
        if (level == 0 || editor.getInputMode() == 1) {
            Log.w("AutomataSS", "CBtn when cc is 0 = " + key);
            if (key != 21 && key != 22) {
                // composingFlag records input mode 1; while it is 1, the merge at the end of this
                // method is skipped.
                if (editor.getInputMode() == 1) composingFlag = 1;
                else composingFlag = 0;
                // A standalone vowel in progress is committed first, so the new jamo starts a
                // fresh composition.
                if (editor.composingLength() > 0 && (levelState[level] == 4 || levelState[level] == 5)) editor.finishComposing();
                // push new level
                level++;
                levelState[level] = 1;
                resetFlag = 1;
                keyCounts[level][levelState[level]] = 1;
                curCount = 1;
                keyCodes[level][levelState[level]][curCount] = key;
                // A lone initial is shown as U+3131 plus its choseongTable index.
                syllableCodes[level][levelState[level]] = 12593 + getChoseongIndex();
                editor.appendComposing((char) syllableCodes[level][levelState[level]]);
                editor.updateComposing(1);
                if (level == 4) {
                    shiftLevels(3);
                }
            }
        } else {
            // we're in an active composition
            if (level > 0 && levelState[level] > 0) {
                // slot 1: initial consonant
                if (levelState[level] == 1 && editor.composingLength() > 0) {
                    // Extends the initial; the result of getChoseongIndex picks one of the four
                    // outcomes below.
                    keyCounts[level][levelState[level]] = keyCounts[level][levelState[level]] + 1;
                    curCount = keyCounts[level][levelState[level]];
                    keyCodes[level][levelState[level]][curCount] = key;
                    int choIdx = getChoseongIndex();
                    if (choIdx == -2) {
                        // block completion, remove last stroke
                        curCount = keyCounts[level][levelState[level]] = keyCounts[level][levelState[level]] - 1;
                    } else if (choIdx == -1) {
                        // invalid choseong: start a new syllable

                        curCount = keyCounts[level][levelState[level]] = keyCounts[level][levelState[level]] - 1;

                        // The stroke is taken off this initial and starts a fresh initial at the
                        // next level, so the earlier jamo stays as typed. Example: 2 then 1
                        // matches no pattern, so 1 begins a new syllable.
                        level += 1;
                        levelState[level] = 1;
                        keyCounts[level][levelState[level]] = 1;
                        curCount = 1;
                        keyCodes[level][levelState[level]][curCount] = key;
                        if (level == 4) shiftLevels(3);
                        emitCurrent();
                        composingFlag = 0;
                    } else if (choIdx == -6777) {
                        // move one stroke back into the previous syllable's final consonant
                        level -= 1;
                        // The previous syllable's final becomes 6, 7 and the initial here becomes
                        // 0, 7. emitSyllable(2) replaces both characters with the previous
                        // syllable, and emitCurrent then appends the new jamo.
                        keyCounts[level][3] = 2;
                        keyCodes[level][3][2] = 7;
                        syllableCodes[level][levelState[level]] = 44032
                                + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28
                                + getJongseongIndex());
                        emitSyllable(2);
                        level += 1;
                        levelState[level] = 1;
                        curCount = keyCounts[level][1] = 2;
                        keyCodes[level][1][1] = 0;
                        keyCodes[level][1][2] = 7;
                        emitCurrent();
                    } else if (choIdx >= 0) {
                        // a complete consonant restarts from its single-key code
                        int idx = indexOfCode(choIdx, 1);
                        // A multi-stroke consonant that equals a single-stroke one is rebuilt from
                        // that stroke: the count is cleared and handleKeyCode runs again with the
                        // single code. Example: 2, 2 gives index 8, which indexOfCode maps to
                        // stroke 4, so the slot becomes the one stroke 4. Otherwise the last jamo
                        // is replaced in place.
                        if (curCount <= 1 || idx <= -1) {
                            editor.truncateComposing(editor.composingLength() - 1);
                            emitCurrent();
                        } else {
                            curCount = keyCounts[level][levelState[level]] = 0;
                            handleKeyCode(idx);
                        }
                    }
                } else if (levelState[level] == 2 && editor.composingLength() > 0) {
                    // In state 2, the codes 33, 36 and 39 always open a new syllable; every other
                    // consonant starts the final consonant in state 3.
                    if (key == 33 || key == 36 || key == 39) {
                        level += 1;
                        levelState[level] = 1;
                        keyCounts[level][levelState[level]] = 1;
                        curCount = 1;
                        keyCodes[level][levelState[level]][curCount] = key;
                        emitCurrent();
                        composingFlag = 0;
                        if (level == 4) {
                            shiftLevels(3);
                        }
                    } else {
                        levelState[level] = levelState[level] + 1;
                        keyCounts[level][levelState[level]] = 1;
                        curCount = 1;
                        keyCodes[level][levelState[level]][curCount] = key;
                        syllableCodes[level][levelState[level]] = 44032
                                + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28 + getJongseongIndex());
                        emitSyllable(1);
                    }
                } else if (levelState[level] == 3 && editor.composingLength() > 0) {
                    // Extends the final; getJongseongIndex judges the longer list.
                    keyCounts[level][levelState[level]] = keyCounts[level][levelState[level]] + 1;
                    curCount = keyCounts[level][levelState[level]];
                    keyCodes[level][levelState[level]][curCount] = key;
                    int newIdx = getJongseongIndex();
                    // The stroke was just stored at that position, so this test reduces to
                    // dragMode == 1: during a drag no stroke extends a final.
                    if (keyCodes[level][levelState[level]][keyCounts[level][levelState[level]]] == key &&
                            dragMode == 1) {
                        newIdx = -1;
                    }
                    if (newIdx >= 0) {
                        // This is the same rebuild as for initials, using jongseongTable row 0: a
                        // multi-stroke final equal to a single-stroke final restarts from that
                        // stroke and then takes the single-stroke path.
                        int newIndexResult = indexOfCode(newIdx, 3);
                        if (curCount > 1 && newIndexResult > -1) {
                            curCount = keyCounts[level][levelState[level]] = 0;
                            handleKeyCode(newIndexResult);
                            Log.w("AutomataSS", "newIdx = " + newIndexResult + "  bc=" + curCount + "  h_btn="
                                    + keyCodes[level][levelState[level]][curCount]);
                        } else {
                            // final index 15 is kept as the two strokes 4 and 0
                            if (newIdx == 15) {
                                // So 4, 7, 7 is stored as 4, 0, and onBackspace later trims it to
                                // the single stroke 4.
                                keyCounts[level][levelState[level]] = 2;
                                curCount = 2;
                                keyCodes[level][levelState[level]][2] = 0;
                            }
                            syllableCodes[level][levelState[level]] = 44032
                                    + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28 + getJongseongIndex());
                            emitSyllable(1);
                        }
                    } else if (newIdx < 0 && levelState[level] == 3 && keyCounts[level][3] == 3 &&
                            ((keyCodes[level][3][1] == 3 && keyCodes[level][3][2] == 3 && key == 3 && dragMode == 0) || (keyCodes[level][3][1] == 6 && keyCodes[level][3][2] == 6 && key == 6) || (keyCodes[level][3][1] == 9 && keyCodes[level][3][2] == 9 && key == 9)) ) {
                        // The runs 3, 3, 3 (outside a drag), 6, 6, 6 and 9, 9, 9 form no final.
                        // The syllable drops back to state 2 and all three strokes become the next
                        // syllable's initial.
                        levelState[level] = 2;
                        syllableCodes[level][levelState[level]] = 44032
                                + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28 + getJongseongIndex());
                        emitSyllable(1);
                        keyCodes[level + 1][1][1] = key;
                        keyCodes[level + 1][1][2] = key;
                        level += 1;
                        levelState[level] = 1;
                        keyCounts[level][1] = 3;
                        keyCodes[level][1][3] = key;
                        curCount = 3;
                        if (level == 4) {
                            shiftLevels(3);
                        }
                        emitCurrent();
                        composingFlag = 0;
                    } else {
                        // Otherwise the new stroke is taken back off the final; for the split
                        // codes from getJongseongIndex, the final keeps only its first stroke.
                        curCount = keyCounts[level][levelState[level]] = keyCounts[level][levelState[level]] - 1;
                        if (newIdx == -177 || newIdx == -677 || newIdx == -299 || newIdx == -411 ||
                                newIdx == -207 || newIdx == -407 || newIdx == -4333 || newIdx == -4666) {
                            keyCounts[level][levelState[level]] = 1;
                            syllableCodes[level][levelState[level]] = 44032
                                    + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28 + getJongseongIndex());
                            emitSyllable(1);
                        }

                        // The new syllable's initial is the key alone, or, for split codes, the
                        // strokes that left the final. Examples: -177 (1, 7, 7) leaves final 1 and
                        // gives initial 0; -299 leaves 2 and gives 9, 9; -207 leaves 2 and gives
                        // 7, 7, 7.
                        level += 1;
                        levelState[level] = 1;
                        keyCounts[level][levelState[level]] = 1;
                        curCount = 1;
                        keyCodes[level][levelState[level]][curCount] = key;

                        if (newIdx == -177 || newIdx == -677) {
                            keyCodes[level][levelState[level]][curCount] = 0;
                        } else if (newIdx == -299 || newIdx == -411) {
                            keyCounts[level][levelState[level]] = 2;
                            curCount = 2;
                            keyCodes[level][levelState[level]][2] = key;
                        } else if (newIdx == -4333 || newIdx == -4666 || newIdx == -207 || newIdx == -407) {
                            keyCounts[level][levelState[level]] = 3;
                            curCount = 3;
                            keyCodes[level][levelState[level]][2] = key;
                            keyCodes[level][levelState[level]][3] = key;
                        }

                        // If the new initial is not a consonant, the level is taken back and no
                        // character is added.
                        if (getChoseongIndex() < 0) {
                            level -= 1;
                        } else {
                            if (level == 4) shiftLevels(3);
                            emitCurrent();
                            composingFlag = 0;
                        }
                    }
                } else {
                    // Any other state starts a new initial at the next level.
                    level += 1;
                    levelState[level] = 1;
                    keyCounts[level][levelState[level]] = 1;
                    curCount = 1;
                    keyCodes[level][levelState[level]][curCount] = key;
                    if (level == 4) shiftLevels(3);
                    syllableCodes[level][levelState[level]] = getChoseongIndex() + 12593;
                    editor.appendComposing((char) syllableCodes[level][levelState[level]]);
                    editor.updateComposing(1);
                    composingFlag = 0;
                }
            }
        }

        // merge a new single-stroke initial into the previous syllable's final consonant when they combine
        if (editor.getInputMode() == 0 && composingFlag == 0 && level > 1
                && levelState[level] == 1 && levelState[level - 1] == 3
                && keyCounts[level - 1][3] == 1 &&
                (keyCodes[level - 1][3][1] == 1 || keyCodes[level - 1][3][1] == 2
                        || keyCodes[level - 1][3][1] == 4 || keyCodes[level - 1][3][1] == 6)) {
            // tmpC keeps the previous final's count so it can be restored if the joined strokes
            // form no final. Example: final 4 plus the new initial 1 becomes final 4, 1, index 9,
            // and emitSyllable(2) replaces the syllable and the jamo with one character.
            int tmpC = keyCounts[level - 1][3];
            keyCounts[level - 1][3] = keyCounts[level - 1][3] + keyCounts[level][1];
            for (int i = 1; i <= keyCounts[level][1]; ++i) {
                keyCodes[level - 1][3][i + 1] = keyCodes[level][1][i];
            }
            level -= 1;
            int jongIdx = getJongseongIndex();
            // As in the final branch, a drag blocks the merge when the joined list ends in this
            // key.
            if (keyCodes[level][levelState[level]][keyCounts[level][levelState[level]]] == key && dragMode == 1) jongIdx = -1;
            if (jongIdx > -1) {
                syllableCodes[level][levelState[level]] = 44032
                        + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28 + getJongseongIndex());
                emitSyllable(2);
                curCount = keyCounts[level][levelState[level]];
            } else {
                // On failure, the level and the old count are restored and the lone initial stays
                // its own syllable; the copied strokes lie beyond the count.
                level += 1;
                keyCounts[level - 1][3] = tmpC;
                if (level == 4) shiftLevels(3);
            }
        }
        // The branches above can push to level 4, so this keeps at most three levels after every
        // stroke.
        if (level == 4) shiftLevels(3);
    }

    /**
     * Returns 0 outside states 2..4. Otherwise it maps the vowel strokes of slot 2 to one of the
     * 21 vowel indices, or to -2 for a sequence with no vowel. combineVowel makes the same
     * decision for a stroke not yet stored. Example: 11, 10, 10, 12 gives 14.
     */
    private int getJungseongIndex() {
        int pos = keyCounts[level][2];
        int idxResult = pos;
        int idx = keyCodes[level][2][idxResult];
        if (levelState[level] < 2 || levelState[level] > 4) return 0;
        idxResult = 1;
        if (pos == 1) {
            // Example: the single stroke 12 gives jungseongTable[0][3] = 20.
            idxResult = jungseongTable[0][idx - 9];
        } else if (pos == 2) {
            idxResult = (keyCodes[level][2][1] == 10 && idx == 10) ? 4
                    : (keyCodes[level][2][1] == 10 && idx == 11) ? 8
                    : (keyCodes[level][2][1] == 10 && idx == 12) ? 4
                    : (keyCodes[level][2][1] == 11 && idx == 10) ? 13
                    : (keyCodes[level][2][1] == 11 && idx == 11) ? -2
                    : (keyCodes[level][2][1] == 11 && idx == 12) ? 19
                    : (keyCodes[level][2][1] == 12 && idx == 10) ? 0
                    : (keyCodes[level][2][1] == 12 && idx == 12) ? -2
                    : -2;
        } else if (pos == 3) {
            idxResult = (keyCodes[level][2][1] == 12 && keyCodes[level][2][2] == 10 && idx == 12) ? 1
                    : (keyCodes[level][2][1] == 12 && keyCodes[level][2][2] == 10 && idx == 10) ? 2
                    : (keyCodes[level][2][1] == 10 && keyCodes[level][2][2] == 12 && idx == 12) ? 5
                    : (keyCodes[level][2][1] == 10 && keyCodes[level][2][2] == 11 && idx == 11) ? -2
                    : (keyCodes[level][2][1] == 10 && keyCodes[level][2][2] == 10 && idx == 12) ? 6
                    : (keyCodes[level][2][1] == 10 && keyCodes[level][2][2] == 11 && idx == 10) ? 9
                    : (keyCodes[level][2][1] == 10 && keyCodes[level][2][2] == 10 && idx == 11) ? 12
                    : (keyCodes[level][2][1] == 10 && keyCodes[level][2][2] == 11 && idx == 12) ? 11
                    : (keyCodes[level][2][1] == 11 && keyCodes[level][2][2] == 10 && idx == 12) ? 16
                    : (keyCodes[level][2][1] == 11 && keyCodes[level][2][2] == 10 && idx == 10) ? 17
                    : -2;
        } else if (pos == 4) {
            idxResult = (keyCodes[level][2][1] == 12 && keyCodes[level][2][2] == 10 && keyCodes[level][2][3] == 10 && idx == 12) ? 3
                    : (keyCodes[level][2][1] == 10 && keyCodes[level][2][2] == 10 && keyCodes[level][2][3] == 12 && idx == 12) ? 7
                    : (keyCodes[level][2][1] == 10 && keyCodes[level][2][2] == 11 && keyCodes[level][2][3] == 12 && idx == 10) ? 9
                    : (keyCodes[level][2][1] == 10 && keyCodes[level][2][2] == 11 && keyCodes[level][2][3] == 10 && idx == 12) ? 10
                    : (keyCodes[level][2][1] == 11 && keyCodes[level][2][2] == 10 && keyCodes[level][2][3] == 10 && idx == 12) ? 14
                    : -2;
        } else if (pos == 5) {
            idxResult = (keyCodes[level][2][1] == 10 && keyCodes[level][2][2] == 11 && keyCodes[level][2][3] == 12 && keyCodes[level][2][4] == 10 && idx == 12) ? 10
                    : (keyCodes[level][2][1] == 11 && keyCodes[level][2][2] == 10 && keyCodes[level][2][3] == 10 && keyCodes[level][2][4] == 12 && idx == 12) ? 15
                    : -2;
        } else {
            idxResult = -2;
        }
        return idxResult;
    }

    /**
     * Predicts the vowel index that the current slot would have with key appended, using the same
     * patterns as getJungseongIndex and getStandaloneVowelIndex. It returns 99 when text is
     * composing in state 1 or 3, where a vowel always opens a new slot, and -2 when the stroke
     * cannot join. Example: slot strokes 11 plus key 11 give -2, so onVowelKey starts a standalone
     * vowel.
     */
    private int combineVowel(int key) {
        int resultIdx = 1;
        // Position that the new stroke would take. Nothing is stored here, so the result only
        // predicts what getJungseongIndex or getStandaloneVowelIndex would give.
        int curPos = keyCounts[level][levelState[level]] + 1;
        int stateIdx = levelState[level];
        if (editor.composingLength() > 0 && (levelState[level] == 1 || levelState[level] == 3)) {
            resultIdx = 99;
        } else if (curPos == 1) {
            // A first stroke outside 10..12 is rejected; at level 0 in state 0 the count is 0, so
            // the key itself is judged here.
            resultIdx = (key < 10 || key > 12) ? -2 : jungseongTable[0][key - 9];
        } else if (curPos == 2) {
            resultIdx = (keyCodes[level][stateIdx][1] == 10 && key == 10) ? 4
                    : (keyCodes[level][stateIdx][1] == 10 && key == 11) ? 8
                    : (keyCodes[level][stateIdx][1] == 10 && key == 12) ? 4
                    : (keyCodes[level][stateIdx][1] == 11 && key == 10) ? 13
                    : (keyCodes[level][stateIdx][1] == 11 && key == 11) ? -2
                    : (keyCodes[level][stateIdx][1] == 11 && key == 12) ? 19
                    : (keyCodes[level][stateIdx][1] == 12 && key == 10) ? 0
                    : (keyCodes[level][stateIdx][1] == 12 && key == 12) ? -2
                    : -2;
        } else if (curPos == 3) {
            resultIdx = (keyCodes[level][stateIdx][1] == 12 && keyCodes[level][stateIdx][2] == 10 && key == 12) ? 1
                    : (keyCodes[level][stateIdx][1] == 12 && keyCodes[level][stateIdx][2] == 10 && key == 10) ? 2
                    : (keyCodes[level][stateIdx][1] == 10 && keyCodes[level][stateIdx][2] == 12 && key == 12) ? 5
                    : (keyCodes[level][stateIdx][1] == 10 && keyCodes[level][stateIdx][2] == 11 && key == 11) ? -2
                    : (keyCodes[level][stateIdx][1] == 10 && keyCodes[level][stateIdx][2] == 10 && key == 12) ? 6
                    : (keyCodes[level][stateIdx][1] == 10 && keyCodes[level][stateIdx][2] == 11 && key == 10) ? 9
                    : (keyCodes[level][stateIdx][1] == 10 && keyCodes[level][stateIdx][2] == 10 && key == 11) ? 12
                    : (keyCodes[level][stateIdx][1] == 10 && keyCodes[level][stateIdx][2] == 11 && key == 12) ? 11
                    : (keyCodes[level][stateIdx][1] == 11 && keyCodes[level][stateIdx][2] == 10 && key == 12) ? 16
                    : (keyCodes[level][stateIdx][1] == 11 && keyCodes[level][stateIdx][2] == 10 && key == 10) ? 17
                    : -2;
        } else if (curPos == 4) {
            resultIdx = (keyCodes[level][stateIdx][1] == 12 && keyCodes[level][stateIdx][2] == 10 && keyCodes[level][stateIdx][3] == 10 && key == 12) ? 3
                    : (keyCodes[level][stateIdx][1] == 10 && keyCodes[level][stateIdx][2] == 10 && keyCodes[level][stateIdx][3] == 12 && key == 12) ? 7
                    : (keyCodes[level][stateIdx][1] == 10 && keyCodes[level][stateIdx][2] == 11 && keyCodes[level][stateIdx][3] == 12 && key == 10) ? 9
                    : (keyCodes[level][stateIdx][1] == 10 && keyCodes[level][stateIdx][2] == 11 && keyCodes[level][stateIdx][3] == 10 && key == 12) ? 10
                    : (keyCodes[level][stateIdx][1] == 11 && keyCodes[level][stateIdx][2] == 10 && keyCodes[level][stateIdx][3] == 10 && key == 12) ? 14
                    : -2;
        } else if (curPos == 5) {
            resultIdx = (keyCodes[level][stateIdx][1] == 10 && keyCodes[level][stateIdx][2] == 11 && keyCodes[level][stateIdx][3] == 12 && keyCodes[level][stateIdx][4] == 10 && key == 12) ? 10
                    : (keyCodes[level][stateIdx][1] == 11 && keyCodes[level][stateIdx][2] == 10 && keyCodes[level][stateIdx][3] == 10 && keyCodes[level][stateIdx][4] == 12 && key == 12) ? 15
                    : -2;
        } else {
            resultIdx = -2;
        }
        return resultIdx;
    }

    /**
     * Applies the same patterns to slot 4 and returns 0 unless the level is in state 4; a single
     * stroke maps only when it is above 9.
     */
    private int getStandaloneVowelIndex() {
        int pos = keyCounts[level][4];
        int idxResult = pos;
        int idx = keyCodes[level][4][idxResult];
        if (levelState[level] != 4) return 0;
        idxResult = 1;
        if (pos == 1 && idx > 9) {
            idxResult = jungseongTable[0][idx - 9];
        } else if (pos == 2) {
            idxResult = (keyCodes[level][4][1] == 10 && idx == 10) ? 4
                    : (keyCodes[level][4][1] == 10 && idx == 11) ? 8
                    : (keyCodes[level][4][1] == 10 && idx == 12) ? 4
                    : (keyCodes[level][4][1] == 11 && idx == 10) ? 13
                    : (keyCodes[level][4][1] == 11 && idx == 11) ? -2
                    : (keyCodes[level][4][1] == 11 && idx == 12) ? 19
                    : (keyCodes[level][4][1] == 12 && idx == 10) ? 0
                    : (keyCodes[level][4][1] == 12 && idx == 12) ? -2
                    : -2;
        } else if (pos == 3) {
            idxResult = (keyCodes[level][4][1] == 12 && keyCodes[level][4][2] == 10 && idx == 12) ? 1
                    : (keyCodes[level][4][1] == 12 && keyCodes[level][4][2] == 10 && idx == 10) ? 2
                    : (keyCodes[level][4][1] == 10 && keyCodes[level][4][2] == 12 && idx == 12) ? 5
                    : (keyCodes[level][4][1] == 10 && keyCodes[level][4][2] == 11 && idx == 11) ? -2
                    : (keyCodes[level][4][1] == 10 && keyCodes[level][4][2] == 10 && idx == 12) ? 6
                    : (keyCodes[level][4][1] == 10 && keyCodes[level][4][2] == 11 && idx == 10) ? 9
                    : (keyCodes[level][4][1] == 10 && keyCodes[level][4][2] == 10 && idx == 11) ? 12
                    : (keyCodes[level][4][1] == 10 && keyCodes[level][4][2] == 11 && idx == 12) ? 11
                    : (keyCodes[level][4][1] == 11 && keyCodes[level][4][2] == 10 && idx == 12) ? 16
                    : (keyCodes[level][4][1] == 11 && keyCodes[level][4][2] == 10 && idx == 10) ? 17
                    : -2;
        } else if (pos == 4) {
            idxResult = (keyCodes[level][4][1] == 12 && keyCodes[level][4][2] == 10 && keyCodes[level][4][3] == 10 && idx == 12) ? 3
                    : (keyCodes[level][4][1] == 10 && keyCodes[level][4][2] == 10 && keyCodes[level][4][3] == 12 && idx == 12) ? 7
                    : (keyCodes[level][4][1] == 10 && keyCodes[level][4][2] == 11 && keyCodes[level][4][3] == 12 && idx == 10) ? 9
                    : (keyCodes[level][4][1] == 10 && keyCodes[level][4][2] == 11 && keyCodes[level][4][3] == 10 && idx == 12) ? 10
                    : (keyCodes[level][4][1] == 11 && keyCodes[level][4][2] == 10 && keyCodes[level][4][3] == 10 && idx == 12) ? 14
                    : -2;
        } else if (pos == 5) {
            idxResult = (keyCodes[level][4][1] == 10 && keyCodes[level][4][2] == 11 && keyCodes[level][4][3] == 12 && keyCodes[level][4][4] == 10 && idx == 12) ? 10
                    : (keyCodes[level][4][1] == 11 && keyCodes[level][4][2] == 10 && keyCodes[level][4][3] == 10 && keyCodes[level][4][4] == 12 && idx == 12) ? 15
                    : -2;
        } else {
            idxResult = -2;
        }
        return idxResult;
    }

    /**
     * Rebuilds level 1 from the last composing character when the arrays sit at level 0 but text
     * remains. A precomposed syllable is split into initial, vowel and final indices, each of
     * which picks a stroke pattern; a compatibility consonant picks one from single. Each pattern
     * is a run of two-digit stroke codes, so its stroke count is the length divided by 2.
     */
    private void restoreFromText() {
        int c, i, v, idx, len;
        String chosong;
        // Indexed by the offset from U+3131, with 30 entries for the offsets 0..29, which is
        // U+3131 through U+314E.
        String[] single = {"01", "010101", "0107", "02", "0209", "0200", "03", "030303", "04",
                "0401", "0405", "0406", "0407", "040303", "040606", "0400",
                "05", "06", "060606", "0607", "07", "0007", "08", "09",
                "090909", "0909", "0101", "0303", "0606", "00"};
        // Indexed by the initial index c, with one pattern for each of the 19 initials.
        String[] jonghaps = {"01", "010101", "02", "03", "030303", "04", "05", "06",
                "060606", "07", "0007", "08", "09", "090909", "0909", "0101", "0303",
                "0606", "00"};
        // Indexed by the vowel index v, with 21 entries.
        String[] jungs = {"1210", "121012", "121010", "12101012", "1012", "101212",
                "101012", "10101212", "1011", "10111210", "1011121012", "101112",
                "101011", "1110", "11101012", "1110101212", "111012", "111010", "11", "1112",
                "12"};
        // Indexed by the final index. Entry 0 is never parsed, because a zero final gives state 2
        // and a count of 0.
        String[] jongs = {"None", "01", "010101", "0107", "02", "0209", "0200", "03", "04",
                "0401", "0405", "0406", "0407", "040303", "040606", "0400", "05", "06",
                "0607", "07", "0007", "08", "09", "0909", "0101", "0303", "0606", "00"};

        if (editor.composingLength() > 0 && level == 0
                && levelState[level] != 4 && levelState[level] != 5) {
            // The level moves to 1 only at the next key press, so onBackspace, the caller, still
            // sees level 0.
            pendingLevel = 1;
            int lastIdx = editor.composingLength() - 1;
            int codePoint = editor.composingCharAt(lastIdx);
            if (codePoint >= 0x00AC00 && codePoint <= 0x00D7A3) {
                // Composite Hangul syllable
                c = (codePoint - 0x00AC00) / 28 / 21;
                v = (codePoint - 0x00AC00) / 28 % 21;
                int jongIdx = (codePoint - 0x00AC00) % 28;

                levelState[1] = jongIdx == 0 ? 2 : 3;
                keyCounts[1][1] = jonghaps[c].length() / 2;
                keyCounts[1][2] = jungs[v].length() / 2;
                keyCounts[1][3] = (levelState[1] == 3) ? jongs[jongIdx].length() / 2 : 0;
                // curCount follows the last slot filled.
                curCount = (levelState[1] == 3) ? keyCounts[1][3] : keyCounts[1][2];

                // rebuild the stroke codes of slots 1 to 3 from the patterns
                len = keyCounts[1][1];
                i = 0;
                // Each two-character chunk is parsed as a decimal stroke code and stored from
                // position 1.
                for (idx = 0; idx < len * 2; idx += 2) {
                    chosong = jonghaps[c].substring(idx, idx + 2);
                    if (Character.isDigit(jonghaps[c].charAt(idx)))
                        keyCodes[1][1][i + 1] = Integer.parseInt(chosong);
                    else {
                        keyCodes[1][1][i + 1] = chosong.equals("a") ? 10 : (chosong.equals("b") ? 11 : 12);
                        Log.e("AutomataSS", "no case 1..= ");
                    }
                    ++i;
                }
                len = keyCounts[1][2];
                i = 0;
                for (idx = 0; idx < len * 2; idx += 2) {
                    chosong = jungs[v].substring(idx, idx + 2);
                    if (Character.isDigit(jungs[v].charAt(idx)))
                        keyCodes[1][2][i + 1] = Integer.parseInt(chosong);
                    else {
                        keyCodes[1][2][i + 1] = chosong.equals("a") ? 10 : (chosong.equals("b") ? 11 : 12);
                        Log.e("AutomataSS", "no case 2..= ");
                    }
                    ++i;
                }
                len = keyCounts[1][3];
                i = 0;
                for (idx = 0; idx < len * 2; idx += 2) {
                    chosong = jongs[jongIdx].substring(idx, idx + 2);
                    if (Character.isDigit(jongs[jongIdx].charAt(idx)))
                        keyCodes[1][3][i + 1] = Integer.parseInt(chosong);
                    else {
                        keyCodes[1][3][i + 1] = chosong.equals("a") ? 10 : (chosong.equals("b") ? 11 : 12);
                        Log.e("AutomataSS", "no case 3..= ");
                    }
                    ++i;
                }

            } else if (codePoint >= 0x003131 && codePoint <= 0x00314E) {
                // Compatibility jamo consonant
                levelState[1] = 1;
                // Example: U+3133 gives offset 2, and single[2] = "0107" gives the strokes 1 and
                // 7.
                c = codePoint - 0x003131;
                keyCounts[1][1] = single[c].length() / 2;
                i = 0;
                for (idx = 0; idx < keyCounts[1][1] * 2; idx += 2) {
                    chosong = single[c].substring(idx, idx + 2);
                    if (Character.isDigit(single[c].charAt(idx)))
                        keyCodes[1][1][i + 1] = Integer.parseInt(chosong);
                    else {
                        keyCodes[1][1][i + 1] = chosong.equals("a") ? 10 : (chosong.equals("b") ? 11 : 12);
                        Log.e("AutomataSS", "no case 4..= ");
                    }
                    ++i;
                }
            }

        } else if (editor.composingLength() <= 0) {
            // With no text left, no restored level is pending.
            pendingLevel = 0;
        }
    }

    public int classifyKey(int code) {
        // Labels 65..73 are class 1 (strokes 1..9 after subtracting 64), labels 74..76 are class 2
        // (vowel strokes 10..12), and everything else is class 3.
        return code >= 65 && code <= 73 ? 1 : (code >= 74 && code <= 76 ? 2 : 3);
    }

    /**
     * The rows are tried in order and the first row that matches secondIdx with a non-negative
     * result wins. firstIdx must be 0..18. It returns -10 if no row matches. The results come
     * from the hgd table on hgd and from the SS one elsewhere.
     */
    public int findTransition(int firstIdx, int secondIdx) {
        // Example: firstIdx 11 with secondIdx 6 matches row 0, since dragTypeTable[0][11] = 6, and
        // gives 36 from the SS table or 37 from the hgd one. A row whose result entry is negative
        // is passed over even when its position matches.
        int result = -10;
        // The local name shadows the static field, so the SS table is reached through the class
        // name.
        int[][] dragResultTable = editor.containsWord("hgd") ? dragResultTableHgd : HangulAutomaton.dragResultTable;
        if (dragTypeTable[0][firstIdx] >= 0 && dragTypeTable[0][firstIdx] == secondIdx && dragResultTable[0][firstIdx] >= 0) {
            result = dragResultTable[0][firstIdx];
        } else if (dragTypeTable[1][firstIdx] >= 0 && dragTypeTable[1][firstIdx] == secondIdx && dragResultTable[1][firstIdx] >= 0) {
            result = dragResultTable[1][firstIdx];
        } else if (dragTypeTable[2][firstIdx] >= 0 && dragTypeTable[2][firstIdx] == secondIdx && dragResultTable[2][firstIdx] >= 0) {
            result = dragResultTable[2][firstIdx];
        } else if (dragTypeTable[3][firstIdx] >= 0 && dragTypeTable[3][firstIdx] == secondIdx && dragResultTable[3][firstIdx] >= 0) {
            result = dragResultTable[3][firstIdx];
        }
        return result;
    }

    public int findVowelIndex(KeyInfo drag) {
        // Returns the position of the first vowel label in the drag, or -1 if it has none.
        int i = 0;
        while (i < drag.dragLen) {
            if (classifyKey(drag.keyCodes[i]) == 2) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public void reset() {
        // Clears every level, state, stroke, count and saved syllable. The composing text is not
        // touched, so callers finish or delete it themselves.
        pendingLevel = 0;
        savedLevel = 0;
        savedState = 0;
        level = 0;
        savedPos = 0;
        rejectCount = 0;
        resetFlag = 0;

        for (int l = 0; l < 5; l++) {
            levelState[l] = 0;
            for (int i = 0; i < 8; i++) {
                syllableCodes[l][i] = 0;
                keyCounts[l][i] = 0;
                for (int j = 0; j < 8; j++) {
                    keyCodes[l][i][j] = 0;
                }
            }
        }
        curCount = 0;
        lastCode = -1;
        composingFlag = 0;
    }

    public void handleDragSegment(KeyInfo drag, int start, int end, int mode) {
        // Turns the start of a drag into one consonant stroke. A drag of at least three points
        // whose third key is its first key uses findTransition on the first two keys. Otherwise,
        // or with no result, it types the first label's stroke. It reads from index 0, and its
        // callers pass start 0.
        int first = drag.keyIndices[0];
        int second = drag.keyIndices[1];
        int result = -10;

        if (end - start >= 3 && first == drag.keyIndices[2]
                && dragIndexFlags[first] >= 0) {
            result = findTransition(drag.keyIndices[0], drag.keyIndices[1]);
        }
        if (result > -1) {
            handleKeyCode(result);
        } else {
            // Label minus 64 gives the stroke; for example, 67 gives 3.
            handleKeyCode(drag.keyCodes[0] - 64);
        }
    }

    public void handleDrag(KeyInfo drag, int[] modifiers) {
        // Dispatches a drag by the classes of its first and last labels and the position of its
        // vowels. Single-result shortcuts are tried first. The rest runs inside one batch edit
        // with dragMode raised, so onVowelKey and handleKeyCode apply their drag rules.
        int firstIdx = drag.keyIndices[0];
        int lastIdx = drag.keyIndices[drag.dragLen - 1];
        int firstLabel = drag.keyCodes[0];
        int lastLabel = drag.keyCodes[drag.dragLen - 1];
        Log.w("AutomataSS", "firstCode= " + firstLabel + ", lastCode= " + lastLabel + ", firstIdx= " + firstIdx + ", lastIdx=" + lastIdx
                + ", dragRes.dragLen=" + drag.dragLen);

        if (firstIdx == -1) return;

        // two-point drag: direct transition
        if (drag.dragLen == 2 && dragIndexFlags[firstIdx] >= 0) {
            // A two-point drag from a valid position becomes one consonant when findTransition
            // finds a result; otherwise it falls through to the label handling below.
            int result = findTransition(firstIdx, lastIdx);
            if (result > -1) {
                handleKeyCode(result);
                return;
            }
        }

        // special case: a drag over keys 6, 7, 8 types "ㅋㅋㅋ"
        if (drag.dragLen == 3 && dragIndexFlags[firstIdx] >= 0
                && firstIdx == 6 && drag.keyIndices[1] == 7 && lastIdx == 8) {
            // This drag finishes the current composition and commits its text directly, leaving
            // the arrays as they were.
            editor.finishComposing();
            editor.commitText("\u314b\u314b\u314b", 1);
            return;
        }

        // The early returns above come before dragMode is raised, so none of them leaves it set.
        int vowelPos = findVowelIndex(drag);
        int len = drag.dragLen;
        dragMode = 1;
        editor.beginBatchEdit();

        // A drag whose first label is class 3, or that has a vowel and ends on a class-3 label,
        // matches no branch and types nothing.
        if (classifyKey(firstLabel) == 1 && vowelPos == -1) {
            // all consonants
            handleDragSegment(drag, 0, len, 1);
        } else if (classifyKey(firstLabel) == 1 && vowelPos > -1
                && classifyKey(lastLabel) == 2) {
            // consonant+vowel
            handleDragSegment(drag, 0, vowelPos, 1);
            // The vowels from vowelPos to the end of the drag go to onVowelKey.
            handleDragRange(drag, vowelPos, len, 2);
        } else if (classifyKey(firstLabel) == 1 && vowelPos > -1
                && classifyKey(lastLabel) == 1) {
            // consonant+vowel+coda
            int cUp = findLastVowelEnd(drag);
            // cUp is just after the last vowel, so the vowels before it go to handleDragRange and
            // the trailing keys go to handleDragTail as a final consonant.
            handleDragSegment(drag, 0, vowelPos, 1);
            handleDragRange(drag, vowelPos, cUp, 2);
            handleDragTail(drag, cUp, len, 3);
        } else if (classifyKey(firstLabel) == 2 && classifyKey(lastLabel) == 2) {
            // all vowels
            handleDragRange(drag, 0, len, 0);
        } else if (classifyKey(firstLabel) == 2 && classifyKey(lastLabel) == 1) {
            // vowel+coda
            int cUp = findLastVowelEnd(drag);
            handleDragRange(drag, 0, cUp, 0);
            handleDragTail(drag, cUp, len, 3);
        }

        dragMode = 0;
        editor.endBatchEdit();
    }

    public void setEditor(KeyboardHost ht) {
        editor = ht;
    }

    /**
     * Returns the position just after the last vowel label, or dragLen when there is none.
     */
    public int findLastVowelEnd(KeyInfo drag) {
        // Searches backwards, so the first class-2 label found is the last vowel.
        int len = drag.dragLen;
        int i = drag.dragLen - 1;
        while (i >= 0) {
            if (classifyKey(drag.keyCodes[i]) == 2)
                return i + 1;
            i--;
        }
        return len;
    }

    public void emitCurrent() {
        // Writes the current level as a lone initial, U+3131 plus its choseong index. It appends
        // without removing anything, so callers replacing a character delete the old one first.
        syllableCodes[level][levelState[level]] = getChoseongIndex() + 12593;
        editor.appendComposing((char) syllableCodes[level][levelState[level]]);
        editor.updateComposing(1);
    }

    public void onButtonPressed(int code) {
        // Applies the level rebuilt by restoreFromText before the key is handled.
        if (pendingLevel > 0) {
            level = pendingLevel;
            pendingLevel = 0;
        }

        editor.beginBatchEdit();
        // Codes 64..73 give consonant strokes 0..9 and 74..76 give vowel strokes 10..12;
        // rollbackComposition replays stored strokes through here by adding 64 back.
        int c = code - 64;

        if (c >= 0 && c <= 9) {
            // consonant strokes
            handleKeyCode(c);
        } else if (c >= 10 && c <= 12) {
            // vowel strokes
            onVowelKey(c);
        } else if (code == 84) {
            // space
            if (editor.composingLength() > 0) {
                // A space with composing text commits that text and clears the arrays without
                // inserting a space; with no composing text, a space is committed.
                editor.finishComposing();
                reset();
            } else {
                editor.commitText(" ", 1);
            }
        } else {
            Log.e("AutomataSS", "wrong button pressed..");
        }

        editor.endBatchEdit();
    }

    public void handleDragRange(KeyInfo drag, int start, int end, int mode) {
        // Sends each vowel label in [start, end) to onVowelKey; consonant and other labels in the
        // range are skipped.
        int i = start;
        while (i < end) {
            int ch = drag.keyCodes[i];
            int btn = ch - 64;

            if (classifyKey(ch) == 2) {
                onVowelKey(btn);
            }
            i++;
        }
    }

    public void rollbackComposition() {
        // Removes the last stroke of the current syllable and redraws it. If the result is a lone
        // initial after a syllable, or a syllable with a final, the affected characters are
        // deleted. Their strokes are then replayed through onButtonPressed so the automaton redoes
        // any split between a final and the next initial.
        int cc, j, cp, m, i, xl, yl, iRef, curState, span;
        int[] sS1, sS2, sS3, sS;

        cc = editor.composingLength();
        editor.beginBatchEdit();

        // With one stroke left, the whole slot goes: a lone initial removes its level and
        // character, a vowel or final drops the state by one, and a standalone vowel empties level
        // 0.
        if (curCount == 1) {
            // at first stroke of a syllable
            if (levelState[level] == 1 && level > 0) {
                level -= 1;
                curCount = keyCounts[level][levelState[level]];
                editor.deleteComposing(cc - 1, cc);
            } else if (levelState[level] == 2 || levelState[level] == 3) {
                levelState[level] -= 1;
                curCount = keyCounts[level][levelState[level]];
            } else if (levelState[level] == 4) {
                curCount = keyCounts[level][levelState[level]] = curCount - 1;
                editor.deleteComposing(cc - 1, cc);
                // The emptied standalone vowel gives control back to the syllable saved when it
                // started, as onBackspace does, or leaves level 0 empty.
                levelState[level] = 0;
                if (savedLevel != 0 && savedState != 0) {
                    level = savedLevel;
                    levelState[level] = savedState;
                    curCount = keyCounts[level][levelState[level]];
                    savedState = 0;
                    savedLevel = 0;
                }
            }
        } else if (curCount > 1) {
            Log.w("AutomataSS", "bc bf reduce=" + curCount);
            // With more strokes, only the count shrinks; the stroke stays stored beyond it.
            curCount = keyCounts[level][levelState[level]] = curCount - 1;
        }

        // re-append syllable with updated state
        if (level > 0) {
            // The last character is replaced by the form that matches the new state and counts.
            cc = editor.composingLength();
            if (cc > 0) {
                editor.deleteComposing(cc - 1, cc);
                if (levelState[level] == 1) {
                    syllableCodes[level][levelState[level]] = getChoseongIndex() + 12593;
                }
                if (levelState[level] == 2) {
                    syllableCodes[level][levelState[level]] = 44032 + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28 + getJongseongIndex());
                }
                if (levelState[level] == 3) {
                    syllableCodes[level][levelState[level]] = 44032 + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28 + getJongseongIndex());
                }
                editor.appendComposing((char) syllableCodes[level][levelState[level]]);
            }
        } else if (curCount > 0 && levelState[level] == 4) {
            cc = editor.composingLength();
            editor.deleteComposing(cc - 1, cc);
            syllableCodes[level][levelState[level]] = getStandaloneVowelIndex() + 12623;
            editor.appendComposing((char) syllableCodes[level][levelState[level]]);
        }

        editor.updateComposing(0);

        // replay the strokes of the previous syllable(s)
        if ((level > 1 && levelState[level] == 1) || levelState[level] == 3) {
            // Span 3 replays only this syllable; span 1 replays the previous syllable and then
            // this lone initial.
            span = 1;
            if (levelState[level] == 3) span = 3;

            cc = editor.composingLength();
            cp = curCount;
            // The strokes are copied out first, because the replay rewrites the arrays they come
            // from.
            sS = new int[cp + 1];
            for (i = 1; i <= cp; ++i) {
                sS[i] = keyCodes[level][1][i];
            }

            if (span == 3) {
                m = level;
            } else {
                m = level - 1;
            }

            curState = levelState[m];
            xl = keyCounts[m][1];
            yl = keyCounts[m][2];
            iRef = keyCounts[m][3];

            sS1 = new int[xl + 1];
            sS2 = new int[yl + 1];
            sS3 = new int[iRef + 1];

            j = 1;
            while (j <= xl) {
                sS1[j] = keyCodes[m][1][j];
                ++j;
            }
            j = 1;
            while (j <= yl) {
                sS2[j] = keyCodes[m][2][j];
                ++j;
            }
            j = 1;
            while (j <= iRef) {
                sS3[j] = keyCodes[m][3][j];
                ++j;
            }

            // Span 3 deletes one character and drops one level; span 1 deletes two and drops two,
            // so the replay starts from the level before the first replayed syllable. Example: a
            // lone initial at level 2 sends level to 0, and the replay rebuilds levels 1 and 2.
            editor.deleteComposing(cc - (span == 3 ? 1 : 2), cc);
            level = (span == 3) ? (level - 1) : (level - 2);

            j = 1;
            while (j <= xl) {
                Log.w("AutomataSS", "btnS1 = " + keyCodes[m][1][j]);
                this.onButtonPressed(sS1[j] + 64);
                ++j;
            }

            // Vowel strokes are replayed only if the saved syllable had a vowel, and final strokes
            // only if it had a final.
            if (curState == 2 || curState == 3) {
                j = 1;
                while (j <= yl) {
                    this.onButtonPressed(sS2[j] + 64);
                    ++j;
                }
            }

            if (curState == 3) {
                j = 1;
                while (j <= iRef) {
                    this.onButtonPressed(sS3[j] + 64);
                    ++j;
                }
            }

            // The current lone initial's strokes come last, so the merge in handleKeyCode can fold
            // them into the replayed final again.
            if (span != 3) {
                j = 1;
                while (j <= cp) {
                    this.onButtonPressed(sS[j] + 64);
                    ++j;
                }
            }
        }

        editor.updateComposing(1);
        editor.endBatchEdit();
    }

    public void shiftLevels(int maxLvl) {
        // Drops the oldest syllable. Each level from 2 to maxLvl + 1 is copied one level down: the
        // strokes and counts of slots up to its state, then the state itself. level becomes
        // maxLvl, and the composing text is not changed. Example with 3: levels 2, 3 and 4 move to
        // 1, 2 and 3.
        int l, i, j;

        l = 2;
        while (l <= maxLvl + 1) {
            i = 1;
            while (i <= levelState[l]) {
                j = 1;
                while (j <= keyCounts[l][i]) {
                    keyCodes[l - 1][i][j] = keyCodes[l][i][j];
                    j++;
                }
                keyCounts[l - 1][i] = keyCounts[l][i];
                i++;
            }
            levelState[l - 1] = levelState[l];
            l++;
        }
        level = maxLvl;
    }

    public void handleDragTail(KeyInfo drag, int start, int end, int mode) {
        // Mirrors handleDragSegment at the end of the drag. A tail of at least three points whose
        // last key equals the key two places before uses findTransition from the last key to the
        // one before it. Otherwise the drag's last label is typed as a consonant; callers pass end
        // equal to dragLen.
        int last = drag.keyIndices[end - 1];
        int result = -10;

        if (end - start >= 3 && last == drag.keyIndices[end - 3]
                && dragIndexFlags[last] >= 0) {
            result = findTransition(last, drag.keyIndices[end - 2]);
        }
        if (result > -1) {
            handleKeyCode(result);
        } else {
            handleKeyCode(drag.keyCodes[drag.dragLen - 1] - 64);
        }
    }

    public void onBackspace() {
        // Deletes one stroke's worth. It trims or removes the slot of the current state and
        // redraws the character, returns to a saved syllable after an interrupting vowel, clears
        // the composition when its last character goes, and sends a delete key when nothing is
        // composing.
        int ln = editor.composingLength();
        int p;
        editor.beginBatchEdit();
        if (level == 0 && levelState[level] == 4) {
            p = levelState[level];
        }

        if (level >= 0 && levelState[level] >= 1 && levelState[level] <= 4
                && ln > 0) {
            // exCode: a saved syllable was restored; cp: the current part was cleared
            int exCode = 0;
            int cp = 0;
            // handle one-stroke resets
            if (levelState[level] == 1) {
                // A lone initial is removed whole: the level steps back, and the character is
                // truncated below without a replacement.
                if (level > 0) {
                    level -= 1;
                    curCount = keyCounts[level][levelState[level]];
                }
                composingFlag = 0;
                cp = 1;
            } else if (levelState[level] == 2 || levelState[level] == 4) {
                if (ln > 0) {
                    if (levelState[level] == 2) {
                        p = getJungseongIndex();
                        // A negative trimmedVowel entry removes the vowel, and the syllable falls
                        // back to its initial jamo. Otherwise the vowel keeps trimmedVowelLength
                        // strokes. Example: index 19, from strokes 11, 12, keeps the one stroke
                        // 11, which gives index 18.
                        if (trimmedVowel[p] < 0) {
                            levelState[level] = 1;
                            syllableCodes[level][levelState[level]] =
                                    getChoseongIndex() + 12593;

                        } else {
                            keyCounts[level][levelState[level]] =
                                    trimmedVowelLength[p];
                            curCount = keyCounts[level][levelState[level]];
                            syllableCodes[level][levelState[level]] =
                                    44032 + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28 + getJongseongIndex());
                        }
                    } else if (levelState[level] == 4) {
                        p = getStandaloneVowelIndex();
                        if (trimmedVowel[p] < 0) {
                            // A fully removed standalone vowel either empties level 0 or restores
                            // the syllable it interrupted. In the restore case exCode is 1, so the
                            // vowel is only truncated, since that syllable is already the
                            // character before it.
                            if (savedLevel == 0 || savedState == 0) {
                                levelState[level] = 0;
                                cp = 1;
                            } else {
                                level = savedLevel;
                                levelState[level] = savedState;
                                savedState = 0;
                                savedLevel = 0;
                                exCode = 1;
                            }
                        } else {
                            keyCounts[level][levelState[level]] =
                                    trimmedVowelLength[p];
                            curCount = keyCounts[level][levelState[level]];

                            syllableCodes[level][levelState[level]] = getStandaloneVowelIndex() + 12623;
                        }
                    }
                }
            } else if (levelState[level] == 3 && ln > 0) {
                p = getJongseongIndex();
                // A simple final is removed whole, while the compound finals listed keep their
                // first stroke. Example: 4, 1 (index 9) keeps 4.
                if (p != 3 && p != 5 && p != 6 && (p < 9 || p > 15)
                        && p != 18) {
                    levelState[level] -= 1;
                } else {
                    keyCounts[level][levelState[level]] = 1;
                    curCount = 1;
                }
                syllableCodes[level][levelState[level]] = 44032 + (getChoseongIndex() * 21 * 28 + getJungseongIndex() * 28 + getJongseongIndex());
            } else {
                level -= 1;
                level = level < 0 ? 0 : level;
                editor.sendDeleteKey();
            }
            // finalize buffer update
            editor.truncateComposing(editor.composingLength() - 1);
            // After the truncation, exCode shows the restored syllable as it is, cp 0 appends the
            // redrawn character, and cp 1 with the last character gone at level 0 clears the
            // arrays.
            if (exCode == 1) {
                editor.updateComposing(1);
            } else if (cp == 0 && exCode == 0) {
                editor.appendComposing((char) syllableCodes[level][levelState[level]]);
                editor.updateComposing(1);
            } else if (cp == 1 && ln == 1 && level == 0) {
                reset();
                editor.updateComposing(1);
            } else if (cp == 1) {
                editor.updateComposing(1);
            }
        } else if (ln > 0) {
            if (level == 0 && (levelState[level] != 4 || levelState[level] != 5)) {
                editor.composingCharAt(ln - 1);
            }
            // Text remains but no state 1..4 is active here: the arrays are cleared and one
            // character is deleted, and when it was the only one the composition is finished.
            reset();
            if (ln > 1) {
                editor.deleteComposing(ln - 1, ln);
                editor.updateComposing(1);
            } else if (ln == 1) {
                editor.truncateComposing(ln - 1);
                editor.finishComposing();
            }
        } else {
            // Nothing is composing, so the delete goes to the host as a key.
            editor.sendDeleteKey();
        }

        editor.endBatchEdit();
        ln = editor.composingLength();
        // shiftLevels can drop syllables whose characters are still in the text, and backing past
        // level 1 leaves them unmapped. restoreFromText rebuilds level 1 from the last one, so
        // later strokes edit it.
        if (ln > 0 && level == 0) {
            restoreFromText();
        }
    }

    /**
     * Replaces the last removeCount characters of the composing text with the current level's
     * character. Nothing is removed when the text is shorter than removeCount, and 0 only appends.
     */
    public void emitSyllable(int removeCount) {
        // remove old chars
        if (removeCount != 0 && editor.composingLength() >= removeCount)
            editor.truncateComposing(editor.composingLength() - removeCount);
        // append new syllable
        editor.appendComposing((char) syllableCodes[level][levelState[level]]);
        editor.updateComposing(1);
    }
}
