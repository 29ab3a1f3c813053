package com.calnodor.android.simplecode_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search and config menus of the held enter and config keys (K7, K8). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuTest extends ImeHarness {
    String setting(String key) {
        return PreferenceManager.getDefaultSharedPreferences(ime).getString(key, null);
    }

    @Test
    public void searchMenuSearchesTheWordBeforeTheCursor() throws Exception {
        bind(CustomInputMethod.HGD);
        editor.setText("서울");
        editor.setSelection(2);
        assertEquals("서울", hold(18, 7));
        Intent map = shadowOf(ime).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=서울", map.getData().toString().replace("%EC%84%9C%EC%9A%B8", "서울"));
        assertTrue((map.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void configMenuSetsThemeAndKeypadHeight() throws Exception {
        bind(CustomInputMethod.HGD);
        int height = view.getKeyboard().getHeight();
        hold(14, 9);
        assertEquals("340", setting("keypad_height"));
        assertEquals(height * 340 / 320, view.getKeyboard().getHeight(), 1);
        hold(14, 5);
        assertEquals("1", setting("skin_type"));
        assertTrue(ime.composer.containsWord("theme_dark"));
        hold(14, 16);
        assertEquals(KeyboardSettings.class.getName(), shadowOf(ime).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void padUpAndDownStopAtTheEndsOfTheHeights() throws Exception {
        bind(CustomInputMethod.HGD);
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putString("keypad_height", "380").commit();
        hold(14, 9);
        hold(14, 9);
        assertEquals("400", setting("keypad_height"));
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putString("keypad_height", "260").commit();
        hold(14, 17);
        hold(14, 17);
        assertEquals("240", setting("keypad_height"));
    }
}
