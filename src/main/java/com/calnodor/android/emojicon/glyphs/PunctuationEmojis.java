/*
 * Builds one fixed table of single-character glyphs, each wrapped through Emoji.of once when the
 * class loads, so every reader shares the same array.
 */
package com.calnodor.android.emojicon.glyphs;

//List of common punctuation marks and simple symbols
public class PunctuationEmojis {

    /**
     * Entries keep the order written here: twenty-one ASCII characters first, then five written as
     * Unicode escapes, for 26 in all.
     */
    public static final Emoji[] punctuation = {
        Emoji.of("."),
        Emoji.of("!"),
        Emoji.of("?"),
        Emoji.of("%"),
        Emoji.of("$"),
        Emoji.of("@"),
        Emoji.of("&"),
        Emoji.of("*"),
        Emoji.of("#"),
        Emoji.of("("),
        Emoji.of(")"),
        Emoji.of("<"),
        Emoji.of(">"),
        Emoji.of("="),
        Emoji.of("+"),
        Emoji.of("-"),
        Emoji.of("/"),
        Emoji.of("^"),
        Emoji.of(","),
        Emoji.of(":"),
        Emoji.of(";"),
        Emoji.of("\u2661"),
        Emoji.of("\u2665"),
        Emoji.of("\u2606"),
        Emoji.of("\u2605"),
        Emoji.of("\u318d")
    };
    
};
