/*
 * Stores objects of one AbstractFinder subclass in a single SQLite table, using reflection to turn
 * the class's fields into columns. The second constructor reads the class once. With a Table
 * annotation it takes the table name from that annotation and maps only Column-annotated fields;
 * otherwise it uses the simple class name and maps each field that has a matching set method. The
 * choice is kept in mHasAnnotation and reused by getContentValues when writing and by find when
 * rebuilding objects, so schema, writes and reads follow one mapping. Upgrades add columns from
 * DBUpgradeInfo entries that an OnDBUpgradeListener registers for each version.
 */
package com.gallenia.libs.db.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallenia.libs.db.annotation.Column;
import com.gallenia.libs.db.annotation.Table;
import com.gallenia.libs.log.Tracer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class DBHelper extends SQLiteOpenHelper {
    public static final String TAG = "DBHelper";
    /**
     * Key column that the create statement declares as an autoincrement primary key. The
     * setter-based mapping skips it, so it is never written as a data column and is read back only
     * through set_id.
     */
    private final String ID = "_id";

    /**
     * Filled by the second constructor and concatenated into every query, insert, update and
     * delete this helper issues.
     */
    private String mTableName = null;
    private String mSqlCreateString = null;
    /**
     * Selects the mapping mode: true means Column annotations name the columns, false means field
     * names derived from set methods do.
     */
    private boolean mHasAnnotation = false;

    /**
     * Assigned before the constructor first opens the database, because that open can trigger
     * onUpgrade, which reads this listener.
     */
    private DBFinder.OnDBUpgradeListener mDBUpgradeListener = null;
    /**
     * Created lazily on the first upgrade and reused after that; onUpgrade clears its entries
     * before each listener call.
     */
    private DBUpgradeHelper mDBUpgradeHelper = null;

    public DBHelper(Context context, String dbName, SQLiteDatabase.CursorFactory cursorFactory,
                    int version) {
        super(context, dbName, cursorFactory, version);
    }

    public DBHelper(Context context, String dbName, Class<? extends AbstractFinder> clazz,
                    int version, final DBFinder.OnDBUpgradeListener onDBUpgradeListener) {
        super(context, dbName, null, version);

        mDBUpgradeListener = onDBUpgradeListener;

        // The table name and the column mapping below both depend on this one check, so a class
        // can't mix the two modes.
        mHasAnnotation = clazz.isAnnotationPresent(Table.class);
        if (mHasAnnotation) {
            Table table = clazz.getAnnotation(Table.class);
            mTableName = table.value();
        } else {
            mTableName = clazz.getSimpleName();
        }


        Field[] fields = clazz.getDeclaredFields();
        List<String> columnType = new ArrayList<>();
        List<String> columnName = new ArrayList<>();

        if (mHasAnnotation) {
            for (Field field : fields) {
                if (field.isAnnotationPresent(Column.class)) {

                    Column column = field.getAnnotation(Column.class);
                    String value = column.value();
                    // For a String field the generic type prints as its full class name, so
                    // contains matches it, while primitives print as bare keywords such as int.
                    // Boxed types like Integer fall through to TEXT.
                    String type = field.getGenericType().toString();
                    if (type.contains("String")) {
                        columnType.add("TEXT");
                    } else if (type.equals("int")) {
                        columnType.add("INTEGER");
                    } else if (type.equals("double")) {
                        columnType.add("REAL");
                    } else if (type.equals("float")) {
                        columnType.add("REAL");
                    } else if (type.equals("boolean")) {
                        columnType.add("INTEGER");
                    } else if (type.equals("long")) {
                        columnType.add("INTEGER");
                    } else if (type.equals("short")) {
                        columnType.add("INTEGER");
                    } else {
                        columnType.add("TEXT");
                    }
                    // The name is added after the type, so columnName and columnType stay
                    // index-aligned for toSqlString.
                    columnName.add(value);
                }
            }

        } else {
            Method[] methods = clazz.getDeclaredMethods();
            List<Method> setMethods = new ArrayList<>();

            for (Method method : methods) {
                String methodName = method.getName();
                // Any declared method whose name contains set is treated as a setter, not just
                // those starting with it.
                if (methodName.contains("set")) {
                    setMethods.add(method);
                }
            }

            List<String> mNames = new ArrayList<>();
            for (Method setMethod : setMethods) {
                String methodName = setMethod.getName();
                // The property name drops the first three characters and lowercases the fourth.
                // For example, setUserName gives UserName, then u plus serName, which is userName.
                // set_id gives _id and is excluded next.
                String substring = methodName.substring(3);
                String fn =
                        substring.substring(0, 1).toLowerCase() + methodName.substring(4);
                if (!ID.equals(fn)) mNames.add(fn);
            }

            // Only fields whose names match a derived setter name become columns, in declared
            // field order.
            for (Field field : fields) {
                String name = field.getName();
                if (mNames.contains(name)) {
                    columnName.add(name);
                    String type = field.getGenericType().toString();
                    if (type.contains("String")) {
                        columnType.add("TEXT");
                    } else if (type.equals("int")) {
                        columnType.add("INTEGER");
                    } else if (type.equals("double")) {
                        columnType.add("REAL");
                    } else if (type.equals("float")) {
                        columnType.add("REAL");
                    } else if (type.equals("boolean")) {
                        columnType.add("INTEGER");
                    } else if (type.equals("long")) {
                        columnType.add("INTEGER");
                    } else if (type.equals("short")) {
                        columnType.add("INTEGER");
                    } else {
                        columnType.add("TEXT");
                    }
                }

            }
        }

        // The built string must exist before getWritableDatabase runs, because opening a new
        // database file calls onCreate, which executes this same statement.
        mSqlCreateString =
                "create table if not exists "
                        + mTableName
                        + " (_id integer primary key autoincrement," + toSqlString(columnType,
                        columnName) + ");";
        // Runs the create statement directly as well. onCreate only runs for a new database file,
        // and "if not exists" keeps this harmless when the table is already there, so a table is
        // still created in an existing file.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(mSqlCreateString);
    }

    /**
     * 使用拼接的sqlString进行创建数据库。table名字取自Table注解或类名
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Failures are logged and swallowed, so the open continues even if the table could not be
        // created.
        try {
            db.execSQL(mSqlCreateString);
        } catch (Exception e) {
            Tracer.E(TAG, "打开或创建数据库失败");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without a listener, nothing is altered on a version change, and the version number still
        // advances.
        if (mDBUpgradeListener == null) {
            return;
        }

        if (mDBUpgradeHelper == null) {
            mDBUpgradeHelper = new DBUpgradeHelper();
        }

        // Clearing first means entries registered during an earlier upgrade in this process are
        // not applied twice.
        mDBUpgradeHelper.clearUpgradeInfos();
        mDBUpgradeListener.onDBUpgrade(mDBUpgradeHelper, oldVersion, newVersion);

        // Applies each intermediate version in order. For example, old 2 and new 4 apply the
        // entries for 3 and then for 4, and nothing for 2.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            List<DBUpgradeInfo> upgradeInfos = mDBUpgradeHelper.getUpgradeInfos(i);
            for (int j = 0; j < upgradeInfos.size(); j++) {
                DBUpgradeInfo upgradeInfo = upgradeInfos.get(j);
                // Entries naming a table that is not in sqlite_master are skipped rather than
                // failing the upgrade.
                if (checkTableExists(db, upgradeInfo.mTableName)) {
                    String sql;
                    // With a default value, existing rows get that value in the new column.
                    // Without one, they hold NULL.
                    if (upgradeInfo.mDefaultValue != null) {
                        sql = "ALTER TABLE " + upgradeInfo.mTableName + " ADD COLUMN "
                                + upgradeInfo.mColumnName + " " + upgradeInfo.mColumnType
                                + " DEFAULT " + upgradeInfo.mDefaultValue;
                    } else {
                        sql = "ALTER TABLE " + upgradeInfo.mTableName + " ADD COLUMN "
                                + upgradeInfo.mColumnName + " " + upgradeInfo.mColumnType;
                    }
                    db.execSQL(sql);
                }
            }
        }
    }

    /**
     * 获取数据库中标下共有多少行数据
     */
    public int count() {
        return count("");
    }

    /**
     * 获取数据库中标下共有多少行数据
     */
    public int count(String whereClause) {
        // The clause is appended directly after the table name, so it needs its own leading space
        // and WHERE keyword, such as " WHERE age > 3". Passing an empty string counts every row.
        String query = "SELECT  * FROM " + mTableName + whereClause;

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // Counts by loading all matching rows into the cursor instead of running a COUNT query.
        int count = cursor.getCount();

        cursor.close();

        return count;
    }

    /**
     * Shared by insertData and by updateDataWhere when no row matches. db.insert returns -1 on
     * failure and the new row id otherwise.
     */
    private boolean insert(ContentValues cv) {
        SQLiteDatabase db = getWritableDatabase();
        long flag = db.insert(mTableName, null, cv);
        db.close(); // 释放database资源
        if (flag == -1) {
            Tracer.V(TAG, "Error from insertData:" + flag);
            return false;
        } else {
            Tracer.V(TAG, "insertData successful! ");
            return true;
        }

    }

    /*
     * 插入一条数据
     */
    public synchronized boolean insertData(AbstractFinder obj) {
        try {
            // Reflection or database errors from building the values or inserting are caught and
            // reported as false.
            ContentValues cv = getContentValues(obj);

            return insert(cv);
        } catch (Exception e) {
            Tracer.E(TAG, "Error from insertData:" + e.toString());
            return false;
        }
    }

    /**
     * Builds the column-to-value map for one object using the same mapping mode the table was
     * created with. Every value is stored as a string, and booleans become "1" or "0" so find can
     * read them back with getInt.
     */
    private ContentValues getContentValues(AbstractFinder obj) {

        Class<? extends AbstractFinder> clazz = obj.getClass();

        ContentValues cv = new ContentValues();

        Field[] fields = clazz.getDeclaredFields();

        // 业务层面，如果有Column的定义，基于Column的定义来插入
        if (mHasAnnotation) {
            for (Field field : fields) {
                if (field.isAnnotationPresent(Column.class)) {
                    Column column = field.getAnnotation(Column.class);
                    String value = column.value();

                    try {
                        // Needed because the mapped fields are usually private. Access errors are
                        // logged and that one column is left out of the values.
                        field.setAccessible(true);
                        Object object = field.get(obj);
                        if (object instanceof Boolean) {
                            boolean b = (Boolean) object;
                            cv.put(value, b ? "1" : "0");
                        } else {
                            cv.put(value, object + "");
                        }
                    } catch (IllegalAccessException e) {
                        Tracer.printStackTrace(e);
                    } catch (IllegalArgumentException e) {
                        Tracer.printStackTrace(e);
                    }
                }
            }
        } else {
            // 业务层面，如果没有Column的定义，默认基于变量名来插入
            List<String> fns = new ArrayList<String>();

            // Field names are collected in declared order, so an index into fns is also an index
            // into fields.
            for (Field field : fields) {
                fns.add(field.getName());
            }

            Method[] methods = clazz.getDeclaredMethods();
            List<Method> setMethods = new ArrayList<Method>();

            for (Method method : methods) {
                String methodName = method.getName();

                if (methodName.contains("set")) {
                    setMethods.add(method);
                }
            }

            for (Method setMethod : setMethods) {

                String methodName = setMethod.getName();
                String substring = methodName.substring(3);
                String fn =
                        substring.substring(0, 1).toLowerCase() + methodName.substring(4);
                // _id is never written, so inserts get a new autoincrement id and updates leave
                // the key unchanged.
                if (ID.equals(fn)) {
                    continue;
                }
                // Setters that have no field of the derived name contribute no column.
                if (!fns.contains(fn)) {
                    continue;
                }
                int idx = fns.indexOf(fn);

                try {
                    Field field = fields[idx];
                    field.setAccessible(true);
                    Object object = field.get(obj);

                    if (object instanceof Boolean) {
                        Boolean b = (Boolean) object;
                        cv.put(fn, b ? "1" : "0");
                    } else {
                        cv.put(fn, object + "");
                    }
                } catch (IllegalAccessException e) {
                    Tracer.printStackTrace(e);
                } catch (IllegalArgumentException e) {
                    Tracer.printStackTrace(e);
                }

            }
        }
        return cv;
    }

    // 选取参数最少的public构造函数
    protected Constructor<?> findBestSuitConstructor(Class<?> clazz) {
        Constructor<?>[] constructors = clazz.getConstructors();
        Constructor<?> construcrotor = null;

        for (Constructor<?> c : constructors) {
            if (construcrotor == null
                    || c.getParameterTypes().length < construcrotor.getParameterTypes().length) {
                construcrotor = c;
            }
        }

        // 将构造函数设置成允许访问的
        construcrotor.setAccessible(true);
        return construcrotor;
    }

    /**
     * Returns every row and column; callers must close the cursor.
     */
    private Cursor query() {
        SQLiteDatabase db = getWritableDatabase();
        return db.query(mTableName, null, null, null, null, null, null);
    }

    /**
     * 是否为空表
     */
    public synchronized boolean isEmpty() {
        Cursor cursor = query();
        // moveToFirst fails only when the cursor has no rows, so the result is true exactly for an
        // empty table.
        boolean result = !cursor.moveToFirst();
        cursor.close();
        return result;
    }

    /*
     * 删除所有数据
     */
    public synchronized int deleteAllData() {
        SQLiteDatabase db = getWritableDatabase();
        int flag = db.delete(mTableName, null, null);

        db.close();

        return flag;
    }

    /*
     * 根据_id删除数据
     */
    public synchronized int deleteData(int id) {
        // Deletes by the autoincrement key, passing the id as a bound argument.
        return deleteDataWhere(ID, String.valueOf(id));
    }

    /**
     * 通过where语句删除数据
     */
    public synchronized int deleteDataWhere(String whereClause) {
        SQLiteDatabase db = getWritableDatabase();
        int flag = db.delete(mTableName, whereClause, null);
        db.close();
        return flag;
    }

    public synchronized int deleteDataWhere(String whereKey, String whereValue) {
        SQLiteDatabase db = getWritableDatabase();
        // The value is bound through whereArgs rather than concatenated, so it is compared as a
        // string parameter.
        String whereClause = whereKey + "=? ";
        String[] whereArgs = new String[]{whereValue};
        int flag = db.delete(mTableName, whereClause, whereArgs);

        db.close();

        return flag;
    }

    public synchronized int deleteDataWheres(String[] whereKey, String[] whereValue) {
        SQLiteDatabase db = getWritableDatabase();

        StringBuffer whereClause = new StringBuffer();

        // Joins one placeholder per key with "and". For example, keys {"a","b"} give "a=? and
        // b=?". The values bind by position, so both arrays need the same length and order.
        for (int i = 0; i < whereKey.length; i++) {
            String key = whereKey[i];
            if (i == whereKey.length - 1) {
                whereClause.append(key + "=?");
            } else {
                whereClause.append(key + "=? and ");
            }
        }

        String[] whereArgs = whereValue;
        int flag = db.delete(mTableName, whereClause.toString(), whereArgs);

        db.close();

        return flag;
    }

    // 删除表中某个范围的数据
    public synchronized void deleteLimitData(String orderByColName, int howMany, int offset) {

        SQLiteDatabase db = getWritableDatabase();

        // The subquery takes the column values from howMany rows after skipping offset rows. For
        // example, 10 and 5 skip five rows and take the next ten. Rows are then deleted by value,
        // so any other row sharing one of those values goes too.
        String sql = "delete from " + mTableName + " where " + orderByColName + " in"
                + " (select " + orderByColName + " from " + mTableName + " limit " + howMany
                + " offset " + offset + ")";

        db.execSQL(sql);

    }

    /*
     * 查询数据库中是否存在符合条件的数据
     */
    public synchronized boolean existData(String whereKey, String whereValue) {

        SQLiteDatabase db = getWritableDatabase();

        // Matches on a single column with a bound value and reports whether at least one row
        // exists.
        String selection = whereKey + "=?";
        String[] selectionArgs = new String[]{whereValue};

        Cursor cursor = db.query(mTableName, null, selection, selectionArgs, null, null, null);
        boolean result = cursor.moveToFirst();

        cursor.close();

        return result;
    }

    /**
     * 查找表中的所有数据
     */
    public <T extends AbstractFinder> List<T> find(Class<T> clazz) {
        // An empty clause appended to the select returns every row of the table.
        return find(clazz, "");
    }

    // 设置其中一个列中的值一样
    public boolean updateDataAll(String colName, boolean value) {
        // Booleans are mapped to "1" or "0", the same encoding getContentValues writes.
        return updateDataAll(colName, value ? "1" : "0");
    }

    // 设置其中一个列中的值一样
    public boolean updateDataAll(String colName, String value) {
        ContentValues values = new ContentValues();
        values.put(colName, value);

        SQLiteDatabase db = getWritableDatabase();

        try {
            // Null selection updates every row. A table with no rows yields count 0, which is
            // reported as false.
            int count = db.update(mTableName, values, null, null);
            if (count == 0) {
                return false;
            }
        } catch (Exception e) {
            Tracer.E(TAG, new Throwable().getStackTrace()[0].toString() + " Exception ");
            return false;
        } finally {
            db.close();
        }
        return true;
    }

    /*
     * 更新数据库
     */
    public boolean updateData(AbstractFinder obj) {
        // Keys the update on _id. Through updateDataWhere, an object whose id matches no row is
        // inserted as a new row instead.
        return updateDataWhere(obj, ID, obj.get_id() + "");
    }

    // 如果存在更新，不存在插入
    public boolean updateDataWhere(AbstractFinder obj, String whereKey, boolean whereValue) {
        return updateDataWhere(obj, whereKey, whereValue ? "1" : "0");
    }

    // 如果存在更新，不存在插入
    public boolean updateDataWhere(AbstractFinder obj, String whereKey, String whereValue) {
        // The values are built before the existence check and used by both the update and the
        // insert path.
        ContentValues cv = getContentValues(obj);

        // Upsert decided by a separate query first: update the matching rows if any exist,
        // otherwise insert the object.
        if (existData(whereKey, whereValue)) {
            SQLiteDatabase sd = getWritableDatabase();

            try {
                String whereClause = whereKey + "=?";
                String[] whereArgs = new String[]{whereValue};
                int count = sd.update(mTableName, cv, whereClause, whereArgs);
                if (count == 0) {
                    return false;
                }
            } catch (Exception e) {
                Tracer.E(TAG, new Throwable().getStackTrace()[0].toString() + " Exception ");
                return false;
            } finally {
                sd.close();
            }
            return true;
        } else {
            return insert(cv);
        }
    }

    public <T extends AbstractFinder> List<T> find(Class<T> clazz, String whereClause) {

        // Like count, the clause is appended straight after the table name and needs a leading
        // space and WHERE, such as " WHERE age > 3".
        String selectQuery = "SELECT  * FROM " + mTableName + whereClause;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<T> data = new ArrayList<T>();
        try {

        AbstractFinder object = null;
        // One constructor and one field list are resolved per call and reused for every row.
        Constructor<?> constructor = findBestSuitConstructor(clazz);
        Field[] fields = clazz.getDeclaredFields();

        if (mHasAnnotation) {
            while (cursor.moveToNext()) {

                try {
                    object = (AbstractFinder) constructor.newInstance();
                } catch (InstantiationException e) {
                    object = null;
                    Tracer.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    object = null;
                    Tracer.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    object = null;
                    Tracer.printStackTrace(e);
                }

                // A row whose object could not be constructed is skipped, so the result can have
                // fewer entries than the cursor has rows.
                if (object == null) {
                    continue;
                }

                // _id is set through the setter for every row, independent of which fields are
                // mapped.
                object.set_id(cursor.getInt(cursor.getColumnIndex(ID)));

                for (Field field : fields) {
                    if (field.isAnnotationPresent(Column.class)) {
                        Column column = field.getAnnotation(Column.class);
                        String category = column.value();

                        String type = field.getGenericType().toString();

                        // Field types outside the listed ones keep this placeholder. Assigning it
                        // to the field fails, the failure is logged, and the field keeps its
                        // constructor value.
                        Object value = new Object();

                        if (type != null) {
                            if (type.contains("String")) {
                                value = cursor.getString(cursor.getColumnIndex(category));
                            } else if (type.equals("int")) {
                                value = cursor.getInt(cursor.getColumnIndex(category));
                            } else if (type.equals("double")) {
                                value = cursor.getDouble(cursor.getColumnIndex(category));
                            } else if (type.equals("float")) {
                                value = cursor.getFloat(cursor.getColumnIndex(category));
                            } else if (type.equals("boolean")) {
                                int parseInt = cursor.getInt(cursor.getColumnIndex(category));
                                // Mirrors the "1"/"0" encoding used on write: only 1 reads as
                                // true, any other number as false.
                                value = parseInt == 1 ? true : false;
                            } else if (type.equals("long")) {
                                value = cursor.getLong(cursor.getColumnIndex(category));
                            } else if (type.equals("short")) {
                                value = cursor.getShort(cursor.getColumnIndex(category));
                            }

                            try {
                                field.setAccessible(true);
                                field.set(object, value);
                            } catch (IllegalAccessException e) {
                                Tracer.E("data", e.toString());
                            } catch (IllegalArgumentException e) {
                                Tracer.E("data", e.toString());
                            }
                        }
                    }
                }

                data.add((T) object);
            }
        } else {
            List<String> fns = new ArrayList<String>();

            for (Field field : fields) {
                fns.add(field.getName());
            }

            // The setter list depends only on the class, so it is built once before the row loop.
            Method[] methods = clazz.getDeclaredMethods();
            List<Method> setMethods = new ArrayList<Method>();

            for (Method method : methods) {
                String methodName = method.getName();

                if (methodName.contains("set")) {
                    setMethods.add(method);
                }
            }

            while (cursor.moveToNext()) {

                Object object2 = null;
                try {
                    object2 = constructor.newInstance();
                    object = (AbstractFinder) object2;
                } catch (InstantiationException e) {
                    object2 = null;
                    object = null;
                    Tracer.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    object2 = null;
                    object = null;
                    Tracer.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    object2 = null;
                    object = null;
                    Tracer.printStackTrace(e);
                }

                if (object == null) {
                    continue;
                }

                object.set_id(cursor.getInt(cursor.getColumnIndex(ID)));

                for (Method setMethod : setMethods) {
                    String methodName = setMethod.getName();
                    String substring = methodName.substring(3);
                    String fn =
                            substring.substring(0, 1).toLowerCase()
                                    + methodName.substring(4);
                    int idx = 0;
                    String type = null;
                    // A setter without a matching field leaves type null, and the block below
                    // skips it. idx then points into fields because fns follows the same order.
                    if (fns.contains(fn)) {
                        idx = fns.indexOf(fn);
                        type = fields[idx].getGenericType().toString();
                    }

                    Object value = new Object();

                    if (type != null) {

                        if (type.contains("String")) {
                            value = cursor.getString(cursor.getColumnIndex(fn));
                        } else if (type.equals("int")) {
                            value = cursor.getInt(cursor.getColumnIndex(fn));
                        } else if (type.equals("double")) {
                            value = cursor.getDouble(cursor.getColumnIndex(fn));
                        } else if (type.equals("float")) {
                            value = cursor.getFloat(cursor.getColumnIndex(fn));
                        } else if (type.equals("boolean")) {
                            int parseInt = cursor.getInt(cursor.getColumnIndex(fn));
                            value = parseInt == 1 ? true : false;
                        } else if (type.equals("long")) {
                            value = cursor.getLong(cursor.getColumnIndex(fn));
                        } else if (type.equals("short")) {
                            value = cursor.getShort(cursor.getColumnIndex(fn));
                        }

                        try {
                            Field field = fields[idx];
                            field.setAccessible(true);
                            field.set(object, value);
                        } catch (IllegalAccessException e) {
                            Tracer.E("data", e.toString());
                        } catch (IllegalArgumentException e) {
                            Tracer.E("data", e.toString());
                        }
                    }
                }

                // object2 and object refer to the same instance, so this adds the object that was
                // just filled.
                data.add((T) object2);
            }
        }
        } finally {
            // Closing here releases the cursor even if reflection or a column lookup throws
            // partway through the rows.
            cursor.close();
        }
        return data;
    }

    @Override
    public synchronized void close() {
        try {
            SQLiteDatabase db = null;
            db = getWritableDatabase();
            db.close();
        } catch (Exception e) {
            Tracer.E(TAG, new Throwable().getStackTrace()[0].toString() + " Exception ");
        }
    }

    /**
     * 判断表是否存在
     */
    public boolean checkTableExists(SQLiteDatabase db, String tableName) {
        // A null name means no table, which also lets onUpgrade skip entries that name no table.
        if (tableName == null) {
            return false;
        }

        Cursor cursor = null;
        boolean exists = false;

        try {
            if (db == null) {
                // Only when no database is passed in; onUpgrade always passes the one being
                // upgraded.
                db = getReadableDatabase();
            }
            // Looks the name up in sqlite_master with a bound argument. A count above zero means a
            // table of that exact name exists.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[]{tableName});
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                exists = true;
            }
        } catch (Exception e) {
            // Query errors are logged and reported as false, so onUpgrade skips that entry.
            Tracer.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exists;
    }

    /**
     * 将字段类型，字段内容根据指定的格式拼接，约定格式为： NAEM1 TYPE1, NAEM2 TYPE2, ...
     */
    private String toSqlString(List<String> columnType, List<String> columnName) {
        // Pairs names and types by index. For example, names [name, age] with types [TEXT,
        // INTEGER] give "name TEXT,age INTEGER", with no comma after the last pair.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < columnType.size(); i++) {
            String type = columnType.get(i);
            String name = columnName.get(i);
            if (i == (columnType.size() - 1)) {
                buffer.append(name + " " + type);
            } else {
                buffer.append(name + " " + type + ",");
            }
        }
        return buffer.toString();
    }
}
