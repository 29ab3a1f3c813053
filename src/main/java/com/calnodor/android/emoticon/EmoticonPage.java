/*
 * Builds one page of the popup. It inflates the grid layout and fills it with an EmoticonAdapter
 * over a copy of the stamp array. Taps go through PageEmoticonListener, which reads this page's
 * popup and selectionHandler fields, so both are set before any tap can arrive.
 */
package com.calnodor.android.emoticon;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.calnodor.android.emoticon.stamp.LoveStamps;
import com.calnodor.android.emoticon.stamp.Stamp;
import com.calnodor.android.simplecode_kr.R;
import com.calnodor.android.utility.ApplicationClass;

import java.util.Arrays;

public class EmoticonPage {
	Stamp[] emoticons;
	public View rootView;
	/**
	 * This is 40dip converted to pixels with the application context's display metrics. It is used
	 * as the column width for "spChar" pages only.
	 */
	float iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, ApplicationClass.context.getResources().getDisplayMetrics());
	EmoticonPopup popup;
	EmoticonSelectionHandler selectionHandler;

	public EmoticonPage(Context context, Stamp[] emoticons, EmoticonSelectionHandler listener, EmoticonPopup popup, String category) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popup = popup;
		rootView = inflater.inflate(R.layout.emoticon_grid, null);
		setSelectionHandler(listener);
		GridView gridView = (GridView) rootView.findViewById(R.id.Emoti_GridView);
		gridView.setFastScrollEnabled(false); //빠른 스크롤 사용 안함
		if(category.equals("spChar")){
			gridView.setColumnWidth((int)iconSize); //특수문자 간 간격 조절
		}
		// A null array falls back to LoveStamps. RecentEmoticonPage passes null and then replaces
		// this adapter with its own. Any other array is copied into a new Stamp array of the same
		// length, so the page holds its own array.
		if(emoticons == null){
			this.emoticons = LoveStamps.loveStamps;
		} else{
			this.emoticons = Arrays.asList(emoticons).toArray(new Stamp[emoticons.length]);
		}
		EmoticonAdapter adapter = new EmoticonAdapter(rootView.getContext(), this.emoticons, category); 
		adapter.setListener(new PageEmoticonListener(this));
		
		gridView.setAdapter(adapter);
	}

	private void setSelectionHandler(EmoticonSelectionHandler selectionHandler) {
		this.selectionHandler = selectionHandler;
	}
}
