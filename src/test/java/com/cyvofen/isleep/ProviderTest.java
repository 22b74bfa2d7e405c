/*
 * Tests a full row life cycle on the users table through the app's content provider: insert,
 * update, query, then delete. The URI is the provider's authority followed by the content path the
 * table reports.
 */
package com.cyvofen.isleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.cyvofen.isleep.provider.table.UserTable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The content provider keeps each table that CommonTable describes. */
public class ProviderTest extends AppHost {

	@Test
	public void createsInsertsQueriesUpdatesAndDeletesRows() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri users = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/" + new UserTable().getContentURI());
		ContentValues values = new ContentValues();
		values.put(UserTable._ID, "a");
		values.put(UserTable.USER_NAME, "alice");
		values.put(UserTable.BINDING_DEVICE_TYPE, 2);
		resolver.insert(users, values);

		ContentValues rename = new ContentValues();
		rename.put(UserTable.USER_NAME, "alicia");
		// The update matches the row by _ID and reports one changed row.
		assertEquals(1, resolver.update(users, rename, UserTable._ID + "=?", new String[] {"a"}));
		// try-with-resources closes the cursor. Exactly one row must come back, with the new name
		// and with the type read as the int 2.
		try (Cursor cursor = resolver.query(users, new String[] {UserTable.USER_NAME, UserTable.BINDING_DEVICE_TYPE}, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("alicia", cursor.getString(0));
			assertEquals(2, cursor.getInt(1));
			assertFalse(cursor.moveToNext());
		}
		// A null selection deletes every row; the second call finds the table empty and reports 0.
		assertEquals(1, resolver.delete(users, null, null));
		assertEquals(0, resolver.delete(users, null, null));
	}
}
