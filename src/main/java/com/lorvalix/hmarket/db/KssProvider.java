package com.lorvalix.hmarket.db;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * The app's ContentProvider. It serves every table through UcarProvider: a Uri is matched to an id,
 * and the call goes on to UcarProvider with the database of that id's helper.
 */
public class KssProvider extends ContentProvider {

	private static Uri sContentUri = null;

	private final UriMatcher mMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	private final SparseArray<SQLiteOpenHelper> mHelpers = new SparseArray<SQLiteOpenHelper>();

	private String mAuthority;

	private UcarProvider mUcarProvider;

	/**
	 * Sets the base content Uri from the authority the manifest gives provider class cls.
	 */
	public static void init(Context context, Class<? extends ContentProvider> cls) {
		try {
			final ProviderInfo info = context.getPackageManager().getProviderInfo(
					new ComponentName(context, cls), 0);
			sContentUri = Uri.parse("content://" + info.authority);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(cls.getName() + " is not in the manifest", e);
		}
	}

	/**
	 * content://&lt;authority&gt;, the base every table appends its name to. Null before init.
	 */
	public static Uri getContentUri() {
		return sContentUri;
	}

	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		// onCreate 之前拿到自己的 authority，不依赖 Application
		mAuthority = info.authority;
		super.attachInfo(context, info);
	}

	@Override
	public boolean onCreate() {
		mUcarProvider = new UcarProvider(this, mAuthority);
		// Match ids are counted up from 1, and mHelpers is keyed by the same ids.
		mUcarProvider.registerMatch(mMatcher, 1);
		// Must follow registerMatch, which hands out the ids the helpers are stored under.
		mUcarProvider.registerSQLiteOpenHelper(mHelpers);
		return true;
	}

	private SQLiteDatabase getDatabase(int id) {
		final SQLiteOpenHelper helper = mHelpers.get(id);
		// Reads also open the writable database, which may create or upgrade the file on first
		// use. The result is null for an id with no helper, including an unknown Uri.
		return helper != null ? helper.getWritableDatabase() : null;
	}

	@Override
	public String getType(Uri uri) {
		return mUcarProvider.getType(uri, mMatcher.match(uri));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		final int id = mMatcher.match(uri);
		final Cursor c = mUcarProvider.query(getDatabase(id), id, uri, projection,
				selection, selectionArgs, sortOrder);
		// 数据变化时通知这个游标
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		final int id = mMatcher.match(uri);
		return mUcarProvider.insert(getDatabase(id), id, uri, values);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		final int id = mMatcher.match(uri);
		return mUcarProvider.update(getDatabase(id), id, uri, values, selection,
				selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		final int id = mMatcher.match(uri);
		return mUcarProvider.delete(getDatabase(id), id, uri, selection, selectionArgs);
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		final int id = mMatcher.match(uri);
		// With no helper, or without bulk support, the base class calls insert once per row.
		if (mHelpers.get(id) == null || !mUcarProvider.isSupportBulkInsert(id)) {
			// 逐条 insert
			return super.bulkInsert(uri, values);
		}
		return mUcarProvider.bulkInsert(getDatabase(id), id, uri, values);
	}

	/**
	 * Runs the batch in one transaction when its first operation's Uri is one UcarProvider offers
	 * for batching; otherwise operation by operation.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// An empty batch goes straight to the base class.
		if (!operations.isEmpty()) {
			final int id = mMatcher.match(operations.get(0).getUri());
			final int[] batch = mUcarProvider.getMatchForApplyBatch();
			// Only the first operation's Uri decides the path. For example, with batch ids {5, 7},
			// a list whose first Uri matches 7 goes wholly to UcarProvider, whatever the later
			// Uris are.
			for (int i = 0; batch != null && i < batch.length; i++) {
				if (batch[i] == id) {
					return mUcarProvider.applyBatch(getDatabase(id), id, operations);
				}
			}
		}
		return super.applyBatch(operations);
	}

	@Override
	public void shutdown() {
		// The subprovider shuts down before the base class.
		mUcarProvider.shutdown();
		super.shutdown();
	}
}
