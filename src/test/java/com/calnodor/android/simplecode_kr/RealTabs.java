/*
 * Lets the real tab classes run under Robolectric, so a tab host shows each tab's activity as the
 * phone does. The four empty shadows only displace Robolectric's built-in ones. The
 * LocalActivityManager shadow builds each tab's activity once, keeps it by tab id and hands its
 * window back to the caller.
 */
package com.calnodor.android.simplecode_kr;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's own TabHost, TabSpec, ActivityGroup and TabActivity shadows give a detached tab host that starts
 * no tab activity; the empty shadows here (robolectric.properties) let the real classes run, and
 * the LocalActivityManager one starts each tab's activity through Robolectric, which cannot run
 * ActivityThread.startActivityNow.
 */
public class RealTabs {
    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class Tabs extends Group {
    }

    @Implements(LocalActivityManager.class)
    public static class Embedded {
        /**
         * Tab id to the activity built for it; a later startActivity with the same id reuses the
         * entry, so going back to a tab keeps its state instead of creating it again.
         */
        private final Map<String, Activity> activities = new HashMap<>();
        /**
         * The activity of the last startActivity call; null until the first one.
         */
        private Activity current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            current = activities.get(id);
            if (current == null) {
                // The intent must name an explicit component; a class that isn't an Activity fails
                // in asSubclass with ClassCastException.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // Runs the whole start-up, create through resume, so the tab's views exist before
                // its window is returned.
                current = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
                // On the phone a tab's activity is a child and gets no action bar (Activity.isChild).
                current.getActionBar().hide();
                activities.put(id, current);
            }
            // Both a new and a reused tab return the window of the activity kept for that id.
            return current.getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current;
        }

        @Implementation
        protected Activity getActivity(String id) {
            // Null for an id that startActivity has not been called with.
            return activities.get(id);
        }
    }
}
