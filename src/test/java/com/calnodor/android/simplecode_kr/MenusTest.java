/*
 * Types into a real EditText through the app's input method. bind() sets up a bare activity
 * holding the editor, and StartApp.bindInputMethod returns the CustomInputMethod attached to it.
 * Touches are built from ime.keyboardView.keys, so key numbers are indices into whatever layout is
 * current and change with every keyboard switch. The main looper is advanced by hand to pass the
 * 600 ms hold. Results are read from the editor text, the composer's keyboard id and words, the
 * default preferences, and the activity Robolectric recorded as started.
 */
package com.calnodor.android.simplecode_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.EditText;

import com.calnodor.android.keyboard.KeyboardKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The input method bound to an editor, touched as a user would: Latin typing with shift, numbers,
 * the calculator, and the mode, search and config menus (K3 to K8).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenusTest {
    private CustomInputMethod ime;
    private EditText editor;

    @Before
    public void bind() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(activity);
        activity.setContentView(editor);
        // The editor is placed in the activity before binding; text() later reads what the method
        // committed to it.
        ime = StartApp.bindInputMethod(editor);
    }

    /** A touch event the given part of the way from the centre of one key to another's. */
    private void event(int action, int key, int to, float part) {
        // Keys are looked up at each call, so after a switch the indices point into the new
        // layout.
        KeyboardKey from = ime.keyboardView.keys[key];
        KeyboardKey end = ime.keyboardView.keys[to];
        long now = SystemClock.uptimeMillis();
        // At part 0 the point is the first key's centre. As part grows it moves by part of the
        // offset between the two keys' corners. At part 1 it reaches the other key's centre when
        // both keys are the same size.
        MotionEvent event = MotionEvent.obtain(now, now, action, from.x + from.width / 2f + (end.x - from.x) * part,
                from.y + from.height / 2f + (end.y - from.y) * part, 0);
        ime.keyboardView.onTouchEvent(event);
        event.recycle();
    }

    private void event(int action, int key) {
        // Part 0 keeps the point at the key's own centre.
        event(action, key, key, 0);
    }

    private void tap(int... keys) {
        for (int key : keys) {
            event(MotionEvent.ACTION_DOWN, key);
            event(MotionEvent.ACTION_UP, key);
        }
    }

    /** Presses the key, holds it for the given milliseconds, slides to the other over ten moves and lets go. */
    private void slide(int key, int to, long hold) {
        event(MotionEvent.ACTION_DOWN, key);
        // With a hold of 0 nothing is run between the down and the moves, giving a plain drag.
        ShadowLooper.idleMainLooper(hold, TimeUnit.MILLISECONDS);
        for (int i = 1; i <= 10; i++) event(MotionEvent.ACTION_MOVE, key, to, i / 10f);
        // The up arrives at the centre of the target key.
        event(MotionEvent.ACTION_UP, to);
    }

    /** Holds the key past the 600 ms that open its menu, then picks the item. */
    private void holdAndPick(int key, int item) {
        slide(key, item, 600);
    }

    private String text() {
        return editor.getText().toString();
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void abcTypesLettersAndShiftGivesACapital() {
        ime.switchKeyboard(CustomInputMethod.ABC);
        // Held, the ghi key (6) types its capital.
        event(MotionEvent.ACTION_DOWN, 6);
        // Passing the hold time before the up turns the held key into its capital; the later plain
        // tap adds the lower case letter.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        event(MotionEvent.ACTION_UP, 6);
        tap(6);
        assertEquals("Gg", text());
    }

    @Test
    public void qwertyShiftAndCapsLock() {
        ime.switchKeyboard(CustomInputMethod.QWERTY);
        // A single shift tap capitalises only the next letter: shift, h, i, i gives "Hii".
        tap(19, 15, 7, 7);
        assertEquals("Hii", text());
        event(MotionEvent.ACTION_DOWN, 19);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Shift held past the hold time locks capitals for the two taps that follow. The next
        // shift tap releases the lock, so the last letter is lower case again: "IIi".
        event(MotionEvent.ACTION_UP, 19);
        tap(7, 7, 19, 7);
        // A drag from e to t: the accented letter of qwertyChars for the pair, a capital while shifted.
        slide(2, 4, 0);
        tap(19);
        // The second drag follows a shift tap, so the same pair gives the capital accented letter.
        slide(2, 4, 0);
        assertEquals("HiiIIi\u00e9\u00c9", text());
    }

    @Test
    public void numbersAndSymbolsAreTyped() {
        ime.switchKeyboard(CustomInputMethod.SKY);
        // Mode, numeric.
        tap(0, 2);
        tap(1, 16, 17);
        // On qwerty 123/특 gives the symbols, whose Recent Hangul key gives Sky back.
        ime.switchKeyboard(CustomInputMethod.QWERTY);
        tap(28);
        assertEquals(30, ime.keyboardView.keys.length);
        // After the switch to 30 keys, these indices refer to the symbols layout; the taps end on
        // the key that brings Sky back.
        tap(12, 24);
        assertEquals(CustomInputMethod.SKY, ime.composer.getKeyboardId());
        assertEquals("10#?", text());
    }

    @Test
    public void calculatorCommitsTheResult() {
        // the mode menu's calculator item (key 5)
        tap(0, 5);
        assertEquals(CustomInputMethod.CALC, ime.composer.getKeyboardId());
        // 1 2 + 3 × 4 =
        tap(11, 12, 16, 13, 9, 6, 18);
        assertEquals("12+3*4=24", text());
        // Dividing by zero commits an error message after the "=" in place of a result.
        tap(11, 5, 10, 18);
        assertTrue(text(), text().endsWith("=" + "계산식 오류 입니다. 0 으로 나눌 수 없습니다."));
        // the next expression, typed straight after the message, does not take its last dot in
        tap(13, 17, 12, 15, 7, 18);
        assertTrue(text(), text().endsWith("다.3-2.5=0.5"));
        // an expression ending in an operator gives the message
        tap(11, 16, 18);
        assertTrue(text(), text().endsWith("0.51+=계산식 오류 입니다. 계산식을 확인하세요."));
    }

    @Test
    public void heldLetterDraggedGivesTheCapitalOfTheGuide() {
        // abc: the abc key held until the shift comes on, then dragged right to def: B
        ime.switchKeyboard(CustomInputMethod.ABC);
        // Held for 600 ms so the shift comes on, then dragged right onto the next key.
        slide(2, 3, 600);
        // bp: key 1 held, dragged right: P
        ime.switchKeyboard(CustomInputMethod.BP);
        slide(1, 2, 600);
        assertEquals("BP", text());
        // Switching to BP puts "bp" among the composer's words.
        assertTrue(ime.composer.containsWord("bp"));
    }

    @Test
    public void splitQwertyKeysDoNotOverlap() {
        // commit writes the preference synchronously, before the keyboard is switched.
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putString("keyboard_split", "3").commit();
        // q . , ⌫ on the split qwerty, then . on the split qwerty Hangul
        ime.switchKeyboard(CustomInputMethod.QWERTY);
        // q, ".", "," and then a backspace leave "q."; the "." on qwerty Hangul then gives "q..".
        tap(0, 30, 29, 27);
        ime.switchKeyboard(CustomInputMethod.QWERTY_HANGUL);
        tap(31);
        assertEquals("q..", text());
    }

    @Test
    public void modeMenuSwitchesKeyboardsAndBack() {
        tap(0);
        // A single mode tap opens the menu, which reports keyboard id 0.
        assertEquals(0, ime.composer.getKeyboardId());
        // Draws the view once while the menu is open; the test only needs this to finish without
        // throwing.
        ime.keyboardView.draw(new Canvas(Bitmap.createBitmap(720, 640, Bitmap.Config.ARGB_8888)));
        tap(4);
        assertEquals(CustomInputMethod.ABC, ime.composer.getKeyboardId());
        assertTrue(ime.composer.containsWord("abc"));
        // Held and slid: the qwerty hangul item; the previous keyboard is abc.
        holdAndPick(0, 8);
        // 35 keys is the qwerty Hangul layout chosen from the held menu.
        assertEquals(35, ime.keyboardView.keys.length);
        assertEquals(CustomInputMethod.ABC, ime.previousKeyboard);
        ime.switchKeyboard(ime.previousKeyboard);
        assertTrue(ime.composer.containsWord("abc"));
        // Mode twice closes the menu; lefted then lefted again gives both hands back.
        tap(0, 0);
        assertEquals(CustomInputMethod.ABC, ime.composer.getKeyboardId());
        // Item 11 toggles the one-hand mode: the first pick gives -1 and the second gives 0.
        tap(0, 11);
        assertEquals(-1, ime.composer.getOneHandMode());
        tap(0, 11);
        assertEquals(0, ime.composer.getOneHandMode());
        // None of the menu work commits any text.
        assertEquals("", text());
    }

    @Test
    public void searchMenuSearchesTheLastWord() {
        editor.setText("서울");
        // The caret sits right after the word that the search will pick up.
        editor.setSelection(2);
        holdAndPick(18, 7);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The query is percent-encoded in the data, so it is decoded before comparing; the word is
        // left in the editor.
        assertEquals("geo:0,0?q=서울", android.net.Uri.decode(intent.getDataString()));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("서울", text());
    }

    @Test
    public void configMenuSetsThePreferences() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ime);
        int height = ime.keyboardView.getKeyboard().getHeight();
        // Each pick writes its preference at once. The height pick stores "340" and makes the
        // keyboard visibly taller.
        holdAndPick(14, 9);
        assertEquals("340", preferences.getString("keypad_height", ""));
        assertTrue(ime.keyboardView.getKeyboard().getHeight() > height);
        holdAndPick(14, 3);
        assertEquals("11", preferences.getString("sound_type", ""));
        holdAndPick(14, 6);
        assertEquals("2", preferences.getString("skin_type", ""));
        assertTrue(ime.composer.containsWord("theme_dark"));
        holdAndPick(14, 7);
        assertTrue(ime.composer.containsWord("theme_light"));
        holdAndPick(14, 13);
        assertEquals("3", preferences.getString("block_cursor_size", ""));
        holdAndPick(14, 16);
        // The last item starts KeyboardSettings, and started() takes that intent off the record.
        assertEquals(KeyboardSettings.class.getName(), started().getComponent().getClassName());
        assertEquals("", text());
    }

    @Test
    public void padStepStaysAtTheEnds() {
        String[] heights = { "240", "320", "400" };
        // padStep moves one place along the array from the current value and stops at both ends.
        // For example, "400" plus 1 stays "400", while "240" plus 1 gives "320".
        assertEquals("400", CustomInputMethod.padStep(heights, "400", 1));
        assertEquals("240", CustomInputMethod.padStep(heights, "240", -1));
        assertEquals("320", CustomInputMethod.padStep(heights, "240", 1));
        assertEquals("320", CustomInputMethod.padStep(heights, "400", -1));
    }
}
