/*
 * Holds one candidate row as four strings fixed at construction, and hands them back unchanged
 * through its getters.
 */
package com.calnodor.android.simplecode_kr;

/**
 * One row of the hanja table offered as a candidate: the hanja, its meaning and its radical.
 */
class HanjaItem {

	private final String hanja;
	private final String meaning;
	private final String radical;
	private final String radicalName;

	HanjaItem(String hanja, String meaning, String radical, String radicalName) {
		this.hanja = hanja;
		this.meaning = meaning;
		this.radical = radical;
		this.radicalName = radicalName;
	}

	/**
	 * The text that choosing this candidate puts in the editor.
	 */
	String value() {
		// Only the hanja is entered into the editor; meaning and radical serve display alone.
		return hanja;
	}

	String getHanja() {
		return hanja;
	}

	String getMeaning() {
		return meaning;
	}

	String getRadical() {
		return radical;
	}

	String getRadicalName() {
		return radicalName;
	}
}
