package com.calnodor.android.simplecode_kr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Toast;

import com.calnodor.android.emojicon.EmojiconPopup;

import java.util.ArrayList;

/**
 * The input method: shows the CustomKeyboardView with the ImageKeyboard of the current keyboard,
 * hands taps, drags and backspace to the composer of the current mode, and commits to the editor
 * through its InputEditor (composer).
 */
public class CustomInputMethod extends InputMethodService implements KeyboardActionListener {

    InputEditor composer;
    SQLiteDatabase session;
    AlertDialog dialog;
    AlertDialog.Builder dialogBuilder;
    ArrayList pages = new ArrayList();
    int pageIndex;
    CustomKeyboardView keyboardView;
    UpdateHandler handler;
    int previousKeyboard;
    int currentKeyboard;
    String stickerUrl = "";
    String stickerFilePath;
    int stampClickCount;
    String stampText;
    StringBuilder emojiBuffer = new StringBuilder();
    int fontMode;
    Typeface emojiFont;
    EmojiconPopup emojiconPopup;
    ReloadReceiver reloadReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        composer = new InputEditor(this);
        handler = new UpdateHandler(this);
        reloadReceiver = new ReloadReceiver(this);
    }

    @Override
    public View onCreateInputView() {
        return keyboardView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** Brings the keyboard up to date with the state that a handler message announces. */
    void update() {
    }

    void reloadKeyboard() {
    }

    void switchKeyboard(int keyboard) {
    }

    void updateState(int state) {
    }

    void setInputState(int state) {
    }

    // issue 8: hanja
    void clearCompose() {
    }

    // issue 8: hanja
    void commitString(String text) {
    }

    // issue 8: hanja
    void commitCandidate(String value, String text) {
    }

    // issue 11: help pages
    void setTitle(String title) {
    }

    // issue 11: help pages
    WebView createPageView(String page) {
        return null;
    }

    // issue 11: help pages and stickers
    AlertDialog buildDialog(AlertDialog.Builder builder) {
        return null;
    }

    void showMessage(Context context, String message, int durationMillis) {
        showToast(this, context, message, durationMillis);
    }

    static void showToast(CustomInputMethod inputMethod, Context context, String message, int durationMillis) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        new Handler().postDelayed(new ToastCanceler(inputMethod, toast), durationMillis);
    }

    // issue 11: stickers
    void requestSticker() {
    }

    // issue 11: stickers
    void loadStickers(Context context, SQLiteDatabase session) {
    }

    // issue 11: stickers
    void prepareTempDir(String path) {
    }

    // issue 10: emoji
    void resetEmoji(StringBuilder buffer) {
        buffer.setLength(0);
    }

    // issue 10: emoji
    void resetCharMode() {
        if (emojiconPopup != null) {
            emojiconPopup.dismiss();
        }
    }

    /**
     * Opens the glyph tables over the keyboard; a tap commits through EmojiconSelectListener in
     * the font mode of the emoji_font preference. The mini special characters (category
     * spCharMini12 or spCharMini34) open on the punctuation table.
     */
    void showEmojicons(String category) {
        fontMode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("emoji_font", "0"));
        emojiconPopup = new EmojiconPopup(keyboardView, this);
        emojiconPopup.setOnEmojiconClickedListener(new EmojiconSelectListener(this, category));
        emojiconPopup.setCategoryListener(new EmojiconManagerListener(this, emojiconPopup));
        if (category.startsWith("spCharMini")) {
            emojiconPopup.showCategory(3);
        }
        emojiconPopup.show();
    }

    @Override
    public void onSwipeLeft() {
    }

    @Override
    public void onSwipeRight() {
    }

    @Override
    public void onSwipeDown() {
    }

    @Override
    public void onSwipeUp() {
    }

    @Override
    public void onKey(int type, int index, int[] code) {
    }

    @Override
    public void onKeyPress(int index, int[] code) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void onCodes(int[] codes) {
    }

    @Override
    public boolean onKeyMatch(KeyInfo info, int[] codes) {
        return false;
    }

    @Override
    public void onPopupOpen(int index) {
    }

    @Override
    public void onPopupClose(int index) {
    }

    @Override
    public void onModeChange(int oldMode) {
    }

    @Override
    public void onStateChange(int oldState) {
    }
}
