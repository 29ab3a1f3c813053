/*
 * Tests hanja conversion through the 漢 item of the menu on key 5. Syllables are composed with
 * onKeyPress on the keyboard's own key codes, or text is set in the editor directly so that
 * nothing is composing. The helper then reads the dialog that the key shows. Candidate rows come
 * from the list adapter and are checked by their hanja, meaning, radical and radicalName views. A
 * pick replaces the composing syllable, or the character before the cursor when nothing is
 * composing. The last test opens HanjaDbHelper at version 1 and then version 2 to exercise its
 * upgrade path.
 */
package com.calnodor.android.simplecode_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Hanja conversion (K9): the 漢 key, the candidate and compose dialogs, the shipped hanja table. */
@RunWith(RobolectricTestRunner.class)
public class HanjaTest {

	private CustomInputMethod ime;
	private EditText editor;

	@Before
	public void setUp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		editor = new EditText(activity);
		activity.setContentView(editor);
		ime = StartApp.bindInputMethod(editor);
	}

	/** The ☻ key (5) held, let go on its 漢 item (6). */
	private AlertDialog pressHanjaKey() {
		StartApp.slide(ime, 5, 6);
		// Idled so the dialog or toast the key posts exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// null when the key showed no dialog, as for a syllable with no hanja.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void choose(AlertDialog dialog, int position) {
		ListView list = dialog.getListView();
		// The row built by getView is passed as the clicked view, so a listener that reads the row
		// gets a real one.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void composeGa() {
		for (int key : new int[] {1, 15}) {
			// Key 1 then key 15 (ㄱ, ㅏ) on the keyboard bound at setup. Each sends its first code
			// with the view's current modifier state, skipping touch handling.
			ime.onKeyPress(ime.keyboardView.keys[key].codes[0], ime.keyboardView.modifierState);
		}
	}

	private void type(String committed) {
		// Setting the text directly commits it without composing. The cursor goes to the end, so
		// the character before it is the last one.
		editor.setText(committed);
		editor.setSelection(committed.length());
	}

	/**
	 * ㄱ ㅏ ㄱ ㅏ tapped on the 19-key Hangul keyboard compose 가가; the 漢 key lists the hanja of the
	 * syllable being composed, and 歌 chosen takes its place.
	 */
	@Test
	public void composedSyllableTurnsIntoTheChosenHanja() {
		composeGa();
		composeGa();
		// active is 1 while the second 가 is composing, because the first was committed when the
		// second ㄱ started a new syllable.
		assertEquals(1, ime.composer.active);
		AlertDialog dialog = pressHanjaKey();
		ListView list = dialog.getListView();
		View row = list.getAdapter().getView(1, null, list);
		// Candidates come in table order: 家 at position 0, 歌 at position 1.
		assertEquals("家", text(list.getAdapter().getView(0, null, list), R.id.hanja));
		assertEquals("歌 노래 가 欠 하품흠", text(row, R.id.hanja) + " " + text(row, R.id.meaning) + " "
				+ text(row, R.id.radical) + " " + text(row, R.id.radicalName));
		choose(dialog, 1);
		// Only the composing syllable is replaced. The committed 가 before it stays.
		assertEquals("가歌", editor.getText().toString());
		assertEquals(0, ime.composer.active);
	}

	@Test
	public void composeDialogEndsComposingAndLeavesTheSyllable() {
		composeGa();
		// The neutral button opens the compose path: composing ends and the syllable stays as
		// plain text.
		pressHanjaKey().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("가", editor.getText().toString());
		assertEquals(0, ime.composer.active);
	}

	/** Not composing, the character before the cursor is replaced, a lone jamo kept. */
	@Test
	public void committedHangulIsReplaced() {
		type("ㅎ");
		// The first candidate for the lone jamo is 韓. It is inserted after the jamo instead of
		// replacing it.
		choose(pressHanjaKey(), 0);
		assertEquals("ㅎ韓", editor.getText().toString());
		assertFalse(ime.session.isOpen());
	}

	@Test
	public void syllableWithoutHanjaShowsMessageAndChangesNothing() {
		type("뷁");
		// No candidates: no dialog is shown, and a toast names the syllable instead.
		assertNull(pressHanjaKey());
		assertEquals(ime.getString(R.string.hanja_no_match, "뷁"), ShadowToast.getTextOfLatestToast());
		assertEquals("뷁", editor.getText().toString());
	}

	@Test
	public void upgradedDatabaseIsLoadedAgain() {
		// Creating and closing the file at version 1 first makes the version 2 open below go
		// through the upgrade path.
		new HanjaDbHelper(ime, "hanja.db", null, 1).getReadableDatabase().close();
		HanjaDbHelper helper = new HanjaDbHelper(ime, "hanja.db", null, 2);
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT hanja FROM hanja WHERE hangeul = ?", new String[] {"한"});
		// Six rows for 한 show that the table was loaded again after the upgrade. dbState records
		// 2.
		assertEquals(6, c.getCount());
		assertEquals(2, helper.dbState);
		c.close();
		helper.close();
	}
}
