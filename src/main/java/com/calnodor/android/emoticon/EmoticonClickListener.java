/*
 * Handles a click on one grid cell: it looks up the Stamp at the stored position in the adapter
 * and passes it to the adapter's listener.
 */
package com.calnodor.android.emoticon;

import android.view.View;

import com.calnodor.android.emoticon.stamp.Stamp;

class EmoticonClickListener implements View.OnClickListener {
	
	private final int position;
	final EmoticonAdapter adapter;

	EmoticonClickListener(EmoticonAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onEmoticonSelected((Stamp) adapter.getItem(position));
	}
}
