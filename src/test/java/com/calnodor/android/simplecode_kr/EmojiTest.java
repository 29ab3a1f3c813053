/*
 * Tests for the glyph popup that the input method opens from the menu items of key 5. Each bind
 * writes emoji_font to the default preferences, then binds CustomInputMethod to a new EditText
 * through StartApp. A pick is made by clicking a tab and then a grid item in the popup the ime
 * currently holds. TypefaceSpan spans in the editor show whether a pick was committed in the
 * bundled font or as plain text. With emoji_font "1" picks carry a span and the popup stays open.
 * With "0" a mini special-character pick is plain and closes the popup, and with "2" it is plain
 * and the popup stays open.
 */
package com.calnodor.android.simplecode_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.calnodor.android.emojicon.EmojiconPopup;
import com.calnodor.android.emojicon.glyphs.Emoji;
import com.calnodor.android.utility.TypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The glyph popup opened from the ☻ key's menu of the input method, its picks committed in each
 * mode of emoji_font (K12).
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
	private EditText editor;
	private CustomInputMethod ime;

	/** The input method bound to an editor, emoji_font set, on the keyboard given. */
	private void bind(String emojiFont, int keyboard) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// commit() writes synchronously and happens before binding, so the value is already stored
		// when the input method starts.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("emoji_font", emojiFont).commit();
		editor = new EditText(activity);
		activity.setContentView(editor);
		ime = StartApp.bindInputMethod(editor);
		ime.switchKeyboard(keyboard);
	}

	/** Holds the ☻ key (5), lets go on the menu item, and returns the glyph popup it opened. */
	private EmojiconPopup menu(int item) {
		return slide(5, item);
	}

	/** Slides from one key to another (a tap where they are the same key). */
	private EmojiconPopup slide(int fromKey, int item) {
		StartApp.slide(ime, fromKey, item);
		// Read after the slide, so this is whichever popup the last menu pick left in the field.
		return ime.emojiconPopup;
	}

	/** Taps the glyph at position of the tab. */
	private static void tap(EmojiconPopup popup, int tab, int position) {
		((ViewGroup) popup.getContentView().findViewById(R.id.emojicon_tabs)).getChildAt(tab).performClick();
		((GridView) popup.getContentView().findViewById(R.id.emojicon_grid)).performItemClick(null, position, position);
	}

	/**
	 * All font spans over the whole text. An empty array means the text was committed plain.
	 */
	private TypefaceSpan[] spans() {
		return editor.getText().getSpans(0, editor.length(), TypefaceSpan.class);
	}

	@Test
	public void glyphsAreMadeFromStringsCharsAndCodePoints() {
		assertEquals("1\u20e3", Emoji.of("1\u20e3").getEmoji());
		// The char overload gives the same string as the one-character String.
		assertEquals("\u2665", Emoji.of('\u2665').getEmoji());
		// a code point above U+FFFF is its surrogate pair
		assertEquals("\ud83d\udd1f", Emoji.of(0x1f51f).getEmoji());
	}

	@Test
	public void tappedGlyphLandsInTheEditorInTheBundledFont() throws Exception {
		// emoji_font "1" on the NUMBER keyboard. Menu item 6 opens the glyph popup there, and tab
		// 3 at position 22 holds ♥.
		bind("1", CustomInputMethod.NUMBER);
		EmojiconPopup popup = menu(6);
		assertTrue(popup.isShowing());
		tap(popup, 3, 22);
		assertEquals("\u2665", editor.getText().toString());
		TextPaint paint = new TextPaint();
		// Applying the span to a fresh paint reveals which typeface it carries. It must be the
		// same object as ime.emojiFont.
		spans()[0].updateDrawState(paint);
		assertEquals(ime.emojiFont, paint.getTypeface());
		assertTrue(popup.isShowing());
	}

	@Test
	public void miniSpecialCharacterPickClearsTheCharModeOnlyAsPlainText() throws Exception {
		bind("0", CustomInputMethod.HGD);
		EmojiconPopup popup = menu(10);
		// the mini special characters open on the punctuation table
		tap(popup, 3, 0);
		assertEquals(".", editor.getText().toString());
		assertEquals(0, spans().length);
		assertFalse(popup.isShowing());

		// Rebinding makes a new activity and editor, so the text starts empty again.
		bind("2", CustomInputMethod.HGD);
		popup = menu(10);
		((GridView) popup.getContentView().findViewById(R.id.emojicon_grid)).performItemClick(null, 1, 1);
		assertEquals("!", editor.getText().toString());
		assertEquals(0, spans().length);
		assertTrue(popup.isShowing());
	}

	@Test
	public void tappedSmileyKeyShowsThePanelWhoseItemOpensTheGlyphs() throws Exception {
		bind("0", CustomInputMethod.HGD);
		// A slide onto the same key is a tap. Tapping key 5 opens the panel, and the panel state
		// reads 93.
		slide(5, 5);
		assertEquals(93, ime.composer.getPanelState());
		// A tap on key 10 in the panel opens the glyph popup, returns the panel state to 0 and
		// commits nothing.
		EmojiconPopup popup = slide(10, 10);
		assertEquals(0, ime.composer.getPanelState());
		assertTrue(popup.isShowing());
		assertEquals("", editor.getText().toString());
	}
}
