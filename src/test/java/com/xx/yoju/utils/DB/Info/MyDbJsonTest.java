/*
 * Writes a server-style user JSON into an in-memory USER table through MyDbPutJsonUtils, then
 * reads the row back through MyDbGetUtils. Both helpers are given the same "user_" prefix, which
 * is added before each JSON key to name its column. Keys that are absent or cannot be converted
 * are left out of the insert, so their columns stay NULL and read back as -1.
 */
package com.xx.yoju.utils.DB.Info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xx.yoju.utils.DB.Table.MyDBTableUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user as the server sends it is kept in the local USER table and read back column by column. */
@RunWith(RobolectricTestRunner.class)
public class MyDbJsonTest {

    @Test
    public void userJsonIsStoredAndReadBackUnderItsPrefixedColumns() throws Exception {
        // A null path gives an in-memory database, which is gone once it is closed.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(MyDBTableUser.DATABASE_CREATE_USER);

        JSONObject user = new JSONObject("{\"id\":\"42\",\"name\":\"Ann\",\"sex\":2,\"point\":\"7\",\"charm\":\"x\"}");
        // Each key k is written to column "user_" + k; the reader at 376 must use the same prefix
        // to find these columns.
        MyDbPutJsonUtils put = new MyDbPutJsonUtils(user, "user_");
        assertTrue(put.putStrToDb("id"));
        assertTrue(put.putStrToDb("name"));
        assertTrue(put.putIntToDb("sex"));
        // "7" is a JSON string but parses as a number, so putIntToDb accepts it, while "x" at the
        // next line does not.
        assertTrue(put.putIntToDb("point"));
        assertFalse("a value that is no number is left out", put.putIntToDb("charm"));
        assertFalse("an absent key is left out", put.putStrToDb("info"));
        db.insert(MyDBTableUser.TABLE_USER, null, put.getContentValues());

        Cursor cursor = db.query(MyDBTableUser.TABLE_USER, null, null, null, null, null, null);
        // The cursor must be moved onto the row before any column is read.
        assertTrue(cursor.moveToFirst());
        MyDbGetUtils get = new MyDbGetUtils(cursor, "user_");
        assertEquals("42", get.getStrFromDb("id"));
        assertEquals("Ann", get.getStrFromDb("name"));
        assertEquals(2, get.getIntFromDb("sex"));
        assertEquals(7, get.getIntFromDb("point"));
        assertEquals("a NULL text column reads as -1", "-1", get.getStrFromDb("info"));
        get.close();
        db.close();
    }
}
