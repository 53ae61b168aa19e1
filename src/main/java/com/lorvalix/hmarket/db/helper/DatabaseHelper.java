package com.lorvalix.hmarket.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one database file holding the tables of the builders passed in. On a version change each
 * table migrates itself through updateTable; where that returns false the table is dropped and
 * created again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Creates, drops and migrates one table. Every table class has one as its BUILDER.
	 */
	public interface DBBuilder {
		String getTableName();

		void createTable(Context context, SQLiteDatabase db);

		void dropTable(SQLiteDatabase db);

		/**
		 * Returns true when the table was migrated in place, false to have it dropped and
		 * created again.
		 */
		boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private final Context mContext;

	private final DBBuilder[] mBuilders;

	public DatabaseHelper(Context context, String name, int version,
			DBBuilder... builders) {
		// A null factory means the database uses the default cursors.
		super(context, name, null, version);
		mContext = context;
		mBuilders = builders;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tables are created in builder order, so a table whose creation needs another table comes
		// after it.
		for (DBBuilder builder : mBuilders) {
			builder.createTable(mContext, db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (DBBuilder builder : mBuilders) {
			// Each builder decides for itself; some tables may migrate in place while others are
			// rebuilt. Rebuilding loses every row of that table.
			if (!builder.updateTable(db, oldVersion, newVersion)) {
				// 表自己不迁移：删掉重建
				builder.dropTable(db);
				builder.createTable(mContext, db);
			}
		}
	}
}
