package com.gallenia.libs.db.core;

/**
 * One column that a database upgrade adds to a table. The default value is written into the SQL
 * as it is (a text default carries its own quotes).
 */
public class DBUpgradeInfo {

	public String mTableName;
	public String mColumnName;
	public String mColumnType;
	public String mDefaultValue;

	public DBUpgradeInfo(String tableName, String columnName, String columnType, String defaultValue) {
		mTableName = tableName;
		mColumnName = columnName;
		mColumnType = columnType;
		mDefaultValue = defaultValue;
	}
}
