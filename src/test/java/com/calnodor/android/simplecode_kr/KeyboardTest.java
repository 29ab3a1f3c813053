/*
 * Checks, on a fixed 360 by 640 dp xhdpi screen, that ImageKeyboard turns the XML layouts into
 * positioned and scaled keys, and that CustomKeyboardView turns synthetic touches into listener
 * calls. Each view test builds its view through view(), which wires in a proxy host that answers
 * fixed values and a proxy listener. The listener records every call in calls and keeps the
 * KeyInfo of onKeyMatch in matched, and the assertions read those two fields. touch() places
 * events relative to a key's centre. The drawing test renders into a bitmap under native graphics
 * and inspects the pixels.
 */
package com.calnodor.android.simplecode_kr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.calnodor.android.keyboard.KeyboardKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The keyboard model read from the XML layouts, and CustomKeyboardView handing taps and drags to
 * its action listener (K1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeyboardTest {
    /**
     * The Robolectric application; its display metrics give the pixel width that the key geometry
     * is checked against.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /** Listener calls, as "method:firstArgument". */
    private final List<String> calls = new ArrayList<>();
    /**
     * Stays null unless onKeyMatch is called, which tapSendsTheKeyCode relies on; JUnit makes a
     * new instance for each test, so no match leaks between tests.
     */
    private KeyInfo matched;

    /** A host in the plain state: the given mode words, label scale 100 %, one composing kind. */
    private KeyboardHost host(String... words) {
        // Every host method is answered by this handler. When a method returns a primitive,
        // answering it with null would make the proxy throw on unboxing, so the default branch
        // returns the zero of int, boolean and char instead.
        return (KeyboardHost) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { KeyboardHost.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getLabelSize":
                    case "getPressedLabelSize":
                        return 100;
                    case "getKeyboardId":
                        return 3;
                    case "containsWord":
                        // True only for the exact words given to host(); for example,
                        // view(R.xml.kbd_qwerty, "qwty") makes containsWord("qwty") true.
                        return Arrays.asList(words).contains(args[0]);
                    default:
                        Class<?> type = method.getReturnType();
                        return type == int.class ? 0 : type == boolean.class ? false : type == char.class ? (char) 0 : null;
                    }
                });
    }

    private KeyboardActionListener listener() {
        return (KeyboardActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { KeyboardActionListener.class }, (proxy, method, args) -> {
                    // A call is recorded as its name and the toString of its first argument, or an
                    // empty argument when there is none or it is null; a tap on a key with code 69
                    // shows as "onKeyPress:69".
                    calls.add(method.getName() + ":" + (args == null || args[0] == null ? "" : args[0].toString()));
                    if (method.getName().equals("onKeyMatch")) {
                        // onKeyMatch is answered true and its KeyInfo is kept; every other method
                        // gets null.
                        matched = (KeyInfo) args[0];
                        return true;
                    }
                    return null;
                });
    }

    private CustomKeyboardView view(int layout, String... words) {
        CustomKeyboardView view = new CustomKeyboardView(context, null);
        view.setInputConnectionWrapper(host(words));
        view.setOnCustomInputActionListener(listener());
        // Mode 0 is the layout without one-hand or split changes.
        view.setKeyboard(new ImageKeyboard(context, layout, 0));
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The width is exact and the height unspecified, so the view picks its height from the
        // keyboard. The layout then gives the view that measured size, so key coordinates and view
        // coordinates coincide.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private static void touch(View view, int action, KeyboardKey key, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        // Both the down time and the event time are now, with no meta state; dx and dy move the
        // point away from the key's centre.
        MotionEvent event = MotionEvent.obtain(now, now, action, key.x + key.width / 2f + dx,
                key.y + key.height / 2f + dy, 0);
        view.onTouchEvent(event);
        // The view handles the event synchronously, so it can go back to the pool straight away.
        event.recycle();
    }

    @Test
    public void layoutIsReadIntoRowsOfImageKeys() {
        ImageKeyboard keyboard = new ImageKeyboard(context, R.xml.kbd_hangul, 0);
        List<KeyboardKey> keys = keyboard.getKeys();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        assertEquals(19, keys.size());
        // Five columns of a fifth of the display; the bottom row starts under key 11, beside the
        // two rows high space key 10.
        assertEquals(width / 5, keys.get(1).width);
        assertEquals(keys.get(0).x + keys.get(0).width, keys.get(1).x);
        assertEquals(keys.get(11).x, keys.get(15).x);
        assertEquals(keys.get(10).y + keys.get(10).height, keys.get(15).y + keys.get(15).height);
        // The rows are scaled to the height that the keypad_height preference gives (320 of 480).
        assertEquals(width * 320 / 480, keyboard.getHeight());
        assertEquals(keyboard.getHeight() / 4, keys.get(0).height, 1);
        ImageKey mode = (ImageKey) keys.get(0);
        ImageKey letter = (ImageKey) keys.get(1);
        assertEquals(-2, mode.codes[0]);
        assertEquals("Mode", mode.label);
        // Mode keys are functional and cannot be dragged; letter keys are the reverse.
        assertTrue(mode.functional && !mode.draggable);
        assertTrue(letter.draggable && !letter.functional);
        assertEquals("\u3131", letter.label);
        assertEquals(65, letter.codes[0]);
        assertNotNull(letter.background);
        // A key without its own pressed skin takes the keyboard's.
        assertNotNull(letter.getPressedBackground());
    }

    @Test
    public void oneHandAndSplitModesNarrowAndShiftTheKeys() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // This is the space freed by scaling to 0.79. For example, 720 * (1.0 - 0.79) is just
        // under 151.2 in floating point and truncates to 151.
        int shift = (int) (width * (1.0 - 0.79));
        KeyboardKey whole = new ImageKeyboard(context, R.xml.kbd_hangul, 0).getKeys().get(6);
        // Mode 11: split digit 1, one-hand to the right.
        KeyboardKey right = new ImageKeyboard(context, R.xml.kbd_hangul, 11).getKeys().get(6);
        assertEquals((int) (whole.width * 0.79), right.width);
        // Scaled keys keep their relative place and are pushed right by shift; the delta of 1
        // covers the two separate truncations.
        assertEquals((int) (whole.x * 0.79) + shift, right.x, 1);
        // Mode 30: split; on the 34-key qwerty the keys marked in keysLayoutA move right.
        List<KeyboardKey> plain = new ImageKeyboard(context, R.xml.kbd_qwerty, 0).getKeys();
        List<KeyboardKey> split = new ImageKeyboard(context, R.xml.kbd_qwerty, 30).getKeys();
        assertEquals(34, split.size());
        // Key 4 is only scaled and stays on the left, while key 5 is also shifted.
        assertEquals((int) (plain.get(4).x * 0.79), split.get(4).x);
        assertEquals((int) (plain.get(5).x * 0.79) + shift, split.get(5).x, 1);
    }

    @Test
    public void tapSendsTheKeyCode() {
        CustomKeyboardView view = view(R.xml.kbd_hangul);
        KeyboardKey key = view.keys[7];
        touch(view, MotionEvent.ACTION_DOWN, key, 0, 0);
        // A down and an up at the same centre, with no move in between.
        touch(view, MotionEvent.ACTION_UP, key, 0, 0);
        assertTrue(calls.toString(), calls.contains("onKeyPress:69"));
        // A plain tap never reaches onKeyMatch.
        assertTrue(matched == null);
    }

    @Test
    public void holdingEnterOpensTheSearchMenu() {
        CustomKeyboardView view = view(R.xml.kbd_hangul);
        touch(view, MotionEvent.ACTION_DOWN, view.keys[18], 0, 0);
        assertTrue(view.keys[18].pressed);
        // Advances the main looper past the hold delay so that the long-press work posted at the
        // down runs before the up. That work also sets shiftMode to 1.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(calls.toString(), calls.contains("onLongPress:10"));
        assertEquals(1, view.shiftMode);
        touch(view, MotionEvent.ACTION_UP, view.keys[18], 0, 0);
        // Releasing clears the pressed state that the down set.
        assertTrue(!view.keys[18].pressed);
    }

    @Test
    public void dragAcrossKeysIsMatchedWithTheKeysPassed() {
        CustomKeyboardView view = view(R.xml.kbd_hangul);
        KeyboardKey from = view.keys[1];
        // With five columns, key 6 sits directly below key 1, so step is one row height.
        int step = view.keys[6].y - from.y;
        touch(view, MotionEvent.ACTION_DOWN, from, 0, 0);
        for (int i = 1; i <= 6; i++) {
            // Six even moves let the view see every position in between before the up arrives at
            // the full offset.
            touch(view, MotionEvent.ACTION_MOVE, from, 0, step * i / 6f);
        }
        touch(view, MotionEvent.ACTION_UP, from, 0, step);
        assertNotNull(calls.toString(), matched);
        // Only the start and end keys are recorded, with their indices and codes in drag order.
        assertEquals(2, matched.dragLen);
        assertArrayEquals(new int[] { 1, 6 }, matched.keyIndices);
        assertArrayEquals(new int[] { 65, 68 }, matched.keyCodes);
    }

    @Test
    public void qwertyDragBetweenLettersGivesTheAccentedLetter() {
        CustomKeyboardView view = view(R.xml.kbd_qwerty, "qwty");
        KeyboardKey e = view.keys[2];
        touch(view, MotionEvent.ACTION_DOWN, e, 0, 0);
        for (int i = 1; i <= 6; i++) {
            // Moves 1.2 key heights straight down, into the row below.
            touch(view, MotionEvent.ACTION_MOVE, e, 0, e.height * 1.2f * i / 6);
        }
        touch(view, MotionEvent.ACTION_UP, e, 0, e.height * 1.2f);
        // From e down to d (key 12): no accent for that pair, so the end key's code.
        assertTrue(calls.toString(), calls.contains("onKeyPress:100"));
        // Clears the record so the second drag is judged on its own calls.
        calls.clear();
        touch(view, MotionEvent.ACTION_DOWN, e, 0, 0);
        for (int i = 1; i <= 6; i++) {
            // Moves 1.2 key widths to the right, into the neighbouring key of the same row.
            touch(view, MotionEvent.ACTION_MOVE, e, e.width * 1.2f * i / 6, 0);
        }
        touch(view, MotionEvent.ACTION_UP, e, e.width * 1.2f, 0);
        assertTrue(calls.toString(), calls.contains("onKeyPress:" + (int) '\u00e8'));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void layoutsDrawTheirKeys() throws Exception {
        for (int layout : new int[] { R.xml.kbd_hangul, R.xml.kbd_qwerty_hangul }) {
            CustomKeyboardView view = view(layout);
            // The bitmap is the size of the laid-out view, so key coordinates index it directly.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            String name = context.getResources().getResourceEntryName(layout);
            // Written before the assertions, so the image is kept even when a check fails; the
            // path is relative to the working directory.
            try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // A key shows its skin, and its label in the keyboard's label colour.
            KeyboardKey key = view.keys[view.keys.length - 1];
            // The sample point is an eighth of the way in at mid-height, left of a centred label,
            // so it should fall on the skin.
            assertEquals(0xFF263238, bitmap.getPixel(key.x + key.width / 8, key.y + key.height / 2));
            boolean label = false;
            // Scans every pixel of the key; a single opaque white pixel counts as the label.
            for (int x = key.x; x < key.x + key.width; x++) {
                for (int y = key.y; y < key.y + key.height; y++) {
                    label |= bitmap.getPixel(x, y) == 0xFFFFFFFF;
                }
            }
            assertTrue(label);
        }
    }
}
