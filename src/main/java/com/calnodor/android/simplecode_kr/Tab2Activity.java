/*
 * Second tab activity; its content view is set from the prefs XML resource and it has no other
 * behavior.
 */
package com.calnodor.android.simplecode_kr;

import android.app.Activity;
import android.os.Bundle;

public class Tab2Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.xml.prefs);
    }
}
