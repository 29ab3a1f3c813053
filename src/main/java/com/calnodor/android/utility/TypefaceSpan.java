/*
 * Wraps the platform span but ignores its family name when painting.
 */
package com.calnodor.android.utility;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * A typeface span that draws and measures its text with the given Typeface, such as one loaded
 * from the app's assets.
 */
public class TypefaceSpan extends android.text.style.TypefaceSpan {

	private final Typeface typeface;

	/**
	 * family only reaches the superclass. Both the draw hook and the measure hook below apply the
	 * typeface field, so widths and glyphs always come from the same font.
	 */
	public TypefaceSpan(String family, Typeface typeface) {
		super(family);
		this.typeface = typeface;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setTypeface(typeface);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		paint.setTypeface(typeface);
	}
}
