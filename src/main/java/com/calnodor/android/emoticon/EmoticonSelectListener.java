/*
 * A callback that receives the Stamp tapped in a grid; EmoticonAdapter and EmoticonPopup each hold
 * one.
 */
package com.calnodor.android.emoticon;

import com.calnodor.android.emoticon.stamp.Stamp;

public interface EmoticonSelectListener {
	void onEmoticonSelected(Stamp emoticon);
}
