package com.gallenia.libs.db.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Query front of the annotation-mapped tables kept by {@link DBHelper}: one table per
 * {@link AbstractFinder} class in one database file. Conditions (where / orderBy / limit) are
 * collected by the chained calls and apply to the following find/count/has until
 * {@link #clearConditions()}; count ignores order and limit (it gives the total that matches).
 */
public class DBFinder {

    /** Registers the columns each database version adds (see {@link DBUpgradeHelper}). */
    public interface OnDBUpgradeListener {
        void onDBUpgrade(DBUpgradeHelper helper, int oldVersion, int newVersion);
    }

    public static final String DEFAULT_DB_NAME = "gallenia_finder.db";
    public static final int DEFAULT_DB_VERSION = 1;

    private final Context mContext;
    private final String mDbName;
    private final int mVersion;
    private final OnDBUpgradeListener mUpgradeListener;
    private final Map<Class<?>, DBHelper> mHelpers = new HashMap<>();

    private final List<String> mWheres = new ArrayList<>();
    private String mOrderBy = null;
    private boolean mAsc = true;
    private int mOffset = -1;
    private int mCount = -1;

    private DBFinder(Context context, String dbName, int version, OnDBUpgradeListener listener) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDbName = dbName;
        mVersion = version;
        mUpgradeListener = listener;
    }

    public static DBFinder create(Context context) {
        return new DBFinder(context, DEFAULT_DB_NAME, DEFAULT_DB_VERSION, null);
    }

    public static DBFinder create(Context context, String dbName) {
        return new DBFinder(context, dbName, DEFAULT_DB_VERSION, null);
    }

    public static DBFinder create(Context context, String dbName, int version,
                                  OnDBUpgradeListener listener) {
        return new DBFinder(context, dbName, version, listener);
    }

    private synchronized DBHelper helper(Class<? extends AbstractFinder> clazz) {
        DBHelper helper = mHelpers.get(clazz);
        if (helper == null) {
            helper = new DBHelper(mContext, mDbName, clazz, mVersion, mUpgradeListener);
            mHelpers.put(clazz, helper);
        }
        return helper;
    }

    private static String quote(String value) {
        return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
    }

    /** Adds "key = value" (all conditions are joined with AND). */
    public DBFinder where(String key, String value) {
        mWheres.add(key + "=" + quote(value));
        return this;
    }

    public DBFinder where(String key, int value) {
        mWheres.add(key + "=" + value);
        return this;
    }

    public DBFinder where(String key, boolean value) {
        mWheres.add(key + "=" + (value ? 1 : 0));
        return this;
    }

    public DBFinder orderBy(String column, boolean isAsc) {
        mOrderBy = column;
        mAsc = isAsc;
        return this;
    }

    /** Rows from offset on, at most count of them. */
    public DBFinder limit(int offset, int count) {
        mOffset = offset;
        mCount = count;
        return this;
    }

    public DBFinder clearConditions() {
        mWheres.clear();
        mOrderBy = null;
        mAsc = true;
        mOffset = -1;
        mCount = -1;
        return this;
    }

    private String whereClause() {
        if (mWheres.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(" WHERE ");
        for (int i = 0; i < mWheres.size(); i++) {
            if (i > 0) {
                sb.append(" AND ");
            }
            sb.append(mWheres.get(i));
        }
        return sb.toString();
    }

    private String fullClause() {
        StringBuilder sb = new StringBuilder(whereClause());
        if (mOrderBy != null) {
            sb.append(" ORDER BY ").append(mOrderBy).append(mAsc ? " ASC" : " DESC");
        }
        if (mCount >= 0) {
            sb.append(" LIMIT ").append(mCount);
            if (mOffset > 0) {
                sb.append(" OFFSET ").append(mOffset);
            }
        }
        return sb.toString();
    }

    public <T extends AbstractFinder> List<T> find(Class<T> clazz) {
        return helper(clazz).find(clazz, fullClause());
    }

    public <T extends AbstractFinder> T findFirst(Class<T> clazz) {
        List<T> list = find(clazz);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** Rows matching the where conditions (order and limit ignored). */
    public int count(Class<? extends AbstractFinder> clazz) {
        return helper(clazz).count(whereClause());
    }

    public boolean has(Class<? extends AbstractFinder> clazz) {
        return count(clazz) > 0;
    }

    /** Stores a new row. */
    public boolean insert(AbstractFinder model) {
        return helper(model.getClass()).insertData(model);
    }

    /** Updates the row with the model's _id, or inserts it when there is none. */
    public boolean update(AbstractFinder model) {
        return helper(model.getClass()).updateData(model);
    }

    public int delete(AbstractFinder model) {
        return helper(model.getClass()).deleteData(model.get_id());
    }

    /** Deletes the rows matching key = value. */
    public int delete(Class<? extends AbstractFinder> clazz, String key, String value) {
        return helper(clazz).deleteDataWhere(key, value);
    }
}
