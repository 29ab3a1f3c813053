/*
 * Caches the four text views of one hanja row so HanjaListAdapter can refill a recycled row
 * without finding them again.
 */
package com.calnodor.android.simplecode_kr;

import android.widget.TextView;

class HanjaViewHolder {
    TextView hanjaView;
    TextView meaningView;
    TextView radicalView;
    TextView radicalNameView;
    
    final HanjaListAdapter adapter;
    
    HanjaViewHolder(HanjaListAdapter adapter) {
    	this.adapter = adapter;
    }
}
