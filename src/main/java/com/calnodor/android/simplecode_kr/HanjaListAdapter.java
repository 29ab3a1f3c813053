/*
 * Binds a list of HanjaItem objects to list rows, filling hanja, meaning, radical and radical-name
 * text views. Row views are recycled. A HanjaViewHolder made when a row is first inflated is
 * stored as the view's tag and reused, so each row view looks up its text views only once.
 */
package com.calnodor.android.simplecode_kr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class HanjaListAdapter extends ArrayAdapter {

	private Context context = null;
	/**
	 * This is the same list handed to the superclass; getView casts each element by position, so
	 * every element must be a HanjaItem.
	 */
	private List items = null;
	private final int layoutResId;

	public HanjaListAdapter(Context context, int layoutResourceId, List items) {
		super(context, layoutResourceId, items);
		this.context = context;
		this.items = items;
		layoutResId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		HanjaViewHolder holder = null;

		if(view == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null parent, the layout parameters of the row's root are not resolved against
			// the list view.
			view = inflater.inflate(layoutResId, null);

			holder = new HanjaViewHolder(this);
			holder.hanjaView = view.findViewById(R.id.hanja);
			holder.meaningView = view.findViewById(R.id.meaning);
			holder.radicalView = view.findViewById(R.id.radical);
			holder.radicalNameView = view.findViewById(R.id.radicalName);

			view.setTag(holder);
		}
		else {
			holder = (HanjaViewHolder)view.getTag();
		}

		HanjaItem item = (HanjaItem)items.get(position);
		holder.hanjaView.setText(item.getHanja());
		holder.meaningView.setText(item.getMeaning());
		holder.radicalView.setText(item.getRadical());
		holder.radicalNameView.setText(item.getRadicalName());
		return view;
	}
}
