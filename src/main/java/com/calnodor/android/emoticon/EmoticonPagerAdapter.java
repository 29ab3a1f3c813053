/*
 * Gives the ViewPager a fixed list of EmoticonPage objects. The object for each position is that
 * page's own prebuilt rootView, so isViewFromObject compares by identity. findRecentPage returns
 * the first RecentEmoticonPage in the list, or null if there is none.
 */
package com.calnodor.android.emoticon;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.List;

class EmoticonPagerAdapter extends PagerAdapter {
	private List pages;
	public EmoticonPagerAdapter(List pages) {
		this.pages = pages;
	}
	@Override
	public int getCount() {
		return pages.size();
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view instance is reused for a position. Android views can have only one parent,
		// so destroyItem must have removed it before it is added again.
		View view = ((EmoticonPage) pages.get(position)).rootView;
		container.addView(view, 0);		
		return view;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		container.removeView((View)obj);
	}		
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return obj == view;
	}	
	public RecentEmoticonPage findRecentPage() {
		for (Iterator iter = pages.iterator(); iter.hasNext();) {
			EmoticonPage page = (EmoticonPage) iter.next();
			if (page instanceof RecentEmoticonPage) {
				return (RecentEmoticonPage) page;
			}
		}
		return null;
	}
}
