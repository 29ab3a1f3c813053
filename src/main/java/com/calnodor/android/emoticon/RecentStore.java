/*
 * Keeps one list per application context of recently picked stamps, plus the popup's last tab.
 * getInstance builds the list on first use, reading the tab from private preferences and the
 * stamps from a serialized private file. addRecent and setLastTab change only memory, and nothing
 * is stored until save() is called. A missing or unreadable file is logged and leaves the list
 * empty instead of throwing.
 */
package com.calnodor.android.emoticon;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calnodor.android.emoticon.stamp.Stamp;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The recently picked stamps, newest first and each once, and the last tab of the popup. Both
 * are read when the store is made for a context and written by save(): the stamps serialized
 * into a private file, the tab into the preferences.
 */
public class RecentStore extends ArrayList<Stamp> {
	private static final String FILE_NAME = "recent_emoticons";
	private static final String PREFERENCES = "emoticon";
	private static final String LAST_TAB = "last_tab";
	private static RecentStore instance;
	private final Context context;
	private int lastTab;

	private RecentStore(Context context) {
		this.context = context;
		lastTab = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(LAST_TAB, 0);
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(FILE_NAME))) {
			// save writes a plain ArrayList copy, so that is the type read back here.
			addAll((List<Stamp>) in.readObject());
		} catch (Exception e) {
			Log.w("RecentStore", "no recent emoticons read: " + e);
		}
	}

	/**
	 * One store for the application of the context, read from what was saved when it is made.
	 */
	public static synchronized RecentStore getInstance(Context context) {
		Context application = context.getApplicationContext();
		// Keyed by the application context, so every context of the app shares one instance, and a
		// different application context gets a fresh one.
		if (instance == null || instance.context != application) {
			instance = new RecentStore(application);
		}
		return instance;
	}

	/**
	 * Moves the stamp to the front; an equal stamp (same text) is not kept twice.
	 */
	public void addRecent(Stamp stamp) {
		// remove goes by equals, so removing first keeps each stamp once: [B, A] plus A gives [A,
		// B].
		remove(stamp);
		add(0, stamp);
	}

	public int getLastTab() {
		return lastTab;
	}

	public void setLastTab(int lastTab) {
		this.lastTab = lastTab;
	}

	public void save() {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(LAST_TAB, lastTab).apply();
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE))) {
			// Writes a plain ArrayList copy, not this subclass, which is the type the constructor
			// reads back.
			out.writeObject(new ArrayList<Stamp>(this));
		} catch (Exception e) {
			Log.w("RecentStore", "recent emoticons not saved: " + e);
		}
	}
}
