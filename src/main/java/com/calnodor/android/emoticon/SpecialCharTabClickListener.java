/*
 * Handles a tab click for special-character popups by moving the popup's pager to this tab's fixed
 * index; the page change callback then restyles the tabs.
 */
package com.calnodor.android.emoticon;

import android.view.View;

class SpecialCharTabClickListener implements View.OnClickListener {
	private final int tab;
	final EmoticonPopup popup;

	SpecialCharTabClickListener(EmoticonPopup popup, int tab) {
		this.popup = popup;
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		popup.viewPager.setCurrentItem(tab);
	}
}
