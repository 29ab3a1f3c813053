/*
 * A PopupWindow holding a six-tab ViewPager of stamp pages. The "emoticon" category gets stamp
 * pages and any other category gets special-character pages. The content builder creates the pages
 * and the tab views, then opens the last tab stored in RecentStore. After that, onPageSelected
 * keeps the tab styling, selectedTab and the stored last tab in step. Picks on normal pages reach
 * onEmoticonPicked, which adds them to the recent page, and dismiss saves RecentStore.
 */
package com.calnodor.android.emoticon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnodor.android.emoticon.stamp.BoxCornerSymbols;
import com.calnodor.android.emoticon.stamp.CircledNumbers;
import com.calnodor.android.emoticon.stamp.EmoticonStamps;
import com.calnodor.android.emoticon.stamp.FaceStamps;
import com.calnodor.android.emoticon.stamp.LoveStamps;
import com.calnodor.android.emoticon.stamp.Stamp;
import com.calnodor.android.emoticon.stamp.StampList;
import com.calnodor.android.emoticon.stamp.StampMessages;
import com.calnodor.android.emoticon.stamp.StarBlockSymbolsA;
import com.calnodor.android.emoticon.stamp.StarBlockSymbolsB;
import com.calnodor.android.emoticon.stamp.StarBlockSymbolsC;
import com.calnodor.android.simplecode_kr.R;

import java.util.Arrays;
import java.util.List;

public class EmoticonPopup extends PopupWindow implements ViewPager.OnPageChangeListener, EmoticonSelectionHandler {

	public Context context;
	private PagerAdapter pagerAdapter;
	public ViewPager viewPager;
	private RecentStore recentStore;
	private View[] tabViews;
	EmoticonSelectListener selectionListener;
	EmoticonPopupListener popupListener;
	/**
	 * A value of -1 means no tab has been highlighted yet, so the first onPageSelected has no
	 * previous tab to reset.
	 */
	private int selectedTab = -1;
	private int popupHeight = 0;
	private Boolean dirty = false;
	/**
	 * This is the base tab text size in dip. The selected tab is shown 4dip larger.
	 */
	private int tabTextSize = 23;
	String category;
	View anchorView;

	public EmoticonPopup(View anchorView, Context context, String category) {
		super(context);
		this.context = context;
		this.anchorView = anchorView;
		this.category = category;
		if(category.equals("emoticon")){
			setContentView(createEmoticonView());
		}else{
			setContentView(createSpecialCharView());
		}
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		popupHeight = anchorView.getHeight();
		// The height is 400 scaled by scaleForScreen and the width is 70% of the display width.
		// For example, on a 720x1280 portrait screen the height is 720*400/480 = 600 px and the
		// width is 504 px.
		popupHeight = scaleForScreen(400, context);
		setSize((int) (((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.7), popupHeight);
	}

	/**
	 * Scales a size against a 480 baseline on the shorter screen side. Portrait uses the width as
	 * is. Landscape uses the height and takes 90% of it. The integer product is divided before the
	 * 0.9 factor is applied, so on 1280x720 landscape 720*400/480 gives 600, and then 540.
	 */
	private int scaleForScreen(int size, Context context) {
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		if (w < h) {
			return w * size / 480;
		} else {
			return (int)(h * size / 480 * 0.9);
		}
	}

	/**
	 * The popup is placed at the bottom of the window that holds anchorView.
	 */
	public void show() {
		showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		Log.w("EmoticonsPopup", "onPageSelected() position = " + position);
		if (selectedTab != position) {
			switch (position) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				if (selectedTab >= 0 && selectedTab < tabViews.length) {
					Log.w("EmoticonsPopup", "selectedTab = " + selectedTab);
					tabViews[selectedTab].setSelected(false);
					
					//현재 탭 표시 안함	
					tabViews[selectedTab].setBackgroundColor(Color.parseColor("#708090"));
					((TextView) tabViews[selectedTab]).setTextColor(Color.parseColor("#FFFFFF"));
					((TextView) tabViews[selectedTab]).setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSize);
					((TextView) tabViews[selectedTab]).setTypeface(null, Typeface.NORMAL);
			
				}
				tabViews[position].setSelected(true); //tabViews[0]은 Recent탭
				selectedTab = position;
				// The tab is saved on every page change, including swipes, so the next popup
				// reopens on it.
				recentStore.setLastTab(position);
				//현재 탭 표시
				tabViews[position].setBackgroundColor(Color.parseColor("#8798A9"));
				((TextView) tabViews[position]).setTextColor(Color.parseColor("#FFD700"));
				((TextView) tabViews[position]).setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSize + 4);
				if(!((TextView) tabViews[position]).getText().equals("^^")) //"^^" 탭은 굵게 표시하지 않음
					((TextView) tabViews[position]).setTypeface(Typeface.DEFAULT_BOLD);
				setTabIcon(position, category);
				
				
				break;
			}
		}
	}

	public void setSize(int width, int height) {
		setWidth(width);
		setHeight(height);
	}
	
	/**
	 * Gives each tab index a fixed label for each category, with tab 0 as the recent page in both
	 * sets. Any category other than "emoticon" uses the second set. An index outside 0 to 5
	 * changes nothing.
	 */
	public void setTabIcon(int tab , String category){
		if(category.equals("emoticon")){
			if (tab == 0) {
				((TextView) tabViews[0]).setText("◔");
			} else if (tab == 1) {
				((TextView) tabViews[1]).setText("♡");
			} else if (tab == 2) {
				((TextView) tabViews[2]).setText("☼");
			} else if (tab == 3) {
				((TextView) tabViews[3]).setText("^^");
			} else if (tab == 4) {
				((TextView) tabViews[4]).setText("♧");
			} else if (tab == 5) {
				((TextView) tabViews[5]).setText("☖");
			}
		}else{
			if (tab == 0) {
				((TextView) tabViews[0]).setText("◔");
			} else if (tab == 1) {
				((TextView) tabViews[1]).setText("①");
			} else if (tab == 2) {
				((TextView) tabViews[2]).setText("↸");
			} else if (tab == 3) {
				((TextView) tabViews[3]).setText("라");
			} else if (tab == 4) {
				((TextView) tabViews[4]).setText("마");
			} else if (tab == 5) {
				((TextView) tabViews[5]).setText("바");
			}
		}
	}
	
	/**
	 * The pick is passed to the RecentEmoticonPage found in the pager's adapter. Both builders
	 * place one at index 0.
	 */
	@Override
	public void onEmoticonPicked(Context context, Stamp emoticon) {
		((EmoticonPagerAdapter) viewPager.getAdapter()).findRecentPage().onEmoticonPicked(context, emoticon);
	}

	public void setSelectionListener(EmoticonSelectListener listener) {
		this.selectionListener = listener;
	}

	public void setPopupListener(EmoticonPopupListener listener) {
		this.popupListener = listener;
	}
	
	/**
	 * The order here matters. The pager and its adapter are set before the tabs. tabViews and
	 * recentStore are both assigned before onPageSelected or setCurrentItem runs, because
	 * onPageSelected reads both of them.
	 */
	public View createEmoticonView(){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.emoticons, null /* root */, false);
		viewPager = (ViewPager) view.findViewById(R.id.emotis_pager);
		viewPager.setOnPageChangeListener(this);
		// Page order matches the tab order. The recent page gets no stamps and no selection
		// handler. Every other page uses this popup as its handler, so only picks from those pages
		// are added to the recent list.
		List pages = Arrays.asList(new EmoticonPage[] { new RecentEmoticonPage(context, null, null, this, "emoticon"),
			 												new EmoticonPage(context, LoveStamps.loveStamps, this, this, "emoticon"),
			 												new EmoticonPage(context, StampList.stamps, this, this, "emoticon"), 
			 												new EmoticonPage(context, FaceStamps.faceStamps, this, this, "emoticon"), 
			 												new EmoticonPage(context, EmoticonStamps.stamps, this, this, "emoticon"), 
			 												new EmoticonPage(context, StampMessages.stamps, this, this, "emoticon") });
		EmoticonPagerAdapter adapter = new EmoticonPagerAdapter(pages);
		this.pagerAdapter = adapter;
		viewPager.setAdapter(adapter);
		tabViews = new View[6];
		tabViews[0] = view.findViewById(R.id.emotis_tab_0_recents);
		tabViews[1] = view.findViewById(R.id.emotis_tab_1_people);
		tabViews[2] = view.findViewById(R.id.emotis_tab_2_nature);
		tabViews[3] = view.findViewById(R.id.emotis_tab_3_objects);
		tabViews[4] = view.findViewById(R.id.emotis_tab_4_cars);
		tabViews[5] = view.findViewById(R.id.emotis_tab_5_punctuation);
		
		// tabSize 설정(TextSize와 글자색)
		for (int i = 0; i < tabViews.length; i++) {
			((TextView) tabViews[i]).setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSize);
			((TextView) tabViews[i]).setTextColor(Color.parseColor("#FFFFFF")); //흰 색 글자
			setTabIcon(i,"emoticon");
			
			// A tab click moves the pager, and the resulting page change calls onPageSelected to
			// restyle the tabs.
			tabViews[i].setOnClickListener(new EmoticonTabClickListener(this, i));
		}
		recentStore = RecentStore.getInstance(view.getContext());
		int lastTab = recentStore.getLastTab();
		// When the stored tab is the recent tab and the recent list is empty, the popup opens on
		// tab 1 instead.
		if (lastTab == 0 && recentStore.size() == 0) {
			lastTab = 1;
		}
		// The pager already shows item 0, and setCurrentItem(0) reports no page change, so tab 0
		// is styled by calling onPageSelected directly. A stored tab of 3 instead goes through
		// setCurrentItem(3), which fires onPageSelected(3).
		if (lastTab == 0) {
			onPageSelected(lastTab);
		} else {
			viewPager.setCurrentItem(lastTab, false);
		}
		
		
		
		return view;
		
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	/**
	 * Follows the same steps as createEmoticonView, but with the special-character page arrays and
	 * SpecialCharTabClickListener.
	 */
	public View createSpecialCharView(){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.emoticons, null /* root */, false);
		viewPager = (ViewPager) view.findViewById(R.id.emotis_pager);
		viewPager.setOnPageChangeListener(this);
		List pages = Arrays.asList(new EmoticonPage[] { new RecentEmoticonPage(context, null, null, this, "spChar"), 
			 												new EmoticonPage(context, CircledNumbers.stamps, this, this, "spChar"), 
			 												new EmoticonPage(context, BoxCornerSymbols.stamps, this, this, "spChar"),
			 												new EmoticonPage(context, StarBlockSymbolsA.stamps, this, this, "spChar"),
			 												new EmoticonPage(context, StarBlockSymbolsB.stamps, this, this, "spChar"),
			 												new EmoticonPage(context, StarBlockSymbolsC.stamps, this, this, "spChar") });

		
		EmoticonPagerAdapter adapter = new EmoticonPagerAdapter(pages);
		this.pagerAdapter = adapter;
		viewPager.setAdapter(adapter);
		tabViews = new View[6];
		tabViews[0] = view.findViewById(R.id.emotis_tab_0_recents);
		tabViews[1] = view.findViewById(R.id.emotis_tab_1_people);
		tabViews[2] = view.findViewById(R.id.emotis_tab_2_nature);
		tabViews[3] = view.findViewById(R.id.emotis_tab_3_objects);
		tabViews[4] = view.findViewById(R.id.emotis_tab_4_cars);
		tabViews[5] = view.findViewById(R.id.emotis_tab_5_punctuation);
		
		// tabSize 설정(TextSize와 글자색)
		for (int i = 0; i < tabViews.length; i++) {
			((TextView) tabViews[i]).setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSize);
			((TextView) tabViews[i]).setTextColor(Color.parseColor("#FFFFFF")); //흰 색 글자
			setTabIcon(i,"spChar");

			tabViews[i].setOnClickListener(new SpecialCharTabClickListener(this, i));
		}
		recentStore = RecentStore.getInstance(view.getContext());
		int lastTab = recentStore.getLastTab();
		if (lastTab == 0 && recentStore.size() == 0) {
			lastTab = 1;
		}
		if (lastTab == 0) {
			onPageSelected(lastTab);
		} else {
			viewPager.setCurrentItem(lastTab, false);
		}
		
		return view;
	}
	
	/**
	 * The recent list is written out each time the popup is dismissed, after the window has
	 * closed.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		RecentStore.getInstance(context).save();
	}
}
