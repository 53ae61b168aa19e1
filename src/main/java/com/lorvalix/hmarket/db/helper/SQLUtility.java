package com.lorvalix.hmarket.db.helper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * SQL pieces shared by the provider and the table builders.
 */
public class SQLUtility {

	/**
	 * Joins two selections with AND; an empty side is left out.
	 */
	public static String and(String first, String second) {
		if (TextUtils.isEmpty(first)) {
			// With both sides empty, second is returned unchanged, meaning no selection at all.
			return second;
		}
		if (TextUtils.isEmpty(second)) {
			return first;
		}
		// Each side is wrapped in parentheses so an OR inside it keeps its meaning. For example,
		// "a=1 OR b=2" and "c=3" give "(a=1 OR b=2) AND (c=3)".
		return "(" + first + ") AND (" + second + ")";
	}

	/**
	 * Runs CREATE TABLE with the given column list (column definitions separated by commas).
	 */
	public static void createTable(SQLiteDatabase db, String table, String columns) {
		db.execSQL("CREATE TABLE " + table + " (" + columns + ")");
	}

	/**
	 * Inserts one row with the given conflict algorithm; returns the new row id, or -1 when no row
	 * was written.
	 */
	public static long insertWithOnConflict(SQLiteDatabase db, String table,
			String nullColumnHack, ContentValues values, int conflictAlgorithm) {
		return db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
	}
}
