/*
 * Builds a popup the size of the anchor view, with one tab per glyph table and a grid showing the
 * selected table. A tab tap reaches onClick, which finds the tab's index and calls showCategory.
 * showCategory records that index in category and gives the grid a new adapter of the table's
 * strings. A grid tap reaches onItemClick, which uses the same category field and the tapped
 * position to look the Emoji up again and hand it to clickedListener. For this to work, category
 * must always name the table the grid shows.
 */
package com.calnodor.android.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnodor.android.emojicon.glyphs.BoxDrawingSymbols;
import com.calnodor.android.emojicon.glyphs.Emoji;
import com.calnodor.android.emojicon.glyphs.MiscSymbols;
import com.calnodor.android.emojicon.glyphs.PictographEmojis;
import com.calnodor.android.emojicon.glyphs.PunctuationEmojis;
import com.calnodor.android.emojicon.glyphs.PunctuationSymbols;
import com.calnodor.android.emojicon.glyphs.SymbolEmojis;
import com.calnodor.android.simplecode_kr.R;

import java.util.Arrays;

/**
 * Popup over the keyboard holding a tab strip and a grid. Each tab shows one glyph table, and a
 * tapped glyph is reported to the OnEmojiconClickedListener.
 */
public class EmojiconPopup extends PopupWindow implements EmojiconIconSource, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The categories in tab order.
	 */
	private static final Emoji[][] categories = { PictographEmojis.pictographs, SymbolEmojis.symbols, MiscSymbols.symbols,
			PunctuationEmojis.punctuation, PunctuationSymbols.symbols, BoxDrawingSymbols.symbols };
	/**
	 * Tab labels in the same order and of the same length as categories, since getIcon(i) labels
	 * tab i.
	 */
	private static final String[] icons = { "1\u20e3", "\u2122", "\u2600", "\u2661", "\u275d", "\u253c" };

	private final View anchorView;
	/**
	 * One tab per category, so onClick can find a tab's category from its place in this array.
	 */
	private final TextView[] tabViews = new TextView[categories.length];
	private final GridView gridView;
	/**
	 * Index into categories of the table now in the grid; onItemClick reads it to map a position
	 * back to an Emoji.
	 */
	private int category;
	OnEmojiconClickedListener clickedListener;
	EmojiconCategoryListener categoryListener;

	public EmojiconPopup(View anchorView, Context context) {
		super(context);
		this.anchorView = anchorView;
		// Inflated with no parent and not attached, because setContentView below makes the popup
		// its parent.
		View view = LayoutInflater.from(context).inflate(R.layout.emojicons, null, false);
		LinearLayout tabs = (LinearLayout) view.findViewById(R.id.emojicon_tabs);
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i] = (TextView) LayoutInflater.from(context).inflate(R.layout.emojicon_item, tabs, false);
			tabViews[i].setText(getIcon(i));
			tabViews[i].setOnClickListener(this);
			// Width 0 with weight 1 shares the strip evenly among the tabs.
			tabs.addView(tabViews[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		gridView = (GridView) view.findViewById(R.id.emojicon_grid);
		gridView.setOnItemClickListener(this);
		setContentView(view);
		// The popup covers the keyboard it is shown over.
		setWidth(anchorView.getWidth());
		setHeight(anchorView.getHeight());
		setOutsideTouchable(true);
		// Called last because showCategory colours every entry of tabViews, which must all exist
		// by then.
		showCategory(0);
	}

	public void show() {
		// Placed at the bottom of the anchor's window with no offset.
		showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Fills the grid with the table of the category at index and marks its tab.
	 */
	public void showCategory(int index) {
		category = index;
		for (int j = 0; j < tabViews.length; j++) {
			tabViews[j].setBackgroundResource(j == index ? R.color.emojicon_tab_selected : R.color.emojicon_tab);
		}
		// The grid holds plain strings: entry j is the text of categories[index][j], and
		// onItemClick relies on that one-to-one order.
		String[] glyphs = new String[categories[index].length];
		for (int j = 0; j < glyphs.length; j++) {
			glyphs[j] = categories[index][j].getEmoji();
		}
		gridView.setAdapter(new ArrayAdapter<String>(gridView.getContext(), R.layout.emojicon_item, glyphs));
	}

	@Override
	public String getIcon(int category) {
		return icons[category];
	}

	public void setOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
		this.clickedListener = listener;
	}

	public void setCategoryListener(EmojiconCategoryListener listener) {
		this.categoryListener = listener;
	}

	@Override
	public void onClick(View tab) {
		showCategory(Arrays.asList(tabViews).indexOf(tab));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (clickedListener != null) {
			// The position indexes the same table that showCategory turned into strings, so the
			// tapped cell maps back to its own Emoji.
			clickedListener.onEmojiconClicked(categories[category][position]);
		}
	}
}
