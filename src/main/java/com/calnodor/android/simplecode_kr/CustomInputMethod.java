package com.calnodor.android.simplecode_kr;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Toast;

import com.calnodor.android.permission.PermissionRequester;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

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
    /** Opens the help pages at the first one, which NextPageListener shows. */
    void showHelp() {
        pages = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.help_pages)));
        pageIndex = -1;
        new NextPageListener(this).onClick(null, 0);
    }

    /** Makes the given page the current one: its place in the title, and the buttons to step on. */
    void setTitle(String title) {
        pageIndex = pages.indexOf(title);
        dialogBuilder.setTitle(getString(R.string.help_title) + " " + (pageIndex + 1) + "/" + pages.size());
        if (pageIndex > 0) dialogBuilder.setNegativeButton(R.string.help_previous, new PreviousPageListener(this));
        if (pageIndex + 1 < pages.size()) dialogBuilder.setPositiveButton(R.string.help_next, new NextPageListener(this));
        dialogBuilder.setNeutralButton(R.string.help_share_app, new ShareAppListener(this));
    }

    // issue 11: help pages
    WebView createPageView(String page) {
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLongClickable(false);
        webView.setOnLongClickListener(new WebViewLongClickListener(this));
        webView.loadUrl(page);
        return webView;
    }

    // issue 11: help pages and stickers
    AlertDialog buildDialog(AlertDialog.Builder builder) {
        AlertDialog alertDialog = builder.create();
        showOverKeyboard(alertDialog);
        return alertDialog;
    }

    /** An input method has no activity window: its dialogs are attached to the keyboard's. */
    void showOverKeyboard(Dialog shown) {
        Window window = shown.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.token = keyboardView.getWindowToken();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        shown.show();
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
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.sticker_loading));
        showOverKeyboard(progressDialog);
        handler.post(new StickerLoadRunnable(this, progressDialog));
    }

    // issue 11: stickers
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
        dialog = buildDialog(dialogBuilder);
    }

    // issue 11: stickers
    /** Asks for the storage permission when it is missing, and empties the folder of stickers sent before. */
    void prepareTempDir(String path) {
        String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        if (checkCallingOrSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequester.requestPermissions(this, permissions, null, null, new StoragePermissionGrantedCallback(this));
        }
        File[] sent = new File(path).listFiles();
        if (sent != null) for (File file : sent) file.delete();
    }

    // issue 10: emoji
    void resetEmoji(StringBuilder buffer) {
    }

    // issue 10: emoji
    void resetCharMode() {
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
