/*
 * The recent page of the popup. The superclass builds the grid with the LoveStamps fallback, and
 * then its adapter is replaced with one backed by RecentStore. onEmoticonPicked adds the stamp to
 * the store and refreshes the grid.
 */
package com.calnodor.android.emoticon;

import android.content.Context;
import android.util.TypedValue;
import android.widget.GridView;

import com.calnodor.android.emoticon.stamp.Stamp;
import com.calnodor.android.simplecode_kr.R;
import com.calnodor.android.utility.ApplicationClass;

public class RecentEmoticonPage extends EmoticonPage implements EmoticonSelectionHandler {
	EmoticonAdapter adapter;
	float recentIconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, ApplicationClass.context.getResources().getDisplayMetrics());

	public RecentEmoticonPage(Context context, Stamp[] emoticons, EmoticonSelectionHandler listener, EmoticonPopup popup, String category) {
		super(context, emoticons, listener, popup, category);
		RecentStore recentStore = RecentStore.getInstance(rootView.getContext());
		// RecentStore itself is passed as the adapter's List, so the grid shows the store's
		// contents. This is why notifyDataSetChanged after addRecent is enough to refresh it.
		EmoticonAdapter adapter = new EmoticonAdapter(rootView.getContext(), recentStore, category);
		this.adapter = adapter;
		adapter.setListener(new RecentEmoticonListener(this));
		GridView gridView = (GridView) super.rootView.findViewById(R.id.Emoti_GridView);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onEmoticonPicked(Context context, Stamp emoticon) {
		RecentStore.getInstance(context).addRecent(emoticon);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
