/*
 * Tests that drive CustomKeyboardView with synthesized touches at key centres, on a fixed screen
 * size so key geometry is stable. Helpers return the whole editor text, so each assert sees what
 * all earlier keys built up. bind makes a new editor, which lets one test check several keyboards
 * from empty. Composer tests check composing, compound jamo, finals moving on to the next
 * syllable, and backspace taking syllables apart. Other tests cover key drags, the cursor key,
 * reloading by broadcast, key sound and vibration, the key preview, and QWERTY Hangul typed by
 * character code.
 */
package com.calnodor.android.simplecode_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.EditText;

import com.calnodor.android.keyboard.KeyboardKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The input method bound to an EditText: Korean typing through each composer (K2), with taps,
 * drags and backspace on the keyboard view, and the keyboard reloaded by a broadcast (K1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImeTest {
    EditText editor;
    CustomInputMethod ime;
    CustomKeyboardView view;

    /**
     * Each call builds a new activity and editor, so rebinding starts from empty text.
     */
    void bind(int keyboard) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(activity);
        activity.setContentView(editor);
        ime = StartApp.bindInputMethod(editor);
        view = ime.keyboardView;
        ime.switchKeyboard(keyboard);
    }

    void touch(int action, KeyboardKey key, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        // Touch point is the key centre plus an offset. A key at x 100 and width 40 with dx 0 is
        // touched at x 120. Meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, key.x + key.width / 2f + dx, key.y + key.height / 2f + dy, 0);
        view.onTouchEvent(event);
        // Handed back to the pool once the view has handled it.
        event.recycle();
    }

    /** Taps the keys of the given indices in turn, each after the multi-tap time. */
    String tap(int... keys) {
        for (int key : keys) {
            touch(MotionEvent.ACTION_DOWN, view.keys[key], 0, 0);
            touch(MotionEvent.ACTION_UP, view.keys[key], 0, 0);
            // Under Robolectric the sleep moves the test clock on instead of blocking.
            SystemClock.sleep(900);
        }
        return editor.getText().toString();
    }

    /** Drags from the middle of one key to the middle of another. */
    String drag(int from, int to) {
        KeyboardKey a = view.keys[from], b = view.keys[to];
        touch(MotionEvent.ACTION_DOWN, a, 0, 0);
        // Six evenly spaced moves. For a target 90 px to the right they land 15, 30 … 90 px along,
        // and the up event is at the full offset.
        for (int i = 1; i <= 6; i++) touch(MotionEvent.ACTION_MOVE, a, (b.x - a.x) * i / 6f, (b.y - a.y) * i / 6f);
        touch(MotionEvent.ACTION_UP, a, b.x - a.x, b.y - a.y);
        SystemClock.sleep(900);
        return editor.getText().toString();
    }

    @Test
    public void samsungKeysTypeThroughHangulAutomaton() throws Exception {
        bind(CustomInputMethod.SS);
        assertTrue(ime.composer.containsWord("SS"));
        // ㄱ, ㅣ and ㆍ make 가; ㄴ becomes its final; ㅣ takes the ㄴ on to a new syllable.
        assertEquals("가", tap(6, 1, 2));
        assertEquals("간", tap(7));
        assertEquals("가니", tap(1));
        // A drag from key 7 towards key 6 turns 니 into 닐.
        assertEquals("가닐", drag(7, 6));
        // Each backspace (key 4) takes one step off: 닐 back to 니, then the vowel, then ㄴ.
        assertEquals("가니", tap(4));
        assertEquals("가ㄴ", tap(4));
        assertEquals("가", tap(4));
    }

    @Test
    public void lgKeysTypeThroughLgHangulComposer() throws Exception {
        bind(CustomInputMethod.LG);
        assertEquals("가", tap(1, 3));
        assertEquals("간", tap(2));
        assertEquals("가나", tap(3));
        assertEquals("가ㄴ", tap(4));
    }

    @Test
    public void skyKeysTypeThroughSkyHangulComposer() throws Exception {
        bind(CustomInputMethod.SKY);
        assertEquals("가", tap(1, 3));
        assertEquals("간", tap(7));
        assertEquals("가누", tap(17));
        assertEquals("가ㄴ", tap(4));
    }

    @Test
    public void kimMinKyumKeysTypeThroughHangulAutomaton() throws Exception {
        bind(CustomInputMethod.HGD);
        assertTrue(ime.composer.containsWord("hgd"));
        assertEquals("가", tap(1, 15));
        assertEquals("간", tap(2));
        assertEquals("가느", tap(16));
        assertEquals("가ㄴ", tap(4));
        // Three more presses empty the text, so the committed 가 is taken apart as well as ㄴ.
        assertEquals("", tap(4, 4, 4));
    }

    @Test
    public void doubleConsonantsAndCompoundVowels() throws Exception {
        bind(CustomInputMethod.SS);
        // Tapping key 6 repeatedly cycles its letters: twice gives ㅋ, and one more gives ㄲ.
        assertEquals("ㅋ", tap(6, 6));
        assertEquals("ㄲ", tap(6));
        bind(CustomInputMethod.LG);
        assertEquals("ㄲ", tap(1, 17));
        assertEquals("ㄲ코", tap(1, 15, 8));
        assertEquals("ㄲ콰", tap(3));
        bind(CustomInputMethod.SKY);
        assertEquals("ㄲ", tap(1, 1, 1));
        // The ㄲ made by three taps is still composing, so the vowel keys turn it into 꽈.
        assertEquals("꽈", tap(13, 3));
    }

    @Test
    public void dragsGiveTheLetterOfTheGuideLabel() throws Exception {
        bind(CustomInputMethod.SS);
        // A drag's direction chooses the letter. Key 6 dragged down to key 11 gives ㄲ.
        assertEquals("ㄲ", drag(6, 11));
        bind(CustomInputMethod.LG);
        assertEquals("ㄸ", drag(2, 7));
        bind(CustomInputMethod.SKY);
        assertEquals("ㅍ", drag(12, 11));
        // hgd has its own key positions: ㅂ (8) to the left is ㅍ, ㄱ (1) down is ㄲ.
        bind(CustomInputMethod.HGD);
        assertEquals("ㅍ", drag(8, 7));
        // The second drag appends ㄲ after ㅍ instead of combining with it.
        assertEquals("ㅍㄲ", drag(1, 6));
        // LG: a drag from ㄱ after the final ㄹ makes the compound final ㄺ
        bind(CustomInputMethod.LG);
        assertEquals("갈", tap(1, 3, 6));
        assertEquals("갉", drag(1, 7));
    }

    @Test
    public void compoundFinalMovesOnAndBackspaceTakesOffStrokes() throws Exception {
        bind(CustomInputMethod.SKY);
        // 닮 carries the compound final ㄻ. The vowel tapped next takes ㅁ on into 마.
        assertEquals("닮", tap(6, 3, 7, 7, 11));
        assertEquals("달마", tap(3));
        assertEquals("달ㅁ", tap(4));
        assertEquals("달", tap(4));
        bind(CustomInputMethod.LG);
        assertEquals("콰", tap(1, 15, 8, 3));
        // Backspace removes the compound vowel of 콰 one part at a time: first to 코, then to ㅋ.
        assertEquals("코", tap(4));
        assertEquals("ㅋ", tap(4));
        // SS: 유 (ㅇ ㅡ ㆍ ㆍ) is left of four syllables and rebuilt from the text; ㅣ makes it 워
        bind(CustomInputMethod.SS);
        assertEquals("유이이이", tap(16, 3, 2, 2, 16, 1, 16, 1, 16, 1));
        assertEquals("유", tap(4, 4, 4, 4, 4, 4));
        assertEquals("워", tap(1));
    }

    @Test
    public void broadcastReloadsTheKeyboard() throws Exception {
        bind(CustomInputMethod.HGD);
        // Height before the change, used as the base for the expected ratio.
        int height = view.getKeyboard().getHeight();
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putString("keypad_height", "400").commit();
        // setPackage keeps the broadcast inside this app, and idling the looper delivers it.
        ime.sendBroadcast(new Intent(CustomInputMethod.ACTION_RELOAD).setPackage(ime.getPackageName()));
        ShadowLooper.idleMainLooper();
        // Expected height scales by 400/320: a height of 500 becomes 625. A delta of 1 allows for
        // rounding.
        assertEquals(height * 400 / 320, view.getKeyboard().getHeight(), 1);
    }

    @Test
    public void keyDownPlaysItsSoundAndVibrates() throws Exception {
        // Written to the application's preferences before bind, so the input method finds them
        // when it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sound_type", "11").putString("vibrate_level", "20").commit();
        bind(CustomInputMethod.SS);
        tap(6);
        assertTrue(shadowOf(ime.keySounds).wasResourcePlayed(R.raw.pindrop00240883));
        // Vibration length matches the vibrate_level value "20".
        assertEquals(20, shadowOf((Vibrator) ime.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        tap(4);
        // The backspace key (4) plays a different sound resource from a letter key.
        assertTrue(shadowOf(ime.keySounds).wasResourcePlayed(R.raw.buttonclicking));
    }

    @Test
    public void highestPreviewLevelShowsThePreviewOn19KeysInPortrait() throws Exception {
        String[] levels = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.pref_preview_level_values);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preview_level", levels[levels.length - 1]).commit();
        bind(CustomInputMethod.HGD);
        // Only the down event is sent. The preview is checked while the key is still held, after
        // idling runs the posted show.
        touch(MotionEvent.ACTION_DOWN, view.keys[1], 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(view.previewLabel.isShown());
    }

    @Test
    public void dragMovingOverEveryRowOfPixelsKeepsItsKeys() throws Exception {
        // keypad_height 340 scales the keys by a fraction
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("keypad_height", "340").commit();
        bind(CustomInputMethod.SS);
        KeyboardKey from = view.keys[6];
        // Vertical distance from key 6 down to key 11, covered one pixel per move so every row in
        // between is crossed.
        int rows = view.keys[11].y - from.y;
        touch(MotionEvent.ACTION_DOWN, from, 0, 0);
        for (int dy = 1; dy <= rows; dy++) touch(MotionEvent.ACTION_MOVE, from, 0, dy);
        touch(MotionEvent.ACTION_UP, from, 0, rows);
        // Same result as drag(6, 11), so no row in between lost track of the starting key.
        assertEquals("ㄲ", editor.getText().toString());
    }

    @Test
    public void cursorKeyMovesTheCursor() throws Exception {
        bind(CustomInputMethod.HGD);
        assertEquals("가", tap(1, 15));
        // Dragging the cursor key (9) left onto key 8 moves the cursor before 가.
        drag(9, 8);
        assertEquals(0, editor.getSelectionStart());
        assertEquals("ㄴ가", tap(2));
        drag(8, 9);
        // Dragging back right puts the cursor after 가, at offset 2.
        assertEquals(2, editor.getSelectionStart());
    }

    /** The index of the key whose code is the given one. */
    int key(int code) {
        // No bound check: a code not on the keyboard runs past the array and throws.
        for (int i = 0; ; i++) if (view.keys[i].codes[0] == code) return i;
    }

    /** Taps the keys of the given characters by their codes, ⇧ before a capital. */
    String type(String letters) {
        for (char letter : letters.toCharArray()) {
            // Code -1 is the ⇧ key, tapped before each capital letter.
            if (Character.isUpperCase(letter)) tap(key(-1));
            // Letter keys carry their lowercase char as their code. 't' is 116.
            tap(key(Character.toLowerCase(letter)));
        }
        return editor.getText().toString();
    }

    @Test
    public void qwertyHangulKeysComposeTheirJamo() throws Exception {
        bind(CustomInputMethod.QWERTY_HANGUL);
        // The final ㄹ moves on to 라; ㄹㄱ make ㄺ until ㅗ takes the ㄱ on, and backspace takes ㅗ back.
        assertEquals("사랑해 맑", type("tkfkdgo akfr"));
        // The vowel of h takes the final ㄱ of 맑 on into the next syllable, leaving 말고.
        assertEquals("사랑해 말고", type("h"));
        assertEquals("사랑해 맑", tap(key(-5)));
        // The compound vowel ㅙ and final ㄶ, and ⇧ for ㅆ.
        assertEquals("사랑해 맑 괜찮았어", type(" rhoscksgdkTdj"));
        // A drag from ㅡ (a key past the 19 of the drag tables) down to space types nothing.
        assertEquals("사랑해 맑 괜찮았어", drag(key('m'), key(' ')));
    }
}
