package com.calnodor.android.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * A {@link DynamicDrawableSpan} which attempts to retrieve the appropriate emoticon
 * icon from the resources
 */
class EmoticonSpan extends DynamicDrawableSpan {
    /**
     * Loads the emoticon drawable from resources on first draw and sizes it as a square.
     */
    private final Context context;
    private final int resId;
    private final int size;
    private Drawable drawable;

    public EmoticonSpan(Context context, int resId, int size) {
        this.context = context;
        this.resId = resId;
        this.size = size;
    }

    @Override
    public Drawable getDrawable() {
        // Loaded once and then cached. A failed load leaves it null, so the next call tries again.
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resId);
                // Example: size 40 gives bounds of 40 by 40 pixels from the origin.
                drawable.setBounds(0, 0, size, size);
            } catch (Exception e) {
                // a resource that can't be loaded is ignored
            }
        }
        return drawable;
    }
}
