/*
 * Settings screen for the keyboard language, built from prefs_language, that listens for
 * shared-preference changes from onCreate until onDestroy. onResume refreshes the summary from the
 * stored value. A change to language_selection that differs from the cached selectedValue updates
 * the summary and shows a toast naming the new language, handed to LanguageToastCanceler after one
 * second.
 */
package com.calnodor.android.simplecode_kr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

public class KeyboardSettingsLanguage extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	private ListPreference languagePref;
	private String selectedValue;

	/**
	 * Searches only the first three codes, so both arrays need at least three entries. For
	 * example, a value equal to the second code stops index at 1 and shows the second title. With
	 * no match, index falls back to 0, and selectedValue becomes the first code rather than
	 * langValue.
	 */
	private String selectLanguage(String langValue) {
		String[] langCodes = getResources().getStringArray(R.array.pref_language_selection_values);
		String[] langTitles = getResources().getStringArray(R.array.pref_language_selection);
		int index = 0;

		while ((index < 3) && (langCodes[index].compareTo(langValue)) != 0) {
			index++;
		}
		// 일치하는 값이 없으면 첫 번째 항목을 사용한다.
		if (index == 3) index = 0;
		languagePref.setSummary(langTitles[index]);
		selectedValue = langCodes[index];

		return langTitles[index];
	}

	private void showDelayedToast(Context context, String text, int delay) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();

		// new Handler() binds to the calling thread's looper, so this must run on a thread with
		// one, such as the main thread.
		new Handler().postDelayed(new LanguageToastCanceler(KeyboardSettingsLanguage.this, toast), delay);
	}

	public KeyboardSettingsLanguage() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PreferenceManager.getDefaultSharedPreferences(this);
		addPreferencesFromResource(R.xml.prefs_language);

		languagePref = (ListPreference) findPreference("language_selection");
		selectedValue = languagePref.getValue();
		// value가 반영된 summary를 갱신하기 위해 필요한 코드
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.w("KeyboardSettingsLanguage", "settings. onResume()...");

		// 언어설정 선택 preference summary에 요약 정보 보여주기 처리.
		selectLanguage(languagePref.getValue());
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		String selectedLang = "";

		// Comparing with selectedValue skips the toast when the stored value is the language
		// already shown, e.g. after the same choice is written again.
		if (key.equals("language_selection") && !languagePref.getValue().equals(selectedValue)) {
			selectedLang = selectLanguage(languagePref.getValue());
			showDelayedToast(this, getString(R.string.set_languageSelection, selectedLang), 1000);
		}
	}

}
