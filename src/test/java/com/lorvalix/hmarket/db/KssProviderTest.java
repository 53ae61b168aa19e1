/*
 * Exercises the provider only through ContentResolver calls plus the table classes' URIs and value
 * builders. The first test follows one news row from insert through query, update and delete,
 * using the item URI that the insert returns. The other two empty the city table, then load city
 * rows with bulkInsert and with applyBatch.
 */
package com.lorvalix.hmarket.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lorvalix.hmarket.db.table.CityItem;
import com.lorvalix.hmarket.db.table.NewsItem;
import com.lorvalix.hmarket.model.NewsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The provider as the app reaches it: through the content resolver and the table classes.
 */
@RunWith(RobolectricTestRunner.class)
public class KssProviderTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private final ContentResolver cr = app.getContentResolver();

	private int count(Uri uri, String selection) {
		Cursor c = cr.query(uri, null, selection, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void insertQueryUpdateDeleteAndItemUris() {
		NewsModel news = new NewsModel();
		news.setNewsId(7);
		news.setTitle("换车补贴", false);
		news.setTime("2013-05-01");
		// The returned URI identifies the new row and is reused for the update and the delete
		// below.
		Uri row = cr.insert(NewsItem.getContentUri(), new NewsItem(app, news, 0).getAllValues(false, true));

		// news_type 0 matches the third argument given to the NewsItem constructor.
		Cursor c = cr.query(NewsItem.getContentUri(), null, "news_type = '0' and news_id ='7'", null, null);
		assertTrue(c.moveToFirst());
		NewsItem item = new NewsItem(c);
		c.close();
		assertEquals("换车补贴", item.getString(NewsItem.TITLE));
		assertEquals("2013-05-01", item.getString("TIME"));
		// 没有值的列读作 0 / null
		assertEquals(0, item.getInt(NewsItem.TVA_ID));
		assertNull(item.getString(NewsItem.AUTHOR));

		// 条目 Uri 的 _id 与调用者的条件同时生效
		ContentValues v = new ContentValues();
		v.put(NewsItem.AUTHOR, "编辑部");
		// Same row with a non-matching news_type updates nothing; with the matching type, one row
		// is updated.
		assertEquals(0, cr.update(row, v, "news_type=1", null));
		assertEquals(1, cr.update(row, v, "news_type=0", null));
		assertEquals(1, count(NewsItem.getContentUri(), "author='编辑部'"));

		// Deleting by the item URI removes the only row, which leaves the news table empty.
		assertEquals(1, cr.delete(row, null, null));
		assertEquals(0, count(NewsItem.getContentUri(), null));
	}

	@Test
	public void bulkInsertSkipsRowsBreakingAConstraint() {
		// Emptied first because start-up seeding has already filled the city table.
		cr.delete(CityItem.getContentUri(), null, null);
		ContentValues[] rows = {
				new CityItem(app, 1001, "珠海", 6).getAllValues(false, false),
				new CityItem(app, 1002, null, 6).getAllValues(false, false),
				new CityItem(app, 1003, "佛山", 6).getAllValues(false, false) };
		// city_name 为 NOT NULL：这一行被忽略，其余写入
		assertEquals(2, cr.bulkInsert(CityItem.getContentUri(), rows));
		assertEquals(2, count(CityItem.getContentUri(), null));
	}

	@Test
	public void batchOfMoreThanTwoHundredInsertsIsApplied() throws Exception {
		cr.delete(CityItem.getContentUri(), null, null);
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// 250 operations, past 200, go in a single batch. Ids 3000 to 3249 are distinct, so every
		// one should land.
		for (int i = 0; i < 250; i++) {
			ops.add(ContentProviderOperation.newInsert(CityItem.getContentUri())
					.withValues(new CityItem(app, 3000 + i, "城" + i, 6).getAllValues(false, false)).build());
		}
		assertEquals(250, cr.applyBatch(CityItem.getContentUri().getAuthority(), ops).length);
		assertEquals(250, count(CityItem.getContentUri(), null));
	}
}
