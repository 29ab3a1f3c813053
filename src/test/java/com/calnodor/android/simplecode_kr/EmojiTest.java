package com.calnodor.android.simplecode_kr;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calnodor.android.emojicon.EmojiconPopup;
import com.calnodor.android.emojicon.glyphs.Emoji;
import com.calnodor.android.emojicon.glyphs.PunctuationEmojis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void glyphsAreMadeFromStringsCharsAndCodePoints() {
		assertEquals("1\u20e3", Emoji.of("1\u20e3").getEmoji());
		assertEquals("\u2665", Emoji.of('\u2665').getEmoji());
		// a code point above U+FFFF is its surrogate pair
		assertEquals("\ud83d\udd1f", Emoji.of(0x1f51f).getEmoji());
	}

	@Test
	public void popupShowsTheTabsTableAndReportsATap() {
		EmojiconPopup popup = new EmojiconPopup(new View(app), app);
		List<Emoji> tapped = new ArrayList<>();
		popup.setOnEmojiconClickedListener(tapped::add);
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.emojicon_grid);
		assertEquals(EmojiconPopup.categories[0].length, grid.getAdapter().getCount());
		((ViewGroup) popup.getContentView().findViewById(R.id.emojicon_tabs)).getChildAt(3).performClick();
		assertEquals(PunctuationEmojis.punctuation.length, grid.getAdapter().getCount());
		assertEquals("\u2665", grid.getAdapter().getItem(22));
		grid.performItemClick(null, 22, 22);
		assertEquals("\u2665", tapped.get(0).getEmoji());
	}
}
