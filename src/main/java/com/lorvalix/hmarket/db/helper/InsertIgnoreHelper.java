package com.lorvalix.hmarket.db.helper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Inserts rows into one table with INSERT OR IGNORE, for bulk inserts inside one transaction.
 */
public class InsertIgnoreHelper {

	private final SQLiteDatabase mDb;

	private final String mTable;

	public InsertIgnoreHelper(SQLiteDatabase db, String table) {
		mDb = db;
		mTable = table;
	}

	/**
	 * Returns the new row id, or -1 when a constraint made SQLite skip the row.
	 */
	public long insert(ContentValues values) {
		// A duplicate key or other constraint skips the row without throwing, so one such row does
		// not end the transaction. Callers detect it by the -1.
		return SQLUtility.insertWithOnConflict(mDb, mTable, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
	}
}
