/*
 * Renders a soft keyboard of ImageKey objects and turns touches on it into key codes, text and
 * drag gestures for a KeyboardActionListener. drawKeyboard paints the key faces into an off-screen
 * buffer bitmap. onDraw copies that buffer to the screen, layered between the pressed-key
 * backgrounds and the touch dot and drag trail. onTouchEvent drives all state: a down records the
 * held key, a trail and two parallel lists of key indices and codes. Moves extend those records
 * and move the hover key and preview popup. An up either hands the drag to finishGesture, which
 * maps it through the static direction and qwerty tables or passes a KeyInfo to onKeyMatch, or
 * sends one key through handleKeyAction. Most labels, sizes and modes come from queries on the
 * KeyboardHost, so setInputConnectionWrapper, setOnCustomInputActionListener and setKeyboard must
 * run before any draw or touch, and onSizeChanged must run before drags or previews because it
 * sets quarterRect.
 */
package com.calnodor.android.simplecode_kr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnodor.android.keyboard.BaseKeyboardView;
import com.calnodor.android.keyboard.KeyboardKey;
import com.calnodor.android.keyboard.KeyboardLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

/**
 * Key state lives in keys, copied in order from the layout by setKeyboard. Nearly every fixed
 * index tested below (0, 4, 5, 9, 10, 14, 18, 27, 31, 32, 33) is a position in that array. A
 * layout whose keys are reordered therefore changes which key gets each special behaviour.
 */
public class CustomKeyboardView extends BaseKeyboardView {

	/**
	 * State set given to the preview bubble's background when the previewed key has a nonzero
	 * popupResId; every other key gets EMPTY_STATE_SET.
	 */
	private static final int[] longPressState = { android.R.attr.state_long_pressable };

	/**
	 * Index sentinel returned by findKeyIndex and findKeyAt on a miss, and held by every key-index
	 * field while no key applies; touchedKeyCode also takes it as a code when findKeyAt records a
	 * miss.
	 */
	private static final int NOT_A_KEY = -1;
	/**
	 * Posted 400 ms after a down on a repeatable key; removed on up, on closing, and when a move
	 * lands on a key other than longPressKeyIdx.
	 */
	private static final int MSG_LONGPRESS_OPEN = 3;
	/**
	 * Posted 600 ms after a down with the MotionEvent as its object; removed whenever two pointers
	 * are seen, on up, and on any move that is not over the current key.
	 */
	private static final int MSG_REPEAT_TEXT = 4;

	// Neighbouring key per direction (row) for each key of the 19-key layout; -3 marks a border key.
	static final int[][] keyRowMap = new int[][] {
			{ -3, -1, -1, -1, -3, -3, 1, 2, 3, -3, -3, 6, 7, 8, -3, 11, 12, 13, -3 },
			{ -3, 6, 7, 8, -3, -3, 11, 12, 13, -3, -3, 15, 16, 17, -3, -1, -1, -1, -3 },
			{ -3, 0, 1, 2, -3, -3, 5, 6, 7, -3, -3, 10, 11, 12, -3, 10, 15, 16, -3 },
			{ -3, 2, 3, 4, -3, -3, 7, 8, 9, -3, -3, 12, 13, 14, -3, 16, 17, 18, -3 } };

	/**
	 * Same four-row by 19-column layout as keyRowMap, but several entries that hold a neighbour
	 * index there are -9 here.
	 */
	static final int[][] keyRowMapAlt = new int[][] {
			{ -3, -1, -1, -1, -3, -3, 1, 2, 3, -3, -3, 6, 7, 8, -3, -9, 12, -9, -3 },
			{ -3, -9, -9, -9, -3, -3, 11, 12, 13, -3, -3, 15, 16, 17, -3, -1, -1, -1, -3 },
			{ -3, -9, -9, -9, -3, -3, 5, 6, 7, -3, -3, 10, 11, 12, -3, -9, 15, -9, -3 },
			{ -3, -9, -9, -9, -3, -3, 7, 8, 9, -3, -3, 12, 13, 14, -3, -9, 17, -9, -3 } };

	/**
	 * Row m is one of the four directions of keyRowMap and the column is the held key. While key k
	 * is held, key keyRowMap[m][k] shows hgdLabels[m][k]; null shows nothing.
	 */
	static final String[][] hgdLabels = new String[][] {
			{ null, null, null, null, null, null, null, null, "\u3143", null,
				null, "\u3146", "\u314e", "\u3149", null, null, null, null, null },
			{ null, "\u3132", null, "\u3138", null, null, null, null, "\u3143", null,
				null, null, null, null, null, null, null, null, null },
			{ null, "\u314b", null, "\u314c", null, null, null, null, "\u314d", null,
				null, null, "\u314e", "\u314a", null, null, null, null, null },
			{ null, "\u314b", null, "\u314c", null, null, null, null, "\u314d", null,
				null, null, "\u314e", "\u314a", null, null, null, null, null } };

	/**
	 * Guide labels for "SS" mode, indexed like hgdLabels.
	 */
	static final String[][] ssLabels = new String[][] {
			{ null, null, null, null, null, null, null, null, null, null,
				null, "\u3143", "\u3146", "\u3149", null, null, null, null, null },
			{ null, null, null, null, null, null, "\u3132", null, "\u3138", null,
				null, "\u3143", "\u3146", "\u3149", null, null, null, null, null },
			{ null, null, null, null, null, null, "\u314b", "\u3139", "\u314c", null,
				null, "\u314d", "\u314e", "\u314a", null, null, "\u3141", null, null },
			{ null, null, null, null, null, null, "\u314b", "\u3139", "\u314c", null,
				null, "\u314d", "\u314e", "\u314a", null, null, "\u3141", null, null } };

	/**
	 * Guide labels for "LG" mode, indexed like hgdLabels.
	 */
	static final String[][] lgLabels = new String[][] {
			{ null, null, null, null, null, null, null, "\u3143", null, null,
				null, "\u3146", "\u314e", null, null, null, null, null, null },
			{ null, "\u3132", "\u3138", null, null, null, null, "\u3143", null, null,
				null, null, null, null, null, null, null, null, null },
			{ null, "\u314b", "\u3137", null, null, null, null, "\u3142", null, null,
				null, "\u3148", "\u314e", null, null, null, null, null, null },
			{ null, "\u314b", null, null, null, null, null, null, null, null,
				null, "\u314a", null, null, null, null, null, null, null } };

	/**
	 * Guide labels for "Sky" mode, indexed like hgdLabels.
	 */
	static final String[][] skyLabels = new String[][] {
			{ null, null, null, null, null, null, "\u3138", null, null, null,
				null, "\u3146", "\u3143", null, null, "\u3149", "\u314e", null, null },
			{ null, "\u3132", null, null, null, null, "\u3138", null, null, null,
				null, "\u3146", "\u3143", null, null, null, null, null, null },
			{ null, "\u314b", null, null, null, null, "\u314c", "\u3139", null, null,
				null, "\u3145", "\u314d", null, null, "\u314a", "\u314e", null, null },
			{ null, null, null, null, null, null, "\u314c", null, null, null,
				null, "\u3145", null, null, null, "\u314a", null, null, null } };

	/**
	 * Characters typed by a two-key drag in "bp" mode, indexed like keyRowMap: a drag from key k
	 * to key keyRowMap[m][k] gives bpChars[m][k]. Rows 1 and 2 are all null, so only directions 0
	 * and 3 produce letters. Example: keyRowMap[0][15] is 11, so a drag from key 15 to key 11
	 * types 'o'.
	 */
	static final Character[][] bpChars = new Character[][] {
			{ null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, 'o', 'v', null, null },
			new Character[19],
			new Character[19],
			{ null, 'p', 't', 'k', null, null, 'j', 'q', 'x', null,
				null, 'm', 'l', 'f', null, 'e', 'y', 'u', null } };

	/**
	 * Same indexing as bpChars for "abc" mode, and the only direction table here that holds
	 * punctuation. A drag from key 6 to key 11 matches keyRowMap[1][6] and gives 'i'. In "abcCap"
	 * only codes of 97 and above are shifted by 32, so '!' and '?' stay unchanged.
	 */
	static final Character[][] abcChars = new Character[][] {
			{ null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, '!', null, null },
			{ null, null, 'c', 'f', null, null, 'i', 'l', 'o', null,
				null, 's', 'v', 'z', null, null, null, null, null },
			{ null, null, null, null, null, null, null, null, null, null,
				null, 'r', null, 'y', null, null, null, null, null },
			{ null, null, 'b', 'e', null, null, 'h', 'k', 'n', null,
				null, 'q', 'u', 'x', null, null, '?', null, null } };

	// Accented letters reached by dragging from one qwerty key (row) to another (column).
	static final Character[][] qwertyChars = new Character[27][27];

	/**
	 * Upper-case counterpart of qwertyChars with exactly the same occupied cells. The row is the
	 * key the drag started on and the column the key it ends on, both below 27.
	 */
	static final Character[][] qwertyCapChars = new Character[27][27];

	static {
		// Every cell set in qwertyChars is also set in qwertyCapChars. enableQwertyDragKeys marks
		// a key draggable when its qwertyCapChars row has any entry, while labels, guides and
		// gesture codes read the table of the active case. A new pair therefore belongs in both
		// tables.
		qwertyChars[1][2] = '\u0175';
		qwertyChars[2][3] = '\u00e8';
		qwertyChars[2][4] = '\u00e9';
		qwertyChars[2][13] = '\u00ea';
		qwertyChars[2][14] = '\u00eb';
		qwertyChars[5][3] = '\u00ff';
		qwertyChars[5][4] = '\u00fd';
		qwertyChars[6][4] = '\u00f9';
		qwertyChars[6][5] = '\u00fc';
		qwertyChars[6][13] = '\u01b0';
		qwertyChars[6][14] = '\u00fb';
		qwertyChars[6][15] = '\u00fa';
		qwertyChars[7][5] = '\u00ed';
		qwertyChars[7][6] = '\u00ec';
		qwertyChars[7][15] = '\u00ef';
		qwertyChars[7][16] = '\u00ee';
		qwertyChars[8][5] = '\u00f3';
		qwertyChars[8][6] = '\u00f2';
		qwertyChars[8][7] = '\u00f6';
		qwertyChars[8][15] = '\u01a1';
		qwertyChars[8][16] = '\u00f5';
		qwertyChars[8][17] = '\u00f4';
		qwertyChars[10][11] = '\u00e4';
		qwertyChars[10][12] = '\u00e0';
		qwertyChars[10][13] = '\u00e1';
		qwertyChars[10][14] = '\u00e2';
		qwertyChars[10][20] = '\u0103';
		qwertyChars[10][21] = '\u00e5';
		qwertyChars[10][22] = '\u00e3';
		qwertyChars[10][23] = '\u00e6';
		qwertyChars[11][12] = '\u015b';
		qwertyChars[11][13] = '\u015d';
		qwertyChars[11][14] = '\u0161';
		qwertyChars[11][21] = '\u00df';
		qwertyChars[11][22] = '\u015f';
		qwertyChars[12][13] = '\u0111';
		qwertyChars[12][14] = '\u010f';
		qwertyChars[14][13] = '\u011d';
		qwertyChars[14][15] = '\u011f';
		qwertyChars[18][16] = '\u013e';
		qwertyChars[18][17] = '\u0142';
		qwertyChars[20][21] = '\u017a';
		qwertyChars[20][22] = '\u017c';
		qwertyChars[20][23] = '\u017e';
		qwertyChars[22][23] = '\u00e7';
		qwertyChars[22][24] = '\u0107';
		qwertyChars[22][25] = '\u0109';
		qwertyChars[22][26] = '\u010d';

		qwertyCapChars[1][2] = '\u0174';
		qwertyCapChars[2][3] = '\u00c8';
		qwertyCapChars[2][4] = '\u00c9';
		qwertyCapChars[2][13] = '\u00ca';
		qwertyCapChars[2][14] = '\u00cb';
		qwertyCapChars[5][3] = '\u0178';
		qwertyCapChars[5][4] = '\u00dd';
		qwertyCapChars[6][4] = '\u00d9';
		qwertyCapChars[6][5] = '\u00dc';
		qwertyCapChars[6][13] = '\u01af';
		qwertyCapChars[6][14] = '\u00db';
		qwertyCapChars[6][15] = '\u00da';
		qwertyCapChars[7][5] = '\u00cd';
		qwertyCapChars[7][6] = '\u00cc';
		qwertyCapChars[7][15] = '\u00cf';
		qwertyCapChars[7][16] = '\u00ce';
		qwertyCapChars[8][5] = '\u00d3';
		qwertyCapChars[8][6] = '\u00d2';
		qwertyCapChars[8][7] = '\u00d6';
		qwertyCapChars[8][15] = '\u01a0';
		qwertyCapChars[8][16] = '\u00d5';
		qwertyCapChars[8][17] = '\u00d4';
		qwertyCapChars[10][11] = '\u00c4';
		qwertyCapChars[10][12] = '\u00c0';
		qwertyCapChars[10][13] = '\u00c1';
		qwertyCapChars[10][14] = '\u00c2';
		qwertyCapChars[10][20] = '\u0102';
		qwertyCapChars[10][21] = '\u00c5';
		qwertyCapChars[10][22] = '\u00c3';
		qwertyCapChars[10][23] = '\u00c6';
		qwertyCapChars[11][12] = '\u015a';
		qwertyCapChars[11][13] = '\u015c';
		qwertyCapChars[11][14] = '\u0160';
		qwertyCapChars[11][21] = '\u00df';
		qwertyCapChars[11][22] = '\u015e';
		qwertyCapChars[12][13] = '\u0110';
		qwertyCapChars[12][14] = '\u010e';
		qwertyCapChars[14][13] = '\u011c';
		qwertyCapChars[14][15] = '\u011e';
		qwertyCapChars[18][16] = '\u013d';
		qwertyCapChars[18][17] = '\u0141';
		qwertyCapChars[20][21] = '\u0179';
		qwertyCapChars[20][22] = '\u017b';
		qwertyCapChars[20][23] = '\u017d';
		qwertyCapChars[22][23] = '\u00c7';
		qwertyCapChars[22][24] = '\u0106';
		qwertyCapChars[22][25] = '\u0108';
		qwertyCapChars[22][26] = '\u010c';
	}

	private Bitmap keyboardBitmap;
	/**
	 * Timer for PreviewDismissTask. startDelayTimer replaces it after each up; the down path and
	 * closing cancel it. The constructor creates the first one, so the down path always finds a
	 * timer to cancel.
	 */
	private Timer delayTimer;
	private TimerTask delayTask;
	/**
	 * Created anew by each setReversalTimer call, which runs a ResetHighlightTask with the given
	 * action after 200 ms.
	 */
	private Timer reversalTimer;
	private TimerTask reversalTask;
	private int dragOriginX;
	private int dragOriginY;
	boolean isDragging;
	private Bitmap overlayBitmap;
	private int orientation;
	private Paint trailPaint;
	private Paint pressPaint;
	/**
	 * Set by invalidateKeys and cleared when drawKeyboard finishes; while it is set,
	 * drawCachedKeys repaints the buffer on the next draw.
	 */
	private boolean needsRedraw;
	/**
	 * Off-screen ARGB_8888 image of all key faces that onDraw blits. drawKeyboard recreates it
	 * when it is null or no longer matches the view size; setKeyboard, onSizeChanged and closing
	 * drop it.
	 */
	private Bitmap bufferBitmap;
	/**
	 * Asks drawKeyboard to check the buffer size and repaint every key. setKeyboard sets it, and
	 * so does resetTouchState when a shift or lock state of 1 ends.
	 */
	boolean bufferDirty;
	/**
	 * When set, and the canvas clip lies within its bounds, drawKeyboard repaints only this key;
	 * every pass clears it afterwards.
	 */
	private ImageKey highlightedKey;
	Canvas bufferCanvas;
	private Bitmap dragBitmap;
	private CustomKeyboardView miniKeyboardView;
	/**
	 * Keys in layout order, filled by setKeyboard; the fixed indices used throughout this class
	 * address this array.
	 */
	ImageKey[] keys;
	/**
	 * A quarter of the view's width and height, set in onSizeChanged. The drag thresholds and the
	 * preview's vertical placement read its height.
	 */
	private Rect quarterRect;
	/**
	 * Point where drawCursorDot draws; set from down and move points that land on a key.
	 */
	Point touchPoint;
	protected KeyboardHost inputWrapper;
	private int shadowColor;
	private float shadowRadius;
	private float dimAlpha;
	private int popupOffsetY;
	private int lastTouchX;
	private int lastTouchY;
	/**
	 * View position in its window plus windowOffsetX and windowOffsetY. It is computed on the
	 * first preview, together with screenY, and reused for every later one.
	 */
	private int[] popupLocation;
	private int windowOffsetX;
	private int windowOffsetY;
	private int screenY;
	private int popupBottom;
	KeyboardActionListener actionListener;
	private String skin;
	/**
	 * Multi-tap state. repeatKeyIdx and repeatTime hold the key and event time of the last
	 * handleKeyAction. repeatIndex picks which of the key's codes to send, with -1 meaning the
	 * first tap. repeating switches handleKeyAction into cycling mode.
	 */
	private int repeatKeyIdx;
	private int repeatIndex;
	private long repeatTime;
	private boolean repeating;
	/**
	 * Pointer count saved on each down. The up path folds a two-pointer release back to 1, so the
	 * remaining finger continues as a single touch.
	 */
	public int pointerCount;
	/**
	 * touchedKeyCode, touchX and touchY mirror the last recording findKeyAt call, which runs on
	 * every touch event.
	 */
	public int touchedKeyCode;
	public float touchX;
	public float touchY;
	private final int modeCodeNone = 0;
	private final int modeCodeOne = 1;
	private final int modeCodeZero = 0;
	private final int keyCodeLeft = 91;
	private final int keyCodeRight = 92;
	/**
	 * Character that splits a label into stacked lines for countSegments, truncateAtSeparator,
	 * afterSeparator and the segment extractors. The fixed label of mode-menu key 7 contains it
	 * twice, so that label draws as three lines.
	 */
	public char separator = '\u2017';
	/**
	 * Base trail and dot width. The constructor replaces it with 1.2 percent of the shorter screen
	 * side before initTrailPaint and setPressPaint copy it.
	 */
	private int strokeWidth = 10;
	private int dotCode = 46;
	/**
	 * 1 from a down until the up, and again after a two-pointer up while one finger stays; labels,
	 * guides and menus that depend on a touch appear only while it is 1.
	 */
	private int touchState = 0;
	private Point downPoint = null;
	private final Rect invalidRect = new Rect();
	private final Rect paddingRect = new Rect(0, 0, 0, 0);
	/**
	 * Heights of the probe letter, keyed by text size. drawKeyboard and getTextHeight fill it
	 * lazily, and entries stay for the life of the view.
	 */
	private final HashMap<Integer, Integer> textHeightCache = new HashMap<>();
	private final HashMap<Object, Object> scratchMap = new HashMap<>();
	private final float textBaselineRatio = 0.55F;
	private final String heightProbeText = "H";
	private final WeakHashMap<Object, Object> popupCache = new WeakHashMap<>();
	/**
	 * Points of the current drag. The down adds its point only on a draggable key. The general
	 * move step appends only once the list is non-empty or in "tempDraggable" mode, and
	 * setDragPoint adds points during qwerty drags.
	 */
	List<Point> trailPoints = new ArrayList<>();
	/**
	 * Parallel lists of the key indices and key codes visited by the current touch, stored as
	 * decimal strings. Each pair of entries at the same position is one key entered.
	 */
	private List<String> pressedIndexStrings = new ArrayList<>();
	private List<String> pressedCodeStrings = new ArrayList<>();
	/**
	 * Key under the first down of the current touch. It stays fixed while the finger moves.
	 * Release clears it, except that a two-pointer release moves it to the remaining hover key.
	 */
	int focusedKeyIdx = NOT_A_KEY;
	/**
	 * Key whose kind drawCursorDot checks, together with lastKeyCode; both are set on every down
	 * and up.
	 */
	int lastKeyIdx = NOT_A_KEY;
	private String lastLabel = "";
	private String lastSubLabel = "";
	private int lastKeyCode = -5000;
	/**
	 * Key currently under the finger. drawPressedBackgrounds highlights it, and drawKeyboard
	 * receives it to decide which hover-dependent labels to show.
	 */
	int hoverKeyIdx = NOT_A_KEY;
	/**
	 * With two pointers, this holds the first pointer's hover key, so both keys show as pressed.
	 */
	private int previousHoverIdx = NOT_A_KEY;
	int lastHoverIdx = NOT_A_KEY;
	int lastPrevHoverIdx = NOT_A_KEY;
	private int pendingKeyIdx = NOT_A_KEY;
	private int releasedKeyIdx = NOT_A_KEY;
	/**
	 * Number of trail points that must be exceeded before drawTrail builds a path and before moves
	 * invalidate for the trail.
	 */
	private final int minTrailSize = 5;
	private String pendingText = "";
	private int pendingGestureCode = -1;
	private boolean previewEnabled = true;
	private boolean showPreview = true;
	private final float scaleFactor2 = 1.5F;
	/**
	 * Twelve state values passed with every onKeyPress and onCodes call; clearRepeatCodes zeroes
	 * them in place.
	 */
	int[] modifierState = new int[12];
	int repeatCountHolder = 0;
	/**
	 * shiftMode, shiftLocked and symbolMode are all reset to 0 on release; a shift state that was
	 * 1 marks the buffer dirty so labels redraw.
	 */
	int shiftMode = 0;
	int shiftLocked = 0;
	int symbolMode = 0;
	public int currentKeyIdx = NOT_A_KEY;
	public int longPressKeyIdx = NOT_A_KEY;
	private Typeface keyTypeface = Typeface.DEFAULT;
	private int subLabelSize = 13;
	private int subLabelColor = 0xFFB0C4DE;
	int fnMode = 0;
	public int popupDelayKey = -1000;
	public int gestureCount = 0;
	public int gestureFlagA = 0;
	public int gestureFlagB = 0;
	public int gestureFlagC = 0;
	public int gestureFlagD = 0;
	public int gestureFlagE = 0;
	/**
	 * Only index dragCount is written, and resetDragCounters keeps dragCount at 1.
	 */
	private int[] eventLog = new int[1000];
	/**
	 * moveCount counts move events since the down, starting at 1; the two-pointer paths reset it
	 * to 0.
	 */
	private int dragCount = 1;
	private int moveCount = 1;
	/**
	 * Code of the key under the last down: 0 when the down missed every key, and -1967 between
	 * touches. Several menu overlays in drawKeyboard test it.
	 */
	int downKeyCode = -1967;
	int secondDownKeyCode = -1967;
	int lastEventC = -1967;
	int startKeyIdx = NOT_A_KEY;
	public int pressedCode = 0;
	public int pressedIdx = 0;
	public int moveFlag = 0;
	public ImageKey selectedKey = null;
	/**
	 * Selects which held keys let moves update hoverKeyIdx: 2 allows any key, and 1 allows
	 * non-draggable keys plus the listed draggable strips.
	 */
	private int dragMode = 1;
	/**
	 * True when setKeyboard finds 'q', 'w', 'e' and 'r' as the first four key codes; it enables
	 * the qwerty drag tables.
	 */
	private boolean qwertyMode = false;
	/**
	 * KeyboardHandler bound to this view; it receives the messages this class posts.
	 */
	Handler handler = new KeyboardHandler(this);
	public int pressCounter = 0;
	int popupCounter = 0;
	Typeface emojiTypeface;
	private Context context;
	private final Paint dimPaint;
	private ImageView hoverImage;
	/**
	 * One Paint serves every text drawn in drawKeyboard. Each branch therefore sets size, color
	 * and typeface before drawing, and the shadow layer is cleared after each label.
	 */
	private final Paint labelPaint;
	/**
	 * Padding used to center labels, guides and icons inside a key.
	 */
	private final Rect labelPadding;
	private View parentView;
	private PopupWindow miniKeyboardPopup;
	private PopupWindow previewPopup;
	TextView previewLabel;
	private int previewLargeSize;
	/**
	 * Preview delays, read from integer resources in the constructor.
	 */
	private final int previewDelayIn;
	private final int previewDelayOut;
	private Drawable normalBackground;
	private Drawable fnBackground;
	private int keyLabelSize;
	private int keyLabelColor;
	private int labelCharSize;
	private int labelCharColor;

	/**
	 * Uses the CustomKeyboardViewStyle theme attribute as the default style.
	 */
	public CustomKeyboardView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.CustomKeyboardViewStyle);
	}

	/**
	 * Order matters here. strokeWidth is computed before initTrailPaint and setPressPaint copy it
	 * into their paints, and delayTimer is started before any touch can cancel it.
	 */
	@SuppressLint("Recycle")
	public CustomKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The emoji typeface is loaded once here; draw branches switch to it for a single label.
		emojiTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/AndroidEmoji.ttf");
		startDelayTimer();
		this.context = context;

		// Example: a 1080 px short side gives 1080 / 100 = 10 in integer math, and 10 * 1.2 gives
		// 12 px.
		strokeWidth = (int) ((getMinScreenSide(context) / 100) * 1.2);
		initTrailPaint();
		setPressPaint("orange");

		dimPaint = new Paint();
		dimPaint.setDither(true);
		// Near-transparent black, with alpha 6 of 255.
		dimPaint.setARGB(6, 0, 0, 0);

		hoverImage = new ImageView(context);
		// Attributes missing from both the layout and the defStyle theme attribute fall back to
		// the skin_4 style.
		TypedArray array = context.obtainStyledAttributes(attrs, Styleable.ImgKeyboard, defStyle, R.style.skin_4);
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int layoutId = 0;
		// Only attributes present in the array are visited, so absent ones keep their field
		// initialisers, for example keyLabelSize 0 and subLabelSize 13. The defaults passed to the
		// getters apply only when a present value cannot be resolved.
		int n = array.getIndexCount();
		for (int i = 0; i < n; ++i) {
			int index = array.getIndex(i);
			if (index == Styleable.ImgKeyboard_keyPreviewLayout) {
				layoutId = array.getResourceId(index, 0);
			} else if (index == Styleable.ImgKeyboard_keyBackground) {
				normalBackground = array.getDrawable(index);
			} else if (index == Styleable.ImgKeyboard_fnBackground) {
				fnBackground = array.getDrawable(index);
			} else if (index == Styleable.ImgKeyboard_keyCharSize) {
				keyLabelSize = array.getDimensionPixelSize(index, 27);
			} else if (index == Styleable.ImgKeyboard_keyCharColor) {
				keyLabelColor = array.getColor(index, 0xFF000000);
			} else if (index == Styleable.ImgKeyboard_labelCharSize) {
				labelCharSize = array.getDimensionPixelSize(index, 13);
			} else if (index == Styleable.ImgKeyboard_labelCharColor) {
				labelCharColor = array.getColor(index, 0xFFFFFFFF);
			} else if (index == Styleable.ImgKeyboard_subLabelCharSize) {
				subLabelSize = array.getDimensionPixelSize(index, 13);
			} else if (index == Styleable.ImgKeyboard_subLabelCharColor) {
				subLabelColor = array.getColor(index, 0xFF999999);
			}
		}
		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		// Size stays 0 until drawKeyboard sets a size for each text it draws.
		labelPaint.setTextSize(0);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setAlpha(255);
		labelPadding = new Rect(0, 0, 0, 0);
		// The style must supply both keyBackground and fnBackground, since getPadding is called on
		// them unconditionally. The second call overwrites the first, so labelPadding holds
		// fnBackground's padding.
		normalBackground.getPadding(labelPadding);
		fnBackground.getPadding(labelPadding);
		parentView = this;

		miniKeyboardPopup = new PopupWindow(context);
		miniKeyboardPopup.setBackgroundDrawable(null);
		miniKeyboardPopup.setAnimationStyle(R.style.MiniKeyboardAnimation);

		previewPopup = new PopupWindow(context);
		// Without a keyPreviewLayout, previewLabel stays null and previewEnabled is false.
		if (layoutId != 0) {
			previewLabel = (TextView) inflate.inflate(layoutId, null);
			previewLargeSize = (int) getResources().getDimension(R.dimen.key_preview_text_size_large);
			previewPopup.setContentView(previewLabel);
			previewPopup.setBackgroundDrawable(null);
		} else {
			previewEnabled = false;
		}
		// The preview is neither touchable nor clipped, so above the top row it may extend past
		// the window edge.
		previewPopup.setTouchable(false);
		previewPopup.setAnimationStyle(R.style.KeyPreviewAnimation);
		previewPopup.setClippingEnabled(false);

		previewDelayIn = getResources().getInteger(R.integer.config_delay_before_preview);
		previewDelayOut = getResources().getInteger(R.integer.config_delay_after_preview);

		// Starts with no repeat key and repeatTime -1, so the first tap never counts as a repeat.
		resetRepeat();
	}

	/**
	 * Linear scan in keys order: the first key whose area contains the point wins, so on overlap
	 * the earlier key takes the touch. keys must already be filled by setKeyboard.
	 */
	private int findKeyIndex(Point touchPoint) {
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].isInside(touchPoint.x, touchPoint.y)) {
				return i;
			}
		}
		return NOT_A_KEY;
	}

	/**
	 * Integer math, used by distance for trail lengths. Example: (0,0) to (3,4) gives 25.
	 */
	public static int squaredDistance(Point p1, Point p2) {
		int dx = p1.x - p2.x;
		int dy = p1.y - p2.y;
		return dx * dx + dy * dy;
	}

	/**
	 * Picks a code to type directly for a drag, or returns -10 so finishGesture passes the KeyInfo
	 * to onKeyMatch. The first branch whose mode word and code range fit is taken. "bp" and "abc"
	 * modes map only two-key drags through the direction tables; the qwerty modes map any drag
	 * between two of the first 27 keys.
	 */
	private int resolveGestureCode(KeyInfo keyInfo) {
		// keyInfo.keyIndices holds key indices and keyInfo.keyCodes holds key codes, as finishGesture
		// fills them. firstKey and lastKey are therefore positions used to index the tables, and
		// firstCode and lastCode are character codes.
		int firstKey = keyInfo.keyIndices[0];
		int lastKey = keyInfo.keyIndices[keyInfo.dragLen - 1];
		int firstCode = keyInfo.keyCodes[0];
		int lastCode = keyInfo.keyCodes[keyInfo.dragLen - 1];
		int autoCode = -10;

		// Codes 97 to 122 are ASCII lower case, so a drag that starts on a non-letter key falls
		// through and returns -10.
		if (inputWrapper.containsWord("bp") && firstCode >= 97 && firstCode <= 122) {
			if (keyInfo.dragLen == 2) {
				autoCode = findBpChar(firstKey, lastKey);
			}
		} else if (inputWrapper.containsWord("bpCap") && firstCode >= 65 && firstCode <= 122) {
			// A letter held until the shift comes on still recorded its lower-case code.
			if (keyInfo.dragLen == 2) {
				autoCode = findBpChar(firstKey, lastKey);
			}
			// Subtracting 32 turns ASCII lower case into upper case, for example 'p' (112) into
			// 'P' (80); -10 is left as it is.
			if (autoCode > NOT_A_KEY) {
				autoCode -= 32;
			}
		} else if (inputWrapper.containsWord("abc") && firstCode >= 33 && firstCode <= 122) {
			if (keyInfo.dragLen == 2) {
				autoCode = findAbcChar(firstKey, lastKey);
			}
		} else if (inputWrapper.containsWord("abcCap") && firstCode >= 33 && firstCode <= 122) {
			if (keyInfo.dragLen == 2) {
				autoCode = findAbcChar(firstKey, lastKey);
			}
			// Only codes of 97 and above are shifted, so punctuation such as '!' (33) stays.
			if (autoCode >= 97) {
				autoCode -= 32;
			}
		} else if (qwertyMode && touchState == 1 && inputWrapper.containsWord("qwty")
				&& !inputWrapper.containsWord("tempDraggable")
				&& firstKey >= 0 && firstKey <= 26 && lastKey >= 0 && lastKey <= 26) {
			// In qwerty mode, a drag between two of the first 27 keys always types something: the
			// table character for that pair, or else the code of the key where the drag ended.
			if (qwertyChars[firstKey][lastKey] != null) {
				autoCode = qwertyChars[firstKey][lastKey].charValue();
			} else {
				autoCode = lastCode;
			}
		} else if (qwertyMode && touchState == 1 && inputWrapper.containsWord("qwtyCap")
				&& !inputWrapper.containsWord("tempDraggable")
				&& firstKey >= 0 && firstKey <= 26 && lastKey >= 0 && lastKey <= 26) {
			if (qwertyCapChars[firstKey][lastKey] != null) {
				autoCode = qwertyCapChars[firstKey][lastKey].charValue();
			} else {
				autoCode = lastCode;
			}
		} else if (!qwertyMode && inputWrapper.containsWord("qwtyAll")
				&& !inputWrapper.containsWord("tempDraggable")
				&& firstKey >= 0 && firstKey <= 26 && lastKey >= 0 && lastKey <= 26) {
			autoCode = lastCode;
		}
		return autoCode;
	}

	/**
	 * Sends the key at currentKeyIdx. The key comes from that field, not from the coordinates, and
	 * keyCode is the code under the release point. Text keys go to onText; all others go to
	 * onKeyPress with modifierState. Afterwards the key and time are recorded for multi-tap.
	 */
	private void handleKeyAction(int touchX, int touchY, int keyCode, long time) {
		int keyIndex = currentKeyIdx;
		if (keyIndex != NOT_A_KEY && keyIndex < keys.length) {
			KeyboardKey key = keys[keyIndex];
			// Text keys send their string, then onRelease and onStateChange with -1, and skip code
			// selection.
			if (key.text != null) {
				actionListener.onText(key.text);
				actionListener.onRelease(-1);
				actionListener.onStateChange(-1);
			} else {
				int primaryCode = key.codes[0];
				// With one finger, the held key's own code is sent when the codes match, when the
				// touch moved at most 8 times, or for code -2 outside keyboard 0. A longer
				// one-finger slide onto another key sends that key's code, for example 12 moves
				// ending on code 101 send 101. Two pointers always keep the release code.
				if (pointerCount != 2 && (pointerCount != 1 || primaryCode == keyCode || moveCount <= 8
						|| primaryCode == -2 && inputWrapper.getKeyboardId() != 0)) {
					keyCode = primaryCode;
				}
				// Multi-tap: when updateRepeat has advanced repeatIndex, -5 is sent first and then
				// the code at repeatIndex. On a first tap (-1) the index becomes 0 and the first
				// code is sent. Example: a key with three codes tapped twice within 800 ms sends
				// the first code, then -5 and the second code.
				if (repeating) {
					if (repeatIndex != -1 && actionListener != null) {
						actionListener.onKeyPress(-5, modifierState);
					} else {
						repeatIndex = 0;
					}
					// An out-of-range repeatIndex falls back to the first code.
					keyCode = key.codes[repeatIndex >= 0 && repeatIndex <= key.codes.length - 1 ? repeatIndex : 0];
				}
				if (actionListener != null) {
					actionListener.onKeyPress(keyCode, modifierState);
				}
			}
			// Records key and time so that updateRepeat can recognise a second tap on the same key
			// within 800 ms.
			repeatKeyIdx = keyIndex;
			repeatTime = time;
		}
	}

	/**
	 * Updates multi-tap state on a down. A key with several codes whose first two differ cycles: a
	 * tap on the same key within 800 ms of the last action moves repeatIndex on with wrap-around
	 * (index 2 of 3 becomes 0), and any other tap sets it to -1. A single-code key clears the
	 * state once 800 ms have passed or the key changed.
	 */
	private void updateRepeat(long time, int keyIndex) {
		if (keyIndex != NOT_A_KEY) {
			KeyboardKey key = keys[keyIndex];
			if (key.codes.length > 1 && key.codes[0] != key.codes[1]) {
				repeating = true;
				if (time < repeatTime + 800L && keyIndex == repeatKeyIdx) {
					repeatIndex = (repeatIndex + 1) % key.codes.length;
				} else {
					repeatIndex = -1;
				}
			} else if (time > repeatTime + 800L || keyIndex != repeatKeyIdx) {
				resetRepeat();
			}
		}
	}

	/**
	 * Draws the press dot at touchPoint when the host's press-point setting allows it for the last
	 * key. Setting 1 covers draggable functional keys, 2 functional keys, 3 draggable keys, 4
	 * either kind, and 5 all keys. Any setting of 1 or more also covers codes -1 and -2, and 0
	 * shows no dot.
	 */
	private void drawCursorDot(Canvas canvas) {
		int state = inputWrapper.getPressPoint();
		int keyIndex = lastKeyIdx;
		int keyCode = lastKeyCode;
		if (touchPoint != null && keyIndex != NOT_A_KEY && keys.length > keyIndex) {
			if (state == 1 && keys[keyIndex].draggable && keys[keyIndex].functional
					|| state == 2 && keys[keyIndex].functional
					|| state == 3 && keys[keyIndex].draggable
					|| state == 4 && (keys[keyIndex].draggable || keys[keyIndex].functional)
					|| state == 5
					|| state >= 1 && (keyCode == -1 || keyCode == -2)) {
				canvas.drawPoint(touchPoint.x, touchPoint.y, pressPaint);
			}
		}
	}

	/**
	 * Draws the drag trail as one path smoothed through midpoints; with minTrailSize points or
	 * fewer the path stays empty. onDraw calls it only after the trail's length passed its
	 * threshold, so the list is not empty here.
	 */
	private void drawTrail(Canvas canvas, List<Point> ptList) {
		Point startPt = ptList.iterator().next();
		ptList.size();
		Path path = new Path();
		if (ptList.size() > minTrailSize) {
			Point prevP = null;
			for (int i = 0; i < ptList.size(); i++) {
				Point curP = ptList.get(i);
				if (i == 0) {
					path.moveTo(curP.x, curP.y);
					setHighlightPaint();
					canvas.drawPoint(curP.x, curP.y, trailPaint);
				} else if (symbolMode == 0 && (focusedKeyIdx == 9 || focusedKeyIdx == 32)) {
					trailPaint.setStrokeWidth((float) (strokeWidth * 2.5));
				} else {
					setTrailPaintByMode();
					// The curve passes through the midpoints of consecutive points, using each
					// point as the control point. The sum is integer-divided: (10 + 15) / 2 gives
					// 12.
					float xMid = (prevP.x + curP.x) / 2;
					float yMid = (prevP.y + curP.y) / 2;
					if (i == 1) {
						path.lineTo(xMid, yMid);
					} else {
						path.quadTo(prevP.x, prevP.y, xMid, yMid);
					}
				}
				prevP = curP;
			}
			// Ends the path at the last point itself rather than at the last midpoint.
			path.lineTo(prevP.x, prevP.y);
		}
		canvas.drawPath(path, trailPaint);
		// Restores the wide translucent paint used for the starting dot of the next trail.
		setHighlightPaint();
	}

	public static double distance(Point p1, Point p2) {
		return Math.sqrt(squaredDistance(p1, p2));
	}

	/**
	 * Returns the primary code of the key under the point, or 0 with an error log on a miss.
	 * Callers cannot tell a miss from a key whose code is 0.
	 */
	private int keyCodeAt(Point touchPoint) {
		int keyCode = 0;
		int keyIndex = findKeyIndex(touchPoint);
		if (keyIndex != NOT_A_KEY) {
			keyCode = keys[keyIndex].codes[0];
		} else {
			Log.e("CustomKeyboardView", "from Pt, keyIdx=NOT_A_KEY = " + Integer.toString(keyIndex));
		}
		return keyCode;
	}

	/**
	 * Paints all key faces into bufferCanvas: for each key its background, sublabel, help mark,
	 * main label, direction guide and overlay icon. hoverIdx is the hover key and decides which
	 * pop-up menus (search, config, mode, emoji) replace labels. The pass ends by clearing
	 * highlightedKey, needsRedraw and invalidRect. inputWrapper and keys must already be set.
	 */
	void drawKeyboard(int hoverIdx) {
		if (focusedKeyIdx != NOT_A_KEY && hoverIdx == 0) {
			keys[0].label.equals("Mode");
		}
		if (focusedKeyIdx != NOT_A_KEY && downKeyCode == -4 && hoverIdx == 14 && keys[14].functional) {
			int keysLength = keys.length;
		}

		// The buffer is rebuilt only when it is missing, or when it is marked dirty and its size
		// no longer matches. Marking it dirty also forces a full repaint through invalidateKeys.
		if (bufferBitmap == null || bufferDirty) {
			if (bufferBitmap == null
					|| (bufferDirty && (bufferBitmap.getWidth() != getWidth() || bufferBitmap.getHeight() != getHeight()))) {
				// Math.max(1, …) keeps the bitmap valid before layout, while width or height is
				// still 0.
				bufferBitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
						Bitmap.Config.ARGB_8888);
				bufferCanvas = new Canvas(bufferBitmap);
			}
			invalidateKeys();
			bufferDirty = false;
		}
		Canvas canvas = bufferCanvas;

		// On API 28 and above the clip is saved and restored at once, so no invalidRect clip
		// remains. Older versions replace the clip with invalidRect, since clipRect does not
		// accept Region.Op.REPLACE on newer targets.
		if (Build.VERSION.SDK_INT >= 28) {
			canvas.save();
			canvas.clipRect(invalidRect);
			canvas.restore();
		} else {
			canvas.clipRect(invalidRect, Region.Op.REPLACE);
		}

		if (getKeyboard() != null) {
			if (qwertyMode) {
				enableQwertyDragKeys();
			}
			Paint paint = labelPaint;
			Rect clipRegion = paddingRect;
			Rect padding = labelPadding;
			int kbdPaddingLeft = getPaddingLeft();
			int kbdPaddingTop = getPaddingTop();
			ImageKey[] keys = this.keys;
			ImageKey keyInvalid = highlightedKey;

			paint.setColor(keyLabelColor);

			// Drawing only highlightedKey requires the clip bounds to lie inside that key, with a
			// 1 px margin; otherwise every key is painted.
			boolean drawSingleKey = keyInvalid != null && canvas.getClipBounds(clipRegion)
					&& keyInvalid.x + kbdPaddingLeft - 1 <= clipRegion.left
					&& keyInvalid.y + kbdPaddingTop - 1 <= clipRegion.top
					&& keyInvalid.x + keyInvalid.width + kbdPaddingLeft + 1 >= clipRegion.right
					&& keyInvalid.y + keyInvalid.height + kbdPaddingTop + 1 >= clipRegion.bottom;
			// Clears the buffer to transparent so each pass starts from an empty image.
			canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

			inputWrapper.getSkinType();

			for (int i = 0, key_num = keys.length; i < key_num; i++) {
				// composingLen holds the host's keyboard id, which selects the layout-specific
				// label and sublabel branches below.
				int composingLen = inputWrapper.getKeyboardId();
				ImageKey key = keys[i];
				if (drawSingleKey && keyInvalid != key) {
					continue;
				}

				// Skin type 1 reloads fnBackground from resources for each key, and the field
				// keeps that drawable for later passes.
				if (inputWrapper.getSkinType() == 1) {
					fnBackground = getResources().getDrawable(R.drawable.key_skin_fn_up);
				}

				Drawable keyBackground;
				if (key.functional) {
					keyBackground = fnBackground;
				} else {
					keyBackground = normalBackground;
				}

				// Each of the three branches assigns key.background, so the key's own drawable is
				// what gets drawn, whatever fnBackground or normalBackground held.
				if (!key.functional && (composingLen == 14 || composingLen == 15) && i == 7) {
					keyBackground = key.background;
				} else if (!key.functional
						&& (composingLen == 1 || composingLen == 2 || composingLen == 3 || composingLen == 4
								|| composingLen == 5 || composingLen == 12 || composingLen == 13)) {
					keyBackground = key.background;
				} else {
					keyBackground = key.background;
				}

				// The key's current drawable state, such as pressed, selects the background image.
				int[] drawableState = key.getCurrentDrawableState();
				keyBackground.setState(drawableState);
				String label = key.label;
				String subLabel = key.subLabel;
				String upperKeyLabel = key.upperLabel;
				String smallKeyLabel = key.smallLabel;
				String helpLabel = key.helpLabel;

				final Rect bounds = keyBackground.getBounds();
				// Bounds are reset only when they differ from the key size; drawing happens at the
				// origin after the translate below.
				if (key.width != bounds.right || key.height != bounds.bottom) {
					keyBackground.setBounds(0, 0, key.width, key.height);
				}
				// From here until the key's closing translate, coordinates are relative to the
				// key's top-left corner, so every branch must leave this translate balanced.
				canvas.translate(key.x + kbdPaddingLeft, key.y + kbdPaddingTop);
				keyBackground.draw(canvas);

				if (inputWrapper.containsWord("12keyKorEtc") && i == 10) {
					subLabel = getResources().getString(R.string.sublabel_space);
				}

				if (subLabel != null) {
					int labelSize_s = (int) (subLabelSize * 1.0);
					int subColor = subLabelColor;
					Typeface subLabel_type = Typeface.DEFAULT;
					// These marked sublabels take the subLabelHanja color; the last of them is
					// also bold and 10 percent smaller.
					if (subLabel.contains("\u6f22") || subLabel.equals("\u263a") || subLabel.equals("\u263b")
							|| subLabel.equals("\u263c")) {
						subColor = getThemeColor("subLabelHanja");
						if (subLabel.equals("\u263c")) {
							subLabel_type = Typeface.DEFAULT_BOLD;
							labelSize_s = (int) (labelSize_s * 0.9);
						}
					}
					// Label-size settings of 190 or more also scale the sublabel: a setting of 200
					// turns size 13 into 26.
					if (inputWrapper.getLabelSize() >= 190) {
						labelSize_s = (int) (labelSize_s * (inputWrapper.getLabelSize() / 100.0));
					}
					paint.setTextSize(labelSize_s);
					paint.setColor(subColor);
					paint.setTypeface(subLabel_type);
					// Layouts 16 and 17 (except key 19) and layouts 6 and 8 draw the sublabel at
					// the top left, at x 0.7 and y 1.0 times its size.
					if ((composingLen == 16 || composingLen == 17) && i >= 0 && i <= 26 && i != 19) {
						canvas.drawText(subLabel, (float) (labelSize_s * 0.7), (float) (labelSize_s * 1.0), paint);
					} else if (composingLen == 6 || composingLen == 8) {
						canvas.drawText(subLabel, (float) (labelSize_s * 0.7), (float) (labelSize_s * 1.0), paint);
					} else if (!subLabel.contains("\u6f22") && !subLabel.equals("\u263a")
							&& !subLabel.equals("\u263b") && !subLabel.equals("\u263c")) {
						// In this branch only a "#" sublabel on a "12keyKor" layout is drawn, at x
						// equal to its size and y 1.4 times it.
						if (subLabel.equals("#") && inputWrapper.containsWord("12keyKor")) {
							if (subLabel.equals("*")) {
								paint.setTextSize((float) (labelSize_s * 1.5));
								canvas.drawText(subLabel, labelSize_s, (float) (labelSize_s * 1.55), paint);
							} else {
								canvas.drawText(subLabel, labelSize_s, (float) (labelSize_s * 1.4), paint);
							}
						}
					} else {
						// A width ratio of 0.79 applies in one-hand mode and in the listed split
						// settings. It moves the sublabel, since x is a share of the screen width.
						double widthRatio = inputWrapper.getOneHandMode() == 0 ? 1.0 : 0.79;
						if (inputWrapper.getKeyboardSplit() == 30 && subLabel.equals("\u263b")) {
							widthRatio = 0.79;
						}
						if (inputWrapper.getKeyboardSplit() == 20 && inputWrapper.getOrientation() == 0) {
							widthRatio = 0.79;
						}
						int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
						if (touchState != 1 || hoverIdx != 0 && hoverIdx != 14 || !subLabel.contains("\u6f22")) {
							if (emojiTypeface == null) {
								Typeface.createFromAsset(getContext().getAssets(), "fonts/AndroidEmoji.ttf");
							}
							if (subLabel.equals("\u263b")) {
								paint.setTypeface(emojiTypeface);
								subLabel = "\u263a";
							}
							// Example: at 1080 px wide with widthRatio 1.0 and size 13, x = 1080 *
							// 0.15 - 11.7 = 150.3.
							canvas.drawText(subLabel, (float) (widthRatio * screenWidth * 0.15 - labelSize_s * 0.9),
									(float) (labelSize_s * 1.2), paint);
							if (Build.VERSION.SDK_INT < 19) {
								subLabel.equals("\u263b");
							}
						}
					}
					// Layouts 1 and 2 draw an extra character near the bottom of key 16, at 84.3
					// percent of the key height. It shows when no touch is active, or during a
					// touch whose hovered key exists and is not functional.
					if ((composingLen == 1 || composingLen == 2) && i == 16
							&& (touchState == 1 && hoverIdx != NOT_A_KEY && !this.keys[hoverIdx].functional
									|| touchState == 0)) {
						paint.setTextSize((float) (labelSize_s * 1.1));
						canvas.drawText("\u314e", labelSize_s, (float) (key.height * 0.843), paint);
					}

					// While key 10 or 4 is held and this key's sublabel is the space string, four
					// line strings are drawn. Three sit at 1.2, 2.2 and 3.2 sizes down and one
					// near the key bottom. The alignment is set back to CENTER afterwards because
					// later text expects it.
					if (subLabel.equals(getResources().getString(R.string.sublabel_space)) && touchState == 1
							&& (focusedKeyIdx == 10 || focusedKeyIdx == 4)) {
						float lineIndent = labelSize_s * 0.67F;
						int lineSpacing_color = getThemeColor("4LineSpace");
						if (inputWrapper.getOneHandMode() != 0) {
							lineIndent = labelSize_s * 0.4F;
						}
						paint.setTextSize(labelSize_s * 0.67F);
						paint.setColor(lineSpacing_color);
						paint.setTextAlign(Paint.Align.LEFT);
						String lineSpace1 = getResources().getString(R.string.sublabel_space1);
						String lineSpace2 = getResources().getString(R.string.sublabel_space2);
						String lineSpace3 = getResources().getString(R.string.sublabel_space3);
						String lineSpace4 = getResources().getString(R.string.sublabel_space4);
						canvas.drawText(lineSpace1, 0.5F * lineIndent, labelSize_s * 1.2F, paint);
						canvas.drawText(lineSpace2, 0.5F * lineIndent, labelSize_s * 2.2F, paint);
						canvas.drawText(lineSpace3, 0.5F * lineIndent, labelSize_s * 3.2F, paint);
						canvas.drawText(lineSpace4, lineIndent * 0.2F, key.height * 0.9F, paint);
						paint.setTextAlign(Paint.Align.CENTER);
					}
				}

				// A "Help" key shows a fixed help mark while it is the held key.
				if ("Help".equals(label) && focusedKeyIdx == i) {
					helpLabel = "\u24b8";
				}
				// A help mark is drawn when the key has a help label. It is also drawn on key 18
				// of a 19-key layout outside keyboard 10 and "temp" modes, with an ellipsis
				// default. A "Help" key gets one during a touch whose down code was -2 or -4.
				if (helpLabel != null
						|| inputWrapper.getKeyboardId() != 10 && !inputWrapper.containsWord("temp")
								&& this.keys.length == 19 && i == 18
						|| "Help".equals(label) && touchState == 1 && (downKeyCode == -2 || downKeyCode == -4)) {
					if (helpLabel == null) {
						helpLabel = "\u2026";
					}
					double widthRatio = 1.0;
					if (inputWrapper.containsWord("12key") && inputWrapper.getOneHandMode() != 0) {
						widthRatio = 0.79;
					} else if (inputWrapper.containsWord("qwtyType+")) {
						if (inputWrapper.getOrientation() == 0 && inputWrapper.getKeyboardSplit() >= 20) {
							widthRatio = 0.79;
						} else if (inputWrapper.getOrientation() == 0 && inputWrapper.getKeyboardSplit() >= 20) {
							widthRatio = 0.79;
						} else if (inputWrapper.getOrientation() == 0 && inputWrapper.getKeyboardSplit() == 10
								&& inputWrapper.getOneHandMode() != 0) {
							widthRatio = 0.79;
						} else if (inputWrapper.getOrientation() == 1 && inputWrapper.getKeyboardSplit() <= 20
								&& inputWrapper.getOneHandMode() != 0) {
							widthRatio = 0.79;
						} else if (inputWrapper.getOrientation() == 1 && inputWrapper.getKeyboardSplit() == 30) {
							widthRatio = 0.79;
						}
					}
					int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
					int touch_color = getThemeColor("ruSubLabel");

					paint.setTextSize(subLabelSize);
					paint.setColor(touch_color);
					paint.setTypeface(Typeface.DEFAULT);
					if (emojiTypeface == null) {
						Typeface.createFromAsset(getContext().getAssets(), "fonts/AndroidEmoji.ttf");
					}
					if (helpLabel.equals("\u263b")) {
						paint.setTypeface(emojiTypeface);
						helpLabel = "\u263a";
					}
					// The help mark is hidden while isModeHelpActive holds during a touch and the
					// mark is one of the two marker labels.
					if (touchState != 1 || !isModeHelpActive("12keyModeHelp")
							|| !helpLabel.equals("\u6f22") && !helpLabel.equals("\u263a")) {
						float helpX = (float) (widthRatio * screenWidth * 0.15 - subLabelSize * 0.9);
						double helpSize = subLabelSize;
						float helpY = (float) ((helpLabel.equals("\u2026") ? 0.5 : 1.2) * helpSize);
						if (inputWrapper.containsWord("googleType") && helpLabel.equals("\u24bd")) {
							helpX = (float) (helpX * 0.8);
						}
						canvas.drawText(helpLabel, helpX, helpY, paint);
					}
				}

				if (label != null) {
					// In qwerty mode, while a key k below 27 is held, each key i with a table
					// entry at [k][i] shows that character instead of its label, so the user sees
					// what a release there would type.
					Character autoCode = null;
					int keyIndex = focusedKeyIdx;
					if (qwertyMode && touchState == 1 && keyIndex >= 0 && keyIndex <= 26) {
						if (inputWrapper.containsWord("qwty")) {
							for (int m = 0; m < 27; m++) {
								if (qwertyChars[keyIndex][m] != null && i == m) {
									autoCode = qwertyChars[keyIndex][m];
								}
							}
						} else if (inputWrapper.containsWord("qwtyCap")) {
							for (int m = 0; m < 27; m++) {
								if (qwertyCapChars[keyIndex][m] != null && i == m) {
									autoCode = qwertyCapChars[keyIndex][m];
								}
							}
						}
					}

					if (qwertyMode && autoCode != null) {
						label = Character.toString(autoCode.charValue());
					}
					// In "qwtyAll", the held draggable key gets a small mark at its top right.
					if (qwertyMode && keyIndex == i && inputWrapper.containsWord("qwtyAll") && !key.functional
							&& key.draggable) {
						canvas.drawText("\u2025", key.width * 0.85F, subLabelSize * 0.5F, paint);
					}

					int labelSize = keyLabelSize;
					// Heights below 190 scale here, but a later assignment from labelCharSize
					// or keyLabelSize replaces this value. Heights of 190 or more are scaled after
					// all adjustments.
					if (inputWrapper.getLabelSize() < 190) {
						labelSize = (int) (labelSize * (inputWrapper.getLabelSize() / 100.0));
					}
					int labelColor = keyLabelColor;
					Typeface type = Typeface.DEFAULT;
					if (qwertyMode && autoCode != null) {
						labelColor = getThemeColor("dragLabelQwerty");
					}
					// Functional keys start from labelCharSize and labelCharColor. The chain below
					// then adjusts the size per label and layout, and each later branch overrides
					// earlier values.
					if (key.functional) {
						labelSize = labelCharSize;
						labelColor = labelCharColor;
					}
					if (key.functional && (label.equals("Mode") || label.equals("\uc124\uc815")
							|| label.equals("\ud55c\uae00"))) {
						labelSize = (int) (labelCharSize * 1.1);
					} else if (key.functional && (label.equals("\u263a") || label.equals("\u263b"))) {
						if (label.equals("\u263a")) {
							labelSize = (int) (keyLabelSize * 0.65);
						} else {
							labelSize = (int) (keyLabelSize * 0.8);
						}
						if (label.equals("\u263b")) {
							inputWrapper.isShifted();
						}
					} else if (key.functional && label.length() == 1) {
						labelSize = keyLabelSize;
					} else if (!key.functional && composingLen == 0) {
						labelSize = labelCharSize;
						if (label.equals("\ud64d\uae38\ub3d9\uc790\ud310") || label.equals("\ucffc\ud2f0\ud55c\uae00")
								|| label.equals("\uc0bc\uc131\uc790\ud310") || label.equals("LG\uc790\ud310")
								|| label.equals("Sky\uc790\ud310")) {
							labelColor = getThemeColor("yellow_blue");
						}
					} else if (!key.functional && (label.equals(".,?") || label.equals("\ub04a\uc74c")
							|| label.equals("\ud68d\ucd94\uac00") || label.equals("\uc30d\uc790\uc74c"))) {
						if (label.equals(".,?")) {
							labelSize = (int) (labelCharSize * 1.6);
						} else {
							labelSize = (int) (labelCharSize * 1.3);
						}
						type = Typeface.DEFAULT_BOLD;
					} else if (!key.functional && (composingLen == 14 || composingLen == 15)) {
						if (label.length() > 1) {
							labelSize = (int) (labelCharSize * 1.3);
						} else {
							labelSize = keyLabelSize;
						}
					} else if (!key.functional) {
					}
					if (!key.functional && (composingLen == 1 || composingLen == 2)) {
						type = Typeface.DEFAULT_BOLD;
						if (i == 15 || i == 17) {
							labelSize = (int) (labelSize * 1.1);
						}
					} else if (this.keys.length > 19 && label.length() == 1) {
						type = Typeface.DEFAULT_BOLD;
						labelSize = (int) (labelSize * 0.85);
						if (inputWrapper.getKeyboardId() == 6 || inputWrapper.getKeyboardId() == 7) {
							labelSize = (int) (labelSize * 0.95);
						}
					} else if (this.keys.length == 19 && label.length() == 1) {
						type = Typeface.DEFAULT_BOLD;
					} else if (!key.functional && this.keys.length == 19) {
						type = Typeface.DEFAULT_BOLD;
						if (inputWrapper.getKeyboardId() == 12) {
							labelSize = (int) (labelSize * 0.9);
						} else if (inputWrapper.getKeyboardId() == 13) {
							labelSize = (int) (labelSize * 0.8);
						} else if (inputWrapper.getKeyboardId() == 31) {
							labelSize = (int) (labelSize * 0.85);
						} else if (inputWrapper.getKeyboardId() == 32) {
							labelSize = (int) (labelSize * 0.75);
						} else if (inputWrapper.getKeyboardId() >= 21 && inputWrapper.getKeyboardId() <= 29
								&& !key.functional) {
							labelSize = (int) (labelSize * 0.8);
							if (inputWrapper.getKeyboardId() == 22 || inputWrapper.getKeyboardId() == 23
									|| inputWrapper.getKeyboardId() == 24 || inputWrapper.getKeyboardId() == 26
									|| inputWrapper.getKeyboardId() == 28 || inputWrapper.getKeyboardId() == 29) {
								labelSize = (int) (labelSize * 0.9);
							}
						}
					}

					// Two-hand mode or orientation 1 enlarges labels by 5 percent, and single
					// characters on layouts 1 and 2 by another 5 percent: 40 becomes 42, then 44.
					if (inputWrapper.getOneHandMode() == 0 || orientation == 1) {
						labelSize = (int) (labelSize * 1.05);
						if ((inputWrapper.getKeyboardId() == 1 || inputWrapper.getKeyboardId() == 2)
								&& label.length() == 1) {
							labelSize = (int) (labelSize * 1.05);
						}
					}

					if (composingLen >= 1 && composingLen <= 5 && inputWrapper.getSkinType() != 1) {
						inputWrapper.getSkinType();
					}
					// Settings of 190 and above are applied last, after all other scaling; 200
					// doubles 42 to 84.
					if (inputWrapper.getLabelSize() >= 190) {
						labelSize = (int) (labelSize * (inputWrapper.getLabelSize() / 100.0));
					}
					paint.setTextSize(labelSize);
					paint.setColor(labelColor);
					paint.setTypeface(type);
					// With key 0 held on a 19-key layout, or key 18 hovered with shiftMode 1 after
					// a down on code 10, the text height is looked up for subLabelSize instead.
					// The paint keeps the size set above.
					if (hoverIdx == 0 && focusedKeyIdx == 0 && touchState == 1 && this.keys.length == 19
							|| hoverIdx == 18 && shiftMode == 1 && downKeyCode == 10 && this.keys.length == 19) {
						labelSize = subLabelSize;
					}

					// Text height is measured on "H" at the paint's current size and cached per
					// label size, so getTextBounds runs once per size.
					Integer cachedHeight = textHeightCache.get(labelSize);
					int textHeight_full;
					if (cachedHeight != null) {
						textHeight_full = cachedHeight;
					} else {
						Rect textHeight_bounds = new Rect();
						paint.getTextBounds(heightProbeText, 0, 1, textHeight_bounds);
						textHeight_full = textHeight_bounds.height();
						textHeightCache.put(labelSize, textHeight_full);
					}

					paint.setShadowLayer(shadowRadius, 0.0F, 0.0F, shadowColor);
					// Center of the key inside labelPadding. Example: a 120 x 100 key with no
					// padding gives (60, 50), and with a text height of 30 the baseline is 50 + 30
					// * 0.55 = 66.5.
					int centerX = (key.width + padding.left - padding.right) / 2;
					int centerY = (key.height + padding.top - padding.bottom) / 2;
					float baseline = centerY + textHeight_full * textBaselineRatio;

					// Search menu: after a down on code 10 with shiftMode 1, while key 18 is
					// hovered on a 19-key layout, every key is relabelled with a search target or
					// an ellipsis in place of its normal label.
					if (downKeyCode == 10 && hoverKeyIdx == 18 && shiftMode == 1 && this.keys[18].functional
							&& this.keys.length == 19) {
						if (i == 0) {
							label = "Mode";
						} else if (i == 1) {
							label = getResources().getString(R.string.search_google);
						} else if (i == 2) {
							label = getResources().getString(R.string.search_naver);
						} else if (i == 3) {
							label = ". . .";
						} else if (i == 6) {
							label = ". . .";
						} else if (i == 7) {
							label = getResources().getString(R.string.search_map);
						} else if (i == 8) {
							label = ". . .";
						} else if (i == 11) {
							label = getResources().getString(R.string.search_dictionary);
						} else if (i == 12) {
							label = ". . .";
						} else if (i == 13) {
							label = ". . .";
						} else if (i == 15) {
							label = ". . .";
						} else if (i == 16) {
							label = ". . .";
						} else if (i == 17) {
							label = ". . .";
						}

						int searchLabelSize;
						if (label.length() > 1) {
							searchLabelSize = labelCharSize;
						} else {
							searchLabelSize = keyLabelSize;
						}
						if (inputWrapper.getLabelSize() >= 190) {
							searchLabelSize = (int) (searchLabelSize * (inputWrapper.getLabelSize() / 100.0));
						}
						if ("\u263b".equals(label)) {
							searchLabelSize = (int) (keyLabelSize * 0.9);
						}
						if (key.functional && (label.equals("Mode") || label.equals("\uc124\uc815")
								|| label.equals("\ud55c\uae00"))) {
							searchLabelSize = (int) (labelCharSize * 1.1);
						}
						paint.setTextSize(searchLabelSize);
						paint.setColor(labelColor);
						paint.setTypeface(Typeface.DEFAULT);
						if ("\u263b".equals(label)) {
							if (emojiTypeface == null) {
								Typeface.createFromAsset(getContext().getAssets(), "fonts/AndroidEmoji.ttf");
							}
							paint.setTypeface(emojiTypeface);
							label = "\u263a";
						}
						// Keys 1, 2, 7 and 11 get an arrow mark at their top-left corner.
						if (i == 1 || i == 2 || i == 7 || i == 11) {
							canvas.drawText("\u2196", labelCharSize, (float) (labelCharSize * 1.4), paint);
						}
						// Two-segment labels are split around the separator. For a 120 px key the
						// top line sits at baseline - 120/9 = baseline - 13, because the +12 and
						// -12 cancel. The bottom line sits at baseline - 12 + 17 + 12 = baseline +
						// 17.
						int segments = countSegments(label);
						if (segments == 1) {
							canvas.drawText(label, centerX, baseline, paint);
						} else if (segments == 2) {
							String top = truncateAtSeparator(label);
							String bottom = afterSeparator(label);
							canvas.drawText(top, centerX, baseline - key.height / 10 - key.height / 9 + key.height / 10,
									paint);
							float bottomBase = baseline - key.height / 10 + key.height / 7;
							canvas.drawText(bottom, centerX, key.height / 10 + bottomBase, paint);
						}
					} else if (downKeyCode == -4 && hoverKeyIdx == 14 && this.keys[14].functional
							&& this.keys.length == 19) {
						int configLabelSize = labelCharSize;
						if (inputWrapper.getLabelSize() >= 190) {
							configLabelSize = (int) (configLabelSize * (inputWrapper.getLabelSize() / 100.0));
						}
						if (i == 0) {
							label = getResources().getString(R.string.config_sound_none);
						} else if (i == 1) {
							label = getResources().getString(R.string.config_sound_basic1);
						} else if (i == 2) {
							label = getResources().getString(R.string.config_sound_keyboard1);
						} else if (i == 3) {
							label = getResources().getString(R.string.config_sound_pin);
						} else if (i == 4) {
							label = getResources().getString(R.string.config_5_star);
						} else if (i == 5) {
							label = getResources().getString(R.string.config_theme_blue_green);
						} else if (i == 6) {
							label = getResources().getString(R.string.config_theme_slate_grey);
						} else if (i == 7) {
							label = getResources().getString(R.string.config_theme_light_grey);
						} else if (i == 8) {
							label = getResources().getString(R.string.config_theme_light_yellow);
						} else if (i == 9) {
							label = getResources().getString(R.string.config_pad_up);
						} else if (i == 11) {
							label = getResources().getString(R.string.config_blockcursor_120);
						} else if (i == 12) {
							label = getResources().getString(R.string.config_blockcursor_150);
						} else if (i == 13) {
							label = getResources().getString(R.string.config_blockcursor_180);
						} else if (i == 15) {
							label = ". . .";
						} else if (i == 16) {
							label = "Config";
						} else if (i == 17) {
							label = getResources().getString(R.string.config_pad_down);
						} else if (i == 18) {
							label = "Pad Down";
						}
						if (i == 16) {
							labelColor = getThemeColor("yellow_blue");
						} else if (i == 9 || i == 17) {
							labelColor = getThemeColor("orange_dark");
						}

						if (key.functional && (label.equals("Mode") || label.equals("Help")
								|| label.equals("\ud55c\uae00"))) {
							configLabelSize = (int) (configLabelSize * 1.1);
						}

						// The hovered entry grows by 20 percent, or by 30 percent for "Help".
						if (hoverKeyIdx == i) {
							configLabelSize = (int) ((label.equals("Help") ? 1.3 : 1.2) * configLabelSize);
						}

						paint.setTextSize(configLabelSize);
						paint.setColor(labelColor);
						paint.setTypeface(Typeface.DEFAULT);
						if (label.contains("#")) {
							paint.setTypeface(Typeface.DEFAULT_BOLD);
						}
						if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 11 || i == 12 || i == 13
								|| i == 5 || i == 6 || i == 7 || i == 8 || i == 9 || i == 16 || i == 17 || i == 18) {
							canvas.drawText(i != 16 && i != 17 && i != 18 ? "\u2196" : "\u2199", configLabelSize,
									(float) (configLabelSize * 1.1), paint);
						}

						int segments = countSegments(label);
						if (segments == 1) {
							canvas.drawText(label, centerX, baseline, paint);
						} else if (segments == 2) {
							String top = truncateAtSeparator(label);
							String bottom = afterSeparator(label);
							if (top.equals("\ud83d\udc4d")) {
								paint.setTextSize((int) (configLabelSize * 1.2));
								if (emojiTypeface == null) {
									Typeface.createFromAsset(getContext().getAssets(), "fonts/AndroidEmoji.ttf");
								}
								paint.setTypeface(emojiTypeface);
							}
							canvas.drawText(top, centerX, baseline - key.height / 10 - key.height / 9, paint);
							// A five-star bottom line shrinks to 0.7 of the size, or 0.6 in
							// one-hand mode.
							if (bottom.equals("\u2605\u2605\u2605\u2605\u2605")) {
								paint.setTextSize((int) ((inputWrapper.getOneHandMode() == 0 ? 0.7 : 0.6) * configLabelSize));
							}
							canvas.drawText(bottom, centerX, baseline - key.height / 10 + key.height / 7, paint);
						}
					} else if (inputWrapper.getPanelState() == 94 && touchState == 1) {
						int panelLabelSize = labelCharSize;
						if (inputWrapper.getLabelSize() >= 190) {
							panelLabelSize = (int) (panelLabelSize * (inputWrapper.getLabelSize() / 100.0));
						}
						if (label.equals("Config") || label.equals("Help")) {
							labelColor = getThemeColor("yellow_blue");
						} else if (label.contains("Pad Up") || label.contains("Pad Down")) {
							labelColor = getThemeColor("orange_dark");
						}
						paint.setTextSize(panelLabelSize);
						paint.setColor(labelColor);
						paint.setTypeface(Typeface.DEFAULT);
						if (label.contains("#")) {
							paint.setTypeface(Typeface.DEFAULT_BOLD);
						}
						if (upperKeyLabel != null) {
							canvas.drawText(upperKeyLabel, panelLabelSize, (float) (panelLabelSize * 1.4), paint);
						}

						int segments = countSegments(label);
						if (segments == 1) {
							canvas.drawText(label, centerX, baseline, paint);
						} else if (segments == 2) {
							String top = truncateAtSeparator(label);
							String bottom = afterSeparator(label);
							canvas.drawText(top, centerX, baseline - key.height / 10 - key.height / 9, paint);
							canvas.drawText(bottom, centerX, baseline - key.height / 10 + key.height / 7, paint);
						}
					} else if (downKeyCode == -2 && hoverIdx == 0 && touchState == 1 && focusedKeyIdx == 0
							&& this.keys.length < 34 || inputWrapper.getKeyboardId() == 0
							|| inputWrapper.getPanelState() == 93) {
						int panelState = inputWrapper.getPanelState();
						int modeLabelSize = labelCharSize;
						if (inputWrapper.getLabelSize() >= 190) {
							modeLabelSize = (int) (modeLabelSize * (inputWrapper.getLabelSize() / 100.0));
						}

						if (i == 0) {
							label = "Mode";
						} else if (i == 1) {
							label = getResources().getString(R.string.mode_KimMinKyum);
						} else if (i == 2) {
							label = getResources().getString(R.string.mode_numeric);
						} else if (i == 3) {
							label = getResources().getString(R.string.mode_bp);
						} else if (i == 4) {
							label = getResources().getString(R.string.mode_abc);
						} else if (i == 6) {
							label = getResources().getString(R.string.mode_12key_spchar);
						} else if (i == 7) {
							label = "\u2191\u2017\u2190   \u2192\u2017\u2193";
						} else if (i == 8) {
							label = getResources().getString(R.string.mode_qwerty_hangul);
						} else if (i == 9) {
							label = getResources().getString(R.string.mode_google);
						} else if (i == 11) {
							label = getResources().getString(R.string.mode_lefted);
						} else if (i == 12) {
							label = getResources().getString(R.string.mode_voice);
						} else if (i == 13) {
							label = getResources().getString(R.string.mode_righted);
						} else if (i == 14) {
							label = getResources().getString(R.string.mode_app_change);
						} else if (i == 15) {
							label = getResources().getString(R.string.mode_samsung);
						} else if (i == 16) {
							label = getResources().getString(R.string.mode_LG);
						} else if (i == 17) {
							label = getResources().getString(R.string.mode_Sky);
						}

						if (panelState == 93 && i == 0) {
							label = ". . .";
						} else if (panelState == 93 && i == 4) {
							label = ". . .";
						} else if (panelState == 93 && i == 9) {
							label = getResources().getString(R.string.mode_google);
						} else if (panelState == 93 && i == 10) {
							label = "\u263b";
						} else if (panelState == 93 && i == 14) {
							label = getResources().getString(R.string.mode_app_change);
						} else if (panelState == 93 && i == 15) {
							label = "Mode";
						} else if (panelState == 93 && i == 16) {
							label = getResources().getString(R.string.emoji_sticker);
						} else if (panelState == 93 && i == 17) {
							label = getResources().getString(R.string.emoji_spchar);
						} else if (panelState == 93 && i == 18) {
							label = getResources().getString(R.string.emoji_char_emoticon);
						}
						if (key.functional && (label.equals("Mode") || label.equals("Help")
								|| label.equals("\ud55c\uae00"))) {
							modeLabelSize = (int) (modeLabelSize * 1.1);
						}
						if (key.functional && !label.equals("\u263a")) {
							label.equals("\u263b");
						}

						if ((i == 1 || i == 8 || i == 9 || i == 15 || i == 16 || i == 17) && !label.equals("Mode")) {
							labelColor = getThemeColor("yellow_blue");
						} else if (i == 11 || i == 13) {
							labelColor = getThemeColor("orange_dark");
						} else if (i == 2 || i == 3 || i == 6 || i == 7 || i == 12) {
							labelColor = getThemeColor("white_black");
						}

						if (hoverKeyIdx == i) {
							modeLabelSize = (int) (modeLabelSize * 1.3);
						}

						paint.setTextSize(modeLabelSize);
						paint.setColor(labelColor);
						paint.setTypeface(Typeface.DEFAULT);
						if (i == 1) {
							paint.setTypeface(Typeface.DEFAULT_BOLD);
						}
						// Keys 11 and 13 show the two-hand entry instead when one-hand mode is
						// already on that side: below 0 for key 11, above 0 for key 13.
						if (i == 11 && inputWrapper.getOneHandMode() < 0) {
							label = getResources().getString(R.string.mode_2hands);
						} else if (i == 13 && inputWrapper.getOneHandMode() > 0) {
							label = getResources().getString(R.string.mode_2hands);
						}
						// Uses labelCharSize rather than the menu size, so the baseline stays put
						// when the hovered entry grows.
						float modeBaseline = centerY + labelCharSize * textBaselineRatio;
						// Keys other than 0, 10 and 18 get a corner arrow or their upperLabel
						// during a touch; in panel state 93 only keys with an upperLabel do.
						if ((i != 0 && i != 10 && i != 18 && panelState != 93 || upperKeyLabel != null && panelState == 93)
								&& touchState == 1) {
							canvas.drawText(upperKeyLabel == null ? "\u2198" : upperKeyLabel, modeLabelSize,
									(float) ((i == 5 ? 1.1 : 1.4) * modeLabelSize), paint);
						}

						if ("\u263b".equals(label)) {
							paint.setTextSize((int) (keyLabelSize * 0.8));
							if (emojiTypeface == null) {
								Typeface.createFromAsset(getContext().getAssets(), "fonts/AndroidEmoji.ttf");
							}
							paint.setTypeface(emojiTypeface);
							label = "\u263a";
						}

						int segments = countSegments(label);
						if (segments == 1) {
							canvas.drawText(label, centerX, modeBaseline, paint);
						} else if (segments == 2) {
							String top = truncateAtSeparator(label);
							String bottom = afterSeparator(label);
							canvas.drawText(top, centerX, modeBaseline - key.height / 10 - key.height / 9, paint);
							canvas.drawText(bottom, centerX, modeBaseline - key.height / 10 + key.height / 7, paint);
						} else if (segments == 3) {
							String seg1 = truncateAtSeparator(label);
							String seg2 = extractSecondSegment(label);
							String seg3 = extractThirdSegment(label);
							canvas.drawText(seg1, centerX, modeBaseline - key.height / 6, paint);
							canvas.drawText(seg2, centerX, modeBaseline, paint);
							canvas.drawText(seg3, centerX, key.height / 6 + modeBaseline, paint);
						}
					} else if (hoverIdx == 5 && touchState == 1 && focusedKeyIdx == 5 && this.keys[5].functional
							&& this.keys.length == 19
							|| inputWrapper.getKeyboardId() >= 91 && inputWrapper.getKeyboardId() <= 92) {
						int emojiMenuLabelSize;
						if (label.equals("\u263b") && this.keys.length == 19) {
							emojiMenuLabelSize = keyLabelSize;
						} else {
							emojiMenuLabelSize = labelCharSize;
						}
						if (inputWrapper.getLabelSize() >= 190) {
							emojiMenuLabelSize = (int) (emojiMenuLabelSize * (inputWrapper.getLabelSize() / 100.0));
						}
						if (i == 0) {
							label = "Mode";
							emojiMenuLabelSize = (int) (labelCharSize * 1.1);
						} else if (i == 1) {
							label = getResources().getString(R.string.emoji_sticker);
						} else if (i == 2) {
							label = ". . .";
						} else if (i == 3) {
							label = getResources().getString(R.string.emoji_KimMinKyum_stamp);
						} else if (i == 6) {
							label = ". . .";
						} else if (i == 7) {
							label = getResources().getString(R.string.emoji_char_emoticon);
						} else if (i == 8) {
							label = ". . .";
						} else if (i == 9) {
							label = ". . .";
						} else if (i == 10) {
							label = getResources().getString(R.string.emoji_mini_spchr);
						} else if (i == 11) {
							label = getResources().getString(R.string.emoji_spchar);
						} else if (i == 12) {
							label = ". . .";
						} else if (i == 13) {
							label = ". . .";
						} else if (i == 14) {
							label = "Help";
						} else if (i == 15) {
							label = ". . .";
						} else if (i == 16) {
							label = ". . .";
						} else if (i == 17) {
							label = ". . .";
						}

						// Key 6 shows a mode-dependent mark instead, chosen by the host's mode
						// words.
						if (i == 6 && inputWrapper.containsWord("hgd+")) {
							label = "\u6f22";
						} else if (i == 6 && (inputWrapper.containsWord("number") || inputWrapper.containsWord("bpAll")
								|| inputWrapper.containsWord("abcAll"))) {
							label = "\u263b";
						}
						if (i == 1 || i == 7 || i == 11
								|| label.equals(getResources().getString(R.string.emoji_sticker))
								|| label.equals(getResources().getString(R.string.emoji_char_emoticon))
								|| label.equals(getResources().getString(R.string.emoji_spchar))) {
							labelColor = getThemeColor("yellow_blue");
						}

						// Single-character entries use 80 percent of keyLabelSize.
						if (label.length() == 1) {
							emojiMenuLabelSize = (int) (keyLabelSize * 0.8);
						}

						// The held key 5 scales by the pressed-label percentage in integer math:
						// 150 turns 30 into 45.
						if (i == 5 && hoverIdx == 5) {
							emojiMenuLabelSize = emojiMenuLabelSize * inputWrapper.getPressedLabelSize() / 100;
						}
						paint.setTextSize(emojiMenuLabelSize);
						paint.setColor(labelColor);
						paint.setTypeface(Typeface.DEFAULT);

						if (touchState == 1 && smallKeyLabel != null) {
							paint.setTextSize(labelCharSize);
							canvas.drawText(smallKeyLabel, labelCharSize, (float) (labelCharSize * 1.1), paint);
							paint.setTextSize(emojiMenuLabelSize);
						}

						if (touchState != 1 && !inputWrapper.containsWord("temp") || i != 7) {
						}
						if (countSegments(label) == 2) {
							String first = truncateAtSeparator(label);
							String second = afterSeparator(label);
							canvas.drawText(first, centerX, baseline - key.height / 10 - key.height / 9, paint);
							canvas.drawText(second, centerX, baseline - key.height / 10 + key.height / 7, paint);
						} else {
							if ("\u263b".equals(label)) {
								if (emojiTypeface == null) {
									Typeface.createFromAsset(getContext().getAssets(), "fonts/AndroidEmoji.ttf");
								}
								paint.setTypeface(emojiTypeface);
								label = "\u263a";
							}
							canvas.drawText(label, centerX, baseline, paint);
						}
					} else if (!key.functional && i == 7 && composingLen == 14) {
						paint.setColor(getThemeColor("yellow_blue"));
						canvas.drawText("Start", centerX, baseline - textHeight_full / 2 - textHeight_full / 4, paint);
						float blockBase = textHeight_full / 2 + baseline;
						canvas.drawText("Block", centerX, textHeight_full / 4 + blockBase, paint);
					} else if (!key.functional && i == 7 && composingLen == 15) {
						paint.setColor(getThemeColor("yellow_blue"));
						canvas.drawText("End", centerX, baseline - textHeight_full / 2 - textHeight_full / 4, paint);
						float blockBase = textHeight_full / 2 + baseline;
						canvas.drawText("Block", centerX, textHeight_full / 4 + blockBase, paint);
					} else {
						if (i == hoverKeyIdx) {
						}

						// Pressed-label percentage; values that are not a multiple of 10 are
						// replaced by 150.
						double ratio = inputWrapper.getPressedLabelSize();
						if (ratio % 10.0 != 0.0) {
							ratio = 150.0;
						}
						// Hovered keys of either pointer grow by this percentage. A non-functional
						// hover uses ratio / 100 and a functional one ratio / 105, or ratio / 110
						// for "Qwerty". Example: ratio 150 and size 40 give 60.
						if (ratio != 100.0 && (hoverIdx == i || previousHoverIdx == i)) {
							if (focusedKeyIdx == NOT_A_KEY
									&& (focusedKeyIdx == NOT_A_KEY || this.keys.length != 19 || focusedKeyIdx != 9
											|| !this.keys[focusedKeyIdx].draggable)
									&& (focusedKeyIdx == NOT_A_KEY || this.keys.length <= 19 || focusedKeyIdx != 32
											|| !this.keys[focusedKeyIdx].draggable)
									&& focusedKeyIdx == NOT_A_KEY) {
							}
							labelSize = (int) ((hoverIdx != NOT_A_KEY && !this.keys[hoverIdx].functional ? ratio / 100.0
									: !label.equals("Qwerty") ? ratio / 105.0 : ratio / 110.0) * labelSize);
							if ((inputWrapper.getKeyboardId() == 1 || inputWrapper.getKeyboardId() == 2
									|| inputWrapper.getKeyboardId() == 4) && hoverIdx != NOT_A_KEY
									&& !this.keys[hoverIdx].functional) {
								labelSize = (int) (labelSize * 1.02);
							}
							paint.setTextSize(labelSize);
						}

						// A nonzero getBlockCursorColor turns on the size-ramp previews. Keys next
						// to a held key 4, 10, 18, 27, 31 or 33 are shifted and resized, and
						// values of 2 or more also color them.
						int offset = inputWrapper.getBlockCursorColor();
						if (offset != 0) {
							if (this.keys.length == 19 && focusedKeyIdx == 18 && hoverKeyIdx == 18
									&& (i == 15 || i == 16 || i == 17)) {
								baseline = textHeight_full / 2 + baseline;
								if (offset >= 2) {
									paint.setColor(getThemeColor("orange_dark"));
								}
							} else if (this.keys.length == 19 && focusedKeyIdx == 4 && hoverKeyIdx == 4
									&& (i == 1 || i == 2 || i == 3)) {
								// Keys 1 to 3 around a held key 4 move left by half the text
								// height. Key 1 shrinks by 1.5 and key 3 grows by 1.5, and the
								// baseline is recomputed from the mean of the new and old heights.
								centerX -= textHeight_full / 2;
								if (i == 1) {
									labelSize = (int) (labelSize / 1.5);
								} else if (i == 3) {
									labelSize = (int) (labelSize * 1.5);
								}
								paint.setTextSize(labelSize);
								baseline = centerY + (getTextHeight(labelSize) + textHeight_full) / 2 * textBaselineRatio;
								if (offset >= 2) {
									paint.setColor(getThemeColor("orange_dark"));
								}
							} else if (this.keys.length == 19 && focusedKeyIdx == 10 && hoverKeyIdx == 10
									&& (i == 11 || i == 12 || i == 13) && this.keys[focusedKeyIdx].codes[0] == 32) {
								centerX += textHeight_full / 2;
								if (i == 11) {
									labelSize = (int) (labelSize * 1.5);
								} else if (i == 13) {
									labelSize = (int) (labelSize / 1.5);
								}
								paint.setTextSize(labelSize);
								baseline = centerY + (getTextHeight(labelSize) + textHeight_full) / 2 * textBaselineRatio;
								if (offset >= 2) {
									paint.setColor(getThemeColor("orange_dark"));
								}
							} else if (this.keys.length == 34 && i >= 20 && i <= 26) {
								if (focusedKeyIdx == 33 && hoverKeyIdx == 33) {
									baseline = textHeight_full / 2 + baseline;
									paint.setColor(getThemeColor("orange_dark"));
								} else if (focusedKeyIdx == 27 && hoverKeyIdx == 27) {
									int hand = inputWrapper.getOneHandMode();
									// The integer division Math.abs(26 - i) / 6 is 1 only for key
									// 20, so only that key shifts. In two-hand mode it moves by
									// half the text height, for example 15 px left for a height of
									// 30.
									centerX = (int) (centerX - (hand == 0 ? 1.0 : 0.5)
											* (textHeight_full / 2 * (Math.abs(26 - i) / 6)));
									if (i == 20) {
										labelSize = (int) (labelSize / 1.6);
									} else if (i == 21) {
										labelSize = (int) (labelSize / 1.4);
									} else if (i == 22) {
										labelSize = (int) (labelSize / 1.2);
									} else if (i == 24) {
										labelSize = (int) ((hand == 0 ? 1.2 : 1.1) * labelSize);
									} else if (i == 25) {
										labelSize = (int) ((hand == 0 ? 1.4 : 1.3) * labelSize);
									} else if (i == 26) {
										labelSize = (int) ((hand == 0 ? 1.6 : 1.4) * labelSize);
									}
									paint.setTextSize(labelSize);
									baseline = centerY + (getTextHeight(labelSize) + textHeight_full) / 2 * textBaselineRatio;
									if (offset >= 2) {
										paint.setColor(getThemeColor("orange_dark"));
									}
								} else if (focusedKeyIdx == 31 && hoverKeyIdx == 31) {
									if (inputWrapper.getOneHandMode() == 0) {
										// Likewise, Math.abs(i - 20) / 6 is 1 only for key 26.
										centerX += textHeight_full / 2 * (Math.abs(i - 20) / 6);
									}
									if (i == 20) {
										labelSize = (int) (labelSize * 1.6);
									} else if (i == 21) {
										labelSize = (int) (labelSize * 1.4);
									} else if (i == 22) {
										labelSize = (int) (labelSize * 1.2);
									} else if (i == 24) {
										labelSize = (int) (labelSize / 1.2);
									} else if (i == 25) {
										labelSize = (int) (labelSize / 1.4);
									} else if (i == 26) {
										labelSize = (int) (labelSize / 1.6);
									}
									paint.setTextSize(labelSize);
									baseline = centerY + (getTextHeight(labelSize) + textHeight_full) / 2 * textBaselineRatio;
									if (offset >= 2) {
										paint.setColor(getThemeColor("orange_dark"));
									}
								}
							}
						}

						if (countSegments(label) == 2) {
							String first = truncateAtSeparator(label);
							String second = afterSeparator(label);
							int yOffset = 0;
							// In "abcAll", a second line longer than one character moves left by
							// 12 percent of the key width.
							if (second.length() > 1 && inputWrapper.containsWord("abcAll")) {
								yOffset = (int) (key.width * 0.12);
							}
							canvas.drawText(first, centerX, baseline - key.height / 10 - key.height / 9, paint);
							canvas.drawText(second, centerX - yOffset,
									baseline - key.height / 10 + key.height / 7 + key.height / 10, paint);
						} else if (this.keys.length > 19 && label.equals("\ucffc\ud2f0\ud55c\uae00")) {
							canvas.drawText(getResources().getString(R.string.mode_recent), centerX,
									baseline - textHeight_full / 2 - textHeight_full / 4, paint);
							String hangulStr = getResources().getString(R.string.mode_hangul);
							float lowerBase = baseline + textHeight_full / 2;
							canvas.drawText(hangulStr, centerX, textHeight_full / 4 + lowerBase, paint);
						} else if (this.keys.length > 19 && label.equals("123/\ud2b9")) {
							canvas.drawText("123", centerX, baseline - textHeight_full / 2 - textHeight_full / 4, paint);
							String spStr = getResources().getString(R.string.mode_sp);
							float lowerBase = baseline + textHeight_full / 2;
							canvas.drawText(spStr, centerX, textHeight_full / 4 + lowerBase, paint);
						} else if (label.equals("Mode") && inputWrapper.containsWord("calc")) {
							canvas.drawText("cal", centerX, baseline, paint);
						} else if (label.equals("*") && inputWrapper.getKeyboardId() != 10) {
							paint.setTextSize((int) (labelSize * 1.4));
							canvas.drawText(label, centerX, (float) (baseline * 1.2), paint);
						} else if (inputWrapper.getKeyboardId() == 10) {
							int col = (int) (centerX * 1.2);
							if (!label.equals("(  )")) {
								baseline = (float) (baseline * 1.1);
							}
							if (label.equals("*")) {
								baseline = (float) (baseline * 1.2);
							}
							if (label.equals("*")) {
								labelSize = (int) (labelSize * 1.2);
								paint.setTextSize(labelSize);
							}
							if (label.length() == 1) {
								paint.setTextSize((int) ((this.keys[i].functional ? 1.1 : 1.3) * labelSize));
							}
							canvas.drawText(label, col, baseline, paint);
						} else {
							if (label.equals("\u263b")) {
								if (emojiTypeface == null) {
									Typeface.createFromAsset(getContext().getAssets(), "fonts/AndroidEmoji.ttf");
								}
								paint.setTypeface(emojiTypeface);
								label = "\u263a";
							} else if (label.equals("\ud55c\uae00")) {
								label = getResources().getString(R.string.mode_hangul);
							}
							canvas.drawText(label, centerX, baseline, paint);
						}
					}

					if (Build.VERSION.SDK_INT < 19) {
						label.equals("\u263b");
					}
					// Clears the shadow so that guides and the following keys draw without it.
					paint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
					shouldDrawLabel(key);
				}

				String guideStr = null;
				Character guideChar = null;
				int keyIndex = focusedKeyIdx;

				// For the focused key, each of the four direction rows names a neighbour key. The
				// key being drawn shows that row's guide when it is that neighbour. Example:
				// focused key 8 has neighbours 3, 13, 7 and 9, so those keys show
				// hgdLabels[0..3][8]. These modes index 19 columns, so the focused index must be
				// below 19.
				if (touchState == 1 && keyIndex > NOT_A_KEY && inputWrapper.containsWord("hgd")) {
					guideStr = null;
					for (int m = 0; m < 4; m++) {
						if (keyRowMap[m][keyIndex] == i && hgdLabels[m][keyIndex] != null) {
							guideStr = hgdLabels[m][keyIndex];
						}
					}
					if (keyIndex == 1 && i == 3) {
						guideStr = "\u314b\u314b\u314b";
					}
					if (keyIndex == 11 && i == 13) {
						guideStr = "^_^";
					}
				} else if (touchState == 1 && keyIndex > NOT_A_KEY && inputWrapper.containsWord("SS")) {
					guideStr = null;
					for (int m = 0; m < 4; m++) {
						if (keyRowMap[m][keyIndex] == i && ssLabels[m][keyIndex] != null) {
							guideStr = ssLabels[m][keyIndex];
						}
					}
					if (keyIndex == 6 && i == 8) {
						guideStr = "\u314b\u314b\u314b";
					}
				} else if (touchState == 1 && keyIndex > NOT_A_KEY && inputWrapper.containsWord("LG")) {
					guideStr = null;
					for (int m = 0; m < 4; m++) {
						if (keyRowMap[m][keyIndex] == i && lgLabels[m][keyIndex] != null) {
							guideStr = lgLabels[m][keyIndex];
						}
					}
					if (keyIndex == 2 && i == 0) {
						guideStr = "\u314c";
					}
					if (keyIndex == 7 && i == 5) {
						guideStr = "\u314d";
					}
				} else if (touchState == 1 && keyIndex > NOT_A_KEY && inputWrapper.containsWord("Sky")) {
					guideStr = null;
					for (int m = 0; m < 4; m++) {
						if (keyRowMap[m][keyIndex] == i && skyLabels[m][keyIndex] != null) {
							guideStr = skyLabels[m][keyIndex];
						}
					}
				} else if (touchState == 1 && keyIndex > NOT_A_KEY && inputWrapper.containsWord("bp")) {
					guideChar = null;
					for (int m = 0; m < 4; m++) {
						if (keyRowMap[m][keyIndex] == i && bpChars[m][keyIndex] != null) {
							guideChar = bpChars[m][keyIndex];
						}
					}
				} else if (touchState == 1 && keyIndex > NOT_A_KEY && inputWrapper.containsWord("bpCap")) {
					guideChar = null;
					for (int m = 0; m < 4; m++) {
						if (keyRowMap[m][keyIndex] == i && bpChars[m][keyIndex] != null) {
							// In "bpCap" and "abcCap" the guide character is shifted by 32 to
							// upper case; characters below 'a' keep their code.
							guideChar = (char) (bpChars[m][keyIndex].charValue()
									- (bpChars[m][keyIndex].charValue() >= 'a' ? 32 : 0));
						}
					}
				} else if (touchState == 1 && keyIndex > NOT_A_KEY && inputWrapper.containsWord("abc")) {
					guideChar = null;
					for (int m = 0; m < 4; m++) {
						if (keyRowMap[m][keyIndex] == i && abcChars[m][keyIndex] != null) {
							guideChar = abcChars[m][keyIndex];
						}
					}
				} else if (touchState == 1 && keyIndex > NOT_A_KEY && inputWrapper.containsWord("abcCap")) {
					guideChar = null;
					for (int m = 0; m < 4; m++) {
						if (keyRowMap[m][keyIndex] == i && abcChars[m][keyIndex] != null) {
							guideChar = (char) (abcChars[m][keyIndex].charValue()
									- (abcChars[m][keyIndex].charValue() >= 'a' ? 32 : 0));
						}
					}
				} else if (touchState == 1 && keyIndex >= 0 && keyIndex <= 26 && inputWrapper.containsWord("qwty")
						&& qwertyMode) {
					// Qwerty guides show on key i the character a drag from the held key to i
					// would type.
					guideChar = null;
					for (int m = 0; m < 27; m++) {
						if (qwertyChars[keyIndex][m] != null && i == m) {
							guideChar = qwertyChars[keyIndex][m];
						}
					}
				} else if (touchState == 1 && keyIndex >= 0 && keyIndex <= 26 && inputWrapper.containsWord("qwtyCap")
						&& qwertyMode) {
					guideChar = null;
					for (int m = 0; m < 27; m++) {
						if (qwertyCapChars[keyIndex][m] != null && i == m) {
							guideChar = qwertyCapChars[keyIndex][m];
						}
					}
				}

				if (guideStr != null || guideChar != null) {
					Log.e("CustomKeyboardView", "guideCharColorVal = " + inputWrapper.getGuideCharColor());
					// The guide color is the theme's yellow_orange when the setting is 0, and
					// subLabelColor otherwise; the setting is logged for every guided key.
					int guideCharColor = inputWrapper.getGuideCharColor() == 0 ? getThemeColor("yellow_orange") : subLabelColor;
					paint.setTextSize((int) (subLabelSize * 1.3));
					paint.setColor(guideCharColor);
					paint.setTypeface(Typeface.DEFAULT);

					float guideYRatio = 1.2F;
					if (inputWrapper.containsWord("abcAll")) {
						guideYRatio = 1.1F;
					}
					// Direction guides sit centered at the top of the key; "qwtyAll" guides sit
					// near the top-right corner at 1.2 times (width - subLabelSize).
					int guideX = (key.width + padding.left - padding.right) / 2;
					float qwertyGuideX = (float) ((key.width - subLabelSize) * 1.2);
					float qwertyGuideY = (float) (subLabelSize * 1.1);

					if (!inputWrapper.containsWord("qwtyAll") && guideChar != null) {
						canvas.drawText(Character.toString(guideChar.charValue()), guideX,
								guideYRatio * subLabelSize, paint);
					} else if (inputWrapper.containsWord("qwtyAll") && guideChar != null) {
						canvas.drawText(Character.toString(guideChar.charValue()), qwertyGuideX, qwertyGuideY, paint);
					} else if (guideStr != null) {
						canvas.drawText(guideStr, guideX, subLabelSize * 1.2F, paint);
					}
				}

				Drawable icon = key.overlayIcon;
				// While "Help" is the held key 14, keys 5 to 8 show skin icons in place of their
				// own.
				if (isKeyLabel("Help", 14) && i == 5) {
					icon = getResources().getDrawable(R.drawable.skin_1_25);
				} else if (isKeyLabel("Help", 14) && i == 6) {
					icon = getResources().getDrawable(R.drawable.skin_2_25);
				} else if (isKeyLabel("Help", 14) && i == 7) {
					icon = getResources().getDrawable(R.drawable.skin_3_25);
				} else if (isKeyLabel("Help", 14) && i == 8) {
					icon = getResources().getDrawable(R.drawable.skin_4_25);
				}
				if (icon != null) {
					if (isKeyLabel("Mode", 0) && i == 5) {
						icon = getResources().getDrawable(R.drawable.calc_icon);
					}

					int drawableX;
					int drawableY;
					int drawableW;
					int drawableH;
					// Keys with a popup resource and no icon stretch the overlay over the whole
					// key, one pixel up; others center it at its intrinsic size.
					if (shouldDrawIcon(key)) {
						drawableW = key.width;
						drawableH = key.height;
						drawableX = 0;
						drawableY = -1;
					} else {
						drawableW = icon.getIntrinsicWidth();
						drawableH = icon.getIntrinsicHeight();
						drawableX = (key.width + padding.left - padding.right - drawableW) / 2;
						drawableY = (key.height + padding.top - padding.bottom - drawableH) / 2;
					}
					canvas.translate(drawableX, drawableY);
					icon.setBounds(0, 0, drawableW, drawableH);

					// The overlay is skipped on key 10 while the emoji key 5 is held, and on key 4
					// while "Help" or "Mode" is held.
					boolean isDrawIcon = true;
					if (isKeyLabel("\u263b", 5) && i == 10) {
						isDrawIcon = false;
					} else if (isKeyLabel("Help", 14) && i == 4) {
						isDrawIcon = false;
					} else if (isKeyLabel("Mode", 0) && i == 4) {
						isDrawIcon = false;
					}

					if (isDrawIcon) {
						icon.draw(canvas);
					}
					// Undoes the icon offset before the key offset is undone.
					canvas.translate(-drawableX, -drawableY);
				}

				canvas.translate(-key.x - kbdPaddingLeft, -key.y - kbdPaddingTop);
			}
			highlightedKey = null;
			if (miniKeyboardView != null) {
				// With the mini keyboard open, the buffer is dimmed with black of alpha dimAlpha
				// times 255; 0.5 gives 127 << 24.
				paint.setColor((int) (dimAlpha * 255.0F) << 24);
				canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), paint);
			}
			needsRedraw = false;
			// The dirty area is emptied; the next invalidateKeys widens it to the whole view
			// again.
			invalidRect.setEmpty();
		} else {
			Log.w("CustomKeyboardView", "getKeyboard() is null...");
		}
	}

	/**
	 * Draws pressed backgrounds straight onto the view canvas before onDraw blits the buffer over
	 * them. It draws the hover key, and with two pointers also the other pointer's key when that
	 * key differs and is in range. Skin types 3 and 4 use one resource image for non-functional
	 * keys.
	 */
	private void drawPressedBackgrounds(Canvas canvas) {
		int pressedHoverIndex = hoverKeyIdx;
		int hoverIndex = previousHoverIdx;
		if (pressedHoverIndex != NOT_A_KEY) {
			ImageKey key = keys[pressedHoverIndex];
			Drawable backgroundImage = key.getPressedBackground();
			if (!keys[pressedHoverIndex].functional
					&& (inputWrapper.getSkinType() == 3 || inputWrapper.getSkinType() == 4)) {
				backgroundImage = getResources().getDrawable(R.drawable.bkg_dn_34);
			}
			backgroundImage.setBounds(key.x, key.y, key.x + key.width, key.height + key.y);
			backgroundImage.draw(canvas);
		}
		if (hoverIndex != NOT_A_KEY && pressedHoverIndex != NOT_A_KEY && pointerCount == 2
				&& hoverIndex != pressedHoverIndex && hoverIndex < keys.length) {
			ImageKey key = keys[hoverIndex];
			Drawable backgroundImage = key.getPressedBackground();
			if (!keys[hoverIndex].functional
					&& (inputWrapper.getSkinType() == 3 || inputWrapper.getSkinType() == 4)) {
				backgroundImage = getResources().getDrawable(R.drawable.bkg_dn_34);
			}
			backgroundImage.setBounds(key.x, key.y, key.x + key.width, key.height + key.y);
			backgroundImage.draw(canvas);
		}
	}

	private boolean shouldDrawIcon(KeyboardKey key) {
		return isPlainKey(key);
	}

	/**
	 * Measures "H" with labelPaint at its current size, not at textSize. Callers therefore set the
	 * paint to textSize first, as the size-ramp code in drawKeyboard does.
	 */
	private int getTextHeight(int textSize) {
		int textHeight;
		Integer cached = textHeightCache.get(textSize);
		if (cached != null) {
			textHeight = cached;
		} else {
			Rect bounds = new Rect();
			labelPaint.getTextBounds(heightProbeText, 0, 1, bounds);
			textHeight = bounds.height();
			textHeightCache.put(textSize, textHeight);
		}
		return textHeight;
	}

	// Angle of the drag from pt1 to pt2 in degrees, clockwise from straight up.
	private int angleDegrees(Point pt1, Point pt2) {
		// atan2 takes x and then negated y, so straight up is 0, right 90, down 180 and left 270;
		// negative results get 2 pi added.
		double angle = Math.atan2(pt2.x - pt1.x, -(pt2.y - pt1.y));
		return (int) ((angle < 0.0 ? angle + 2 * Math.PI : angle) * 180.0 / Math.PI);
	}

	/**
	 * The buffer is repainted whenever something is dirty or a key is hovered, so every frame of a
	 * press rebuilds the key faces; otherwise the cached bitmap is reused.
	 */
	private void drawCachedKeys(Canvas canvas) {
		if (needsRedraw || bufferBitmap == null || bufferDirty || hoverKeyIdx != NOT_A_KEY) {
			drawKeyboard(hoverKeyIdx);
		}
		if (focusedKeyIdx == 0 && keys[0].functional && downKeyCode == -2) {
		}
		if (hoverKeyIdx == 18 && keys[18].functional && downKeyCode == 10 && shiftMode == 1) {
		}
		canvas.drawBitmap(bufferBitmap, 0.0F, 0.0F, null);
	}

	private boolean shouldDrawLabel(KeyboardKey key) {
		return isPlainKey(key);
	}

	/**
	 * Primary code of the key at keyIdx, or 0 with an error log for NOT_A_KEY; any other index
	 * must be in range.
	 */
	private int keyCodeOf(int keyIdx) {
		int keyCode = 0;
		if (keyIdx != NOT_A_KEY) {
			keyCode = keys[keyIdx].codes[0];
		} else {
			Log.e("CustomKeyboardView", "from Idx, keyIdx=NOT_A_KEY = " + Integer.toString(keyIdx));
		}
		return keyCode;
	}

	/**
	 * While key 9 is held, moving between keys 5 to 9 sends -2001 toward lower indices and -2002
	 * toward higher ones; key 32 does the same for keys 19 to 27. Example: moving from key 7 to
	 * key 6 with key 9 held sends -2001.
	 */
	private void emitSwipeEvent(int prevKeyIdx, int currentKeyIdx) {
		if (focusedKeyIdx == 9 && prevKeyIdx >= 5 && prevKeyIdx <= 9 && currentKeyIdx >= 5 && currentKeyIdx <= 9) {
			if (prevKeyIdx > currentKeyIdx) {
				actionListener.onKeyPress(-2001, modifierState);
			} else if (prevKeyIdx < currentKeyIdx) {
				actionListener.onKeyPress(-2002, modifierState);
			}
		} else if (focusedKeyIdx == 32 && prevKeyIdx >= 19 && prevKeyIdx <= 27 && currentKeyIdx >= 19
				&& currentKeyIdx <= 27) {
			if (prevKeyIdx > currentKeyIdx) {
				actionListener.onKeyPress(-2001, modifierState);
			} else if (prevKeyIdx < currentKeyIdx) {
				actionListener.onKeyPress(-2002, modifierState);
			}
		}
	}

	/**
	 * True for keys with a popup resource and no icon; this decides icon stretching and preview
	 * content.
	 */
	private boolean isPlainKey(KeyboardKey key) {
		return key.popupResId != 0 && key.icon == null;
	}

	/**
	 * Maps layout size and orientation to a preview row type. Over 33 keys gives 1 or 2, and up to
	 * 20 keys gives 3 or 4. Layouts of 21 to 33 keys, or any other orientation value, give 1000.
	 * showPreviewFor shows a preview only when the host's preview level reaches this value.
	 */
	private int getRowType(int keyIndex) {
		int rowType = 1000;
		if (keys.length > 33 && inputWrapper.getOrientation() == 1) {
			rowType = 1;
		} else if (keys.length > 33 && inputWrapper.getOrientation() == 0) {
			rowType = 2;
		} else if (keys.length <= 20 && inputWrapper.getOrientation() == 1) {
			rowType = 3;
		} else if (keys.length <= 20 && inputWrapper.getOrientation() == 0) {
			rowType = 4;
		}
		return rowType;
	}

	/**
	 * Character that a drag from firstKeyIndex to secondKeyIndex would type on a qwerty layout
	 * during a touch, or null. It uses the same tables and bounds as resolveGestureCode but
	 * without the end-key fallback.
	 */
	private Character getCharForCell(int firstKeyIndex, int secondKeyIndex) {
		Character ch = null;
		if (qwertyMode) {
			if (touchState == 1 && inputWrapper.containsWord("qwty") && !inputWrapper.containsWord("tempDraggable")
					&& firstKeyIndex >= 0 && firstKeyIndex <= 26 && secondKeyIndex >= 0 && secondKeyIndex <= 26) {
				if (qwertyChars[firstKeyIndex][secondKeyIndex] != null) {
					ch = qwertyChars[firstKeyIndex][secondKeyIndex];
				}
			} else if (touchState == 1 && inputWrapper.containsWord("qwtyCap")
					&& !inputWrapper.containsWord("tempDraggable") && firstKeyIndex >= 0 && firstKeyIndex <= 26
					&& secondKeyIndex >= 0 && secondKeyIndex <= 26
					&& qwertyCapChars[firstKeyIndex][secondKeyIndex] != null) {
				ch = qwertyCapChars[firstKeyIndex][secondKeyIndex];
			}
		}
		return ch;
	}

	/**
	 * Resolves a named color for the active theme. Unknown names, and theme-dependent names when
	 * neither "theme_dark" nor "theme_light" is set, fall back to keyLabelColor. The
	 * subLabelHanja, 4LineSpace, ruSubLabel and darkgoldenrod names are fixed colors.
	 */
	private int getThemeColor(String colorTypeStr) {
		int res = 0xFFD3D3D3;
		if (colorTypeStr.equals("dragLabelQwerty") && inputWrapper.containsWord("theme_dark")) {
			res = 0xFFFFF9C4;
		} else if (colorTypeStr.equals("dragLabelQwerty") && inputWrapper.containsWord("theme_light")) {
			res = 0xFF616161;
		} else if (colorTypeStr.equals("subLabelHanja") || colorTypeStr.equals("subLabelHanja")) {
			res = 0xFFD3D3D3;
		} else if (colorTypeStr.equals("4LineSpace")) {
			res = 0xFF999999;
		} else if (colorTypeStr.equals("ruSubLabel")) {
			res = 0xFFCCCCCC;
		} else if (colorTypeStr.equals("yellow_blue") && inputWrapper.containsWord("theme_dark")) {
			res = 0xFFFFFF66;
		} else if (colorTypeStr.equals("yellow_blue") && inputWrapper.containsWord("theme_light")) {
			res = 0xFF0000CC;
		} else if (colorTypeStr.equals("darkgoldenrod")) {
			res = 0xFFB8860B;
		} else if (colorTypeStr.equals("yellow_orange") && inputWrapper.containsWord("theme_dark")) {
			res = 0xFFFFFF66;
		} else if (colorTypeStr.equals("yellow_orange") && inputWrapper.containsWord("theme_light")) {
			res = 0xFFFF8C00;
		} else if (colorTypeStr.equals("orange_dark") && inputWrapper.containsWord("theme_dark")) {
			res = 0xFFFFA500;
		} else if (colorTypeStr.equals("orange_dark") && inputWrapper.containsWord("theme_light")) {
			res = 0xFFFF8C00;
		} else if (colorTypeStr.equals("white_black") && inputWrapper.containsWord("theme_dark")) {
			res = 0xFFFFFFFF;
		} else if (colorTypeStr.equals("white_black") && inputWrapper.containsWord("theme_light")) {
			res = 0xFF000000;
		} else {
			res = keyLabelColor;
		}
		return res;
	}

	/**
	 * With no key pressed, an open preview is dismissed through message 2 after 50 ms. Functional
	 * keys never get a preview, nor any key of a style without a preview layout, and other keys
	 * only when the host row reaches getRowType.
	 */
	void showPreviewFor(int pressedKeyIdx) {
		if (pressedKeyIdx == NOT_A_KEY && previewPopup.isShowing()) {
			handler.sendMessageDelayed(handler.obtainMessage(2), 50L);
		}
		if (previewEnabled && pressedKeyIdx != NOT_A_KEY && !keys[pressedKeyIdx].functional) {
			// Example: a 19-key layout in orientation 1 has row type 3, so a preview level of 3 or
			// more shows the preview.
			if (inputWrapper.getPreviewLevel() >= getRowType(pressedKeyIdx)) {
				showPreviewPopup(pressedKeyIdx);
			}
			if (previewPopup.isShowing()) {
				previewLabel.getVisibility();
			}
		}
	}

	/**
	 * Fills previewLabel with the key's icon or its label and sets the text size. It then places
	 * the popup window centered above the key and either shows it or moves it.
	 */
	private void showPreviewPopup(int keyIdx) {
		ImageKey key = keys[keyIdx];
		if (key != null) {
			// A key with an icon shows that icon unless it is a plain popup key.
			if (key.icon != null && !shouldDrawLabel(key)) {
				previewLabel.setCompoundDrawables(null, null, null, key.iconPreview != null ? key.iconPreview : key.icon);
				previewLabel.setText(null);
			} else {
				int keyIndex = focusedKeyIdx;
				String rightDotString;
				if (inputWrapper.containsWord("qwtyAll") && keyIndex == keyIdx && !keys[keyIndex].functional
						&& keys[keyIndex].draggable) {
					rightDotString = "\u2025";
				} else {
					rightDotString = "";
				}
				previewLabel.setCompoundDrawables(null, null, null, null);
				previewLabel.setText(key.label + rightDotString);

				// During a qwerty drag, the preview shows the character a release would type, on a
				// gold bubble, instead of the label.
				Character ch = getCharForCell(focusedKeyIdx, keyIdx);
				if (ch != null) {
					previewLabel.setText(Character.toString(ch.charValue()));
					previewLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_info_bubble_down_gold));
				} else {
					previewLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_info_bubble));
				}

				// Text size example: a non-functional key on keyboard 3 with keyLabelSize 40
				// becomes 60. On a layout under 33 keys with a one-letter label it becomes 66, and
				// at a label-size setting of 200 it becomes 132.
				float previewTextSizeFloat = !key.functional ? keyLabelSize : labelCharSize;
				if (!key.functional && inputWrapper.getKeyboardId() != 0 && inputWrapper.getKeyboardId() != 14
						&& inputWrapper.getKeyboardId() != 15) {
					previewTextSizeFloat = (float) ((inputWrapper.getKeyboardId() == 8 ? 1.7999999999999998 : 1.5)
							* previewTextSizeFloat);
				} else if (!key.functional
						&& (inputWrapper.getKeyboardId() == 14 || inputWrapper.getKeyboardId() == 15)
						&& key.label.length() == 1) {
					previewTextSizeFloat *= 1.5F;
				} else if (!key.functional) {
					previewTextSizeFloat = (float) (previewTextSizeFloat * 0.7);
				} else if (key.functional && key.label.length() == 1) {
					previewTextSizeFloat = keyLabelSize * 1.5F;
				} else if (key.functional) {
					previewTextSizeFloat *= 1.5F;
				}

				if (inputWrapper.getKeyboardId() >= 21 && inputWrapper.getKeyboardId() <= 29 && !key.functional) {
					previewTextSizeFloat = (float) (previewTextSizeFloat * 0.8);
					if (inputWrapper.getKeyboardId() == 22 || inputWrapper.getKeyboardId() == 23
							|| inputWrapper.getKeyboardId() == 24 || inputWrapper.getKeyboardId() == 26
							|| inputWrapper.getKeyboardId() == 29) {
						previewTextSizeFloat = (float) (previewTextSizeFloat * 0.9);
					}
				}
				if (key.label.equals(".,?") || key.label.equals("\ub04a\uc74c") || key.label.equals("\ud68d\ucd94\uac00")
						|| key.label.equals("\uc30d\uc790\uc74c")) {
					previewTextSizeFloat = (float) (previewTextSizeFloat * 0.7);
				}
				if (keys.length < 33 && !key.functional) {
					previewTextSizeFloat = (float) ((key.label.length() > 1 ? 1.0 : 1.1) * previewTextSizeFloat);
				}
				if (inputWrapper.getLabelSize() >= 190) {
					previewTextSizeFloat = (float) (previewTextSizeFloat * (inputWrapper.getLabelSize() / 100.0));
				}
				// Both empty strings are the same interned literal, so this reference test is true
				// only when the dot string was chosen.
				float finalTextSize = inputWrapper.containsWord("qwtyAll") && rightDotString != ""
						? previewTextSizeFloat * 0.9F : previewTextSizeFloat;

				previewLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
				previewLabel.setTypeface(Typeface.DEFAULT_BOLD);
			}
			// Measuring with UNSPECIFIED lets the label report its natural size before the popup
			// size is set.
			previewLabel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			int popupHeightRatio = 13;
			int popupWidthRatio;
			if (keys.length == 19) {
				popupWidthRatio = 12;
			} else {
				popupWidthRatio = 15;
			}
			if (inputWrapper.getOrientation() == 0) {
				popupWidthRatio = 12;
				popupHeightRatio = 15;
			} else if (inputWrapper.getOneHandMode() != 0) {
				popupWidthRatio = 15;
			}

			// Example: a 19-key layout in two-hand mode, not in orientation 0, uses ratio 12, so a
			// 100 px key gives a 120 px preview. In "qwtyAll" the ratio becomes (int)(12 * 1.15) =
			// 13, giving 130 px.
			int previewWidth = (inputWrapper.containsWord("qwtyAll") ? (int) (popupWidthRatio * 1.15) : popupWidthRatio)
					* key.width / 10;
			// Height example: a 120 px key with ratio 13 gives 156; block size 1 makes it 124, and
			// a layout under 33 keys makes it 136.
			int popupHeight = key.height * popupHeightRatio / 10;
			if (inputWrapper.getBlockCursorSize() == 1) {
				popupHeight = (int) (popupHeight * 0.8);
			} else if (inputWrapper.getBlockCursorSize() == 2) {
				popupHeight = (int) (popupHeight * 0.9);
			} else if (inputWrapper.getBlockCursorSize() == 3) {
				popupHeight = (int) (popupHeight * 1.0);
			} else if (inputWrapper.getBlockCursorSize() == 4) {
				popupHeight = (int) (popupHeight * 1.1);
			} else if (inputWrapper.getBlockCursorSize() == 5) {
				popupHeight = (int) (popupHeight * 1.2);
			}
			if (keys.length < 33) {
				popupHeight = (int) (popupHeight * 1.1);
			}
			if (inputWrapper.getKeyboardId() == 8) {
				popupHeight = (int) (popupHeight * 1.2);
			}
			if (popupCounter > 99999) {
				popupCounter = 0;
			}

			int popupPreviewX = key.x + (key.width - previewWidth) / 2;
			// quarterRect comes from onSizeChanged, so the view must have been sized before a
			// preview is shown.
			int popupPreviewY = key.y - popupHeight - quarterRect.height() / 4;
			if (popupPreviewX >= 0 && popupPreviewX > getWidth() - previewWidth) {
				int clampedX = getWidth() - previewWidth;
			}

			ViewGroup.LayoutParams labelParams = previewLabel.getLayoutParams();
			if (labelParams != null) {
				labelParams.width = previewWidth;
				labelParams.height = popupHeight;
			}
			// Window-relative position that centers the preview over the key, raised by its own
			// height and by popupOffsetY.
			int popupWindowX = key.x - (previewWidth - key.width) / 2;
			int popupWindowY = key.y - popupHeight;
			popupWindowY = popupOffsetY + popupWindowY;

			// The view's window and screen position is taken on the first preview and reused for
			// later ones.
			if (popupLocation == null) {
				popupLocation = new int[2];
				getLocationInWindow(popupLocation);
				popupLocation[0] += windowOffsetX;
				popupLocation[1] += windowOffsetY;
				int[] screenPos = new int[2];
				getLocationOnScreen(screenPos);
				screenY = screenPos[1];
			}

			previewLabel.getBackground().setState(key.popupResId != 0 ? longPressState : EMPTY_STATE_SET);
			popupWindowX = popupLocation[0] + popupWindowX;
			popupWindowY = popupLocation[1] + popupWindowY;

			// If the preview would start above the top of the screen, it moves 2.5 key widths
			// toward the middle and down by its own height. Example: a 100 px key in the left half
			// moves the preview 250 px right.
			if (screenY + popupWindowY < 0) {
				if (key.x + key.width <= getWidth() / 2) {
					popupWindowX += (int) (key.width * 2.5);
				} else {
					popupWindowX -= (int) (key.width * 2.5);
				}
				popupWindowY += popupHeight;
			}
			// An open preview is moved and resized in place; otherwise it is sized and shown on
			// this view.
			if (previewPopup.isShowing()) {
				previewPopup.update(popupWindowX, popupWindowY, previewWidth, popupHeight);
			} else {
				previewPopup.setWidth(previewWidth);
				previewPopup.setHeight(popupHeight);
				previewPopup.showAtLocation(parentView, Gravity.NO_GRAVITY, popupWindowX, popupWindowY);
			}
			popupBottom = popupWindowY;
			previewLabel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True only for "12keyModeHelp" on a "12key" layout while key 0 or 14 is held.
	 */
	private boolean isModeHelpActive(String modeHelpStr) {
		boolean activated = false;
		if (focusedKeyIdx != NOT_A_KEY) {
			int keyIndex = focusedKeyIdx;
			if (modeHelpStr.equals("12keyModeHelp") && inputWrapper.containsWord("12key")
					&& (keyIndex == 0 || keyIndex == 14)) {
				activated = true;
			}
		}
		return activated;
	}

	/**
	 * Sum of the straight segments along trailPoints, or 0 for an empty trail. Example: (0,0),
	 * (3,4), (3,10) gives 5 + 6 = 11.
	 */
	private Double getCumulativeLen() {
		double cumulativeLen = 0.0;
		if (trailPoints.size() != 0) {
			Iterator<Point> iterator = trailPoints.iterator();
			Point prePt = iterator.next();
			while (iterator.hasNext()) {
				Point curPt = iterator.next();
				cumulativeLen += distance(prePt, curPt);
				prePt = curPt;
			}
			return cumulativeLen;
		}
		return 0.0;
	}

	/**
	 * Skin types 1 and 2 count as 1; all others count as 0.
	 */
	private int getCurSkinType() {
		return inputWrapper.getSkinType() != 1 && inputWrapper.getSkinType() != 2 ? 0 : 1;
	}

	/**
	 * All drag thresholds derive from quarterRect, a quarter of the view height. An 800 px view
	 * gives 200, so the minimum gesture length is 125, CC and EE give 33, and DD 25.
	 */
	private double getMinGestureLength() {
		return quarterRect.height() / 1.6;
	}

	/**
	 * Height times 1000, for example 200000 for a 200 px quarter.
	 */
	private int getDragParamBB() {
		return quarterRect.height() * 1000;
	}

	private int getDragParamCC() {
		return quarterRect.height() * 1 / 6;
	}

	private int getDragParamDD() {
		return quarterRect.height() * 1 / 8;
	}

	private int getDragParamEE() {
		return quarterRect.height() * 1 / 6;
	}

	/**
	 * Returns the last trail point. The first next() needs a non-empty list: onDraw calls this
	 * only with more than 3 points, and finishGesture only after checking the size.
	 */
	private Point getNonOverLastPt() {
		Iterator<Point> iterator = trailPoints.iterator();
		Point prePt = iterator.next();
		double rst = 0.0;
		while (iterator.hasNext()) {
			Point curPt = iterator.next();
			rst += distance(prePt, curPt);
			if (rst > getDragParamBB() && prePt == trailPoints.get(0)) {
			}
			prePt = curPt;
		}
		return prePt;
	}

	/**
	 * Sends the primary code of keyIndex; with NOT_A_KEY or no listener it sends nothing.
	 */
	private void notifyKeyPress(int keyIndex) {
		if (actionListener != null && keyIndex != NOT_A_KEY) {
			int keyCode = keys[keyIndex].codes[0];
			actionListener.onKeyPress(keyCode, modifierState);
		}
	}

	/**
	 * handleKeyAction acts on currentKeyIdx, which the down path has just copied into
	 * longPressKeyIdx, and repeatTime is passed as the event time. Always returns true.
	 */
	final boolean onLongPressFire() {
		KeyboardKey key = keys[longPressKeyIdx];
		int primaryCode = key.codes[0];
		handleKeyAction(key.x, key.y, primaryCode, repeatTime);
		return true;
	}

	/**
	 * Clears multi-tap state; repeatTime -1 makes the next tap count as a new one.
	 */
	private void resetRepeat() {
		repeatKeyIdx = NOT_A_KEY;
		repeatIndex = 0;
		repeatTime = -1L;
		repeating = false;
	}

	/**
	 * Green round-capped stroke paint for the trail, at strokeWidth.
	 */
	private void initTrailPaint() {
		trailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trailPaint.setStyle(Paint.Style.STROKE);
		trailPaint.setStrokeCap(Paint.Cap.ROUND);
		trailPaint.setARGB(255, 70, 255, 0);
		trailPaint.setStrokeWidth(strokeWidth);
	}

	/**
	 * Skin types 3 and 4 draw a slightly different green, 10 percent wider.
	 */
	private void setTrailPaintByMode() {
		if (inputWrapper.getSkinType() != 3 && inputWrapper.getSkinType() != 4) {
			trailPaint.setARGB(255, 70, 255, 0);
			trailPaint.setStrokeWidth(strokeWidth);
		} else {
			trailPaint.setARGB(255, 50, 250, 50);
			trailPaint.setStrokeWidth((float) (strokeWidth * 1.1));
		}
	}

	/**
	 * Translucent yellow-green at five times strokeWidth, the same color as the green press paint;
	 * drawTrail uses it for the starting dot.
	 */
	private void setHighlightPaint() {
		trailPaint.setARGB(150, 200, 255, 0);
		trailPaint.setStrokeWidth(strokeWidth * 5);
	}

	/**
	 * In "qwtyAll" outside "tempDraggable", marks each non-functional key among the first 27 as
	 * draggable when its qwertyCapChars row has any entry. It only ever sets the flag, and it
	 * needs at least 27 keys.
	 */
	private void enableQwertyDragKeys() {
		if (inputWrapper.containsWord("qwtyAll") && !inputWrapper.containsWord("tempDraggable")) {
			for (int i = 0; i < 27; i++) {
				if (!keys[i].functional) {
					for (int j = 0; j < 27; j++) {
						if (qwertyCapChars[i][j] != null) {
							keys[i].draggable = true;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Each call starts a new Timer that runs ResetHighlightTask with the given action after 200
	 * ms.
	 */
	private void setReversalTimer(String action) {
		reversalTask = new ResetHighlightTask(this, action);
		reversalTimer = new Timer();
		reversalTimer.schedule(reversalTask, 200L);
	}

	/**
	 * Cancels the previous timer and schedules PreviewDismissTask after 500 ms on a new Timer,
	 * since a cancelled Timer cannot take new tasks.
	 */
	private void startDelayTimer() {
		if (delayTimer != null) delayTimer.cancel();
		delayTask = new PreviewDismissTask(this);
		delayTimer = new Timer();
		delayTimer.schedule(delayTask, 500L);
	}

	/**
	 * A drag over at least two recorded keys, with a path of at least getMinGestureLength(),
	 * becomes a gesture. Anything shorter is sent as a tap on the key under the first point.
	 */
	private void finishGesture() {
		boolean matched = false;
		// Nothing happens when there is no listener or the trail is empty.
		if (actionListener != null && trailPoints.size() != 0) {
			Point firstTouchedPoint = trailPoints.iterator().next();
			// lastPt is the last trail point; together with the first point it gives the gesture
			// angle.
			Point lastPt = getNonOverLastPt();
			double cumulativeLen = getCumulativeLen();

			if (pressedCodeStrings.size() >= 2 && !(cumulativeLen < getMinGestureLength())) {
				int gestureAngle = angleDegrees(firstTouchedPoint, lastPt);
				KeyInfo keyInfo = new KeyInfo(this, focusedKeyIdx, gestureAngle);
				// keyInfo.focusedKeyIndex must be a valid key index, because it is used to read keys.
				keyInfo.focusedKeyCode = keys[keyInfo.focusedKeyIndex].codes[0];
				// firstKeyIndex and lastKeyIndex come from the trail's first and last points,
				// which can differ from the ends of the recorded key lists.
				keyInfo.firstKeyIndex = findKeyIndex(firstTouchedPoint);
				if (trailPoints.size() > 1) {
					keyInfo.lastKeyIndex = findKeyIndex(trailPoints.get(trailPoints.size() - 1));
				} else {
					keyInfo.lastKeyIndex = NOT_A_KEY;
				}
				if (keyInfo.lastKeyIndex != NOT_A_KEY) {
					keyInfo.lastKeyCode = keys[keyInfo.lastKeyIndex].codes[0];
				}
				// pressedCodeStrings holds key codes and pressedIndexStrings holds key indices, so
				// keyInfo.keyCodes gets codes and keyInfo.keyIndices gets indices. Down and move append
				// to both lists in pairs, so the two iterators stay in step. parseInt cannot fail
				// because every entry came from String.valueOf(int).
				Iterator<String> labelTemp = pressedCodeStrings.iterator();
				Iterator<String> codesTemp = pressedIndexStrings.iterator();
				int size = pressedCodeStrings.size();
				keyInfo.dragLen = size;
				keyInfo.keyCodes = new int[size];
				keyInfo.keyIndices = new int[size];

				for (int i = 0; labelTemp.hasNext(); i++) {
					String label = labelTemp.next();
					String code = codesTemp.next();
					keyInfo.keyCodes[i] = Integer.parseInt(label);
					keyInfo.keyIndices[i] = Integer.parseInt(code);
				}

				keyInfo.dragOriginX = dragOriginX;
				keyInfo.dragOriginY = dragOriginY;
				for (int i = 0; i < size; i++) {
				}

				// A non-negative code from the tables is typed directly; -10 means no table
				// applies, and the KeyInfo goes to onKeyMatch.
				int autoCode = resolveGestureCode(keyInfo);
				if (autoCode > -1) {
					actionListener.onKeyPress(autoCode, modifierState);
				} else {
					matched = actionListener.onKeyMatch(keyInfo, modifierState);
				}
				resetRepeat();
				// A matched gesture leaves hoverKeyIdx on the focused key; otherwise hover is
				// cleared.
				if (matched) {
					if (keyInfo.pressed) {
						keyboardBitmap = null;
					}
					hoverKeyIdx = keyInfo.focusedKeyIndex;
					return;
				}
				keyboardBitmap = null;
				hoverKeyIdx = NOT_A_KEY;
				return;
			}
			// A short drag counts as a tap on the key under the first point; if that point is off
			// every key, nothing is sent.
			notifyKeyPress(findKeyIndex(firstTouchedPoint));
		}
	}

	/**
	 * With record, the touched key, its code and the coordinates are recorded, even on a miss.
	 * The list order matches keys because setKeyboard copies the list in order.
	 */
	protected int findKeyAt(float x, float y, boolean record) {
		// Reads keys through the layout rather than keys, and casts each to ImageKey, so the
		// layout must hold ImageKey objects.
		List<KeyboardKey> keyList = getKeyboard().getKeys();
		for (int i = 0; i < keyList.size(); i++) {
			KeyboardKey key = keyList.get(i);
			if (key.isInside((int) x, (int) y)) {
				if (record) {
					selectedKey = (ImageKey) key;
					touchedKeyCode = selectedKey.codes[0];
					touchX = x;
					touchY = y;
				}
				return i;
			}
		}
		if (record) {
			selectedKey = null;
			touchedKeyCode = NOT_A_KEY;
			touchX = x;
			touchY = y;
		}
		return NOT_A_KEY;
	}

	/**
	 * Shorter side of the default display in pixels, from the deprecated Display size getters.
	 */
	public int getMinScreenSide(Context context) {
		Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return d.getWidth() < d.getHeight() ? d.getWidth() : d.getHeight();
	}

	// Number of parts a label is split into by the separator character.
	public int countSegments(String label) {
		int segments = 1;
		for (int i = 0; i < label.length(); i++) {
			if (label.charAt(i) == separator) {
				segments++;
			}
		}
		return segments;
	}

	/**
	 * True only on 19-key layouts during a touch whose held key is keyIdx and whose label equals
	 * label; for a functional key, its help label also matches.
	 */
	public boolean isKeyLabel(String label, int keyIdx) {
		return (label.equals(keys[keyIdx].label) || label.equals(keys[keyIdx].helpLabel)) && touchState == 1
				&& focusedKeyIdx == keyIdx && keys[keyIdx].functional && keys.length == 19
				|| label.equals(keys[keyIdx].label) && touchState == 1 && focusedKeyIdx == keyIdx && keys.length == 19;
	}

	/**
	 * firstKey is the start key index and lastKey the end key index. Rows are tried from 0 to 3
	 * and the first match wins; -10 means none. From key 2, ending on key 7 gives 'c' and ending
	 * on key 3 gives 'b'. The start index must be below 19.
	 */
	public int findAbcChar(int firstKey, int lastKey) {
		int autoChar = -10;
		if (keyRowMap[0][firstKey] >= 0 && keyRowMap[0][firstKey] == lastKey && abcChars[0][firstKey] != null) {
			autoChar = abcChars[0][firstKey];
		} else if (keyRowMap[1][firstKey] >= 0 && keyRowMap[1][firstKey] == lastKey && abcChars[1][firstKey] != null) {
			autoChar = abcChars[1][firstKey];
		} else if (keyRowMap[2][firstKey] >= 0 && keyRowMap[2][firstKey] == lastKey && abcChars[2][firstKey] != null) {
			autoChar = abcChars[2][firstKey];
		} else if (keyRowMap[3][firstKey] >= 0 && keyRowMap[3][firstKey] == lastKey && abcChars[3][firstKey] != null) {
			autoChar = abcChars[3][firstKey];
		}
		return autoChar;
	}

	/**
	 * Text before the first separator, or the whole label if there is none. Writing the separator
	 * as |, "ab|cd" gives "ab".
	 */
	public String truncateAtSeparator(String label) {
		for (int i = 0; i < label.length(); i++) {
			if (label.charAt(i) == separator) {
				label = label.substring(0, i);
				break;
			}
		}
		return label;
	}

	/**
	 * Like findAbcChar but over bpChars: returns -10 when no direction matches, and firstKey must
	 * be below 19. Example: from key 1 to key 2 matches keyRowMap[3][1] and gives 'p'.
	 */
	public int findBpChar(int firstKey, int lastKey) {
		int autoChar = -10;
		if (keyRowMap[0][firstKey] >= 0 && keyRowMap[0][firstKey] == lastKey && bpChars[0][firstKey] != null) {
			autoChar = bpChars[0][firstKey];
		} else if (keyRowMap[1][firstKey] >= 0 && keyRowMap[1][firstKey] == lastKey && bpChars[1][firstKey] != null) {
			autoChar = bpChars[1][firstKey];
		} else if (keyRowMap[2][firstKey] >= 0 && keyRowMap[2][firstKey] == lastKey && bpChars[2][firstKey] != null) {
			autoChar = bpChars[2][firstKey];
		} else if (keyRowMap[3][firstKey] >= 0 && keyRowMap[3][firstKey] == lastKey && bpChars[3][firstKey] != null) {
			autoChar = bpChars[3][firstKey];
		}
		return autoChar;
	}

	/**
	 * Text after the first separator, or the whole label if there is none: "a|b|c" gives "b|c".
	 */
	public String afterSeparator(String label) {
		for (int i = 0; i < label.length(); i++) {
			if (label.charAt(i) == separator) {
				i++;
				label = label.substring(i, label.length());
				break;
			}
		}
		return label;
	}

	/**
	 * Forwards to the listener after the base handling; a listener must be set, and the other
	 * three swipe overrides follow the same rule.
	 */
	@Override
	public void swipeLeft() {
		super.swipeLeft();
		actionListener.onSwipeLeft();
	}

	/**
	 * Second segment: "a|b|c" gives "b", "a|b" gives "b", and a label with no separator is
	 * returned whole.
	 */
	public String extractSecondSegment(String label) {
		for (int i = 0; i < label.length(); i++) {
			if (label.charAt(i) == separator) {
				i++;
				label = truncateAtSeparator(label.substring(i, label.length()));
				break;
			}
		}
		return label;
	}

	@Override
	public void swipeRight() {
		super.swipeRight();
		actionListener.onSwipeRight();
	}

	/**
	 * Skips one separator and takes the second segment of the rest: "a|b|c" gives "c", but "a|b"
	 * gives "b".
	 */
	public String extractThirdSegment(String label) {
		for (int i = 0; i < label.length(); i++) {
			if (label.charAt(i) == separator) {
				i++;
				label = extractSecondSegment(label.substring(i, label.length()));
				break;
			}
		}
		return label;
	}

	@Override
	public void swipeUp() {
		super.swipeUp();
		actionListener.onSwipeUp();
	}

	@Override
	public void swipeDown() {
		super.swipeDown();
		actionListener.onSwipeDown();
	}

	/**
	 * Dismisses the preview, drops pending messages and the timer, and frees the bitmaps. Because
	 * bufferBitmap is null afterwards, drawKeyboard recreates the buffer and its canvas on the
	 * next draw.
	 */
	@Override
	public void closing() {
		super.closing();
		Log.d("CustomKeyboardView", "CLOSING");
		if (previewPopup.isShowing()) {
			previewPopup.dismiss();
		}
		handler.removeMessages(MSG_LONGPRESS_OPEN);
		handler.removeMessages(1);
		delayTimer.cancel();
		keyboardBitmap = null;
		overlayBitmap = null;
		dragBitmap = null;
		bufferBitmap = null;
		bufferCanvas = null;
	}

	public int getKeyLength() {
		return keys.length;
	}

	public int getShortScreenSide() {
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		int height = getContext().getResources().getDisplayMetrics().heightPixels;
		return width >= height ? height : width;
	}

	public String getSkin() {
		return skin;
	}

	/**
	 * Full reset of touch state, used on layout and size changes; it also hides hoverImage.
	 */
	public void clearAll() {
		trailPoints.clear();
		pressedIndexStrings.clear();
		pressedCodeStrings.clear();
		pressCounter = 0;
		// The chained assignment sets all four fields to 0.
		pressedCode = startKeyIdx = pressedIdx = moveFlag = 0;
		isDragging = false;
		focusedKeyIdx = hoverKeyIdx = previousHoverIdx = pendingKeyIdx = releasedKeyIdx = NOT_A_KEY;
		hoverImage.setVisibility(View.INVISIBLE);
	}

	/**
	 * Clears only the trail and the recorded key lists and keeps the held and hover keys, so a
	 * touch can restart its record mid-press.
	 */
	public void clearTrail() {
		trailPoints.clear();
		pressedIndexStrings.clear();
		pressedCodeStrings.clear();
		pressCounter = 0;
		pressedCode = pressedIdx = moveFlag = 0;
	}

	/**
	 * Zeroes modifierState in place and requests a redraw.
	 */
	public void clearRepeatCodes() {
		for (int i = 0; i < modifierState.length; i++) {
			modifierState[i] = 0;
		}
		invalidate();
	}

	/**
	 * Marks the whole view for repaint. invalidRect grows to the full size, needsRedraw makes
	 * drawCachedKeys rebuild the buffer, and invalidate schedules onDraw.
	 */
	public void invalidateKeys() {
		invalidRect.union(0, 0, getWidth(), getHeight());
		needsRedraw = true;
		invalidate();
	}

	/**
	 * Release cleanup. With one pointer, the hover key moves to releasedKeyIdx, and the held key
	 * loses its pressed flag. Ending a shift or lock state of 1 marks the buffer dirty.
	 */
	public void resetTouchState() {
		isDragging = false;
		if (pointerCount == 1) {
			releasedKeyIdx = hoverKeyIdx;
			hoverKeyIdx = NOT_A_KEY;
		}
		previousHoverIdx = NOT_A_KEY;
		if (focusedKeyIdx != NOT_A_KEY) {
			keys[focusedKeyIdx].pressed = false;
		}
		focusedKeyIdx = NOT_A_KEY;
		repeatCountHolder = 0;
		if (shiftMode == 1) {
			bufferDirty = true;
		}
		shiftMode = 0;
		if (shiftLocked == 1) {
			bufferDirty = true;
		}
		shiftLocked = 0;
		symbolMode = 0;
	}

	/**
	 * -1967 marks "no down key code" between touches.
	 */
	public void resetDragCounters() {
		dragCount = 1;
		moveCount = 1;
		downKeyCode = -1967;
		secondDownKeyCode = -1967;
	}

	/**
	 * Layers in this order: pressed backgrounds, cached key faces, touch dot, then the trail.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawPressedBackgrounds(canvas);
		drawCachedKeys(canvas);
		drawCursorDot(canvas);
		// Straight distance from the first to the last trail point, computed only once more than 3
		// points exist.
		int prelen = trailPoints.size() > 3
				? (int) distance(trailPoints.iterator().next(), getNonOverLastPt()) : 0;
		// The trail shows only once the drag passes half of getMinGestureLength(), which is 62.5 px
		// for an 800 px view.
		if (prelen > getMinGestureLength() / 2.0 || getCumulativeLen() > getMinGestureLength() / 2.0) {
			drawTrail(canvas, trailPoints);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// quarterRect, and with it every drag threshold, follows the new size. Bitmaps are dropped
		// and touch state is cleared.
		super.onSizeChanged(w, h, oldw, oldh);
		// Display rotation from the deprecated getOrientation; drawKeyboard uses it for label
		// scaling.
		orientation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getOrientation();
		Log.d("CustomKeyboardView", "keyboard size is changed, orientation: " + orientation);
		quarterRect = new Rect(0, 0, getWidth() / 4, getHeight() / 4);
		dragBitmap = null;
		bufferBitmap = null;
		keyboardBitmap = null;
		clearAll();
	}

	/**
	 * Handles up to two pointers and consumes every event. Each event first records the key under
	 * the acting pointer into selectedKey, touchedKeyCode, touchX and touchY. The action then
	 * updates the hover, trail and press state.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		final long eventTime = me.getEventTime();
		me.getAction();
		int pointerCount = me.getPointerCount();
		if (pointerCount == 2) {
			handler.removeMessages(MSG_REPEAT_TEXT);
		}
		int action = me.getAction();
		int pointerId = me.getPointerId(0);
		int mIndex;
		// With several pointers, the acting pointer's index is taken from the action bits and
		// looked up as a pointer id; with one pointer, the first pointer's id is used.
		if (me.getPointerCount() > 1) {
			mIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		} else {
			mIndex = pointerId;
		}
		int pointerIndex = me.findPointerIndex(mIndex);

		// Events with three or more pointers, or whose pointer cannot be found, are ignored.
		if (pointerCount > 2 || pointerIndex == -1) {
			return true;
		}
		if (pointerCount == 1) {
			previousHoverIdx = NOT_A_KEY;
		}

		int touchedKeyIndex = findKeyAt(me.getX(pointerIndex), me.getY(pointerIndex), true);
		// pt is taken from the first pointer and drives the single-pointer move handling.
		Point pt = new Point((int) me.getX(), (int) me.getY());

		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		// 261 is pointer down carrying pointer index 1 in the action bits (5 plus 1 << 8).
		case 261: {
			this.pointerCount = pointerCount;
			lastKeyIdx = NOT_A_KEY;
			Point downPoint = new Point((int) me.getX(pointerIndex), (int) me.getY(pointerIndex));
			this.downPoint = downPoint;
			// Local down code of the key under this pointer, 0 on a miss; it is stored in the
			// field further below.
			int downKeyCode = keyCodeAt(downPoint);
			touchState = 1;
			clearTrail();
			resetDragCounters();
			delayTimer.cancel();
			// Both calls find the same key: the first sets focus and the pressed flag, the second
			// sets the hover and current key. On a draggable key each call adds the down point, so
			// the trail starts with it twice, forming a zero-length segment.
			setFirstTouchedKeyIdx(downPoint);
			setCurrentTouchedKeyIdx(downPoint);
			lastKeyIdx = focusedKeyIdx;
			if (lastKeyIdx != NOT_A_KEY) {
				lastKeyCode = keyCodeOf(lastKeyIdx);
			}
			// Repeatable keys get a long-press message after 400 ms.
			if (focusedKeyIdx != NOT_A_KEY && keys[focusedKeyIdx].repeatable) {
				Message msg_long = handler.obtainMessage(MSG_LONGPRESS_OPEN);
				handler.sendMessageDelayed(msg_long, 400L);
			}
			if (pointerCount == 1 || pointerCount == 2) {
				if (pointerCount == 2) {
					clearTrail();
					moveCount = 0;
				}
				// pressedIndexStrings receives the key index and pressedCodeStrings the key code, in
				// pairs; finishGesture reads them back in step, so a change here must be mirrored
				// there.
				pressedIdx = startKeyIdx = findKeyIndex(downPoint);
				pressedIndexStrings.add(String.valueOf(pressedIdx));
				this.downKeyCode = downKeyCode;
				pressedCode = downKeyCode;
				touchedKeyIndex = findKeyAt((int) me.getX(pointerIndex), (int) me.getY(pointerIndex), true);
				pressedCodeStrings.add(String.valueOf(downKeyCode));
				eventLog[dragCount] = downKeyCode;
				moveCount++;
			} else if (pointerCount == 2) {
				findKeyAt((int) me.getX(pointerIndex), (int) me.getY(pointerIndex), true);
				secondDownKeyCode = keyCodeAt(downPoint);
				clearTrail();
				moveCount = 0;
			}
			if (!inputWrapper.containsWord("tempDraggable") || pointerCount != 2) {
				actionListener.onPress(downKeyCode);
			}
			// Outside "tempDraggable", a repeatable key fires at once through onLongPressFire and
			// its long-press message is rescheduled for 400 ms. A text-repeat message is also
			// queued for 600 ms.
			if (selectedKey != null && !inputWrapper.containsWord("tempDraggable")) {
				updateRepeat(eventTime, touchedKeyIndex);
				if (currentKeyIdx >= 0 && keys[currentKeyIdx].repeatable) {
					longPressKeyIdx = currentKeyIdx;
					if (longPressKeyIdx != NOT_A_KEY) {
						onLongPressFire();
					}
					handler.removeMessages(MSG_LONGPRESS_OPEN);
					Message msg_long = handler.obtainMessage(MSG_LONGPRESS_OPEN);
					handler.sendMessageDelayed(msg_long, 400L);
				}
				Message msg = handler.obtainMessage(MSG_REPEAT_TEXT, me);
				handler.sendMessageDelayed(msg, 600L);
				findKeyAt((int) me.getX(pointerIndex), (int) me.getY(pointerIndex), true);
			}
			showPreviewFor(hoverKeyIdx);
			// A pressed-label size other than 100 repaints all keys on every down; at 100, only a
			// held key with code -1, -2 or -4 does.
			if (inputWrapper.getPressedLabelSize() != 100 && focusedKeyIdx != NOT_A_KEY) {
				invalidateKeys();
			} else if (inputWrapper.getPressedLabelSize() == 100 && focusedKeyIdx != NOT_A_KEY) {
				int code = keys[focusedKeyIdx].codes[0];
				if (code == -1 || code == -2 || code == -4) {
					invalidateKeys();
				}
			}
			lastHoverIdx = hoverKeyIdx;
			lastPrevHoverIdx = previousHoverIdx;
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		// 262 is pointer up carrying pointer index 1 (6 plus 1 << 8).
		case 262: {
			pendingText = "";
			if (pointerCount == 2) {
				clearTrail();
				handler.removeMessages(MSG_REPEAT_TEXT);
			}
			Point upPoint = new Point((int) me.getX(pointerIndex), (int) me.getY(pointerIndex));
			int upKeyCode = keyCodeAt(upPoint);
			// If the down missed every key, the up point sets the held key instead.
			if (focusedKeyIdx == NOT_A_KEY) {
				setFirstTouchedKeyIdx(upPoint);
			}
			lastKeyIdx = focusedKeyIdx;
			if (lastKeyIdx != NOT_A_KEY) {
				lastLabel = keys[lastKeyIdx].label;
				lastSubLabel = keys[lastKeyIdx].subLabel;
				lastKeyCode = keyCodeOf(lastKeyIdx);
			}
			actionListener.onRelease(upKeyCode);
			// The up point extends only a trail that has already started.
			if (trailPoints.size() > 0) {
				trailPoints.add(upPoint);
			}
			if (trailPoints.size() < 8 && downKeyCode != -2) {
			}
			// A release is a gesture when the held key is draggable and more than one key was
			// recorded, or in "tempDraggable". Otherwise it is a tap, which is skipped while a
			// long press is active or repeatCountHolder is nonzero.
			if (focusedKeyIdx != NOT_A_KEY) {
				if (pressedCodeStrings.size() > 1 && keys[focusedKeyIdx].draggable
						|| inputWrapper.containsWord("tempDraggable")) {
					finishGesture();
				} else {
					if (longPressKeyIdx == NOT_A_KEY && repeatCountHolder == 0) {
						handleKeyAction((int) touchX, (int) touchY, upKeyCode, eventTime);
					}
					longPressKeyIdx = NOT_A_KEY;
				}
			}
			actionListener.onStateChange(upKeyCode);
			if (this.pointerCount == 1) {
				clearTrail();
			}
			// Lifting one of two pointers off the hover key hands hover to the other pointer's
			// key.
			if (pointerCount == 2 && keyCodeOf(hoverKeyIdx) == upKeyCode) {
				hoverKeyIdx = previousHoverIdx;
				previousHoverIdx = NOT_A_KEY;
			}
			resetTouchState();
			resetDragCounters();
			// Restarts the preview-dismiss timer and drops pending long-press and text-repeat
			// messages.
			startDelayTimer();
			handler.removeMessages(MSG_LONGPRESS_OPEN);
			handler.removeMessages(MSG_REPEAT_TEXT);
			touchState = 0;
			// After a two-pointer up, focus moves to the remaining hover key, and the touch
			// continues as one pointer with touchState 1.
			if (pointerCount == 2) {
				focusedKeyIdx = hoverKeyIdx;
			}
			showPreviewFor(hoverKeyIdx);
			invalidateKeys();
			if (this.pointerCount == 2) {
				touchState = 1;
				this.pointerCount = 1;
				moveCount = 0;
				moveCount++;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < me.getPointerCount(); i++) {
				me.getPointerId(i);
			}
			// While two pointers are down, moves only clear the record; the single-pointer branch
			// does the work.
			if (this.pointerCount == 2) {
				clearTrail();
				handler.removeMessages(MSG_REPEAT_TEXT);
				pressedIdx = NOT_A_KEY;
			}
			if (this.pointerCount == 1) {
				int pressedIndex = findKeyIndex(pt);
				int pressedKeyCode = keyCodeAt(pt);
				// Each time the finger enters a different key, one index and one code are
				// appended; leaving all keys records index -1 with code 0. Example: a drag from
				// key 8 over key 7 to key 6 records 8, 7, 6.
				if (pressedIdx != pressedIndex) {
					pressedCodeStrings.add(String.valueOf(pressedKeyCode));
					pressedCode = pressedKeyCode;
					pressedIndexStrings.add(String.valueOf(pressedIndex));
					pressedIdx = pressedIndex;
					moveFlag = 1;
				}
				// Called with the code under the finger on every move.
				actionListener.onPopupClose(pressedKeyCode);
				// moveCount counts move events and saturates at 2000. handleKeyAction compares it
				// with 8, and the move preview below needs more than 4.
				if (moveCount < 2000) {
					moveCount++;
				}
				if (focusedKeyIdx == NOT_A_KEY) {
					setCurrentTouchedKeyIdx(pt);
				}
				if (inputWrapper.containsWord("qwtyAll") && qwertyMode) {
					setDragPoint(pt);
				}
				me.getPointerCount();
				int movePrevIndex = hoverKeyIdx;
				int movePressedIdx = focusedKeyIdx;
				// Hover tracking runs for non-draggable held keys. Among draggable held keys it
				// runs only for key 9 on 19-key layouts, or keys 0 to 26 and key 32 on larger
				// ones.
				if (movePressedIdx != NOT_A_KEY
						&& (dragMode == 2
								|| dragMode == 1 && !keys[movePressedIdx].draggable
								|| dragMode == 1 && keys.length == 19 && movePressedIdx == 9
										&& keys[movePressedIdx].draggable
								|| dragMode == 1 && keys.length > 19 && movePressedIdx >= 0 && movePressedIdx <= 26
										&& keys[movePressedIdx].draggable
								|| dragMode == 1 && keys.length > 19 && movePressedIdx == 32
										&& keys[movePressedIdx].draggable)) {
					int keyIdx = findKeyIndex(pt);
					if (keyIdx != NOT_A_KEY && keyIdx != hoverKeyIdx) {
						if (movePressedIdx == 9 && keys[movePressedIdx].draggable && keyIdx < 5 && keyIdx > 9) {
							movePrevIndex = hoverKeyIdx;
						} else if (movePressedIdx == 32 && keys[movePressedIdx].draggable && keyIdx < 19 && keyIdx > 27) {
							movePrevIndex = hoverKeyIdx;
						}
						// A draggable held key reports each key change as a swipe event before the
						// hover moves.
						if (keys[movePressedIdx].draggable && movePrevIndex > NOT_A_KEY) {
							emitSwipeEvent(hoverKeyIdx, keyIdx);
						}
						hoverKeyIdx = keyIdx;
						// After more than four moves, and unless key 32 is held, the preview
						// follows the hover key.
						if (moveCount > 4 && focusedKeyIdx != 32) {
							showPreviewFor(hoverKeyIdx);
						}
						if (inputWrapper.getPressedLabelSize() == 100) {
							invalidate();
						} else {
							invalidateKeys();
						}
					}
				}
				// Trail points are appended once a trail exists or in "tempDraggable"; past
				// minTrailSize, each move triggers a redraw.
				if (trailPoints.size() > 0 || inputWrapper.containsWord("tempDraggable")) {
					trailPoints.add(pt);
					if (trailPoints.size() > minTrailSize) {
						invalidate();
					}
				}
				// A move onto a key other than currentKeyIdx resets multi-tap, and a move off
				// longPressKeyIdx cancels the long press.
				boolean sameKey = false;
				if (touchedKeyIndex != NOT_A_KEY) {
					if (currentKeyIdx != NOT_A_KEY) {
						if (touchedKeyIndex == currentKeyIdx) {
							sameKey = true;
						} else {
							resetRepeat();
						}
					}
					if (touchedKeyIndex != longPressKeyIdx) {
						handler.removeMessages(MSG_LONGPRESS_OPEN);
						longPressKeyIdx = NOT_A_KEY;
					}
				}
				if (!sameKey) {
					handler.removeMessages(MSG_REPEAT_TEXT);
				}
			}
			lastHoverIdx = hoverKeyIdx;
			lastPrevHoverIdx = previousHoverIdx;
			break;
		default:
			break;
		}

		// Every handled event ends here, so gestureCount and gestureFlagA are zeroed each time.
		gestureCount = 0;
		gestureFlagA = 0;
		lastTouchX = (int) me.getX();
		lastTouchY = (int) me.getY();
		return true;
	}

	/**
	 * Hover and current key follow the point. On a draggable key while a key is held, the press
	 * paint turns green and the point joins the trail; on a non-draggable key it turns orange.
	 */
	void setCurrentTouchedKeyIdx(Point cuPoint) {
		hoverKeyIdx = findKeyIndex(cuPoint);
		currentKeyIdx = hoverKeyIdx;
		if (hoverKeyIdx != NOT_A_KEY) {
			this.touchPoint = cuPoint;
			if (focusedKeyIdx != NOT_A_KEY && keys[hoverKeyIdx].draggable) {
				setPressPaint("green");
				trailPoints.add(cuPoint);
			} else if (focusedKeyIdx != NOT_A_KEY && !keys[hoverKeyIdx].draggable) {
				setPressPaint("orange");
				this.touchPoint = cuPoint;
			}
		}
	}

	/**
	 * Used by qwerty drag moves: the point joins the trail only when both the held key and the key
	 * under it are draggable.
	 */
	void setDragPoint(Point movePt) {
		int moveKeyIdx = findKeyIndex(movePt);
		int pressedKeyIdx = focusedKeyIdx;
		if (moveKeyIdx != NOT_A_KEY && pressedKeyIdx != NOT_A_KEY) {
			this.touchPoint = movePt;
			if (keys[moveKeyIdx].draggable && keys[pressedKeyIdx].draggable) {
				setPressPaint("green");
				trailPoints.add(movePt);
			}
		}
	}

	/**
	 * Down handling: with two pointers, the first pointer's hover key is saved in previousHoverIdx
	 * before focus moves to the new key, which is then marked pressed.
	 */
	void setFirstTouchedKeyIdx(Point downPt) {
		if (this.pointerCount == 2) {
			previousHoverIdx = hoverKeyIdx;
		}
		if (this.pointerCount == 1) {
			previousHoverIdx = NOT_A_KEY;
		}
		focusedKeyIdx = hoverKeyIdx = findKeyIndex(downPt);
		currentKeyIdx = focusedKeyIdx;
		if (focusedKeyIdx != NOT_A_KEY) {
			this.touchPoint = downPt;
			keys[focusedKeyIdx].pressed = true;
			if (keys[focusedKeyIdx].draggable) {
				setPressPaint("green");
				trailPoints.add(downPt);
			} else {
				setPressPaint("orange");
				this.touchPoint = downPt;
			}
		}
	}

	public void setInputConnectionWrapper(KeyboardHost keyWrapper) {
		inputWrapper = keyWrapper;
	}

	/**
	 * Copies the layout's keys in order into keys and detects a qwerty layout from the first four
	 * codes. It drops the bitmaps and touch state, marks the buffer dirty, and sends the cleared
	 * modifierState to the listener. The layout must hold at least four ImageKey objects.
	 */
	@Override
	public void setKeyboard(KeyboardLayout keyboard) {
		int i = 0;
		super.setKeyboard(keyboard);
		List<KeyboardKey> keyList = getKeyboard().getKeys();
		keyList.size();
		int firstCode = keyList.get(0).codes[0];
		int secondCode = keyList.get(1).codes[0];
		int thirdCode = keyList.get(2).codes[0];
		int fourthCode = keyList.get(3).codes[0];
		qwertyMode = firstCode == 'q' && secondCode == 'w' && thirdCode == 'e' && fourthCode == 'r';
		keys = new ImageKey[keyList.size()];
		Iterator<KeyboardKey> iterator = keyList.iterator();
		while (iterator.hasNext()) {
			keys[i] = (ImageKey) iterator.next();
			i++;
		}
		dragBitmap = null;
		bufferBitmap = null;
		keyboardBitmap = null;
		clearAll();
		bufferDirty = true;
		clearRepeatCodes();
		if (actionListener != null) {
			actionListener.onCodes(modifierState);
		}
	}

	/**
	 * setMovedKeyIdx, setPressedKeyIdx and setReleasedKeyIdx share one rule: focus, hover and
	 * current key all move to the key under the point, and a draggable key adds the point to the
	 * trail.
	 */
	void setMovedKeyIdx(Point draggedPt) {
		focusedKeyIdx = hoverKeyIdx = findKeyIndex(draggedPt);
		currentKeyIdx = focusedKeyIdx;
		if (focusedKeyIdx != NOT_A_KEY && keys[focusedKeyIdx].draggable) {
			trailPoints.add(draggedPt);
		}
	}

	public void setOnCustomInputActionListener(KeyboardActionListener keyActionListener) {
		actionListener = keyActionListener;
	}

	/**
	 * The paint is created once, with the strokeWidth of that moment. "green" selects the
	 * yellow-green tone and any other name the orange one.
	 */
	public void setPressPaint(String color) {
		if (pressPaint == null) {
			pressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			pressPaint.setStyle(Paint.Style.STROKE);
			pressPaint.setStrokeCap(Paint.Cap.ROUND);
			pressPaint.setStrokeWidth(strokeWidth * 5);
		}
		if (color.equals("green")) {
			pressPaint.setARGB(150, 200, 255, 0);
		} else {
			pressPaint.setARGB(150, 255, 200, 0);
		}
	}

	void setPressedKeyIdx(Point pressedPt) {
		focusedKeyIdx = hoverKeyIdx = findKeyIndex(pressedPt);
		currentKeyIdx = focusedKeyIdx;
		if (focusedKeyIdx != NOT_A_KEY && keys[focusedKeyIdx].draggable) {
			trailPoints.add(pressedPt);
		}
	}

	void setReleasedKeyIdx(Point releasedPt) {
		focusedKeyIdx = hoverKeyIdx = findKeyIndex(releasedPt);
		currentKeyIdx = focusedKeyIdx;
		if (focusedKeyIdx != NOT_A_KEY && keys[focusedKeyIdx].draggable) {
			trailPoints.add(releasedPt);
		}
	}

	public void setSkin(String skinValue) {
		skin = skinValue;
	}
}
