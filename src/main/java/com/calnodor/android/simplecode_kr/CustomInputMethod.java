package com.calnodor.android.simplecode_kr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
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

    /** Keyboard ids, as the keyboard view reads them through getComposingLength. */
    static final int HGD = 1, SS = 2, LG = 3, SKY = 4, BP = 5, QWERTY = 6, QWERTY_HANGUL = 7, ABC = 8,
            CALC = 10, NUMBER = 12, KEY12 = 13, SYMBOLS = 14;
    /** The broadcast that makes the keyboard reload its settings and layout. */
    static final String ACTION_RELOAD = "com.calnodor.android.simplecode_kr.RELOAD";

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
    HangulAutomaton automaton;
    HangulComposer lgComposer;
    HangulComposer2 skyComposer;

    @Override
    public void onCreate() {
        super.onCreate();
        composer = new InputEditor(this);
        handler = new UpdateHandler(this);
        automaton = new HangulAutomaton();
        automaton.setEditor(composer);
        lgComposer = new HangulComposer();
        lgComposer.setEditor(composer);
        skyComposer = new HangulComposer2();
        skyComposer.setEditor(composer);
        currentKeyboard = previousKeyboard = HGD;
        reloadReceiver = new ReloadReceiver(this);
        IntentFilter filter = new IntentFilter(ACTION_RELOAD);
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(reloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(reloadReceiver, filter);
    }

    @Override
    public View onCreateInputView() {
        keyboardView = new CustomKeyboardView(this, null);
        keyboardView.setInputConnectionWrapper(composer);
        keyboardView.setOnCustomInputActionListener(this);
        switchKeyboard(currentKeyboard);
        return keyboardView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        composer.composing.setLength(0);
        resetComposers();
        if (keyboardView != null) switchKeyboard(currentKeyboard);
    }

    @Override
    public void onFinishInput() {
        if (composer.composingLength() > 0) composer.finishComposing();
        resetComposers();
        super.onFinishInput();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }

    static int layoutOf(int keyboard) {
        switch (keyboard) {
            case SS: return R.xml.kbd_hangul_ss;
            case LG: return R.xml.kbd_hangul_lg;
            case SKY: return R.xml.kbd_hangul_sky;
            case BP: return R.xml.kbd_bp;
            case QWERTY: return R.xml.kbd_qwerty;
            case QWERTY_HANGUL: return R.xml.kbd_qwerty_hangul;
            case ABC: return R.xml.kbd_abc;
            case CALC: return R.xml.kbd_calc;
            case NUMBER: return R.xml.kbd_number;
            case KEY12: return R.xml.kbd_12key;
            case SYMBOLS: return R.xml.kbd_symbols;
            default: return R.xml.kbd_hangul;
        }
    }

    /** The mode words of a keyboard, which the keyboard view tests with containsWord. */
    static String wordsOf(int keyboard) {
        switch (keyboard) {
            case SS: return "SS 12keyKor";
            case LG: return "LG 12keyKor";
            case SKY: return "Sky 12keyKor";
            case BP: return "bp bpAll";
            case QWERTY: return "qwty qwtyAll qwtyType";
            case QWERTY_HANGUL: return "qwtyAll qwtyType+";
            case ABC: return "abc abcAll";
            case CALC: return "calc";
            case NUMBER: return "number";
            case KEY12: return "12key 12keyKorEtc";
            case SYMBOLS: return "12key";
            default: return "hgd hgd+";
        }
    }

    /** Brings the keyboard up to date after a dialog or a popup has changed the text. */
    void update() {
        resetComposers();
        if (keyboardView != null) keyboardView.invalidateKeys();
    }

    /** Reads the settings again and shows the current keyboard with them. */
    void reloadKeyboard() {
        if (keyboardView != null) switchKeyboard(currentKeyboard);
    }

    /** Shows the given keyboard, keeping the one it replaces as previousKeyboard. */
    void switchKeyboard(int keyboard) {
        if (composer.composingLength() > 0) composer.finishComposing();
        resetComposers();
        if (keyboard != currentKeyboard) previousKeyboard = currentKeyboard;
        currentKeyboard = keyboard;
        composer.keyboardId = keyboard;
        composer.words = wordsOf(keyboard);
        composer.mode = keyboard <= SKY || keyboard == QWERTY_HANGUL ? 1 : 0;
        if (keyboardView != null) {
            int split = composer.getCount() / 10;
            keyboardView.setKeyboard(new ImageKeyboard(this, layoutOf(keyboard), split * 10 + composer.hand));
            keyboardView.invalidateKeys();
        }
    }

    /** Starts every composer afresh, as after text that they did not compose. */
    void resetComposers() {
        automaton.reset();
        lgComposer.reset();
        skyComposer.reset();
        composer.active = 0;
    }

    /** Brings the keyboard up to date after the given delay in milliseconds. */
    void updateState(int delay) {
        handler.sendEmptyMessageDelayed(0, delay);
    }

    /** Sets the input state: 0 composes as usual, 1 starts each consonant on a new syllable. */
    void setInputState(int state) {
        composer.inputState = state;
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
     * Ends the syllable being composed and opens the glyph tables over the keyboard; a tap
     * commits through EmojiconSelectListener in the font mode of the emoji_font preference. The
     * mini special characters (category spCharMini12 or spCharMini34) open on the punctuation
     * table.
     */
    void showEmojicons(String category) {
        composer.close();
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

    /** A tap: Hangul strokes go to the composer of the keyboard, the other keys act here. */
    @Override
    public void onKeyPress(int keyCode, int[] modifiers) {
        if (composer.mode == 1 && keyCode >= 64 && keyCode <= 86) {
            if (currentKeyboard == LG) lgComposer.onButton(keyCode);
            else if (currentKeyboard == SKY) skyComposer.handleButton(keyCode);
            else automaton.onButtonPressed(keyCode);
        } else if (keyCode == -5) {
            if (composer.mode == 0) composer.sendDeleteKey();
            else if (currentKeyboard == LG) lgComposer.onDelete();
            else if (currentKeyboard == SKY) skyComposer.handleDelete();
            else automaton.onBackspace();
        } else if (keyCode == 10) {
            commitText("\n");
        } else if (keyCode > 0) {
            commitText(String.valueOf((char) keyCode));
        }
    }

    /** Ends the syllable being composed and commits the text after it. */
    void commitText(CharSequence text) {
        composer.finishComposing();
        resetComposers();
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) ic.commitText(text, 1);
    }

    @Override
    public void onText(CharSequence text) {
        commitText(text);
    }

    @Override
    public void onCodes(int[] codes) {
    }

    /** A drag over the keys: on a Hangul keyboard its composer reads the strokes from it. */
    @Override
    public boolean onKeyMatch(KeyInfo info, int[] codes) {
        if (composer.mode != 1) return false;
        if (currentKeyboard == LG) lgComposer.processDrag(info, codes);
        else if (currentKeyboard == SKY) skyComposer.processDragGesture(info, codes);
        else automaton.handleDrag(info, codes);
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
