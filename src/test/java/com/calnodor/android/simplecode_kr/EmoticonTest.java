/*
 * Tests for EmoticonPopup paging and picks, RecentStore persistence, and the emoticon popups
 * opened from the menu of key 5. The item helper builds a page's GridView through the pager
 * adapter and asks its adapter for a row, so clicks run the page's own listeners without any
 * layout pass. Picks go to the selection listener and into the recents list, newest first, without
 * duplicates. Picks made on the recents page itself are not recorded again. Recents and the last
 * tab are saved and read back by a RecentStore obtained for a different application context.
 */
package com.calnodor.android.simplecode_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calnodor.android.emoticon.EmoticonPopup;
import com.calnodor.android.emoticon.RecentStore;
import com.calnodor.android.emoticon.stamp.FaceStamps;
import com.calnodor.android.emoticon.stamp.Stamp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmoticonTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The item at position of page i, bound by the page's own adapter. */
	private static TextView item(EmoticonPopup popup, int page, int position) {
		// The page is built and released again at once. Only its adapter is used afterwards, and
		// getView makes a fresh row for the position each call.
		GridView grid = (GridView) popup.viewPager.getAdapter().instantiateItem(popup.viewPager, page);
		popup.viewPager.getAdapter().destroyItem(popup.viewPager, page, grid);
		return (TextView) grid.getAdapter().getView(position, null, grid);
	}

	private EditText editor;

	/** The input method bound to a new editor. */
	private CustomInputMethod bind() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		editor = new EditText(activity);
		activity.setContentView(editor);
		return StartApp.bindInputMethod(editor);
	}

	@Test
	public void popupPicksAreRecentAndTheTabIsKept() {
		// Built directly on the application, with a bare View as the anchor and no input method.
		EmoticonPopup popup = new EmoticonPopup(new View(app), app, "emoticon");
		List<Stamp> picked = new ArrayList<>();
		// Collects every Stamp the popup sends out, in order.
		popup.setSelectionListener(picked::add);
		assertEquals(6, popup.viewPager.getAdapter().getCount());
		// no recents yet: the first page after the recents opens
		assertEquals(1, popup.viewPager.getCurrentItem());
		popup.getContentView().findViewById(R.id.emotis_tab_3_objects).performClick();
		assertEquals(3, popup.viewPager.getCurrentItem());
		item(popup, 3, 1).performClick();
		// Face 1 and then face 0 are picked from page 3, so the recents become face 0, face 1 with
		// the newest first.
		item(popup, 3, 0).performClick();
		// a pick on the recents page goes out but is not recorded again
		item(popup, 0, 1).performClick();
		List<Stamp> face = Arrays.asList(FaceStamps.faceStamps);
		assertEquals(Arrays.asList(face.get(1), face.get(0), face.get(1)), picked);
		// The store compares equal to a plain list of its stamps, in recency order.
		assertEquals(Arrays.asList(face.get(0), face.get(1)), RecentStore.getInstance(app));
		assertEquals(face.get(0).getText(), item(popup, 0, 0).getText().toString());
		popup.dismiss();

		// as in a new run: another application reads what was saved
		RecentStore reread = RecentStore.getInstance(new ContextWrapper(app) {
			@Override
			public Context getApplicationContext() {
				return this;
			}
		});
		assertEquals(Arrays.asList(face.get(0), face.get(1)), reread);
		// The last tab read back is the objects tab (3) that was clicked before dismiss.
		assertEquals(3, reread.getLastTab());
	}

	@Test
	public void emojiMenuPopupsCommitThePicks() throws Exception {
		CustomInputMethod ime = bind();
		ime.switchKeyboard(CustomInputMethod.NUMBER);
		ime.switchKeyboard(CustomInputMethod.HGD);
		// the ☻ key held, let go on the emoticon item
		StartApp.slide(ime, 5, 7);
		EmoticonPopup emoticons = ime.emoticonPopup;
		assertTrue(emoticons.isShowing());
		String face = FaceStamps.faceStamps[0].getText();
		// The same face stamp is picked five times.
		for (int i = 0; i < 5; i++) {
			item(emoticons, 3, 0).performClick();
		}
		// each stamp with a newline, the fifth followed by the stamp string
		StringBuilder expected = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			expected.append(face).append("\n");
		}
		expected.append(ime.getString(R.string.stamp_string));
		assertEquals(expected.toString(), editor.getText().toString());
		// Five stamp picks leave the keyboard on HGD.
		assertEquals(CustomInputMethod.HGD, ime.currentKeyboard);
		// Five picks of one stamp leave a single recents entry, so repeats are not stored twice.
		assertEquals(Arrays.asList(FaceStamps.faceStamps[0]), RecentStore.getInstance(ime));

		// the special-character item: the emoticon popup closes, a pick has no newline
		StartApp.slide(ime, 5, 11);
		assertFalse(emoticons.isShowing());
		EmoticonPopup chars = ime.emoticonPopup;
		// Page 0 of the new popup shows the face picked earlier, so both popups read the same
		// recents.
		assertEquals(face, item(chars, 0, 0).getText().toString());
		item(chars, 1, 0).performClick();
		// The character pick is appended after the stamp string with no newline.
		assertEquals(expected + "\u2460", editor.getText().toString());
	}

	@Test
	public void stampItemOpensTheStampPage() throws Exception {
		CustomInputMethod ime = bind();
		// the ☻ key held, let go on the Stamp item; the example stamp picked
		StartApp.slide(ime, 5, 3);
		// This popup opens on page 5, the last of the six pages.
		assertEquals(5, ime.emoticonPopup.viewPager.getCurrentItem());
		item(ime.emoticonPopup, 5, 1).performClick();
		assertEquals(ime.getString(R.string.stamp_string), editor.getText().toString());
	}
}
