/*
 * Holds the stamps built once from string resources when the class initializes.
 */
package com.calnodor.android.emoticon.stamp;

import com.calnodor.android.simplecode_kr.R;
import com.calnodor.android.utility.ApplicationClass;

/**
 * 스탬프 문구: the stamp title and the example stamp (which EmoticonClickListener commits as the
 * stamp string), read from the resources when the class is first used, so
 * ApplicationClass.context must be set by then.
 */
public class StampMessages {

    /**
     * Index 0 is the title and index 1 the example stamp; this initializer fixes the order.
     */
    public final static Stamp [] stamps = new Stamp[]
    {
        Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),

        Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_example))
    };
}
