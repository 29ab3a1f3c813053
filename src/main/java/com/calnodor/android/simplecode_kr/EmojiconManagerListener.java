/*
 * Keeps references to the input method and an EmojiconIconSource as an EmojiconCategoryListener;
 * it declares no methods of its own.
 */
package com.calnodor.android.simplecode_kr;

import com.calnodor.android.emojicon.EmojiconCategoryListener;
import com.calnodor.android.emojicon.EmojiconIconSource;

class EmojiconManagerListener implements EmojiconCategoryListener {

	final CustomInputMethod inputMethod;
	private final EmojiconIconSource emojiconSource;
	
	EmojiconManagerListener(CustomInputMethod customInputMethod, EmojiconIconSource emojiconSource) {
		inputMethod = customInputMethod;
		this.emojiconSource = emojiconSource;
	}
}
