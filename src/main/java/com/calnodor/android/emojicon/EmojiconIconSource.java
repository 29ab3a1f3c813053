/*
 * Lets EmojiconPopup's tab strip ask for each category's tab label by its index in tab order.
 */
package com.calnodor.android.emojicon;

/**
 * Gives the tab label of each glyph category.
 */
public interface EmojiconIconSource {
	String getIcon(int category);
}
