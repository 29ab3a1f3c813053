/*
 * Settles one Row element's defaults when KeyboardLayout meets its start tag. Each KeyboardKey in
 * the row then falls back on defaultWidth, defaultHeight and defaultHorizontalGap. At the row's
 * end tag, KeyboardLayout adds defaultHeight and verticalGap to y.
 */
package com.calnodor.android.keyboard;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.calnodor.android.simplecode_kr.Styleable;

/**
 * A row of keys: the default key width, height and gap of its keys and the gap below it, from
 * the Row element or else from the keyboard.
 */
public class Row {
    public int defaultWidth;
    public int defaultHeight;
    public int defaultHorizontalGap;
    public int verticalGap;
    /**
     * The layout this row belongs to; keys reach the display size through it for their %p values.
     */
    final KeyboardLayout parent;

    public Row(Resources res, KeyboardLayout parent, XmlResourceParser parser) {
        this.parent = parent;
        TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), Styleable.Keyboard);
        // Reads the Keyboard attributes set on the Row element, so a row can override any of the
        // keyboard's four values.
        defaultWidth = KeyboardLayout.getDimensionOrFraction(a, Styleable.Keyboard_keyWidth,
                parent.displayWidth, parent.defaultWidth);
        defaultHeight = KeyboardLayout.getDimensionOrFraction(a, Styleable.Keyboard_keyHeight,
                parent.displayHeight, parent.defaultHeight);
        defaultHorizontalGap = KeyboardLayout.getDimensionOrFraction(a, Styleable.Keyboard_horizontalGap,
                parent.displayWidth, parent.defaultHorizontalGap);
        verticalGap = KeyboardLayout.getDimensionOrFraction(a, Styleable.Keyboard_verticalGap,
                parent.displayHeight, parent.defaultVerticalGap);
        a.recycle();
    }
}
