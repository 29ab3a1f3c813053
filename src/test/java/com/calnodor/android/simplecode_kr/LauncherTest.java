/*
 * Drives the launcher: before each test, TabMainActivity is built afresh and its current tab's
 * activity is taken as Tab1Activity. click() presses a tab-1 button and runs the main looper so
 * posted work finishes. It then returns the next activity that Robolectric recorded as started, or
 * null if none was. Overlay and storage permission state is set through Robolectric shadows before
 * clicking. The latest toast shows which branch ran when no screen opened.
 */
package com.calnodor.android.simplecode_kr;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs L1 to L5 and L7: the launcher's tabs and tab 1's buttons. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The toast expected when a button finds its permission already in place; it is compared
     * character for character.
     */
    static final String ALREADY_SET = "이미 권한이 설정되어 있거나, 안드로이드 마시멜로 미만 버전입니다.";

    TabMainActivity main;
    Tab1Activity tab1;

    @Before
    public void launch() {
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // The cast holds because tab 1 is current right after setup, as tabsHideTab0AndSelectTab1
        // checks.
        tab1 = (Tab1Activity) main.getCurrentActivity();
    }

    Intent click(int id) {
        tab1.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        // Taking the next started activity removes it from the record, so each click sees only
        // what it started itself.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tabsHideTab0AndSelectTab1() {
        TabHost host = main.getTabHost();
        assertEquals(4, host.getTabWidget().getTabCount());
        // Tab 0 still counts in the widget but is GONE.
        assertEquals(View.GONE, host.getTabWidget().getChildTabViewAt(0).getVisibility());
        assertEquals(1, host.getCurrentTab());
        TextView title = host.getTabWidget().getChildTabViewAt(2).findViewById(android.R.id.title);
        assertEquals(main.getString(R.string.tab2_title), title.getText().toString());
        // Switching tabs swaps the current activity; tab 2 holds KeyboardSettings.
        host.setCurrentTab(2);
        assertTrue(main.getCurrentActivity() instanceof KeyboardSettings);
    }

    @Test
    public void button1OpensInputMethodSettings() {
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, click(R.id.tab1_btn1).getAction());
    }

    /**
     * Replaces showInputMethodPicker only in tests that list this shadow in their Config, and
     * records the call in a static flag.
     */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void button2ShowsInputMethodPicker() {
        // The flag is static and outlives a single test, so it is reset before the click.
        PickerShadow.shown = false;
        click(R.id.tab1_btn2);
        assertTrue(PickerShadow.shown);
    }

    @Test
    public void button3OpensOverlayScreenUnlessAllowed() {
        // With overlay drawing refused, the button opens the overlay permission screen for this
        // package. Once drawing is allowed, nothing starts and the toast appears instead.
        ShadowSettings.setCanDrawOverlays(false);
        Intent intent = click(R.id.tab1_btn3);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + main.getPackageName(), intent.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        assertNull(click(R.id.tab1_btn3));
        assertEquals(ALREADY_SET, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void button4OpensAppDetailsUntilStorageGranted() {
        Intent intent = click(R.id.tab1_btn4);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + main.getPackageName(), intent.getDataString());
        // Grants both storage permissions; only then does the button stop opening the app details
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(click(R.id.tab1_btn4));
        assertEquals(ALREADY_SET, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tab3ShowsItsPage() {
        main.getTabHost().setCurrentTab(3);
        // Reads the first child of the content frame in tab 3's activity.
        ViewGroup content = main.getCurrentActivity().findViewById(android.R.id.content);
        assertEquals(main.getString(R.string.tab3_text), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
