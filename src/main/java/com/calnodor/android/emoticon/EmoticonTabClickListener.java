package com.calnodor.android.emoticon;

import android.view.View;

/**
 * Switches the pager to its tab. The tab styling happens in onPageSelected.
 */
class EmoticonTabClickListener implements View.OnClickListener {
	private final int i;
	final EmoticonPopup popup;

	EmoticonTabClickListener(EmoticonPopup popup, int i) {
		this.popup = popup;
		this.i = i;
	}

	@Override
	public void onClick(View v) {
		popup.viewPager.setCurrentItem(i);
	}
}
