/*
 * Stored as a grid cell's tag, so that getView finds the cell's TextView again when the view is
 * recycled.
 */
package com.calnodor.android.emoticon;

import android.widget.TextView;

class ViewHolder {

	TextView icon;
	final EmoticonAdapter adapter;

	ViewHolder(EmoticonAdapter adapter) {
		this.adapter = adapter;
	}
}
