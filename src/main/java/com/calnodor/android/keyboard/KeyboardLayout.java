/*
 * Reads the display size, then starts the default key as a square a tenth of the display wide, and
 * walks the XML once in loadKeyboard. A Keyboard element overrides the defaults. Each Row start
 * tag builds a Row from those defaults and resets x. Each Key start tag makes a key through
 * createKeyFromXml at the running x and y. Key end tags advance x and track the widest row in
 * minWidth, and Row end tags advance y. A subclass can override createKeyFromXml to supply its own
 * keys.
 */
package com.calnodor.android.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import com.calnodor.android.simplecode_kr.Styleable;

import java.util.ArrayList;
import java.util.List;

/**
 * A keyboard read from an XML layout: a Keyboard element holding Row elements of Key elements.
 * Keys are laid out left to right in each row and rows top to bottom, by their widths, heights
 * and gaps; a percentage (%p) is of the display width for widths and gaps, of its height for
 * heights. Each key is made by createKeyFromXml. Other elements are skipped.
 */
public class KeyboardLayout {
    /**
     * Display size in pixels, which keys and rows also use as the base of their %p values.
     */
    final int displayWidth;
    final int displayHeight;
    int defaultWidth;
    int defaultHeight;
    int defaultHorizontalGap;
    int defaultVerticalGap;
    private int totalHeight;
    private int minWidth;
    private final List<KeyboardKey> keys = new ArrayList<>();

    public KeyboardLayout(Context context, int xmlLayoutResId) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        // With a 1080 px wide display the default key is 108 by 108, until the Keyboard element
        // says otherwise.
        defaultWidth = displayWidth / 10;
        defaultHeight = defaultWidth;
        loadKeyboard(context.getResources(), context.getResources().getXml(xmlLayoutResId));
    }

    protected KeyboardKey createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        return new KeyboardKey(res, parent, x, y, parser);
    }

    public List<KeyboardKey> getKeys() {
        return keys;
    }

    /**
     * Height of all rows with the gaps between them.
     */
    public int getHeight() {
        return totalHeight;
    }

    /**
     * Width of the widest row.
     */
    public int getMinWidth() {
        return minWidth;
    }

    private void loadKeyboard(Resources res, XmlResourceParser parser) {
        int x = 0;
        int y = 0;
        Row row = null;
        // Kept across events so that the Key end tag can advance x by the key just made.
        KeyboardKey key = null;
        try {
            int event;
            // A parse error stops the walk and is logged, and the keys read before it remain.
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG) {
                    String tag = parser.getName();
                    if ("Keyboard".equals(tag)) {
                        TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), Styleable.Keyboard);
                        defaultWidth = getDimensionOrFraction(a, Styleable.Keyboard_keyWidth, displayWidth, defaultWidth);
                        defaultHeight = getDimensionOrFraction(a, Styleable.Keyboard_keyHeight, displayHeight, defaultHeight);
                        defaultHorizontalGap = getDimensionOrFraction(a, Styleable.Keyboard_horizontalGap, displayWidth, 0);
                        defaultVerticalGap = getDimensionOrFraction(a, Styleable.Keyboard_verticalGap, displayHeight, 0);
                        a.recycle();
                    } else if ("Row".equals(tag)) {
                        // A Row start tag resets x but not y; y only moves at the Row end tag.
                        x = 0;
                        row = new Row(res, this, parser);
                    } else if ("Key".equals(tag)) {
                        key = createKeyFromXml(res, row, x, y, parser);
                        keys.add(key);
                    }
                } else if (event == XmlResourceParser.END_TAG) {
                    if ("Key".equals(parser.getName())) {
                        // Keys with gap 0 and width 108 take x to 108, 216 and so on, and minWidth
                        // keeps the largest end reached in any row.
                        x += key.gap + key.width;
                        minWidth = Math.max(minWidth, x);
                    } else if ("Row".equals(parser.getName())) {
                        // Each row moves y by its height plus its vertical gap: two rows 108 high
                        // with gap 4 leave y at 224.
                        y += row.verticalGap + row.defaultHeight;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("KeyboardLayout", "Parse error: " + e);
        }
        parser.close();
        // The last gap is taken off using the keyboard's default gap: with y at 224 and a default
        // gap of 4, the height is 220.
        totalHeight = y - defaultVerticalGap;
    }

    /**
     * Turns an attribute into pixels. An absent value, or one that is neither a dimension nor a
     * fraction, gives defValue. A dimension becomes whole pixels. A fraction is taken of base and
     * rounded: 10%p of 1080 gives 108.
     */
    static int getDimensionOrFraction(TypedArray a, int index, int base, int defValue) {
        TypedValue value = a.peekValue(index);
        if (value == null) {
            return defValue;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return a.getDimensionPixelOffset(index, defValue);
        } else if (value.type == TypedValue.TYPE_FRACTION) {
            return Math.round(a.getFraction(index, base, base, defValue));
        }
        return defValue;
    }
}
