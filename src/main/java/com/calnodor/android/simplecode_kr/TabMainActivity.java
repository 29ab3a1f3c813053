/*
 * Builds the main tab screen. A hidden first tab hosts Tab0Activity, and three visible tabs
 * follow, hosting Tab1Activity, KeyboardSettings and Tab3Activity, each with a title string and
 * the app icon. The screen opens on index 1, so the hidden tab is not what appears at launch.
 */
package com.calnodor.android.simplecode_kr;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

public class TabMainActivity extends TabActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_main);

        Resources res = getResources();
        TabHost tabHost = getTabHost();

        TabHost.TabSpec tabSpec;
        Intent intent;

        intent = new Intent(this, Tab0Activity.class);

        // hidden first tab
        tabSpec = tabHost.newTabSpec("")
                .setIndicator("")
                .setContent(intent);

        tabHost.addTab(tabSpec);
        // GONE removes the indicator from the tab bar while the tab keeps index 0, so the visible
        // tabs are indices 1 to 3.
        tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);

        intent = new Intent(this, Tab1Activity.class);

        tabSpec = tabHost.newTabSpec("tab1")
                .setIndicator(res.getString(R.string.tab1_title), res.getDrawable(R.drawable.icon))
                .setContent(intent);
        tabHost.addTab(tabSpec);

        intent = new Intent(this, KeyboardSettings.class);
        tabSpec = tabHost.newTabSpec("tab2")
                .setIndicator(res.getString(R.string.tab2_title), res.getDrawable(R.drawable.icon))
                .setContent(intent);
        tabHost.addTab(tabSpec);

        intent = new Intent(this, Tab3Activity.class);
        tabSpec = tabHost.newTabSpec("tab3")
                .setIndicator(res.getString(R.string.tab3_title), res.getDrawable(R.drawable.icon))
                .setContent(intent);
        tabHost.addTab(tabSpec);

        // Without this call the host would show tab 0, the hidden tab added first; index 1 is the
        // first visible tab.
        tabHost.setCurrentTab(1);
    }
}
