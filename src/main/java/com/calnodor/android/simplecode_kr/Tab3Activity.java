/*
 * Third tab activity; it only sets the tab3 layout as its content and does nothing else.
 */
package com.calnodor.android.simplecode_kr;

import android.app.Activity;
import android.os.Bundle;

public class Tab3Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab3);
    }
}
