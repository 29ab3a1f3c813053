/*
 * Turns one Key element of the layout XML into a key. The constructor first reads the key's size
 * and gap from the Keyboard attributes, falling back on its Row's defaults. It then reads the
 * codes, label, output text, popup and icons from the Keyboard_Key attributes. KeyboardLayout
 * passes in the x where the key's gap begins, and advances x past the gap and the width once the
 * key is read. Callers read and write the public fields directly; pressed chooses the drawable
 * state.
 */
package com.calnodor.android.keyboard;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.util.Xml;

import com.calnodor.android.simplecode_kr.Styleable;

/**
 * One key of a KeyboardLayout: its codes, label, icons, output text and bounds, read from a Key
 * element of the XML layout with the Keyboard and Keyboard_Key attributes.
 */
public class KeyboardKey {
    /**
     * Shared static arrays returned by getCurrentDrawableState, so callers must not change their
     * contents.
     */
    private static final int[] KEY_STATE_NORMAL = {};
    private static final int[] KEY_STATE_PRESSED = { android.R.attr.state_pressed };

    public int[] codes;
    public String label;
    public Drawable icon;
    public Drawable iconPreview;
    public CharSequence text;
    public int popupResId;
    public boolean repeatable;
    public boolean pressed;
    public int x;
    public int y;
    public int width;
    public int height;
    public int gap;

    public KeyboardKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), Styleable.Keyboard);
        // A %p width or gap is a share of the display width and a %p height a share of the display
        // height; an absent attribute takes the row's default.
        width = KeyboardLayout.getDimensionOrFraction(a, Styleable.Keyboard_keyWidth,
                parent.parent.displayWidth, parent.defaultWidth);
        height = KeyboardLayout.getDimensionOrFraction(a, Styleable.Keyboard_keyHeight,
                parent.parent.displayHeight, parent.defaultHeight);
        gap = KeyboardLayout.getDimensionOrFraction(a, Styleable.Keyboard_horizontalGap,
                parent.parent.displayWidth, parent.defaultHorizontalGap);
        a.recycle();
        // The gap lies to the left of the key, so x is where the gap starts and this.x where the
        // key starts: x 0 with gap 5 puts the key at 5.
        this.x = x + gap;
        this.y = y;

        a = res.obtainAttributes(Xml.asAttributeSet(parser), Styleable.Keyboard_Key);
        // codes is one integer or a comma-separated list; the first is the key's primary code.
        TypedValue value = new TypedValue();
        a.getValue(Styleable.Keyboard_Key_codes, value);
        // An integer attribute gives one code, and a string such as "-5, 97" is split and trimmed
        // into {-5, 97}. Any other type leaves codes null.
        if (value.type == TypedValue.TYPE_INT_DEC || value.type == TypedValue.TYPE_INT_HEX) {
            codes = new int[] { value.data };
        } else if (value.type == TypedValue.TYPE_STRING) {
            String[] parts = value.string.toString().split(",");
            codes = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                codes[i] = Integer.parseInt(parts[i].trim());
            }
        }
        label = a.getString(Styleable.Keyboard_Key_keyLabel);
        text = a.getText(Styleable.Keyboard_Key_keyOutputText);
        popupResId = a.getResourceId(Styleable.Keyboard_Key_popupKeyboard, 0);
        repeatable = a.getBoolean(Styleable.Keyboard_Key_isRepeatable, false);
        icon = a.getDrawable(Styleable.Keyboard_Key_keyIcon);
        iconPreview = a.getDrawable(Styleable.Keyboard_Key_iconPreview);
        // Bounds are set at the origin with the drawable's own size, not at the key's position.
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        if (iconPreview != null) {
            iconPreview.setBounds(0, 0, iconPreview.getIntrinsicWidth(), iconPreview.getIntrinsicHeight());
        }
        a.recycle();
    }

    /**
     * Whether the point lies within the key's bounds, left and top edges included.
     */
    public boolean isInside(int x, int y) {
        // The right and bottom edges are excluded, so neighbouring keys never both claim a point:
        // with x 10 and width 20, 29 is inside and 30 is not.
        return x >= this.x && x < this.x + width && y >= this.y && y < this.y + height;
    }

    /**
     * The drawable state for the key's background: pressed while the key is held.
     */
    public int[] getCurrentDrawableState() {
        return pressed ? KEY_STATE_PRESSED : KEY_STATE_NORMAL;
    }
}
