package com.gallenia.libs.tangram.v3.transformer;

import com.gallenia.libs.db.core.DBFinder;

/**
 * Reads a page's data from the database.
 */
public abstract class DBTransformer {

	public abstract FormattedResult doTransformer(DBFinder finder);
}
