/*
 * Preference screen for keyboard options, built from the prefs XML, that keeps each list
 * preference's summary showing its chosen entry plus a hint and previews key sounds. onCreate
 * inflates the preferences and wires the help and star-point screens. It then caches each list
 * preference and its value in bindPreferences and loads a SoundPool held in static fields. From
 * then on, onSharedPreferenceChanged refreshes one summary per change and rebinds every cache.
 * onResume replays it for fifteen keys with resuming set, so no sound plays. onDestroy unregisters
 * the listener and releases the pool.
 */
package com.calnodor.android.simplecode_kr;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.calnodor.android.utility.ApplicationClass;

@SuppressWarnings("deprecation")
public class KeyboardSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	// 선택된 환경 설정 값 포함 클래스
	ApplicationClass app;
	// 본 액티비에서 사용되는 환경 설정 값들
	private ListPreference previewLevelPref;
	private ListPreference labelSizePref;
	private ListPreference soundTypePref;
	private ListPreference funcSoundTypePref;
	private ListPreference pressedLabelSizePref;
	private ListPreference pressPointPref;
	private ListPreference vibrateLevelPref;
	private ListPreference guideCharColorPref;
	private ListPreference blockCursorColorPref;
	private ListPreference blockCursorSizePref;
	private ListPreference fnEffectPref;
	private ListPreference skinTypePref;
	private ListPreference keypadHeightPref;
	private ListPreference keyboardSplitPref;
	private ListPreference emojiFontPref;
	private CheckBoxPreference tutorialOffPref;
	/**
	 * Checked in onCreate; when false, the star_point screen gets no click listener.
	 */
	public boolean showStarPoint = true;
	private PreferenceScreen helpScreen;
	private PreferenceScreen starPointScreen;
	private EditTextPreference configTestPref;
	private String previewLevel;
	private String labelSize;
	private String pressedLabelSize;
	private String pressPoint;
	private String blockCursorColor;
	private int soundType;
	private int funcSoundType;
	private String vibrateLevel;
	private String guideCharColor;
	private String blockCursorSize;
	private String fnEffect;
	private String skinType;
	private String keypadHeight;
	private String keyboardSplit;
	private String emojiFont;

	// 사운드 출력을 위한 변수
	private static SoundPool soundPool;
	/**
	 * The pool and id array are static, so every instance shares them; one instance's onDestroy
	 * clears the pool for all, and playKeySound rebuilds it when it finds null.
	 */
	private static int[] soundIds;

	/**
	 * True only while onResume replays the change handler, so those replays refresh summaries
	 * without playing a preview sound.
	 */
	private boolean resuming = false;

	// 블럭 커서 크기 설정 사용 여부
	private int blockCursorSizeMode = 1;

	@SuppressLint("NewApi")
	public WebView createWebView(String url) {
		// The caller owns the returned view; showWebDialog uses it as the dialog body.
		WebView displayWebView = new WebView(this);

		displayWebView.getSettings().setJavaScriptEnabled(true);
		// 롱터치시 컨텍스트 메뉴가 발생하지 않도록 한다.
		displayWebView.setLongClickable(false);

		displayWebView.loadUrl(url);
		
		// 웹브라우징시 새창 뜨는 것을 방지한다.
		displayWebView.setWebViewClient(new SettingsWebViewClient(KeyboardSettings.this));
		
		displayWebView.setOnLongClickListener(new SettingsWebViewLongClickListener(KeyboardSettings.this));

		return displayWebView;
	}

	// 사운드 출력을 위한 사운드 풀을 생성하고 효과음을 로드한다.
	public void loadSounds() {
		// Releasing the old pool first lets this be called again without keeping two pools; the
		// new pool allows one stream, so at most one sound plays at a time.
		if (soundPool != null) soundPool.release();
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load returns at once and decodes in the background, so a play right after this call may
		// produce no sound.
		soundIds = new int[20];

		// 7가지 컴퓨터 키보드관련 키음
		soundIds[0] = soundPool.load(KeyboardSettings.this, R.raw.silence, 1); // 무음
		soundIds[1] = soundPool.load(KeyboardSettings.this, R.raw.nimclick045, 1);
		soundIds[2] = soundPool.load(KeyboardSettings.this, R.raw.xpstart, 1);
		soundIds[3] = soundPool.load(KeyboardSettings.this, R.raw.blop, 1);
		soundIds[4] = soundPool.load(KeyboardSettings.this, R.raw.xpballoon, 1);
		soundIds[5] = soundPool.load(KeyboardSettings.this, R.raw.woosh00480170, 1);
		soundIds[6] = soundPool.load(KeyboardSettings.this, R.raw.bananaslap, 1);

		// 8가지 일반 기계 키보드 음
		soundIds[7] = soundPool.load(KeyboardSettings.this, R.raw.keyboardtypingslow02540589, 1);
		soundIds[8] = soundPool.load(KeyboardSettings.this, R.raw.keyboardtypingon04820795, 1);
		soundIds[9] = soundPool.load(KeyboardSettings.this, R.raw.keyboardtypngoncomputer15101886, 1);
		soundIds[10] = soundPool.load(KeyboardSettings.this, R.raw.shellsfalls00000851, 1);
		soundIds[11] = soundPool.load(KeyboardSettings.this, R.raw.pindrop00240883, 1);
		soundIds[12] = soundPool.load(KeyboardSettings.this, R.raw.palyingpool00360748, 1);
		soundIds[13] = soundPool.load(KeyboardSettings.this, R.raw.penclicking00000553, 1);
		soundIds[14] = soundPool.load(KeyboardSettings.this, R.raw.toggleswitch00000500, 1);
		
		soundIds[15] = soundPool.load(KeyboardSettings.this, R.raw.clickbutton2, 1);
		soundIds[16] = soundPool.load(KeyboardSettings.this, R.raw.buttonpress, 1);
		soundIds[17] = soundPool.load(KeyboardSettings.this, R.raw.buttonclickon, 1);

		// 기능키용 사운드 2가지
		soundIds[18] = soundPool.load(KeyboardSettings.this, R.raw.silence, 1); // 무음
		soundIds[19] = soundPool.load(KeyboardSettings.this, R.raw.buttonclicking, 1);
	}

	// 선택된 효과음을 재생한다.
	public void playKeySound(int keyCode, String keyType) {
		// The pool is null after any instance's onDestroy, so it is rebuilt here on demand.
		if(soundPool == null) {
			loadSounds();
			Log.w("KeyboardSettings", "set sound pool...");
		}
		// 기능키 발음 타입이 버튼클릭인 경우는 해당 효과음을 재생한다.
		if((Integer.parseInt(funcSoundTypePref.getValue()) == 1) && (keyType.equals("funcSound"))){
			// With 20 slots this is soundIds[19], played at volume 0.8.
			soundPool.play(soundIds[soundIds.length - 1], 0.8f, 0.8f, 0, 0, 1.0f);
		} else { // 그외의 경우에는 상황에 따라 해당 효과음을 재생한다.
			// soundType is the parsed sound_type value used directly as an index, so only 0 to 19
			// are valid; e.g. a stored "3" plays soundIds[3] at full volume.
			soundPool.play(soundIds[soundType], 1, 1, 0, 0, 1.0f);
		}
		return;
	}

	public void showFullScreenDialog(AlertDialog.Builder dialogBuilder) {
		// The window type and flag are changed between create and show, so the window is added
		// with them already in place.
		AlertDialog alertDialog = dialogBuilder.create();

		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams wLayoutParam = window.getAttributes();
		wLayoutParam.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		window.setAttributes(wLayoutParam);
		window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.show();
	}

	public void showWebDialog(String url, String msg) {
		// Builds a cancelable dialog whose body is a new web view for url; the neutral button
		// hands url to NeutralBrowseListener, and OK has no listener, so it only closes the
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(KeyboardSettings.this);
		builder.setCancelable(true);

		// Webview를 삽입한다.
		builder.setView(createWebView(url));

		// 웹뷰 전체 화면
		builder.setNeutralButton(getResources().getString(R.string.btn_full_browsing), new NeutralBrowseListener(KeyboardSettings.this, url));
		// 종료
		builder.setPositiveButton(android.R.string.ok, null);

		showFullScreenDialog(builder); // 레이어 뷰 띄우기
	}

	public void bindPreferences() {
		// 관련된 준비 작업을 수행한다.
		soundTypePref = (ListPreference) findPreference("sound_type");
		soundType = Integer.parseInt(soundTypePref.getValue());
		
		funcSoundTypePref = (ListPreference) findPreference("func_sound_type");
		funcSoundType = Integer.parseInt(funcSoundTypePref.getValue());

		vibrateLevelPref = (ListPreference) findPreference("vibrate_level");
		vibrateLevel = vibrateLevelPref.getValue();

		guideCharColorPref = (ListPreference) findPreference("guide_char_color");
		guideCharColor = guideCharColorPref.getValue();
		
		blockCursorColorPref = (ListPreference) findPreference("block_cursor_color");
		blockCursorColor = blockCursorColorPref.getValue();
		
		// blockCursorSizeMode is never changed from 1 in this class, so this branch runs; with any
		// other value blockCursorSizePref would stay null.
		if(blockCursorSizeMode == 1) {
			blockCursorSizePref = (ListPreference) findPreference("block_cursor_size");
			blockCursorSize = blockCursorSizePref.getValue();
		}
		
		pressedLabelSizePref = (ListPreference) findPreference("pressed_label_size");
		pressedLabelSize = pressedLabelSizePref.getValue();

		pressPointPref = (ListPreference) findPreference("press_point");
		pressPoint = pressPointPref.getValue();
		
		fnEffectPref = (ListPreference) findPreference("fn_effect");
		fnEffect = fnEffectPref.getValue();

		previewLevelPref = (ListPreference) findPreference("preview_level");
		previewLevel = previewLevelPref.getValue();

		skinTypePref = (ListPreference) findPreference("skin_type");
		skinType = skinTypePref.getValue();
				
		labelSizePref = (ListPreference) findPreference("label_size");
		labelSize = labelSizePref.getValue();
		
		keypadHeightPref = (ListPreference) findPreference("keypad_height");
		keypadHeight = keypadHeightPref.getValue();
		
		keyboardSplitPref = (ListPreference) findPreference("keyboard_split");
		keyboardSplit = keyboardSplitPref.getValue();
		
		emojiFontPref = (ListPreference) findPreference("emoji_font");
		emojiFont = emojiFontPref.getValue();
		
		// value가 반영된 summary를 갱신하기 위해 필요한 코드
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ApplicationClass) getApplication();
		
		// resume 상태를 초기화한다.
		this.resuming = false;

		PreferenceManager.getDefaultSharedPreferences(this);
		// Every findPreference below depends on its key existing in prefs; a missing key gives
		// null, and the call on it then throws.
		addPreferencesFromResource(R.xml.prefs);

		tutorialOffPref = (CheckBoxPreference) findPreference("tutorial_off");

		helpScreen = (PreferenceScreen) findPreference("help_screen");
		helpScreen.setOnPreferenceClickListener(new WebLinkClickListener(KeyboardSettings.this));

		if (showStarPoint == true) {
			starPointScreen = (PreferenceScreen) findPreference("star_point");
			// The listener receives this activity so its click handling can use the activity's
			// methods.
			starPointScreen.setOnPreferenceClickListener(new StarPointClickListener(KeyboardSettings.this));
		}

		configTestPref = (EditTextPreference) findPreference("config_test");
		// config_test is cleared here and again in onSharedPreferenceChanged whenever that key
		// changes.
		configTestPref.setText("");
		configTestPref.setDialogIcon(R.drawable.baseicon64);

		// 관련 객체를 바인드한다.
		bindPreferences();
		// 사운드 풀에 효과음을 로드한다.
		loadSounds();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.w("KeyboardSettings", "settings. onResume()...");
		// resuming brackets the replays below and goes back to false only after the last key. Each
		// of the fifteen replays also runs a full bindPreferences, and the keypad_height replay
		// copies its value into app.keypadHeight.
		this.resuming = true;

		// The handler reads each value with getString from these default preferences, which must
		// hold strings for these keys.
		SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		onSharedPreferenceChanged(appPreferences, "sound_type");
		onSharedPreferenceChanged(appPreferences, "func_sound_type");
		onSharedPreferenceChanged(appPreferences, "vibrate_level");
		onSharedPreferenceChanged(appPreferences, "guide_char_color");
		onSharedPreferenceChanged(appPreferences, "block_cursor_color");
		onSharedPreferenceChanged(appPreferences, "block_cursor_size");
		onSharedPreferenceChanged(appPreferences, "pressed_label_size");
		onSharedPreferenceChanged(appPreferences, "press_point");
		onSharedPreferenceChanged(appPreferences, "fn_effect");
		onSharedPreferenceChanged(appPreferences, "preview_level");
		onSharedPreferenceChanged(appPreferences, "skin_type");
		onSharedPreferenceChanged(appPreferences, "label_size");
		onSharedPreferenceChanged(appPreferences, "keypad_height");
		onSharedPreferenceChanged(appPreferences, "keyboard_split");
		onSharedPreferenceChanged(appPreferences, "emoji_font");
		
		this.resuming = false;
	}

	@Override
	protected void onDestroy() {
		// The change listener is removed first; setting the static pool to null then makes
		// playKeySound or a new instance build a fresh one.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		if (soundPool != null) soundPool.release();
		soundPool = null;
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Each hint matches a single key, so at most one of these strings is non-empty per call;
		// the rest add nothing to the summary.
		String soundHint = "", funcHint = "", blockCursorHint = "", pressedLabelHint = "", pressPointHint = "", fontHint = "";

		// config_test is an EditTextPreference, so apart from this reset it gets no summary update
		// below.
		if (key.equals("config_test"))
			configTestPref.setText("");

		// keySound preference 선택후 preference summary에 요약 정보 보여주기 처리.
		Preference pref = findPreference(key);
		if (pref instanceof ListPreference) {
			ListPreference listPref = (ListPreference) pref;
			// A stored value not among the entry values gives index -1, and then nothing is
			// updated, rebound or played.
			int index = listPref.findIndexOfValue(sharedPreferences.getString(key, ""));
			if (index >= 0) {
				if("sound_type".equals(key))
					soundHint = "\n[Hint] " + getString(R.string.sound_type_hint);
				if("func_sound_type".equals(key))
					funcHint = "\n[Hint] " + getString(R.string.func_sound_type_hint);
				if((blockCursorSizeMode == 1) && ("block_cursor_size".equals(key)))
					blockCursorHint = "\n[Hint] " + getString(R.string.block_cursor_size_hint);
				if("pressed_label_size".equals(key))
					pressedLabelHint = "\n[Hint] " + getString(R.string.pressed_label_size_hint);
				if("press_point".equals(key))
					pressPointHint = "\n[Hint] " + getString(R.string.press_point_hint);
				if("emoji_font".equals(key))
					fontHint = "\n[Hint] " + getString(R.string.emoji_font_hint);

				// E.g. for sound_type, the summary becomes the entry text at the found index, then
				// a new line, "[Hint] " and the sound_type_hint string.
				pref.setSummary(listPref.getEntries()[index] + soundHint + funcHint + blockCursorHint + pressedLabelHint + pressPointHint + fontHint);
				// Rebinding here refreshes soundType before playKeySound below reads it, so the
				// preview plays the newly chosen sound.
				bindPreferences();

				// preference resume중 최초의 onSharedPreferenceChanged 호출시에는 play 안 함.
				if(!resuming && "sound_type".equals(key))
					playKeySound(65, "touchSound");
				if(!resuming && "func_sound_type".equals(key))
					playKeySound(65, "funcSound");
				
				// keypad_height 값이 변경되면 이를 글로벌 변수로 저장한다.
				if("keypad_height".equals(key)) {
					// This reads through the field just refreshed by bindPreferences and stores
					// the value on the application object, which outlives this activity.
					app.keypadHeight = keypadHeightPref.getValue();
				}
			}
		}
	}
}
