/*
 * EmojiconPopup calls it only after a listener has been set.
 */
package com.calnodor.android.emojicon;

import com.calnodor.android.emojicon.glyphs.Emoji;

/**
 * Receives the glyph the user tapped in the emojicon popup.
 */
public interface OnEmojiconClickedListener {
	void onEmojiconClicked(Emoji emoji);
}
