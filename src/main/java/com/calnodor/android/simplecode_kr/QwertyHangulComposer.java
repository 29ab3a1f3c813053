/*
 * Maps letter key codes to Hangul jamo and keeps every jamo typed in a buffer. On each key or
 * backspace it clears the host's composing text and rebuilds all syllables from the whole buffer
 * through compose, join and appendSyllable. The buffer is emptied whenever the host reports no
 * composing text, so old jamo never join a new composition. setEditor must be called before any
 * key.
 */
package com.calnodor.android.simplecode_kr;

/**
 * Composes Hangul from the two-set jamo of the qwerty Hangul keyboard, whose keys carry the Latin
 * codes 'a'..'z'. The jamo typed since composing began are kept, and the syllables are built from
 * them anew at each key, so backspace takes the last jamo back.
 */
public class QwertyHangulComposer {
    /** The jamo of the keys 'a'..'z', and of the same keys with shift. */
    static final String JAMO = "ㅁㅠㅊㅇㄷㄹㅎㅗㅑㅓㅏㅣㅡㅜㅐㅔㅂㄱㄴㅅㅕㅍㅈㅌㅛㅋ";
    static final String SHIFTED_JAMO = "ㅁㅠㅊㅇㄸㄹㅎㅗㅑㅓㅏㅣㅡㅜㅒㅖㅃㄲㄴㅆㅕㅍㅉㅌㅛㅋ";
    /** The initials and the finals in the order of the syllable formula (final index 0 is none). */
    static final String INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
    /**
     * appendSyllable adds 1 to the index found here, so a missing final (0, absent from the
     * string, so indexOf gives -1) contributes 0 and ㄱ contributes 1.
     */
    static final String FINALS = "ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";
    /** Two jamo and the compound vowel or final that they make. */
    static final String COMPOUNDS = "ㅗㅏㅘ ㅗㅐㅙ ㅗㅣㅚ ㅜㅓㅝ ㅜㅔㅞ ㅜㅣㅟ ㅡㅣㅢ "
            + "ㄱㅅㄳ ㄴㅈㄵ ㄴㅎㄶ ㄹㄱㄺ ㄹㅁㄻ ㄹㅂㄼ ㄹㅅㄽ ㄹㅌㄾ ㄹㅍㄿ ㄹㅎㅀ ㅂㅅㅄ";

    protected KeyboardHost editor;
    /**
     * Every jamo typed since the composition began, in order; compose reads all of it each time.
     */
    private final StringBuilder typed = new StringBuilder();

    public void setEditor(KeyboardHost e) {
        editor = e;
    }

    public void reset() {
        typed.setLength(0);
    }

    /** A letter key: its jamo (shifted, the tense consonant or ㅒ ㅖ) joins the syllables. */
    public void onKey(int keyCode, boolean shifted) {
        if (editor.composingLength() == 0) reset();
        // keyCode must be 'a'..'z'; any other code indexes outside the 26-character tables and
        // throws.
        typed.append((shifted ? SHIFTED_JAMO : JAMO).charAt(keyCode - 'a'));
        compose();
    }

    /** Backspace: the last jamo typed goes, or with none composed the character before the cursor. */
    public void onDelete() {
        if (editor.composingLength() == 0) reset();
        if (typed.length() == 0) {
            editor.sendDeleteKey();
            return;
        }
        typed.setLength(typed.length() - 1);
        compose();
    }

    /** The compound of two jamo, or 0 when they make none. */
    static char join(char first, char second) {
        // Each entry is two jamo, their compound and a space, so a match at index at puts the
        // compound at at + 2; for example ㅗ then ㅏ gives ㅘ.
        int at = COMPOUNDS.indexOf(new String(new char[] {first, second}));
        return at < 0 ? 0 : COMPOUNDS.charAt(at + 2);
    }

    /**
     * Builds the syllables from the jamo typed and shows them as the composing text. A final that
     * a vowel follows moves on to start the next syllable; of a compound final only its second
     * consonant does, which is always the jamo typed just before the vowel.
     */
    private void compose() {
        editor.truncateComposing(0);
        char initial = 0, vowel = 0, last = 0;
        for (int i = 0; i < typed.length(); i++) {
            char jamo = typed.charAt(i);
            // Compatibility consonants sort before ㅏ in Unicode, so this test picks the
            // consonants.
            if (jamo < 'ㅏ') {
                if (join(last, jamo) != 0) {
                    last = join(last, jamo);
                } else if (initial != 0 && vowel != 0 && last == 0 && FINALS.indexOf(jamo) >= 0) {
                    // A consonant becomes the final only after an initial and a vowel with no
                    // final yet; ㄸ, ㅃ and ㅉ are absent from FINALS and always start a new
                    // syllable.
                    last = jamo;
                } else {
                    appendSyllable(initial, vowel, last);
                    initial = jamo;
                    vowel = last = 0;
                }
            } else if (last != 0) {
                // Trace of ㄷ ㅏ ㄹ ㄱ ㅏ: at the second ㅏ last is ㄺ and moved is ㄱ, so 달 keeps ㄹ
                // (typed two back) and ㄱ becomes the initial of 가.
                char moved = typed.charAt(i - 1);
                appendSyllable(initial, vowel, last == moved ? 0 : typed.charAt(i - 2));
                initial = moved;
                vowel = jamo;
                last = 0;
            } else if (join(vowel, jamo) != 0) {
                vowel = join(vowel, jamo);
            } else if (initial != 0 && vowel == 0) {
                vowel = jamo;
            } else {
                // A vowel with no initial, or one that cannot join the vowel before it, stands
                // alone as its own character.
                appendSyllable(initial, vowel, last);
                initial = 0;
                vowel = jamo;
            }
        }
        appendSyllable(initial, vowel, last);
        editor.updateComposing(1);
    }

    /** Appends the syllable of the given jamo (0 where one is missing), or the lone jamo. */
    private void appendSyllable(char initial, char vowel, char last) {
        if (initial != 0 && vowel != 0) {
            // With 가, initial index 0, vowel offset 0 and no final give 0xAC00; the vowel offset
            // relies on the compatibility vowels ㅏ..ㅣ running in formula order.
            editor.appendComposing((char) (0xAC00 + (INITIALS.indexOf(initial) * 21 + vowel - 'ㅏ') * 28
                    + FINALS.indexOf(last) + 1));
        } else if (initial + vowel != 0) {
            // Only one of the two is nonzero here, so the sum is that jamo itself.
            editor.appendComposing((char) (initial + vowel));
        }
    }
}
