/*
 * A callback for a picked stamp, with a context. EmoticonPopup and RecentEmoticonPage implement it
 * to record the pick in recents.
 */
package com.calnodor.android.emoticon;

import android.content.Context;

import com.calnodor.android.emoticon.stamp.Stamp;

public interface EmoticonSelectionHandler {
	void onEmoticonPicked(Context context, Stamp emoticon);
}
