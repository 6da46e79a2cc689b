/*
 * Keeps string values by key in a single table, so each key has at most one row. All access goes
 * through the read, contains and write helpers or remove. These catch every exception and report
 * failure as null or false instead of throwing. Typed values are stored as text: booleans as "1"
 * or "0", and numbers in decimal form.
 */
package com.gallenia.libs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A small key/value store in its own SQLite database file (one file per name, e.g. the user info
 * or server list): one table of (key TEXT PRIMARY KEY, value TEXT). Each getter falls back to the
 * given default when the key was never stored or its value does not parse.
 */
public class GlobalDBHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade only re-runs the IF NOT EXISTS create, so stored rows survive a version change.
     */
    private static final int VERSION = 1;
    private static final String TABLE = "global_values";
    private static final String COL_KEY = "key";
    private static final String COL_VALUE = "value";

    public GlobalDBHelper(Context context, String dbName) {
        super(context, dbName, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key is the primary key, which is what lets write replace an existing row instead of
        // adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COL_KEY + " TEXT PRIMARY KEY, "
                + COL_VALUE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Synchronized on this helper, like contains and write, so these calls on one instance do not
     * interleave.
     */
    private synchronized String read(String key) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(TABLE, new String[]{COL_VALUE}, COL_KEY + "=?", new String[]{key},
                    null, null, null);
            if (cursor.moveToFirst()) {
                // Returns null for a stored SQL NULL, for a missing key and for any failure alike.
                return cursor.isNull(0) ? null : cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private synchronized boolean contains(String key) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE, new String[]{COL_KEY}, COL_KEY + "=?",
                    new String[]{key}, null, null, null);
            // True whenever the row exists, even when its value is NULL.
            return cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private synchronized boolean write(String key, String value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(COL_KEY, key);
            cv.put(COL_VALUE, value);
            // Replace-on-conflict makes this an upsert. The result is false when the insert
            // reports -1 or throws.
            return getWritableDatabase().insertWithOnConflict(TABLE, null, cv,
                    SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            return false;
        }
    }

    public String getString(String key, String defValue) {
        // The contains check tells a key stored as null, which returns null, from a key never
        // stored, which returns defValue.
        return contains(key) ? read(key) : defValue;
    }

    public boolean setString(String key, String value) {
        return write(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        String v = read(key);
        if (v == null) {
            return defValue;
        }
        // Any text other than "1" or a case-insensitive "true" reads as false, so "yes" gives
        // false. A missing key gives defValue.
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    public boolean setBoolean(String key, boolean value) {
        return write(key, value ? "1" : "0");
    }

    public int getInt(String key, int defValue) {
        String v = read(key);
        try {
            // The text is trimmed first, so "12 " gives 12, while "abc" or an empty string gives
            // defValue.
            return v == null ? defValue : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public boolean setInt(String key, int value) {
        return write(key, String.valueOf(value));
    }

    public long getLong(String key, long defValue) {
        String v = read(key);
        try {
            // Text out of long range also throws NumberFormatException and falls back to defValue.
            return v == null ? defValue : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public boolean setLong(String key, long value) {
        return write(key, String.valueOf(value));
    }

    public boolean remove(String key) {
        try {
            // True only when a row was actually deleted; an absent key gives false.
            return getWritableDatabase().delete(TABLE, COL_KEY + "=?", new String[]{key}) > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
