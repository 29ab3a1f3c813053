/*
 * Exposes a star, a filled square and a box-drawing corner as single-character stamps in a static
 * array.
 */
package com.calnodor.android.emoticon.stamp;

/**
 * 문자 관련 기호
 *
 *
 */
public class StarBlockSymbolsA {

    public final static Stamp [] stamps = new Stamp[]
    {
        Stamp.create("☆"),
        Stamp.create("■"),
        Stamp.create("┒")
    };
}
