/*
 * The first visible settings tab. It shows a permission guide image, swapped for a Korean image
 * when the default locale's ISO3 language is "kor", and four buttons, each given its own click
 * listener. initButtons looks the buttons up and is called from onCreate, onStart and onResume;
 * its null check makes repeat calls do nothing. It also offers storage and overlay permission
 * checks and a storage permission request.
 */
package com.calnodor.android.simplecode_kr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Locale;

import com.calnodor.android.permission.PermissionRequestConfig;
import com.calnodor.android.permission.PermissionRequester;

public class Tab1Activity extends Activity {

    Context baseContext;

    Button btnImeSettings = null;
    Button btnImeSelector = null;
    Button btnOverlay = null;
    Button btnAppDetail = null;

    private void initButtons() {
        // Only the first button is checked, since all four are assigned together.
        if(btnImeSettings == null) {
            btnImeSettings = findViewById(R.id.tab1_btn1);
            btnImeSelector = findViewById(R.id.tab1_btn2);
            btnOverlay = findViewById(R.id.tab1_btn3);
            btnAppDetail = findViewById(R.id.tab1_btn4);
        }
    }

    /**
     * Shows a short toast and cancels it after the given delay in milliseconds.
     */
    final void showToast(Context context, String message, int durationMillis) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        // The toast is shown with LENGTH_SHORT, so durationMillis can only cut it short; a delay
        // longer than that length has no visible effect.
        new Handler().postDelayed(new ActivityToastCanceler(this, toast), durationMillis);
    }

    final boolean hasStoragePermissions() {
        // Below API 23 permissions are granted at install time, so this returns true; from API 23
        // on, both read and write external storage must be granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }

    public boolean canDrawOverlays(Context context) {
        // Before API 23 drawing overlays needs no runtime grant, so the check passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = getBaseContext();

        setContentView(R.layout.tab1);

        ImageView imgView = findViewById(R.id.tab1_imageView1);

        // Any language other than "kor" keeps the image set in the layout.
        switch (Locale.getDefault().getISO3Language()) {
            case "kor":
                imgView.setImageResource(R.drawable.settings_permission_kor);
                break;
            default:
                break;
        }

        initButtons();

        btnImeSettings.setOnClickListener(new InputMethodSettingsClickListener(this));
        btnImeSelector.setOnClickListener(new InputMethodPickerClickListener(this));
        btnOverlay.setOnClickListener(new OverlayPermissionClickListener(this));
        btnAppDetail.setOnClickListener(new AppDetailsClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        initButtons();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initButtons();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * The View parameter fits the android:onClick handler signature. It requests only
     * write-storage permission and reports the result to StoragePermissionCallback.
     */
    public void requestPermissionStorage(View view) {
        String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        PermissionRequestConfig config = new PermissionRequestConfig();
        config.setTitle("Info").setDialogTitle("Warning");
        PermissionRequester.requestPermissions(this, permissions, null, config, new StoragePermissionCallback(this));
    }
}
