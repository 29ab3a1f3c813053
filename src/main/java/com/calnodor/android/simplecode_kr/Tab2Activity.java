package com.calnodor.android.simplecode_kr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Tab page whose content comes from the prefs resource.
 */
public class Tab2Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String CLASS = this.getClass().getSimpleName();

        TextView view = new TextView(this);
        view.setText(CLASS);

        setContentView(R.xml.prefs);
    }
}
