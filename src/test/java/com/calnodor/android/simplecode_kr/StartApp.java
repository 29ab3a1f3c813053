/*
 * Renders the app's two screens to PNG files so they can be looked at outside a test. It draws the
 * tab screen, then the keyboard once bound to an editor. bindInputMethod and slide are shared
 * helpers: StickerTest binds the input method through the first and presses keys through the
 * second. Both files are written under target, which has to exist already.
 */
package com.calnodor.android.simplecode_kr;

import com.calnodor.android.keyboard.KeyboardKey;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The README's start: launches TabMainActivity as the phone would and saves the screen to
 * target/start.png; binds the input method to an EditText as the system does and saves its
 * keyboard to target/keyboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // Runs the work the tabs posted at start-up, so the screen is complete when it is drawn.
        shadowOf(getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a width or height of zero makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Starts the input method on the editor as the system does: the editor's InputConnection
     * through InputMethodService's doStartInput, then the input view and onStartInputView; the
     * activity manager lists the service as running, as it does a bound input method. The
     * keyboard view is laid out at the width of the screen.
     */
    static CustomInputMethod bindInputMethod(EditText editor) throws Exception {
        EditorInfo info = new EditorInfo();
        // Created first, so the editor fills in the EditorInfo that the input method later
        // receives.
        InputConnection connection = editor.onCreateInputConnection(info);
        CustomInputMethod ime = Robolectric.setupService(CustomInputMethod.class);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(ime, CustomInputMethod.class);
        // Replaces the list of running services with this one entry, which the input method can
        // check to find itself running.
        shadowOf(ime.getSystemService(ActivityManager.class)).setServices(List.of(running));
        // doStartInput is not public, so it is found and called by reflection; false means a new
        // start, not a restart.
        Method start = InputMethodService.class.getDeclaredMethod("doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        start.setAccessible(true);
        start.invoke(ime, connection, info, false);
        View view = ime.onCreateInputView();
        ime.onStartInputView(info, false);
        // The width is fixed to the screen's and the height is left unspecified, so the keyboard
        // view picks its own height.
        view.measure(View.MeasureSpec.makeMeasureSpec(editor.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Lays the view out at its measured size so getWidth and getHeight are non-zero for
        // drawing and key positions are set.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return ime;
    }

    @Test
    public void keyboard() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editor = new EditText(activity);
        activity.setContentView(editor);
        // The keyboard view the input method built in onCreateInputView, already measured and laid
        // out.
        View keyboard = bindInputMethod(editor).keyboardView;
        Bitmap bitmap = Bitmap.createBitmap(keyboard.getWidth(), keyboard.getHeight(), Bitmap.Config.ARGB_8888);
        keyboard.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/keyboard.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Presses the key of the bound keyboard, slides to the other and lets go, as a finger does. */
    static void slide(CustomInputMethod ime, int key, int to) {
        KeyboardKey from = ime.keyboardView.keys[key];
        KeyboardKey end = ime.keyboardView.keys[to];
        long now = SystemClock.uptimeMillis();
        // One down, two moves and an up, all carrying the same down and event time.
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < actions.length; i++) {
            // Fraction of the way along: i = 0 gives 0, i = 1 gives 0.5, and i = 2 and 3 give 1,
            // so the up lands where the last move did.
            float part = Math.min(i, 2) / 2f;
            // Starts at the centre of the first key and moves by the distance between the two
            // keys' corners, so it ends offset from the target key's corner by half the first
            // key's size.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], from.x + from.width / 2f + (end.x - from.x) * part,
                    from.y + from.height / 2f + (end.y - from.y) * part, 0);
            ime.keyboardView.onTouchEvent(event);
            // Returns the event to the pool once the view has handled it.
            event.recycle();
        }
    }
}
