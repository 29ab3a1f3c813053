/*
 * Shows a list of Stamp items as grid cells. Each cell is a TextView that is inflated once and
 * then reused through a ViewHolder tag, and its look depends on the page category. Every bind
 * attaches a click listener that passes the tapped Stamp to this adapter's listener field. That
 * field is read when a click happens, so setListener must be called before the grid can receive
 * clicks.
 */
package com.calnodor.android.emoticon;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calnodor.android.emoticon.stamp.Stamp;
import com.calnodor.android.simplecode_kr.R;

import java.util.List;

class EmoticonAdapter extends ArrayAdapter {
	EmoticonSelectListener listener;
	String category;

	public EmoticonAdapter(Context context, List emoticons, String category) {
		super(context, R.layout.emoticon_item, emoticons);
		this.category = category;
	}

	public EmoticonAdapter(Context context, Stamp[] emoticons, String category) {
		super(context, R.layout.emoticon_item, emoticons);
		this.category = category;
	}

	public void setListener(EmoticonSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.emoticon_item, null);
			ViewHolder holder = new ViewHolder(this);
			holder.icon = (TextView) convertView.findViewById(R.id.emoticon_icon);
			// The size set here is applied only when a cell is first inflated. The "spChar" cells
			// are not restyled below, so they keep 22dip when recycled.
			if(category.equals("spChar")){
				holder.icon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22); //이모티콘보다 큰 특수문자		
			}
			else{
				holder.icon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			convertView.setTag(holder);
		}
		Stamp emoticon = (Stamp) getItem(position);

		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		// Non-spChar cells are restyled on every bind, because a recycled view may still carry the
		// previous item's style. Either of the two heading texts gets 15dip blue text on one
		// bubble. Any other text gets 18dip black text on the yellow bubble.
		if(!category.equals("spChar")) {	
			if(emoticon.getText().equals("--홍길동한글 스탬프--") || emoticon.getText().equals("--HongGilDong Stamp--")) {
				holder.icon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15); //스탬프보다 작은 한글
				holder.icon.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.common_bubble_emoticon_right));
				holder.icon.setTextColor(Color.parseColor("#0000FF")); //파란색 글자
			}
			else{
				holder.icon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				holder.icon.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.common_bubble_emoticon_right_yellow2));
				holder.icon.setTextColor(Color.parseColor("#000000"));	//검은색 글자				
			}
		}
		
		holder.icon.setText(emoticon.getText());
		// A new listener is attached on each bind so that it captures the current position. A
		// recycled view therefore reports the item it now shows.
		holder.icon.setOnClickListener(new EmoticonClickListener(this, position));

		return convertView;
	}
}
