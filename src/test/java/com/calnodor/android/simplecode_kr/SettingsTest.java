/*
 * Tests the settings tab in TabMainActivity against a fresh app state for each test. It checks
 * list summaries, sound samples, the keypad height and the test field, the help dialog and the
 * store entry, and the language screen. Setup opens the tab, and the helpers find preferences on
 * the resulting KeyboardSettings. click calls a preference's listener directly, then returns the
 * intent it started.
 */
package com.calnodor.android.simplecode_kr;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.calnodor.android.utility.ApplicationClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S1 to S3: the settings tab, its help and store entries, the language screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    KeyboardSettings settings;

    @Before
    public void openTab2() {
        // setup() runs the whole lifecycle, so the tab host and its tabs exist before a tab is
        // chosen.
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // Index 2 is the settings tab; choosing it starts KeyboardSettings through the RealTabs
        // LocalActivityManager shadow.
        main.getTabHost().setCurrentTab(2);
        // getCurrentActivity is answered by the shadow's last started activity, which is the tab
        // just chosen.
        settings = (KeyboardSettings) main.getCurrentActivity();
    }

    ListPreference list(String key) {
        return (ListPreference) settings.findPreference(key);
    }

    Intent click(String key) {
        Preference pref = settings.findPreference(key);
        // Calls the click listener itself rather than going through the preference screen, so it
        // throws if the preference has no listener.
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        // Runs work the listener posted to the main looper, such as showing a dialog or starting
        // an activity.
        shadowOf(getMainLooper()).idle();
        // Null when the click started nothing.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void changesPlaySamplesKeepHeightAndClearTest() {
        // setValue fires the change listener, which sets the summary to the chosen entry followed
        // by a hint line.
        list("sound_type").setValue("3");
        assertEquals("Blop\n[Hint] " + settings.getString(R.string.sound_type_hint), list("sound_type").getSummary());
        // The sound pool is a static field, read by reflection to see which samples it played.
        SoundPool pool = ReflectionHelpers.getStaticField(KeyboardSettings.class, "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.blop));
        list("func_sound_type").setValue("0");
        list("func_sound_type").setValue("1");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.buttonclicking));
        // The new height is copied into the application object, where the keyboard reads it.
        list("keypad_height").setValue("360");
        assertEquals("360", ((ApplicationClass) settings.getApplication()).keypadHeight);
        EditTextPreference test = (EditTextPreference) settings.findPreference("config_test");
        test.setText("typed");
        // The text typed into the test field is cleared again once it is set.
        assertEquals("", test.getText());
    }

    @Test
    public void summaryIsEntryWithHintAndUnknownValueIsLeft() {
        // An entry without a hint shows only its entry text as summary.
        assertEquals("Skin 4", list("skin_type").getSummary());
        assertEquals("Large\n[Hint] " + settings.getString(R.string.pressed_label_size_hint), list("pressed_label_size").getSummary());
        // Writes a value that has no entry straight to the stored preferences, bypassing the
        // change listener.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("skin_type", "9").commit();
        // The summary keeps its last entry rather than showing the unknown value.
        assertEquals("Skin 4", list("skin_type").getSummary());
    }

    @Test
    public void helpOpensWebDialogAndStarPointTheStore() {
        click("help_screen");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The help entry opens a dialog whose view is a WebView showing the help page.
        WebView web = (WebView) shadowOf(dialog).getView();
        assertEquals("http://www.app-site.example/xe/18750", shadowOf(web).getLastLoadedUrl());
        // Links in the help page are loaded into the same WebView, and the client reports that it
        // handled them by returning true.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.app-site.example/xe/1"));
        assertEquals("http://www.app-site.example/xe/1", shadowOf(web).getLastLoadedUrl());
        // The neutral button leaves the dialog for the browser at the help page's address, not at
        // the link last followed.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        Intent browse = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://www.app-site.example/xe/18750", browse.getDataString());
        // The store entry opens the market details page for this app's own package name.
        assertEquals("market://details?id=" + settings.getPackageName(), click("star_point").getDataString());
    }

    @Test
    public void languageScreenIsReachedAndToastsChange() {
        Intent intent = settings.findPreference("language_screen").getIntent();
        // The language entry reaches its screen through an explicit intent that the settings XML
        // provides, not through a click listener.
        assertEquals(KeyboardSettingsLanguage.class.getName(), intent.getComponent().getClassName());
        KeyboardSettingsLanguage language = Robolectric.buildActivity(KeyboardSettingsLanguage.class, intent).setup().get();
        ListPreference pref = (ListPreference) language.findPreference("language_selection");
        // Korean is the language shown when none has been chosen.
        assertEquals("한국어", pref.getSummary());
        pref.setValue("en");
        assertEquals("English", pref.getSummary());
        // Choosing a language both updates the summary and confirms it with a toast in the new
        // language.
        assertEquals("Language set to English.", ShadowToast.getTextOfLatestToast());
    }
}
