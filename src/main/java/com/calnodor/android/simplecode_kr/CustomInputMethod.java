package com.calnodor.android.simplecode_kr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.calnodor.android.utility.ApplicationClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    static final int[] SKINS = {R.drawable.skin_1_25, R.drawable.skin_2_25, R.drawable.skin_3_25, R.drawable.skin_4_25};
    /** The signs of the calculator, as Calculator reads them and the calc keyboard types them. */
    static final Map<String, String> CALC_SIGNS = new HashMap<>();
    static {
        CALC_SIGNS.put("plus", "+");
        CALC_SIGNS.put("minus", "-");
        CALC_SIGNS.put("multiply", "*");
        CALC_SIGNS.put("divide", "/");
        CALC_SIGNS.put("power", "^");
        CALC_SIGNS.put("root", "@");
    }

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
    ReloadReceiver reloadReceiver;
    int openMenu;
    int shiftState;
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
        shiftState = 0;
        currentKeyboard = keyboard;
        composer.keyboardId = keyboard;
        String skin = PreferenceManager.getDefaultSharedPreferences(this).getString("skin_type", "4");
        composer.words = wordsOf(keyboard) + (skin.equals("1") || skin.equals("2") ? " theme_dark" : " theme_light");
        composer.mode = keyboard <= SKY || keyboard == QWERTY_HANGUL ? 1 : 0;
        if (keyboardView != null) {
            keyboardView.setSkin(skin);
            keyboardView.setBackground(getResources().getDrawable(SKINS[Integer.parseInt(skin) - 1]));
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
    }

    // issue 10: emoji
    void resetCharMode() {
    }

    @Override
    public void onSwipeLeft() {
        pressKey(-5);
    }

    @Override
    public void onSwipeRight() {
        pressKey(32);
    }

    @Override
    public void onSwipeDown() {
        requestHideSelf(0);
    }

    @Override
    public void onSwipeUp() {
        pressKey(-1);
    }

    /** A held function key has opened its menu: 10 the search menu, -4 the config menu. */
    @Override
    public void onKey(int type, int index, int[] code) {
        if (type == 10 || type == -4) openMenu = type;
    }

    /** A tap: Hangul strokes go to the composer of the keyboard, the other keys act here. */
    @Override
    public void onKeyPress(int keyCode, int[] modifiers) {
        int item = keyboardView.hoverKeyIdx;
        if (openMenu != 0) {
            // The finger has let go on an item of the menu that the held key opened.
            int menu = openMenu;
            openMenu = 0;
            if (menu == 10) searchItem(item);
            else configItem(item);
        } else if (composer.inputState == 93) {
            emojiMenuItem(item);
        } else if (keyCode == -2) {
            // The view draws the mode menu on the layouts of fewer than 34 keys.
            if (item < 0 || keyboardView.keys.length >= 34 || keyboardView.keys[item].codes[0] == -2) switchKeyboard(previousKeyboard);
            else modeItem(item);
        } else {
            pressKey(keyCode);
        }
    }

    /** A key of the keyboard: Hangul strokes go to the composer of the keyboard, the others act here. */
    void pressKey(int keyCode) {
        if (composer.mode == 1 && keyCode >= 64 && keyCode <= 86 && currentKeyboard <= SKY) {
            if (currentKeyboard == LG) lgComposer.onButton(keyCode);
            else if (currentKeyboard == SKY) skyComposer.handleButton(keyCode);
            else automaton.onButtonPressed(keyCode);
        } else if (keyCode == -5) {
            if (composer.composingLength() == 0) composer.sendDeleteKey();
            else if (currentKeyboard == LG) lgComposer.onDelete();
            else if (currentKeyboard == SKY) skyComposer.handleDelete();
            else automaton.onBackspace();
        } else if (keyCode == -1) {
            // Shift: once for the next letter, twice for caps lock, a third time off.
            shiftState = (shiftState + 1) % 3;
            setShifted(shiftState > 0);
        } else if (keyCode == -201) {
            setInputState(93);
            keyboardView.invalidateKeys();
        } else if (keyCode == -2001 || keyCode == -2002) {
            composer.finishComposing();
            resetComposers();
            sendDownUpKeyEvents(keyCode == -2001 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
        } else if (currentKeyboard == CALC && (keyCode == 61 || keyCode == 215 || keyCode == 247)) {
            calculatorKey(keyCode);
        } else if (keyCode == 10) {
            commitText("\n");
        } else if (keyCode > 0) {
            String text = String.valueOf((char) keyCode);
            commitText(shiftState > 0 ? text.toUpperCase() : text);
            if (shiftState == 1) {
                shiftState = 0;
                setShifted(false);
            }
        }
    }

    /** Shows the keyboard shifted or not, and the mode words of its capitals for the keyboard view. */
    void setShifted(boolean shifted) {
        ImageKeyboard keyboard = (ImageKeyboard) keyboardView.getKeyboard();
        keyboard.setShiftState(shifted);
        if (currentKeyboard == QWERTY) composer.words = composer.words.replace(shifted ? "qwty " : "qwtyCap ", shifted ? "qwtyCap " : "qwty ");
        keyboardView.invalidateKeys();
    }

    /** The items of the mode menu, by the key that the finger lets go on (drawn by the view). */
    void modeItem(int item) {
        int[] keyboards = {0, HGD, NUMBER, BP, ABC, 0, KEY12, 0, QWERTY_HANGUL, QWERTY, 0, 0, 0, 0, 0, SS, LG, SKY, 0};
        if (item < keyboards.length && keyboards[item] != 0) {
            switchKeyboard(keyboards[item]);
        } else if (item == 5) {
            setInputState(93);
            keyboardView.invalidateKeys();
        } else if (item == 11 || item == 13) {
            // One hand to the left (-1) or right (1); the same item again gives both hands back.
            int hand = item == 11 ? -1 : 1;
            composer.hand = composer.hand == hand ? 0 : hand;
            switchKeyboard(currentKeyboard);
        } else if (item == 12) {
            Intent voice = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            voice.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            voice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(voice);
        } else if (item == 14) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
        }
    }

    /** The items of the emoji menu (input state 93) that the view draws over the keys. */
    void emojiMenuItem(int item) {
        setInputState(0);
        if (item == 14) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
        } else if (item == 16) {
            requestSticker();
        }
        keyboardView.invalidateKeys();
    }

    /** The items of the search menu (enter held): a search of the selected text or of the word before the cursor. */
    void searchItem(int item) {
        String[] searches = {null, "https://www.google.com/search?q=", "https://search.naver.com/search.naver?query=",
                null, null, null, null, "geo:0,0?q=", null, null, null, "https://dict.naver.com/search.dict?query="};
        if (item < 0 || item >= searches.length || searches[item] == null) return;
        composer.finishComposing();
        resetComposers();
        InputConnection ic = getCurrentInputConnection();
        CharSequence text = ic.getSelectedText(0);
        if (text == null || text.length() == 0) {
            CharSequence before = ic.getTextBeforeCursor(1000, 0);
            Matcher word = Pattern.compile("\\S*$").matcher(before == null ? "" : before);
            word.find();
            text = word.group();
        }
        Intent search = new Intent(Intent.ACTION_VIEW, Uri.parse(searches[item] + Uri.encode(text.toString())));
        search.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(search);
    }

    /** The items of the config menu (the key 14 held); a changed setting shows on the keyboard at once. */
    void configItem(int item) {
        String[] sounds = {"0", "1", "8", "11"};
        SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(this).edit();
        if (item >= 0 && item <= 3) {
            settings.putString("sound_type", sounds[item]);
        } else if (item == 4) {
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            store.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(store);
        } else if (item >= 5 && item <= 8) {
            settings.putString("skin_type", String.valueOf(item - 4));
        } else if (item == 9 || item == 17 || item == 18) {
            String[] heights = getResources().getStringArray(R.array.pref_keypad_height_values);
            int step = Arrays.asList(heights).indexOf(PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("keypad_height", heights[4])) + (item == 9 ? 1 : -1);
            String height = heights[Math.max(0, Math.min(heights.length - 1, step))];
            settings.putString("keypad_height", height);
            ((ApplicationClass) getApplication()).keypadHeight = height;
        } else if (item >= 11 && item <= 13) {
            settings.putString("block_cursor_size", String.valueOf(item - 10));
        } else if (item == 16) {
            Intent config = new Intent(this, KeyboardSettings.class);
            config.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(config);
        }
        settings.commit();
        reloadKeyboard();
    }

    /** On the calc keyboard: the operators of Calculator's signs, and the result of the expression before the cursor. */
    void calculatorKey(int keyCode) {
        if (keyCode != 61) {
            commitText(CALC_SIGNS.get(keyCode == 215 ? "multiply" : "divide"));
            return;
        }
        InputConnection ic = getCurrentInputConnection();
        CharSequence before = ic.getTextBeforeCursor(1000, 0);
        Matcher expression = Pattern.compile("[-+*/^@.0-9]*$").matcher(before == null ? "" : before);
        expression.find();
        commitText("=" + new Calculator(CALC_SIGNS).evaluate(expression.group(), 10));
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
