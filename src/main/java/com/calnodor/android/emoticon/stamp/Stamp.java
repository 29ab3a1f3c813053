/*
 * Wraps one stamp text as a serializable value whose equality and hash depend only on that text,
 * which must be non-null here for equals or hashCode to succeed; create() reuses the shared static
 * context.
 */
package com.calnodor.android.emoticon.stamp;

import android.content.Context;

import java.io.Serializable;

public class Stamp implements Serializable {

    private String text;

    public static Context context;

    private Stamp(Context context) {
        Stamp.context = context;
    }

    public Stamp(String text) {
        this.text = text;
    }

    public static Stamp create(String text) {
        Stamp s = new Stamp(context);
        s.text = text;
        return s;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof Stamp) && text.equals(((Stamp) o).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
