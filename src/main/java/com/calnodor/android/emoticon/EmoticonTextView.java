package com.calnodor.android.emoticon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calnodor.android.simplecode_kr.Styleable;

/**
 * A TextView subclass which applies EmoticonSpans to the provided text. Can be used in place of a standard TextView
 */
public class EmoticonTextView extends TextView {

	/**
	 * Emoticon edge length in pixels. It defaults to the text size and only affects text set after
	 * it changes.
	 */
	private int emoticonSize;
	/**
	 * Passed to the spanner as the index where scanning starts, so 0 scans from the first
	 * character.
	 */
	private int emoticonTextStart = 0;
	/**
	 * Maximum number of chars scanned; any negative value means no cap.
	 */
	private int emoticonTextLength = -1;

	public EmoticonTextView(Context context) {
		super(context);
		initAttributes(null);
	}

	public EmoticonTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	public EmoticonTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	/**
	 * TextView's constructor calls setText before these fields get their values, so the text is
	 * spanned again at the end with the final settings.
	 */
	private void initAttributes(AttributeSet attrs) {
		if (attrs == null) {
			emoticonSize = (int) getTextSize();
		} else {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.Emoticon);
			emoticonSize = (int) typedArray.getDimension(Styleable.Emoticon_emoticonSize, getTextSize());
			emoticonTextStart = typedArray.getInteger(Styleable.Emoticon_emoticonTextStart, 0);
			emoticonTextLength = typedArray.getInteger(Styleable.Emoticon_emoticonTextLength, -1);
			typedArray.recycle();
		}
		// Re-spanning is harmless because applySpans first removes any EmoticonSpans already on
		// the text.
		setText(getText());
	}

	public void setEmoticonSize(int size) {
		this.emoticonSize = size;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Spans go on a mutable copy, so the caller's CharSequence is never modified. Null is
		// empty text, as for a plain TextView.
		Spannable span = new SpannableStringBuilder(text == null ? "" : text);
		EmoticonSpanner.applySpans(getContext(), span, emoticonSize, emoticonTextStart, emoticonTextLength);
		super.setText(span, type);
	}
}
