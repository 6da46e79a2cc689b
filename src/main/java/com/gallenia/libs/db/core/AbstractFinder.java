package com.gallenia.libs.db.core;

/**
 * Base of the classes stored by DBHelper: one row each, keyed by the table's _id.
 */
public class AbstractFinder {

	private int _id;

	public int get_id() {
		return _id;
	}

	public void set_id(int id) {
		this._id = id;
	}
}
