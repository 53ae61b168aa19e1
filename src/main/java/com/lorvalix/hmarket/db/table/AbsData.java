package com.lorvalix.hmarket.db.table;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashSet;
import java.util.Set;

/**
 * One row of a table. The four column sets say which columns the row holds and of which type (a
 * null set counts as empty); a column in no set is neither set nor read. A column with no value
 * reads as 0, null or false.
 */
public abstract class AbsData implements BaseColumns {

	private final boolean mTrackChanges;

	private final Set<String> mColumnsStr;

	private final Set<String> mColumnsInt;

	private final Set<String> mColumnsLong;

	private final Set<String> mColumnsBool;

	/**
	 * Holds only columns that have a value. A column that is absent here reads as 0, null or
	 * false.
	 */
	private final ContentValues mValues = new ContentValues();

	/**
	 * Columns set since the row was built or read, or since the last commitChange.
	 */
	private final Set<String> mChanged = new HashSet<String>();

	/**
	 * The row's _id, or -1 for a row not yet in the table.
	 */
	private long mId = -1;

	/**
	 * A new row. With trackChanges the row keeps which columns were set, so
	 * getAllValues(..., true) and commitChange write just those; without it every column counts
	 * as changed.
	 */
	protected AbsData(boolean trackChanges, Set<String> columnsStr,
			Set<String> columnsInt, Set<String> columnsLong, Set<String> columnsBool) {
		mTrackChanges = trackChanges;
		mColumnsStr = columnsStr;
		mColumnsInt = columnsInt;
		mColumnsLong = columnsLong;
		mColumnsBool = columnsBool;
	}

	/**
	 * A row read from the current position of c: its _id and every column of the sets the cursor
	 * has and that is not NULL.
	 */
	protected AbsData(Cursor c, boolean trackChanges, Set<String> columnsStr,
			Set<String> columnsInt, Set<String> columnsLong, Set<String> columnsBool) {
		this(trackChanges, columnsStr, columnsInt, columnsLong, columnsBool);
		// A cursor without _id leaves mId at -1, so commitChange would insert a new row instead of
		// updating this one.
		int index = c.getColumnIndex(_ID);
		if (index >= 0) {
			mId = c.getLong(index);
		}
		if (columnsStr != null) {
			for (String key : columnsStr) {
				index = c.getColumnIndex(key);
				// NULL columns stay absent, so they are not written back unless a setter sets
				// them.
				if (index >= 0 && !c.isNull(index)) {
					mValues.put(key, c.getString(index));
				}
			}
		}
		if (columnsInt != null) {
			for (String key : columnsInt) {
				index = c.getColumnIndex(key);
				if (index >= 0 && !c.isNull(index)) {
					mValues.put(key, c.getInt(index));
				}
			}
		}
		if (columnsLong != null) {
			for (String key : columnsLong) {
				index = c.getColumnIndex(key);
				if (index >= 0 && !c.isNull(index)) {
					mValues.put(key, c.getLong(index));
				}
			}
		}
		if (columnsBool != null) {
			for (String key : columnsBool) {
				index = c.getColumnIndex(key);
				if (index >= 0 && !c.isNull(index)) {
					// Booleans are stored as integers; any nonzero value reads as true.
					mValues.put(key, c.getInt(index) != 0);
				}
			}
		}
	}

	/**
	 * The table's content Uri, which commitChange writes to.
	 */
	protected abstract Uri getBaseUri();

	private static boolean has(Set<String> columns, String key) {
		return columns != null && columns.contains(key);
	}

	private void changed(String key) {
		// Without tracking, mChanged stays empty and getAllValues never consults it.
		if (mTrackChanges) {
			mChanged.add(key);
		}
	}

	protected void setString(String key, String value) {
		// A key missing from this type's set is ignored without error; for example, setString on
		// an int column does nothing.
		if (has(mColumnsStr, key)) {
			mValues.put(key, value);
			changed(key);
		}
	}

	public String getString(String key) {
		return mValues.getAsString(key);
	}

	protected void setInt(String key, int value) {
		if (has(mColumnsInt, key)) {
			mValues.put(key, value);
			changed(key);
		}
	}

	public int getInt(String key) {
		final Integer value = mValues.getAsInteger(key);
		return value != null ? value : 0;
	}

	protected void setLong(String key, long value) {
		if (has(mColumnsLong, key)) {
			mValues.put(key, value);
			changed(key);
		}
	}

	public long getLong(String key) {
		final Long value = mValues.getAsLong(key);
		return value != null ? value : 0;
	}

	/**
	 * Takes a Boolean, so null can be stored; null then reads back as false.
	 */
	public void setBoolean(String key, Boolean value) {
		if (has(mColumnsBool, key)) {
			mValues.put(key, value);
			changed(key);
		}
	}

	public boolean getBoolean(String key) {
		final Boolean value = mValues.getAsBoolean(key);
		return value != null && value;
	}

	/**
	 * The row's values as ContentValues: with withId the row's _id too (when it has one), with
	 * onlyChanged just the columns changed since it was built, read or last committed.
	 */
	public ContentValues getAllValues(boolean withId, boolean onlyChanged) {
		final ContentValues values = new ContentValues(mValues);
		// _id comes only from mId and only when withId is true, even if a column set lists it.
		values.remove(_ID);
		// Without tracking, onlyChanged has no effect and every column is returned.
		if (onlyChanged && mTrackChanges) {
			for (String key : mValues.keySet()) {
				if (!mChanged.contains(key)) {
					values.remove(key);
				}
			}
		}
		if (withId && mId >= 0) {
			values.put(_ID, mId);
		}
		return values;
	}

	/**
	 * Writes the changed columns: an update of the row when it has an _id, else an insert whose
	 * new _id the row then keeps.
	 */
	public void commitChange(ContentResolver cr) {
		final ContentValues values = getAllValues(false, true);
		if (mId >= 0) {
			// An existing row with nothing changed makes no update call.
			if (values.size() > 0) {
				cr.update(ContentUris.withAppendedId(getBaseUri(), mId), values, null, null);
			}
		} else {
			final Uri uri = cr.insert(getBaseUri(), values);
			if (uri != null) {
				// parseId reads the last path segment of the returned Uri as a number; for
				// example, .../cars/42 gives 42.
				mId = ContentUris.parseId(uri);
			}
		}
		// After a commit, only setters called later count as changed.
		mChanged.clear();
	}
}
