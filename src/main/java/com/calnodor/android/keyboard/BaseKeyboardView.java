/*
 * A View that stores the current KeyboardLayout and sizes itself to it in onMeasure. The swipe and
 * closing methods do nothing here and are left for subclasses to override.
 */
package com.calnodor.android.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The View that holds a KeyboardLayout and is sized to it. Subclasses draw the keys and handle
 * touches; swipes and closing are their hooks, called when the keyboard is swiped or closed.
 */
public class BaseKeyboardView extends View {
    private KeyboardLayout keyboard;

    public BaseKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setKeyboard(KeyboardLayout keyboard) {
        this.keyboard = keyboard;
        // requestLayout makes onMeasure run again with the new keyboard's size, and invalidate
        // redraws it.
        requestLayout();
        invalidate();
    }

    public KeyboardLayout getKeyboard() {
        return keyboard;
    }

    /**
     * As wide as the widest row, or the given width when that is smaller; as high as the
     * keyboard, paddings included.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (keyboard != null) {
            width += keyboard.getMinWidth();
            height += keyboard.getHeight();
            // When the available width is less than 10 px above what is needed, the view takes the
            // available width. For example, needing 1075 with 1080 given gives 1080, needing 1200
            // gives 1080, and needing 1000 stays 1000.
            if (MeasureSpec.getSize(widthMeasureSpec) < width + 10) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    public void swipeLeft() {
    }

    public void swipeRight() {
    }

    public void swipeUp() {
    }

    public void swipeDown() {
    }

    public void closing() {
    }
}
