/*
 * Publishes the circled digits one to three as single-character stamps in one static array.
 */
package com.calnodor.android.emoticon.stamp;

/**
 * 문자 관련 기호
 *
 *
 */
public class CircledNumbers {

    public final static Stamp [] stamps = new Stamp[]
    {
        Stamp.create("①"),
        Stamp.create("②"),
        Stamp.create("③")
    };
}
