/*
 * Inserts a tapped emoji into the current editor after resetting the emoji buffer and calling
 * updateState(0). The stamp entry commits the stamp_title resource instead; otherwise fontMode 0
 * commits the plain emoji, and other modes commit it as a SpannableStringBuilder, with the bundled
 * emoji typeface applied in mode 1.
 */
package com.calnodor.android.simplecode_kr;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.calnodor.android.emojicon.OnEmojiconClickedListener;
import com.calnodor.android.emojicon.glyphs.Emoji;
import com.calnodor.android.utility.TypefaceSpan;

class EmojiconSelectListener implements OnEmojiconClickedListener {

	final CustomInputMethod inputMethod;
	private final String category;
	
	EmojiconSelectListener(CustomInputMethod customInputMethod, String category) {
		inputMethod = customInputMethod;
		this.category = category;
	}

	@Override
	public void onEmojiconClicked(Emoji emoji) { 
		inputMethod.resetEmoji(inputMethod.emojiBuffer);
		inputMethod.updateState(0);
		if (emoji.getEmoji().equals("--누리자판 스탬프--")) {
			inputMethod.getCurrentInputConnection().commitText(inputMethod.getResources().getString(R.string.stamp_title), 1);
		} else {
			if (inputMethod.fontMode == 0) {
				// category is fixed at construction, so one listener serves one emoji page; the
				// two special-character pages also leave char mode.
				if (category.equals("spCharMini12") || category.equals("spCharMini34")) { 
					inputMethod.resetCharMode(); // 특수문자 입력시 CharMode를 해제
				}
	        		inputMethod.getCurrentInputConnection().commitText(emoji.getEmoji(), 1);
	        } else {
	        		SpannableStringBuilder emoSpannable = new SpannableStringBuilder(emoji.getEmoji());
	        		if (inputMethod.fontMode == 1) {
	        			// The typeface is loaded from assets on first use and cached on the input
	        			// method for later taps.
	        			if (inputMethod.emojiFont == null) inputMethod.emojiFont = Typeface.createFromAsset(inputMethod.getAssets(), "fonts/AndroidEmoji.ttf");
	        			// SPAN_EXCLUSIVE_EXCLUSIVE covers the emoji from 0 to its length without
	        			// spreading to text typed later at either edge.
	        			emoSpannable.setSpan(new TypefaceSpan("", inputMethod.emojiFont), 0, emoSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        		} else if (inputMethod.fontMode == 2) {
	        		}
	    			
	          		inputMethod.getCurrentInputConnection().commitText(emoSpannable, 1);		          		
	        }
		} 
	  }
}
