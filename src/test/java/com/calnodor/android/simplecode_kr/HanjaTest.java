package com.calnodor.android.simplecode_kr;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HanjaTest {

	@Test
	public void createdAndUpgradedTableHoldsTheShippedRows() {
		HanjaDbHelper helper = new HanjaDbHelper(RuntimeEnvironment.getApplication(), "hanja.db", null, 1);
		assertEquals("韓漢", hanjaOf(helper.getReadableDatabase(), "한"));
		helper.close();
		helper = new HanjaDbHelper(RuntimeEnvironment.getApplication(), "hanja.db", null, 2);
		assertEquals("韓漢", hanjaOf(helper.getReadableDatabase(), "한"));
		assertEquals(2, helper.dbState);
		helper.close();
	}

	private static String hanjaOf(SQLiteDatabase db, String hangeul) {
		Cursor c = db.query("hanja", new String[] {"hanja"}, "hangeul = ?", new String[] {hangeul},
				null, null, "_id", "2");
		StringBuilder s = new StringBuilder();
		while (c.moveToNext()) s.append(c.getString(0));
		c.close();
		return s.toString();
	}
}
