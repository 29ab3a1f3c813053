/*
 * An input method service that owns one InputEditor (composer), shared by the four Hangul
 * composers and the keyboard view. onCreate builds the composers, loads the key sounds and
 * registers the reload receiver. onCreateInputView makes the view and calls switchKeyboard.
 * switchKeyboard ends any composing, resets the composers and sets keyboardId, words and mode on
 * composer, then gives the view a new ImageKeyboard. Keys arrive through KeyboardActionListener:
 * onPress plays sound and vibration, onKeyPress routes taps, onKeyMatch routes drags, and
 * onLongPress and onRelease drive the held menus. Dialogs, popups and menus commit through
 * composer or the current input connection.
 */
package com.calnodor.android.simplecode_kr;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.inputmethodservice.InputMethodService;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.webkit.WebView;
import android.widget.Toast;

import com.calnodor.android.emojicon.EmojiconPopup;
import com.calnodor.android.emoticon.EmoticonPopup;
import com.calnodor.android.permission.PermissionRequester;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The input method: shows the CustomKeyboardView with the ImageKeyboard of the current keyboard,
 * hands taps, drags and backspace to the composer of the current mode, and commits to the editor
 * through its InputEditor (composer).
 */
public class CustomInputMethod extends InputMethodService implements KeyboardActionListener {

    /** Keyboard ids, as the keyboard view reads them through getKeyboardId. */
    static final int HGD = 1, SS = 2, LG = 3, SKY = 4, BP = 5, QWERTY = 6, QWERTY_HANGUL = 7, ABC = 8,
            CALC = 10, NUMBER = 12, KEY12 = 13, SYMBOLS = 14;
    /** The broadcast that makes the keyboard reload its settings and layout. */
    static final String ACTION_RELOAD = "com.calnodor.android.simplecode_kr.RELOAD";

    /**
     * Shared by every composer and the view; switchKeyboard and setShift keep its keyboardId,
     * words and mode matched to the keyboard shown.
     */
    InputEditor composer;
    /**
     * The hanja database, opened by showHanja on first use and opened again whenever it is found
     * closed.
     */
    SQLiteDatabase session;
    AlertDialog dialog;
    AlertDialog.Builder dialogBuilder;
    /**
     * The help page list; pageIndex is a position in it, and -1 means before the first page.
     */
    ArrayList pages = new ArrayList();
    int pageIndex;
    CustomKeyboardView keyboardView;
    UpdateHandler handler;
    /**
     * The keyboard shown before currentKeyboard; switchKeyboard changes it only when the keyboard
     * really changes.
     */
    int previousKeyboard;
    int currentKeyboard;
    String stickerUrl = "";
    String stickerFilePath;
    int stampClickCount;
    String stampText;
    EmoticonPopup emoticonPopup;
    StringBuilder emojiBuffer = new StringBuilder();
    int fontMode;
    Typeface emojiFont;
    EmojiconPopup emojiconPopup;
    ReloadReceiver reloadReceiver;
    /** The key sounds by sound_type (0 to 17), then the function key click of func_sound_type. */
    static final int[] KEY_SOUNDS = {R.raw.silence, R.raw.nimclick045, R.raw.xpstart, R.raw.blop, R.raw.xpballoon,
            R.raw.woosh00480170, R.raw.bananaslap, R.raw.keyboardtypingslow02540589, R.raw.keyboardtypingon04820795,
            R.raw.keyboardtypngoncomputer15101886, R.raw.shellsfalls00000851, R.raw.pindrop00240883,
            R.raw.palyingpool00360748, R.raw.penclicking00000553, R.raw.toggleswitch00000500, R.raw.clickbutton2,
            R.raw.buttonpress, R.raw.buttonclickon, R.raw.silence, R.raw.buttonclicking};
    /**
     * soundIds[i] is the SoundPool id of KEY_SOUNDS[i]; onPress indexes it by sound_type, or by 19
     * for the function key click.
     */
    final int[] soundIds = new int[KEY_SOUNDS.length];
    SoundPool keySounds;
    HangulAutomaton automaton;
    LgHangulComposer lgComposer;
    SkyHangulComposer skyComposer;
    QwertyHangulComposer qwertyComposer;

    @Override
    public void onCreate() {
        super.onCreate();
        composer = new InputEditor(this);
        handler = new UpdateHandler(this);
        // A single stream, so a new key sound cuts the one still playing.
        keySounds = new SoundPool.Builder().setMaxStreams(1).build();
        // Every sound loads up front, so onPress only needs the stored id.
        for (int i = 0; i < KEY_SOUNDS.length; i++) soundIds[i] = keySounds.load(this, KEY_SOUNDS[i], 1);
        // All four composers write through the same composer, which is why resetComposers resets
        // all of them together.
        automaton = new HangulAutomaton();
        automaton.setEditor(composer);
        lgComposer = new LgHangulComposer();
        lgComposer.setEditor(composer);
        skyComposer = new SkyHangulComposer();
        skyComposer.setEditor(composer);
        qwertyComposer = new QwertyHangulComposer();
        qwertyComposer.setEditor(composer);
        currentKeyboard = previousKeyboard = HGD;
        reloadReceiver = new ReloadReceiver(this);
        IntentFilter filter = new IntentFilter(ACTION_RELOAD);
        // From API level 33 a receiver registered at run time must state whether it is exported;
        // this one is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(reloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(reloadReceiver, filter);
    }

    @Override
    public View onCreateInputView() {
        keyboardView = new CustomKeyboardView(this, null);
        keyboardView.setInputConnectionWrapper(composer);
        keyboardView.setOnCustomInputActionListener(this);
        // The new view has no keyboard yet, so the current one is applied to it here.
        switchKeyboard(currentKeyboard);
        return keyboardView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // The composing text and the composers start empty for each field, so no syllable is
        // carried into another editor.
        composer.composing.setLength(0);
        resetComposers();
        // keyboardView is still null if onCreateInputView has not run.
        if (keyboardView != null) switchKeyboard(currentKeyboard);
    }

    @Override
    public void onFinishInput() {
        // An unfinished syllable is finished in the old field before the composers forget it.
        if (composer.composingLength() > 0) composer.finishComposing();
        resetComposers();
        super.onFinishInput();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration and frees the sounds made in onCreate.
        unregisterReceiver(reloadReceiver);
        keySounds.release();
        super.onDestroy();
    }

    /**
     * HGD and any unknown id get the kbd_hangul layout.
     */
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
        // HGD and any unknown id get "hgd hgd+". For the Latin keyboards, setShift later changes
        // the first word to its Cap form.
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
        // Composing ends before the ids change, so the syllable is finished under the keyboard
        // that made it.
        if (composer.composingLength() > 0) composer.finishComposing();
        resetComposers();
        // Showing the same keyboard again, as reloadKeyboard does, keeps previousKeyboard.
        if (keyboard != currentKeyboard) previousKeyboard = currentKeyboard;
        currentKeyboard = keyboard;
        composer.keyboardId = keyboard;
        composer.words = wordsOf(keyboard);
        // Mode 1 (Hangul composing) is used for ids 1 to 4 (HGD to SKY) and QWERTY_HANGUL; every
        // other keyboard gets 0.
        composer.mode = keyboard <= SKY || keyboard == QWERTY_HANGUL ? 1 : 0;
        if (keyboardView != null) {
            // The split's tens digit is kept and the hand added: a split of 25 with hand -1 gives
            // 20 - 1 = 19, and with hand 0 gives 20.
            int split = composer.getKeyboardSplit() / 10;
            keyboardView.setKeyboard(new ImageKeyboard(this, layoutOf(keyboard), split * 10 + composer.hand));
            keyboardView.invalidateKeys();
        }
    }

    /** Starts every composer afresh, as after text that they did not compose. */
    void resetComposers() {
        automaton.reset();
        lgComposer.reset();
        skyComposer.reset();
        qwertyComposer.reset();
        // active 0 marks that nothing is being composed; showHanja tests it.
        composer.active = 0;
    }

    /** Brings the keyboard up to date after the given delay in milliseconds. */
    void updateState(int delay) {
        // Posts message 0 to handler after the delay; each call posts a message of its own.
        handler.sendEmptyMessageDelayed(0, delay);
    }

    /** Sets the input state: 0 as usual, 1 starts each consonant on a new syllable, 93 shows the emoji panel. */
    void setInputState(int state) {
        composer.inputState = state;
    }

    /** Ends composing and leaves the composed text as it is (the hanja compose dialog). */
    void clearCompose() {
        composer.close();
    }

    /** Puts the text in place of the syllable being composed and ends composing. */
    void commitString(String text) {
        // Only the last character of composing is replaced: "AB" with text "C" becomes "AC" before
        // close. Composing must hold at least one character.
        composer.composing.replace(composer.composingLength() - 1, composer.composingLength(), text);
        composer.close();
    }

    /** Puts the chosen hanja in place of the text before the cursor. */
    void commitCandidate(String value, String text) {
        InputConnection ic = getCurrentInputConnection();
        // Deletes as many characters before the cursor as text has, then commits value in their
        // place.
        ic.deleteSurroundingText(text.length(), 0);
        ic.commitText(value, 1);
    }

    // The 漢 key (key 6 of the key 5 menu in the hgd+ mode): the candidates for
    // the syllable being composed, or else the hangul before the cursor.
    void showHanja() {
        CharSequence before = getCurrentInputConnection().getTextBeforeCursor(1, 0);
        // While composing (active 1), the last composed character is looked up; otherwise the one
        // character before the cursor, or "" when the editor gives none.
        String text = composer.active == 1 ? composer.composing.substring(composer.composingLength() - 1)
                : before == null ? "" : before.toString();
        // The database stays open across calls and is opened again only when it never was, or has
        // closed.
        if (session == null || !session.isOpen()) {
            session = new HanjaDbHelper(this, "hanja.db", null, 1).getReadableDatabase();
        }
        ArrayList items = new ArrayList();
        // Matches the whole syllable or the initial column, both bound as parameters, in _id
        // order.
        Cursor cursor = session.rawQuery("SELECT hanja, meaning, radical, radicalName FROM hanja"
                + " WHERE hangeul = ? OR initial = ? ORDER BY _id", new String[] {text, text});
        while (cursor.moveToNext()) {
            items.add(new HanjaItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3)));
        }
        cursor.close();
        // With no candidates, a 2-second message shows and no dialog opens.
        if (items.isEmpty()) {
            showMessage(this, getString(R.string.hanja_no_match, text), 2000);
            return;
        }
        HanjaListAdapter adapter = new HanjaListAdapter(this, R.layout.hanja_item, items);
        dialogBuilder = new AlertDialog.Builder(getBaseContext());
        dialogBuilder.setTitle(text);
        // While a syllable is composed in Hangul mode, the dialog also gets a button labelled with
        // that syllable and a clear button. Otherwise only the pick listener differs between
        // Hangul mode and the other modes.
        if (composer.mode == 1 && composer.active == 1) {
            dialogBuilder.setAdapter(adapter, new CandidateLastCharListener(this, items));
            dialogBuilder.setPositiveButton(text, new ComposeCharListener(this, text));
            dialogBuilder.setNeutralButton(R.string.hanja_compose_clear, new ComposeClearListener(this));
        } else if (composer.mode == 1) {
            dialogBuilder.setAdapter(adapter, new CandidateReplaceListener(this, items, text));
        } else {
            dialogBuilder.setAdapter(adapter, new CandidateCommitListener(this, items, text));
        }
        dialogBuilder.setNegativeButton(R.string.hanja_cancel, new DismissListener(this));
        dialog = buildDialog(dialogBuilder);
    }

    /** Opens the help pages at the first one, which NextPageListener shows. */
    void showHelp() {
        pages = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.help_pages)));
        // The list is read from resources again on each call, so help always opens at its start.
        pageIndex = -1;
        new NextPageListener(this).onClick(null, 0);
    }

    /** Makes the given page the current one: its place in the title, and the buttons to step on. */
    void setTitle(String title) {
        // On the 2nd of 5 pages the title ends in "2/5" and both a previous and a next button are
        // set; the last page gets no next button.
        pageIndex = pages.indexOf(title);
        dialogBuilder.setTitle(getString(R.string.help_title) + " " + (pageIndex + 1) + "/" + pages.size());
        if (pageIndex > 0) dialogBuilder.setNegativeButton(R.string.help_previous, new PreviousPageListener(this));
        if (pageIndex + 1 < pages.size()) dialogBuilder.setPositiveButton(R.string.help_next, new NextPageListener(this));
        dialogBuilder.setNeutralButton(R.string.help_share_app, new ShareAppListener(this));
    }

    /** A help page in a web view. */
    WebView createPageView(String page) {
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLongClickable(false);
        webView.setOnLongClickListener(new WebViewLongClickListener(this));
        webView.loadUrl(page);
        return webView;
    }

    /** Creates the dialog and shows it over the keyboard. */
    AlertDialog buildDialog(AlertDialog.Builder builder) {
        AlertDialog alertDialog = builder.create();
        showOverKeyboard(alertDialog);
        return alertDialog;
    }

    /** An input method has no activity window: its dialogs are attached to the keyboard's. */
    void showOverKeyboard(Dialog shown) {
        Window window = shown.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Needs keyboardView to be shown, since its window token becomes the dialog's parent.
        params.token = keyboardView.getWindowToken();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(params);
        // Marks the focused dialog as not needing the input method, so it can sit over the
        // keyboard.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        shown.show();
    }

    void showMessage(Context context, String message, int durationMillis) {
        showToast(this, context, message, durationMillis);
    }

    static void showToast(CustomInputMethod inputMethod, Context context, String message, int durationMillis) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        // A Handler on the calling thread runs ToastCanceler with this toast once durationMillis
        // has passed.
        new Handler().postDelayed(new ToastCanceler(inputMethod, toast), durationMillis);
    }

    /** Shows the progress dialog while StickerLoadRunnable opens the sticker page. */
    void requestSticker() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.sticker_loading));
        // The progress dialog shows first, and StickerLoadRunnable is posted behind it, so it runs
        // only after this method returns.
        showOverKeyboard(progressDialog);
        handler.post(new StickerLoadRunnable(this, progressDialog));
    }

    /** Opens the sticker page in a dialog: a tap or long press picks a sticker, send shares it. */
    void loadStickers(Context context, SQLiteDatabase session) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new StickerWebViewClient(this));
        webView.setOnLongClickListener(new StickerLongClickListener(this));
        webView.loadUrl(getString(R.string.sticker_page_url));
        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(webView);
        dialogBuilder.setPositiveButton(R.string.sticker_send, new StickerDownloadListener(this));
        dialogBuilder.setNegativeButton(android.R.string.cancel, new DismissListener(this));
        // dialog and dialogBuilder are fields, so any hanja or help dialog kept there is replaced.
        dialog = buildDialog(dialogBuilder);
    }

    /** Asks for the storage permission when it is missing, and empties the folder of stickers sent before. */
    void prepareTempDir(String path) {
        String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        if (checkCallingOrSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions returns at once; StoragePermissionGrantedCallback hears the
            // outcome later.
            PermissionRequester.requestPermissions(this, permissions, null, null, new StoragePermissionGrantedCallback(this));
        }
        // listFiles gives null when path is not a readable directory. Only the files directly
        // inside it are deleted.
        File[] sent = new File(path).listFiles();
        if (sent != null) for (File file : sent) file.delete();
    }

    // The emoticon ("emoticon") or special-character ("spChar") popup over the keyboard;
    // a pick commits through EmoticonClickListener and switches back to the keyboard in use now;
    // the popup shown before is closed (saving recents)
    void showEmoticonPopup(String type) {
        if (emoticonPopup != null) {
            // Only one emoticon popup is kept; the old one is dismissed before the field is
            // replaced.
            emoticonPopup.dismiss();
        }
        // Records the keyboard in use as previousKeyboard even though it stays shown.
        previousKeyboard = currentKeyboard;
        emoticonPopup = new EmoticonPopup(keyboardView, this, type);
        emoticonPopup.setSelectionListener(new EmoticonClickListener(this, type));
        emoticonPopup.setPopupListener(new EmoticonSetListener(this, emoticonPopup));
        emoticonPopup.show();
    }

    /** The emoji menu item at the given key index, shown while the ☻ key (5) is held. */
    void emojiMenu(int item) {
        // Items are key positions of the 19-key layout under the held ☻ key. Item 6 depends on the
        // mode words, and an unlisted item does nothing.
        if (item == 7) showEmoticonPopup("emoticon");
        else if (item == 3) {
            // Stamp: the emoticon popup on its stamp page (StampMessages)
            showEmoticonPopup("emoticon");
            // Called after show so the popup's pager exists; false moves there without a scroll
            // animation.
            emoticonPopup.viewPager.setCurrentItem(5, false);
        }
        else if (item == 11) showEmoticonPopup("spChar");
        else if (item == 6 && composer.containsWord("hgd+")) showHanja();
        else if (item == 6 && (composer.containsWord("number") || composer.containsWord("bpAll")
                || composer.containsWord("abcAll"))) showEmojicons("emoji");
        else if (item == 10) showEmojicons(composer.containsWord("12key") ? "spCharMini12" : "spCharMini34");
        else if (item == 1) requestSticker();
        else if (item == 14) showHelp();
    }

    void resetEmoji(StringBuilder buffer) {
        buffer.setLength(0);
    }

    /** Closes the glyph popup. */
    void resetCharMode() {
        if (emojiconPopup != null) {
            emojiconPopup.dismiss();
        }
    }

    /**
     * Ends the syllable being composed and opens the glyph tables over the keyboard; a tap
     * commits through EmojiconSelectListener in the font mode of the emoji_font preference. The
     * mini special characters (category spCharMini12 on the 12-key keyboards, else spCharMini34)
     * open on the punctuation table. The glyph popup shown before is closed.
     */
    void showEmojicons(String category) {
        // The composed syllable is closed first, so the glyph is committed after it.
        composer.close();
        resetCharMode();
        // emoji_font is stored as a string and defaults to "0" when unset.
        fontMode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("emoji_font", "0"));
        emojiconPopup = new EmojiconPopup(keyboardView, this);
        emojiconPopup.setOnEmojiconClickedListener(new EmojiconSelectListener(this, category));
        emojiconPopup.setCategoryListener(new EmojiconManagerListener(this, emojiconPopup));
        if (category.startsWith("spCharMini")) {
            // The constructor already showed table 0, and this call replaces it with table 3.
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
    public void onLongPress(int keyCode, int index, int[] modifiers) {
        holdKey(keyCode);
    }

    /** A tap: Hangul strokes go to the composer of the keyboard, the other keys act here. */
    @Override
    public void onKeyPress(int keyCode, int[] modifiers) {
        // Latin and calculator keys are tried first, and each of those methods returns true once
        // it has used the key.
        if (latinKey(keyCode) || calcKey(keyCode)) return;
        // In Hangul mode, codes 64 to 86 go to the current keyboard's composer: LG and SKY have
        // their own, and every other Hangul keyboard uses automaton.
        if (composer.mode == 1 && keyCode >= 64 && keyCode <= 86) {
            if (currentKeyboard == LG) lgComposer.onButton(keyCode);
            else if (currentKeyboard == SKY) skyComposer.handleButton(keyCode);
            else automaton.onButtonPressed(keyCode);
        } else if (currentKeyboard == QWERTY_HANGUL && (keyCode == -1 || keyCode >= 97 && keyCode <= 122)) {
            // The qwerty Hangul letters type their jamo; its shift holds for the next jamo only.
            if (keyCode > 0) qwertyComposer.onKey(keyCode, composer.isShifted());
            // Shift (-1) toggles: tapped while unshifted it shifts, and tapped while shifted it
            // clears. After a letter the argument is false, so the shift ends.
            setShift(keyCode < 0 && !composer.isShifted(), false);
        } else if (keyCode == -5) {
            // Outside Hangul mode backspace deletes directly; in Hangul mode the current
            // keyboard's composer handles it.
            if (composer.mode == 0) composer.sendDeleteKey();
            else if (currentKeyboard == LG) lgComposer.onDelete();
            else if (currentKeyboard == SKY) skyComposer.handleDelete();
            else if (currentKeyboard == QWERTY_HANGUL) qwertyComposer.onDelete();
            else automaton.onBackspace();
        } else if (keyCode == -2001 || keyCode == -2002) {
            // The cursor key dragged left or right moves the cursor a character that way.
            if (composer.composingLength() > 0) composer.close();
            InputConnection ic = getCurrentInputConnection();
            // The new offset is the length before the cursor minus one, or plus one when a
            // character follows. With 12 before, left gives 11 and right gives 13, or 12 at the
            // end of the text. At the start, left gives -1, which is skipped.
            int cursor = ic.getTextBeforeCursor(100000, 0).length()
                    + (keyCode == -2001 ? -1 : ic.getTextAfterCursor(1, 0).length());
            if (cursor >= 0) ic.setSelection(cursor, cursor);
        } else if (keyCode == -201) {
            // The ☻ key tapped: the view draws the emoji panel (state 93) until the next tap.
            setInputState(93);
            keyboardView.invalidateKeys();
        } else if (keyCode == -4) {
            showHelp();
        } else if (keyCode == 10) {
            // Enter commits a newline instead of sending a key event.
            commitText("\n");
        } else if (keyCode > 0) {
            // Any other positive code is committed as one UTF-16 char; negative codes not handled
            // above do nothing.
            commitText(String.valueOf((char) keyCode));
        }
    }

    /** Ends the syllable being composed and commits the text after it. */
    void commitText(CharSequence text) {
        // The syllable is finished first so the text lands after it, and the composers are reset
        // so the next stroke starts a fresh syllable.
        composer.finishComposing();
        resetComposers();
        InputConnection ic = getCurrentInputConnection();
        // Without a bound editor the input connection is null and nothing is committed.
        if (ic != null) ic.commitText(text, 1);
    }

    @Override
    public void onText(CharSequence text) {
        commitText(text);
    }

    @Override
    public void onCodes(int[] codes) {
    }

    /** A drag over the keys: on a 19-key Hangul keyboard its composer reads the strokes from it. */
    @Override
    public boolean onKeyMatch(KeyInfo info, int[] modifiers) {
        // Acts only in Hangul mode on keyboards of at most 19 keys, and always returns false.
        if (composer.mode != 1 || keyboardView.keys.length > 19) return false;
        if (currentKeyboard == LG) lgComposer.processDrag(info, modifiers);
        else if (currentKeyboard == SKY) skyComposer.processDragGesture(info, modifiers);
        else automaton.handleDrag(info, modifiers);
        return false;
    }

    /** A key goes down: its sound (sound_type, or func_sound_type for a function key) and vibration. */
    @Override
    public void onPress(int keyCode) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Negative codes, enter (10) and space (32) count as function keys.
        boolean function = keyCode < 0 || keyCode == 10 || keyCode == 32;
        // A function key plays entry 19 when func_sound_type is "1" (the default) and nothing
        // otherwise. Other keys play the entry given by sound_type, default 1. Entry 0 is never
        // played, because sound must be above 0.
        int sound = function ? ("1".equals(settings.getString("func_sound_type", "1")) ? 19 : 0)
                : Integer.parseInt(settings.getString("sound_type", "1"));
        if (sound > 0) keySounds.play(soundIds[sound], 1, 1, 0, 0, 1.0f);
        // vibrate_level defaults to "0" and is parsed to a long for composer.vibrate.
        composer.vibrate(Long.parseLong(settings.getString("vibrate_level", "0")));
    }

    @Override
    public void onPopupClose(int index) {
    }

    @Override
    public void onRelease(int keyCode) {
        releaseKey();
    }

    @Override
    public void onStateChange(int oldState) {
    }

    // The mode, search and config menus, Latin shift, the calculator

    /** The keyboard id of the mode menu: the view draws the menu items on the keys while it is 0. */
    static final int MODE_MENU = 0;
    /** sound_type of the config menu's four sound items. */
    static final String[] MENU_SOUNDS = { "0", "1", "7", "11" };
    /** The code of the key held open as a menu: 10 the search menu, -4 the config menu, else 0. */
    int heldMenu;
    /** The 19-key Hangul keyboard used last, which the symbols keyboard's Recent Hangul key brings back. */
    int recentHangul = HGD;
    /** While shifted, whether the shift stays (caps lock) or ends with the next letter. */
    boolean capsLock;
    /**
     * Made on the first operator or = key pressed on the calculator.
     */
    Calculator calculator;

    /**
     * A key held 600 ms: enter opens the search menu, key 14 the config menu, shift locks the
     * capitals; the release is then no tap. A held Latin letter shifts, so its release types the
     * capital.
     */
    void holdKey(int code) {
        // ABC, BP and QWERTY count as the Latin keyboards here.
        boolean latin = currentKeyboard == ABC || currentKeyboard == BP || currentKeyboard == QWERTY;
        if (code == 10 || code == -4) {
            heldMenu = code;
        } else if (code == -1 && latin) {
            setShift(true, true);
        } else {
            // A held letter code from 64 to 122 on a Latin keyboard shifts without lock, so the
            // release types the capital through latinKey and then unshifts. This path returns
            // early, so the release still counts as a tap.
            if (code >= 64 && code <= 122 && latin) setShift(true, false);
            return;
        }
        // Set only for the menus and the shift lock; the early return above leaves it untouched.
        keyboardView.repeatCountHolder = 1;
    }

    /**
     * A finger let go: on an open menu, or after a press of the mode key, acts on the item under
     * the finger, and takes the tap that would follow away. On the qwerty keyboards the mode key
     * (123/특) shows the symbols, whose mode key brings the recent Hangul keyboard back.
     */
    void releaseKey() {
        CustomKeyboardView view = keyboardView;
        int item = view.hoverKeyIdx;
        // Runs on every release, so recentHangul follows the last keyboard with id 1 to 4 (HGD to
        // SKY) that was shown.
        if (currentKeyboard <= SKY) recentHangul = currentKeyboard;
        // Checked in priority order: an open held menu, the emoji panel (state 93), the mode menu,
        // then gestures that began on the mode key (-2) or the ☻ key (-201). A key index of -1 is
        // passed on, and each menu ignores it.
        if (heldMenu == 10) {
            searchMenu(item);
        } else if (heldMenu == -4) {
            configMenu(item);
        } else if (composer.inputState == 93) {
            panelMenu(item);
        } else if (composer.keyboardId == MODE_MENU) {
            modeMenu(item);
        } else if (view.downKeyCode == -2 && view.keys.length < 30) {
            if (item == 0) showModeMenu();
            else modeMenu(item);
        } else if (view.downKeyCode == -201 && view.keys.length == 19 && item != 5) {
            emojiMenu(item);
        } else if (view.downKeyCode == -2 && item >= 0 && view.keys[item].codes[0] == -2) {
            switchKeyboard(currentKeyboard == SYMBOLS ? recentHangul : SYMBOLS);
        } else {
            // Nothing matched, so the release remains an ordinary tap.
            return;
        }
        // Clears the held menu, marks the tap as taken and removes the drawn trail.
        heldMenu = 0;
        view.repeatCountHolder = 1;
        view.clearTrail();
    }

    /** The emoji panel's item at the given key index, as CustomKeyboardView labels it in state 93. */
    void panelMenu(int item) {
        // The panel closes before any item acts, so the keys draw normally again even when the
        // item opens a popup.
        setInputState(0);
        keyboardView.invalidateKeys();
        if (item == 10) showEmojicons("emoji");
        else if (item == 15) showModeMenu();
        else if (item == 16) requestSticker();
        else if (item == 17) showEmoticonPopup("spChar");
        else if (item == 18) showEmoticonPopup("emoticon");
        // The mode menu's items that it draws too; ". . ." (0, 4) and ☻ (5) only close it.
        else if (item != 0 && item != 4 && item != 5) modeMenu(item);
    }

    /** Shows the mode menu's items on the keys of the keyboard in use. */
    void showModeMenu() {
        if (composer.composingLength() > 0) composer.close();
        // MODE_MENU is not a real keyboard: currentKeyboard stays as it was, so item 0 of modeMenu
        // can switch back to it.
        composer.keyboardId = MODE_MENU;
        composer.words = "";
        // Mode 0 keeps taps from being read as Hangul strokes while the menu is drawn.
        composer.mode = 0;
        keyboardView.invalidateKeys();
    }

    /** The mode menu item at the given key index, as CustomKeyboardView labels it. */
    void modeMenu(int item) {
        // Indexed by item: a keyboard id switches to that keyboard and -1 marks an action item.
        // Item 0 shows the current keyboard again, which closes the menu. Item 3 switches to BP
        // and item 16 to LG.
        int[] keyboards = { currentKeyboard, HGD, NUMBER, BP, ABC, CALC, KEY12, -1, QWERTY_HANGUL, QWERTY, -1, -1, -1, -1,
                -1, SS, LG, SKY, -1 };
        if (item < 0) return;
        if (keyboards[item] >= 0) {
            switchKeyboard(keyboards[item]);
            return;
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (item == 11 || item == 13) {
            int hand = item == 11 ? -1 : 1;
            // Item 11 toggles hand -1 and item 13 hand 1; choosing the hand already set returns it
            // to 0. With hand -1, item 11 gives 0 and item 13 gives 1.
            composer.hand = composer.hand == hand ? 0 : hand;
        } else if (item == 12) {
            voiceInput(manager);
        } else if (item == 14) {
            manager.showInputMethodPicker();
        } else {
            // Items 7, 10 and 18 act on nothing and leave the menu shown.
            return;
        }
        // Showing the current keyboard again ends the menu and applies the new hand to its
        // ImageKeyboard.
        switchKeyboard(currentKeyboard);
    }

    /** Switches to the first enabled input method that offers a voice subtype. */
    void voiceInput(InputMethodManager manager) {
        for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
            for (InputMethodSubtype subtype : manager.getEnabledInputMethodSubtypeList(info, true)) {
                if ("voice".equals(subtype.getMode())) {
                    // Switching needs the token of this input method's own window. The first match
                    // in list order wins, and no match does nothing.
                    manager.setInputMethodAndSubtype(getWindow().getWindow().getAttributes().token, info.getId(), subtype);
                    return;
                }
            }
        }
    }

    /** The search menu item at the given key index: a search of the selected text or the last word. */
    void searchMenu(int item) {
        // Indexed by item: items 1, 2 and 11 are web searches and item 7 a geo query; null items
        // do nothing. The URL-encoded text is appended to the prefix.
        String[] searches = { null, "https://www.google.com/search?q=", "https://search.naver.com/search.naver?query=",
                null, null, null, null, "geo:0,0?q=", null, null, null, "https://dict.naver.com/search.dict?query=" };
        if (item < 0 || item >= searches.length || searches[item] == null) return;
        if (composer.composingLength() > 0) composer.close();
        InputConnection ic = getCurrentInputConnection();
        CharSequence text = ic == null ? null : ic.getSelectedText(0);
        // With no selection the last word before the cursor is used, read from at most 100
        // characters: "see you soon " is trimmed and gives "soon".
        if (text == null || text.length() == 0) {
            CharSequence before = ic == null ? null : ic.getTextBeforeCursor(100, 0);
            text = before == null ? "" : before.toString().trim().replaceAll("(?s).*\\s", "");
        }
        // ACTION_VIEW leaves the choice of app for the address to the system.
        startMenuActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(searches[item] + Uri.encode(text.toString()))));
    }

    /** The config menu item at the given key index; a changed setting shows on the keyboard at once. */
    void configMenu(int item) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String key;
        String value;
        // Items 0 to 3 set a sound from MENU_SOUNDS, 5 to 8 skins 1 to 4, 9 and 17 or 18 step the
        // keypad height up or down, and 11 to 13 cursor sizes 1 to 3. Item 4 opens a market
        // details address for this package, item 16 the settings, and other items do nothing.
        if (item >= 0 && item <= 3) {
            key = "sound_type";
            value = MENU_SOUNDS[item];
        } else if (item >= 5 && item <= 8) {
            key = "skin_type";
            value = String.valueOf(item - 4);
        } else if (item == 9 || item == 17 || item == 18) {
            key = "keypad_height";
            value = padStep(getResources().getStringArray(R.array.pref_keypad_height_values),
                    preferences.getString(key, "320"), item == 9 ? 1 : -1);
        } else if (item >= 11 && item <= 13) {
            key = "block_cursor_size";
            value = String.valueOf(item - 10);
        } else {
            if (item == 4) startMenuActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            if (item == 16) startMenuActivity(new Intent(this, KeyboardSettings.class));
            return;
        }
        preferences.edit().putString(key, value).apply();
        reloadKeyboard();
    }

    /** The keypad height one step up or down the list of heights, staying at its ends. */
    static String padStep(String[] heights, String height, int step) {
        // An unknown height gives indexOf -1, so either step lands on the first entry. With {280,
        // 320, 360}, "320" up gives "360", and "360" up stays "360".
        int index = Arrays.asList(heights).indexOf(height) + step;
        return heights[Math.max(0, Math.min(heights.length - 1, index))];
    }

    void startMenuActivity(Intent intent) {
        // A service has no task of its own, so an activity started from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Shifts the Latin keyboard in use (its mode word takes Cap), or ends the shift. */
    void setShift(boolean shifted, boolean lock) {
        capsLock = lock;
        composer.words = wordsOf(currentKeyboard);
        // Shift lives in the mode words: "abc abcAll" becomes "abcCap abcAll". Words that do not
        // start with one of those three words, such as the qwerty Hangul ones, stay as they are.
        if (shifted) composer.words = composer.words.replaceFirst("^(abc|bp|qwty) ", "$1Cap ");
        ((ImageKeyboard) keyboardView.getKeyboard()).setShiftState(shifted);
        keyboardView.invalidateKeys();
    }

    /** On the Latin keyboards: shift, and the letters as capitals while shifted. */
    boolean latinKey(int code) {
        if (currentKeyboard != ABC && currentKeyboard != BP && currentKeyboard != QWERTY) return false;
        // Reads back the shift that setShift wrote into the words, so the two must stay in step.
        boolean shifted = composer.words.contains("Cap ");
        if (code == -1) {
            setShift(!shifted, false);
            return true;
        }
        // Unshifted keys and non-letters return false and go on through onKeyPress.
        if (!shifted || !Character.isLetter(code)) return false;
        commitText(String.valueOf((char) Character.toUpperCase(code)));
        // Without caps lock one capital ends the shift; with it, the shift stays.
        if (!capsLock) setShift(false, false);
        return true;
    }

    /**
     * On the calculator: the operator keys type the signs of Calculator, and = commits the result
     * of the expression before the cursor (or Calculator's message).
     */
    boolean calcKey(int code) {
        // Only 215, 247 and 61 are handled here: the first two type Calculator's multiply and
        // divide signs, and 61 evaluates.
        if (currentKeyboard != CALC || code != 215 && code != 247 && code != 61) return false;
        if (calculator == null) {
            Map<String, String> signs = new HashMap<>();
            String[] names = { "plus", "minus", "multiply", "divide", "power", "root" };
            // Maps the names to the signs in order: plus to +, minus to -, and so on, up to root
            // to @.
            for (int i = 0; i < names.length; i++) signs.put(names[i], "+-*/^@".substring(i, i + 1));
            calculator = new Calculator(signs);
        }
        if (code != 61) {
            // Commits Calculator's sign instead of the key's own character.
            commitText(String.valueOf(code == 215 ? calculator.multiplyChar : calculator.divideChar));
            return true;
        }
        InputConnection ic = getCurrentInputConnection();
        CharSequence before = ic == null ? null : ic.getTextBeforeCursor(1000, 0);
        // Keeps the tail after the last character that is not a digit, '.', + - * / ^ or @,
        // together with one '.' right after it: "x=12+3.5" gives "12+3.5".
        String expression = before == null ? "" : before.toString().replaceAll("(?s).*[^0-9.+*/^@-]\\.?", "");
        // The result is committed after the expression, so "12+3.5" is followed by "=" and what
        // evaluate returns.
        commitText("=" + calculator.evaluate(expression, 10));
        return true;
    }
}
