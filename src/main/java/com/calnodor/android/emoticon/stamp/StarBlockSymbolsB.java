/*
 * Holds the same star, square and corner stamps as StarBlockSymbolsA, in the same order.
 */
package com.calnodor.android.emoticon.stamp;

/**
 * 문자 관련 기호
 *
 *
 */
public class StarBlockSymbolsB {

    public final static Stamp [] stamps = new Stamp[]
    {
        Stamp.create("☆"),
        Stamp.create("■"),
        Stamp.create("┒")
    };
}
