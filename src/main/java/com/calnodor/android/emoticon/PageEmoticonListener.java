/*
 * Handles a tap on a normal page. It first notifies the popup's selection listener, then the
 * page's selection handler, which records the stamp in recents. Either step is skipped when its
 * target is null.
 */
package com.calnodor.android.emoticon;

import com.calnodor.android.emoticon.stamp.Stamp;

class PageEmoticonListener implements EmoticonSelectListener {
	final EmoticonPage page;

	PageEmoticonListener(EmoticonPage page) {
		this.page = page;
	}

	@Override
	public void onEmoticonSelected(Stamp emoticon) {
		if (page.popup.selectionListener != null) {
			page.popup.selectionListener.onEmoticonSelected(emoticon);
		}
		if (page.selectionHandler != null) {
			page.selectionHandler.onEmoticonPicked(page.rootView.getContext(), emoticon);
		}
	}
}
