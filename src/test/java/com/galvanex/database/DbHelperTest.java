/*
 * Round-trips one row through DbHelper. It inserts LoginData en under Key Language into
 * LoginStatusTable, reads LoginData back by that key, and deletes the row, expecting exactly one
 * deletion.
 */
package com.galvanex.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

	@Test
	public void storesAndReadsBackALoginValue() {
		DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
		ContentValues row = new ContentValues();
		row.put("LoginData", "en");
		row.put("Key", "Language");
		db.InsertValuesImage(row, "LoginStatusTable");

		Cursor cur = db.getData("LoginStatusTable", "LoginData", "Key", "Language");
		assertEquals(1, cur.getCount());
		// This read has no moveToFirst before it, so it relies on getData returning a cursor
		// already on its first row.
		assertEquals("en", cur.getString(0));
		cur.close();
		assertEquals(1, db.deleteField("LoginStatusTable", "Key", "Language"));
	}
}
