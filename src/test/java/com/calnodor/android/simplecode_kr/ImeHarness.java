package com.calnodor.android.simplecode_kr;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.calnodor.android.keyboard.KeyboardKey;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The input method bound to an EditText, and touches on its keyboard view. */
abstract class ImeHarness {
    EditText editor;
    CustomInputMethod ime;
    CustomKeyboardView view;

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
        MotionEvent event = MotionEvent.obtain(now, now, action, key.x + key.width / 2f + dx, key.y + key.height / 2f + dy, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /** Taps the keys of the given indices in turn, each after the multi-tap time. */
    String tap(int... keys) {
        for (int key : keys) {
            touch(MotionEvent.ACTION_DOWN, view.keys[key], 0, 0);
            touch(MotionEvent.ACTION_UP, view.keys[key], 0, 0);
            SystemClock.sleep(900);
        }
        return editor.getText().toString();
    }

    /** Drags from the middle of one key to a little past the middle of another. */
    String drag(int from, int to) {
        KeyboardKey a = view.keys[from], b = view.keys[to];
        touch(MotionEvent.ACTION_DOWN, a, 0, 0);
        for (int i = 1; i <= 6; i++) touch(MotionEvent.ACTION_MOVE, a, (b.x - a.x) * i / 5f, (b.y - a.y) * i / 5f);
        touch(MotionEvent.ACTION_UP, a, (b.x - a.x) * 1.2f, (b.y - a.y) * 1.2f);
        SystemClock.sleep(900);
        return editor.getText().toString();
    }

    /** Holds a function key until its menu opens, then lets go on the given key. */
    String hold(int from, int to) {
        KeyboardKey a = view.keys[from], b = view.keys[to];
        touch(MotionEvent.ACTION_DOWN, a, 0, 0);
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        for (int i = 1; i <= 12; i++) touch(MotionEvent.ACTION_MOVE, a, (b.x - a.x) * i / 12f, (b.y - a.y) * i / 12f);
        touch(MotionEvent.ACTION_UP, a, b.x - a.x, b.y - a.y);
        SystemClock.sleep(900);
        return editor.getText().toString();
    }
}
