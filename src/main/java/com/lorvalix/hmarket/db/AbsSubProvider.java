package com.lorvalix.hmarket.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * A set of tables served through a parent ContentProvider. The parent matches each Uri to an id
 * handed out by registerMatch, opens the database of the helper registered for that id, and passes
 * both on to the methods below.
 */
public abstract class AbsSubProvider<T extends ContentProvider> {

	protected final String mAuthority;

	protected final ContentResolver mResolver;

	protected final T mParent;

	protected final Context mContext;

	/**
	 * The parent must already have its Context. Build this in the parent's onCreate or later, not
	 * in its constructor.
	 */
	public AbsSubProvider(T parent, String authority) {
		mParent = parent;
		mAuthority = authority;
		mContext = parent.getContext();
		mResolver = mContext.getContentResolver();
	}

	/**
	 * Adds this provider's Uris to matcher with match ids counted up from id; returns how many ids
	 * were used.
	 */
	protected abstract int registerMatch(UriMatcher matcher, int id);

	/**
	 * Puts the open helper of every match id of this provider into sparse. Called after
	 * registerMatch.
	 */
	protected abstract void registerSQLiteOpenHelper(SparseArray<SQLiteOpenHelper> sparse);

	/**
	 * False makes the parent insert the rows one at a time instead of calling bulkInsert for this
	 * id.
	 */
	protected abstract boolean isSupportBulkInsert(int id);

	/**
	 * The match ids whose operations applyBatch may run together.
	 */
	protected abstract int[] getMatchForApplyBatch();

	/**
	 * Releases what the provider holds; subclasses close their helpers after calling this.
	 */
	protected void shutdown() {
	}

	public abstract String getType(Uri uri, int id);

	/**
	 * db is null when no helper is registered for id. id is UriMatcher.NO_MATCH (-1) for an
	 * unknown Uri. Both reach the implementation unchanged.
	 */
	public abstract Cursor query(SQLiteDatabase db, int id, Uri uri,
			String[] projection, String selection, String[] selectionArgs,
			String sortOrder);

	public abstract Uri insert(SQLiteDatabase db, int id, Uri uri, ContentValues values);

	public abstract int update(SQLiteDatabase db, int id, Uri uri,
			ContentValues values, String selection, String[] selectionArgs);

	public abstract int delete(SQLiteDatabase db, int id, Uri uri, String selection,
			String[] selectionArgs);

	public abstract int bulkInsert(SQLiteDatabase db, int id, Uri uri,
			ContentValues[] valueses);

	/**
	 * Called when the first operation's Uri matches an id from getMatchForApplyBatch. The other
	 * operations are not checked before this call.
	 */
	public abstract ContentProviderResult[] applyBatch(SQLiteDatabase db, int id,
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException;
}
