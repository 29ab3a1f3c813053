/*
 * Wraps one glyph's text. The three factories turn a String, a single char or a code point into
 * that text. getEmoji returns the text unchanged, both for the popup's grid and for the Emoji
 * handed on when a glyph is picked.
 */
package com.calnodor.android.emojicon.glyphs;

/**
 * One glyph of the tables: the text it commits, built from a String, a char or a code point.
 */
public class Emoji {

    private final String emoji;

    private Emoji(String emoji) {
        this.emoji = emoji;
    }

    public static Emoji of(String chars) {
        return new Emoji(chars);
    }

    public static Emoji of(char ch) {
        return new Emoji(Character.toString(ch));
    }

    /**
     * A code point above U+FFFF becomes its surrogate pair.
     */
    public static Emoji of(int codePoint) {
        return new Emoji(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }
}
