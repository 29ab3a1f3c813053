/*
 * Handles a tap on the recent page. It notifies only the popup's selection listener, so tapping a
 * recent stamp does not add it to the recent list again.
 */
package com.calnodor.android.emoticon;

import com.calnodor.android.emoticon.stamp.Stamp;

class RecentEmoticonListener implements EmoticonSelectListener {
	final RecentEmoticonPage page;

	RecentEmoticonListener(RecentEmoticonPage page) {
		this.page = page;
	}

	@Override
	public void onEmoticonSelected(Stamp emoticon) {
		if (page.popup.selectionListener != null) {
			page.popup.selectionListener.onEmoticonSelected(emoticon);
		}
	}
}
