/*
 * Serves a set of SQLite tables in db_ucar.db as one content-provider slice under the given
 * authority. registerMatch gives each table two matcher codes, one for its list path and one for
 * its "/#" row path, and records them in mMatchMap. mMatchMap turns a matcher code back into one
 * of the local constants, and mTableMap then turns that constant into a table name.
 * registerSQLiteOpenHelper must run after registerMatch, because it hands the single
 * DatabaseHelper to every code already in mMatchMap. query, insert, update, delete and bulkInsert
 * all resolve the code this way, add an "_id=" filter for row paths and notify the request URI
 * when rows change; applyBatch groups operations into transactions and sends each one back through
 * the parent provider.
 */
package com.lorvalix.hmarket.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lorvalix.hmarket.db.helper.DatabaseHelper;
import com.lorvalix.hmarket.db.helper.InsertIgnoreHelper;
import com.lorvalix.hmarket.db.helper.SQLUtility;
import com.lorvalix.hmarket.db.table.AnswerItem;
import com.lorvalix.hmarket.db.table.AppraiserItem;
import com.lorvalix.hmarket.db.table.BrandItem;
import com.lorvalix.hmarket.db.table.CarCompareParameterItem;
import com.lorvalix.hmarket.db.table.CarDetailItem;
import com.lorvalix.hmarket.db.table.CarItem;
import com.lorvalix.hmarket.db.table.CarTypeItem;
import com.lorvalix.hmarket.db.table.ChangeCarItem;
import com.lorvalix.hmarket.db.table.ChangeNewCarItem;
import com.lorvalix.hmarket.db.table.CityItem;
import com.lorvalix.hmarket.db.table.DealerItem;
import com.lorvalix.hmarket.db.table.ExchangeItem;
import com.lorvalix.hmarket.db.table.HotManufacturerItem;
import com.lorvalix.hmarket.db.table.ManufacturerItem;
import com.lorvalix.hmarket.db.table.MyQuestItem;
import com.lorvalix.hmarket.db.table.NewsItem;
import com.lorvalix.hmarket.db.table.ProvinceItem;
import com.lorvalix.hmarket.db.table.QuestionTypeItem;
import com.lorvalix.hmarket.db.table.SellCarItem;
import com.lorvalix.hmarket.db.table.SeriesItem;
import com.lorvalix.hmarket.db.table.YiCheBrandItem;
import com.lorvalix.hmarket.db.table.YicheCarTypeItem;
import com.lorvalix.hmarket.db.table.YicheSeriesItem;

import java.util.ArrayList;

public class UcarProvider extends AbsSubProvider<KssProvider> {

	/**
	 * Database file name and schema version (below), handed to DatabaseHelper when
	 * registerSQLiteOpenHelper first builds it.
	 */
	private final static String DATABASE = "db_ucar.db";

	private final static int DB_VERSION = 1;

	/**
	 * Local route codes come in pairs: each odd value addresses a whole table, and the even value
	 * after it addresses one row of that table by the number at the end of the URI. These codes
	 * are private to this class; registerMatch maps the codes the UriMatcher really returns onto
	 * them through mMatchMap.
	 */
	private final static int BRAND = 1;

	private final static int BRAND_ID = 2;

	private final static int CARDETAIL = 3;

	private final static int CARDETAIL_ID = 4;

	private final static int CAR = 5;

	private final static int CAR_ID = 6;

	private final static int CARTYPE = 7;

	private final static int CARTYPE_ID = 8;

	private final static int CITY = 9;
	
	private final static int CITY_ID = 10;

	private final static int DEALER = 11;
	
	private final static int DEALER_ID = 12;

	private final static int EXCHANGE = 13;

	private final static int EXCHANGE_ID = 14;

	private final static int NEWS = 15;

	private final static int NEWS_ID = 16;

	private final static int PROVINCE = 17;

	private final static int PROVINCE_ID = 18;

	private final static int SERIES = 19;

	private final static int SERIES_ID = 20;
	
    private final static int SELLCAR = 21;

	private final static int SELLCAR_ID = 22;
	
    private final static int CHANGECAR = 23;

	private final static int CHANGECAR_ID = 24;

	private final static int MANUFACTURER = 25;
	
	private final static int MANUFACTURER_ID = 26;

	private final static int HOT_MANUFACTURER = 27;

	private final static int HOT_MANUFACTURER_ID = 28;

	private final static int CHANGE_NEW_CAR = 29;

	private final static int CHANGE_NEW_CAR_ID = 30;

	private final static int APPRAISER_CONSULT = 31;
	
	private final static int APPRAISER_CONSULT_ID = 32;
	
    private final static int ANSWER = 33;

	private final static int ANSWER_ID = 34;

	private final static int YICHE_BRAND = 35;
	
	private final static int YICHE_BRAND_ID = 36;

	private final static int MYQUEST = 37;

	private final static int MYQUEST_ID = 38;
	
	private final static int QUESTIONTYPE = 39;

	private final static int QUESTIONTYPE_ID = 40;
	
	private final static int YICHE_SERIES = 41;
	
	private final static int YICHE_SERIES_ID = 42;
	
	private final static int YICHE_CARTYPE = 43;
	
	private final static int YICHE_CARTYPE_ID = 44;
	
	private final static int COMPARE_PARAMETER = 45;
	
	private final static int COMPARE_PARAMETER_ID = 46;
	
	private static final int BULK_SIZE = 200;

	/**
	 * Created lazily in registerSQLiteOpenHelper and closed and cleared in shutdown, so a later
	 * registration opens a fresh helper.
	 */
	private DatabaseHelper mOpenHelper;

	/**
	 * MIME prefix built once from the authority; getType appends a table name to it. For example,
	 * authority "a.b" and table db_ucar_news give "vnd.android.cursor.dir/a.b.db_ucar_news" for
	 * the list path.
	 */
	private final String mBaseDirType;

	/**
	 * Same as mBaseDirType but built on the single-item cursor base type; it is used for every row
	 * path that ends in a number.
	 */
	private final String mBaseItemType;

	/**
	 * Maps the matcher code assigned in registerMatch (base id plus offset) to a local constant
	 * such as BRAND. A code that was never registered reads back as 0, and no switch in this class
	 * has a case for 0.
	 */
	private final SparseIntArray mMatchMap = new SparseIntArray();

	/**
	 * Maps each local constant to its table name; the list constant and row constant of a pair
	 * share one table.
	 */
	private final SparseArray<String> mTableMap = new SparseArray<String>();

	/**
	 * All 46 matcher codes from registerMatch, returned by getMatchForApplyBatch; it stays null
	 * until registerMatch has run.
	 */
	private int[] BATCH_ARRAY = null;

	/**
	 * Only prepares the MIME prefixes and the table map; the matcher codes and the database helper
	 * are set up later by registerMatch and registerSQLiteOpenHelper.
	 */
	public UcarProvider(KssProvider parent, String authority) {
		super(parent, authority);

		mBaseDirType = ContentResolver.CURSOR_DIR_BASE_TYPE + "/"
				+ authority + ".";
		mBaseItemType = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/"
				+ authority + ".";

		// 根据Uri映射表名
		mTableMap.put(BRAND, "db_ucar_brand");
		mTableMap.put(BRAND_ID, "db_ucar_brand");
		mTableMap.put(CARDETAIL, "db_ucar_car_detail");
		mTableMap.put(CARDETAIL_ID, "db_ucar_car_detail");
		mTableMap.put(CAR, "db_ucar_car_item");
		mTableMap.put(CAR_ID, "db_ucar_car_item");
		mTableMap.put(CARTYPE, "db_car_type");
		mTableMap.put(CARTYPE_ID, "db_car_type");
		mTableMap.put(CITY, "db_ucar_city");
		mTableMap.put(CITY_ID, "db_ucar_city");
		mTableMap.put(DEALER, "db_ucar_dealer");
		mTableMap.put(DEALER_ID, "db_ucar_dealer");
		mTableMap.put(EXCHANGE, "db_ucar_exchange");
		mTableMap.put(EXCHANGE_ID, "db_ucar_exchange");
		mTableMap.put(NEWS, "db_ucar_news");
		mTableMap.put(NEWS_ID, "db_ucar_news");
		mTableMap.put(PROVINCE, "db_ucar_province");
		mTableMap.put(PROVINCE_ID, "db_ucar_province");
		mTableMap.put(SERIES, "db_ucar_series");
		mTableMap.put(SERIES_ID, "db_ucar_series");
		mTableMap.put(SELLCAR, "db_ucar_sell_car_item");
		mTableMap.put(SELLCAR_ID, "db_ucar_sell_car_item");
		mTableMap.put(CHANGECAR, "db_ucar_change_car_item");
		mTableMap.put(CHANGECAR_ID, "db_ucar_change_car_item");
		mTableMap.put(MANUFACTURER, "db_ucar_manufacturer");
		mTableMap.put(MANUFACTURER_ID, "db_ucar_manufacturer");
		mTableMap.put(HOT_MANUFACTURER, "db_ucar_hot_manufacturer");
		mTableMap.put(HOT_MANUFACTURER_ID, "db_ucar_hot_manufacturer");
		mTableMap.put(CHANGE_NEW_CAR, "db_ucar_change_new_car");
		mTableMap.put(CHANGE_NEW_CAR_ID, "db_ucar_change_new_car");
		mTableMap.put(APPRAISER_CONSULT, "db_appraiser_consult");
		mTableMap.put(APPRAISER_CONSULT_ID, "db_appraiser_consult");
		mTableMap.put(ANSWER, "db_answer");
		mTableMap.put(ANSWER_ID, "db_answer");
		mTableMap.put(MYQUEST, "db_myquest");
		mTableMap.put(MYQUEST_ID, "db_myquest");
		mTableMap.put(QUESTIONTYPE, "db_question_type");
		mTableMap.put(QUESTIONTYPE_ID, "db_question_type");
		
		mTableMap.put(YICHE_BRAND, "db_ucar_yichebrand");
		mTableMap.put(YICHE_BRAND_ID, "db_ucar_yichebrand");
		mTableMap.put(YICHE_SERIES, "db_ucar_yicheseries");
		mTableMap.put(YICHE_SERIES_ID, "db_ucar_yicheseries");
		mTableMap.put(YICHE_CARTYPE, "db_yichecar_type");
		mTableMap.put(YICHE_CARTYPE_ID, "db_yichecar_type");
		mTableMap.put(COMPARE_PARAMETER, "db_ucar_car_compare_parametersitem");
		mTableMap.put(COMPARE_PARAMETER_ID, "db_ucar_car_compare_parametersitem");

	}

	/**
	 * Claims consecutive matcher codes starting at id, one per path, and returns how many it took.
	 * With id = 100, brand gets 100, brand_id gets 101, and so on up to compare_param_id at 145.
	 * The offsets follow the order of the declarations below, not the values of the local
	 * constants: myquest sits at offset 34 although MYQUEST is 37, which is why mMatchMap is
	 * needed to translate.
	 */
	@Override
	protected int registerMatch(UriMatcher matcher, int id) {
		int i = 0;
		final int brand = id + i++;
		final int brand_id = id + i++;
		final int cardetail = id + i++;
		final int cardetail_id = id + i++;
		final int car = id + i++;
		final int car_id = id + i++;
		final int cartype = id + i++;
		final int cartype_id = id + i++;
		final int city = id + i++;
		final int city_id = id + i++;
		final int dealer = id + i++;
		final int dealer_id = id + i++;
		final int exchange = id + i++;
		final int exchange_id = id + i++;
		final int news = id + i++;
		final int news_id = id + i++;
		final int province = id + i++;
		final int province_id = id + i++;
		final int series = id + i++;
		final int series_id = id + i++;
		final int sellcar = id + i++;
		final int sellcar_id = id + i++;
		final int changecar = id + i++;
		final int changecar_id = id + i++;
		final int manufacturer = id + i++;
		final int manufacturer_id = id + i++;
		final int hot_manufacturer = id + i++;
		final int hot_manufacturer_id = id + i++;
		final int change_new_car = id + i++;
		final int change_new_car_id = id + i++;
		final int appraser_consult = id + i++;
		final int appraser_consult_id = id + i++;
		final int answer = id + i++;
		final int answer_id = id + i++;
		
		final int myquest = id + i++;
		final int myquest_id = id + i++;
		final int questiontype = id + i++;
		final int questiontype_id = id + i++;
		final int yichebrand = id + i++;
		final int yichebrand_id = id + i++;
		final int yicheserial = id + i++;
		final int yicheserial_id = id + i++;
		final int yichecartype = id + i++;
		final int yichecartype_id = id + i++;
		final int compare_param = id + i++;
		final int compare_param_id = id + i++;

		// Collects all 46 codes declared above, so getMatchForApplyBatch covers every table's list
		// and row path.
		BATCH_ARRAY = new int[] {
				brand, brand_id, cardetail, cardetail_id, car, car_id,
				cartype, cartype_id, city, city_id, dealer, dealer_id,
				exchange, exchange_id, news, news_id, province, province_id,
				series, series_id, sellcar, sellcar_id, manufacturer, manufacturer_id,
				changecar, changecar_id,
				hot_manufacturer, hot_manufacturer_id,change_new_car, change_new_car_id,
				appraser_consult,appraser_consult_id,answer, answer_id, myquest, myquest_id, questiontype, questiontype_id,
				yichebrand, yichebrand_id, yicheserial, yicheserial_id, yichecartype, yichecartype_id,compare_param,compare_param_id };

		// Each matcher code maps to its local constant. A code left out here would read as 0,
		// which makes getType, query, insert and update throw and makes delete return 0.
		mMatchMap.put(brand, BRAND);
		mMatchMap.put(brand_id, BRAND_ID);
		mMatchMap.put(cardetail, CARDETAIL);
		mMatchMap.put(cardetail_id, CARDETAIL_ID);
		
		mMatchMap.put(car, CAR);
		mMatchMap.put(car_id, CAR_ID);
		mMatchMap.put(cartype, CARTYPE);
		mMatchMap.put(cartype_id, CARTYPE_ID);
		
		mMatchMap.put(city, CITY);
		mMatchMap.put(city_id, CITY_ID);
		mMatchMap.put(dealer, DEALER);
		mMatchMap.put(dealer_id, DEALER_ID);
		
		mMatchMap.put(exchange, EXCHANGE);
		mMatchMap.put(exchange_id, EXCHANGE_ID);
		mMatchMap.put(news, NEWS);
		mMatchMap.put(news_id, NEWS_ID);
		mMatchMap.put(province, PROVINCE);
		mMatchMap.put(province_id, PROVINCE_ID);
		mMatchMap.put(series, SERIES);
		mMatchMap.put(series_id, SERIES_ID);

		mMatchMap.put(sellcar, SELLCAR);
		mMatchMap.put(sellcar_id, SELLCAR_ID);
		mMatchMap.put(changecar, CHANGECAR);
		mMatchMap.put(changecar_id, CHANGECAR_ID);
		mMatchMap.put(manufacturer, MANUFACTURER);
		mMatchMap.put(manufacturer_id, MANUFACTURER_ID);
		mMatchMap.put(hot_manufacturer, HOT_MANUFACTURER);
		mMatchMap.put(hot_manufacturer_id, HOT_MANUFACTURER_ID);
		
		mMatchMap.put(change_new_car, CHANGE_NEW_CAR);
		mMatchMap.put(change_new_car_id, CHANGE_NEW_CAR_ID);
		mMatchMap.put(appraser_consult, APPRAISER_CONSULT);
		mMatchMap.put(appraser_consult_id, APPRAISER_CONSULT_ID);
		mMatchMap.put(answer, ANSWER);
		mMatchMap.put(answer_id, ANSWER_ID);
		mMatchMap.put(myquest, MYQUEST);
		mMatchMap.put(myquest_id, MYQUEST_ID);
		mMatchMap.put(questiontype, QUESTIONTYPE);
		mMatchMap.put(questiontype_id, QUESTIONTYPE_ID);
		
		mMatchMap.put(yichebrand, YICHE_BRAND);
		mMatchMap.put(yichebrand_id, YICHE_BRAND_ID);
		mMatchMap.put(yicheserial, YICHE_SERIES);
		mMatchMap.put(yicheserial_id, YICHE_SERIES_ID);
		mMatchMap.put(yichecartype, YICHE_CARTYPE);
		mMatchMap.put(yichecartype_id, YICHE_CARTYPE_ID);
		mMatchMap.put(compare_param, COMPARE_PARAMETER);
		mMatchMap.put(compare_param_id, COMPARE_PARAMETER_ID);

		// 外部显示
		matcher.addURI(mAuthority, "db_ucar_brand", brand);
		// A "#" segment matches only digits, so ContentUris.parseId in the row branches reads a
		// digit string.
		matcher.addURI(mAuthority, "db_ucar_brand/#", brand_id);
		
		matcher.addURI(mAuthority, "db_ucar_car_detail", cardetail);
		matcher.addURI(mAuthority, "db_ucar_car_detail/#",
				cardetail_id);
		
		matcher.addURI(mAuthority, "db_ucar_car_item", car);
		matcher.addURI(mAuthority, "db_ucar_car_item/#", car_id);
		
		matcher.addURI(mAuthority, "db_car_type", cartype);
		matcher.addURI(mAuthority, "db_car_type/#", cartype_id);
		
		// The city and province paths come from the item classes' CONTENT_NAME, while mTableMap
		// names those tables directly. query and the write methods use the mTableMap name, and
		// getType uses CONTENT_NAME.
		matcher.addURI(mAuthority, CityItem.CONTENT_NAME, city);
		matcher.addURI(mAuthority, CityItem.CONTENT_NAME + "/#", city_id);
		
		matcher.addURI(mAuthority, "db_ucar_dealer", dealer);
		matcher.addURI(mAuthority, "db_ucar_dealer/#", dealer_id);
		
		matcher.addURI(mAuthority, "db_ucar_exchange", exchange);
		matcher.addURI(mAuthority, "db_ucar_exchange/#", exchange_id);
		
		matcher.addURI(mAuthority, "db_ucar_news", news);
		matcher.addURI(mAuthority, "db_ucar_news/#", news_id);
		
		matcher.addURI(mAuthority, ProvinceItem.CONTENT_NAME, province);
		matcher.addURI(mAuthority, ProvinceItem.CONTENT_NAME + "/#", province_id);
		
		matcher.addURI(mAuthority, "db_ucar_series", series);
		matcher.addURI(mAuthority, "db_ucar_series/#", series_id);
		
		matcher.addURI(mAuthority, "db_ucar_sell_car_item", sellcar);
		matcher.addURI(mAuthority, "db_ucar_sell_car_item/#", sellcar_id);
		
		matcher.addURI(mAuthority, "db_ucar_change_car_item", changecar);
		matcher.addURI(mAuthority, "db_ucar_change_car_item/#", changecar_id);
		
		matcher.addURI(mAuthority, "db_ucar_manufacturer", manufacturer);
		matcher.addURI(mAuthority, "db_ucar_manufacturer/#",
				manufacturer_id);

		matcher.addURI(mAuthority, "db_ucar_hot_manufacturer",
				hot_manufacturer);
		matcher.addURI(mAuthority, "db_ucar_hot_manufacturer/#",
				hot_manufacturer_id);
		
		matcher.addURI(mAuthority, "db_ucar_change_new_car",
				change_new_car);
		matcher.addURI(mAuthority, "db_ucar_change_new_car/#",
				change_new_car_id);
		
		matcher.addURI(mAuthority, "db_appraiser_consult",
				appraser_consult);
		matcher.addURI(mAuthority, "db_appraiser_consult/#",
				appraser_consult_id);
		
		matcher.addURI(mAuthority, "db_answer", answer);
		matcher.addURI(mAuthority, "db_answer/#", answer_id);
		
		matcher.addURI(mAuthority, "db_myquest", myquest);
		matcher.addURI(mAuthority, "db_myquest/#", myquest_id);
		
		matcher.addURI(mAuthority, "db_question_type", questiontype);
		matcher.addURI(mAuthority, "db_question_type/#", questiontype_id);
		
		matcher.addURI(mAuthority, "db_ucar_yichebrand", yichebrand);
		matcher.addURI(mAuthority, "db_ucar_yichebrand/#", yichebrand_id);
		
		matcher.addURI(mAuthority, "db_ucar_yicheseries", yicheserial);
		matcher.addURI(mAuthority, "db_ucar_yicheseries/#", yicheserial_id);
		
		matcher.addURI(mAuthority, "db_yichecar_type", yichecartype);
		matcher.addURI(mAuthority, "db_yichecar_type/#", yichecartype_id);
		
		matcher.addURI(mAuthority, "db_ucar_car_compare_parametersitem", compare_param);
		matcher.addURI(mAuthority, "db_ucar_car_compare_parametersitem/#", compare_param_id);

		// Returns 46, the count of codes claimed from id onward.
		return i;
	}

	/**
	 * The first time it runs, builds one DatabaseHelper for db_ucar.db from the builders of all
	 * the item classes. It then registers that same helper under every code in mMatchMap. If this
	 * ran before registerMatch, mMatchMap would still be empty and no code would get a helper.
	 */
	@Override
	protected void registerSQLiteOpenHelper(
			SparseArray<SQLiteOpenHelper> sparse) {
		SQLiteOpenHelper helper = null;

		if (mOpenHelper == null) {
			mOpenHelper = new DatabaseHelper(mContext, DATABASE, DB_VERSION,
					BrandItem.BUILDER, CarDetailItem.BUILDER, 
					CarItem.BUILDER, CarTypeItem.BUILDER,
					CityItem.BUILDER, DealerItem.BUILDER,
					ExchangeItem.BUILDER, NewsItem.BUILDER, ProvinceItem.BUILDER,
					SeriesItem.BUILDER,SellCarItem.BUILDER,ChangeCarItem.BUILDER,
					ManufacturerItem.BUILDER,HotManufacturerItem.BUILDER,
					MyQuestItem.BUILDER,QuestionTypeItem.BUILDER,ChangeNewCarItem.BUILDER,
					AppraiserItem.BUILDER,AnswerItem.BUILDER,YiCheBrandItem.BUILDER,
					YicheSeriesItem.BUILDER,YicheCarTypeItem.BUILDER,CarCompareParameterItem.BUILDER);
		}

		helper = mOpenHelper;

		final int size = mMatchMap.size();
		// Iterates over the keys, which are the matcher codes, not the local constants stored as
		// values.
		for (int i = 0; i < size; i++) {
			final int id = mMatchMap.keyAt(i);
			sparse.put(id, helper);
		}
	}

	/**
	 * Bulk insert is allowed for any code, including row paths; bulkInsert ignores the row number
	 * in the URI.
	 */
	@Override
	protected boolean isSupportBulkInsert(int id) {
		return true;
	}

	/**
	 * Returns null until registerMatch has filled BATCH_ARRAY.
	 */
	@Override
	protected int[] getMatchForApplyBatch() {
		return BATCH_ARRAY;
	}

	/**
	 * Runs the parent's shutdown first, then closes the helper and drops the reference, so a later
	 * registerSQLiteOpenHelper creates a new one.
	 */
	@Override
	protected void shutdown() {
		super.shutdown();

		if (mOpenHelper != null) {
			mOpenHelper.close();
			mOpenHelper = null;
		}
	}

	/**
	 * Maps the code to its local constant and joins the dir or item prefix with the table part.
	 * For a row path such as .../db_ucar_brand/5 the result is the item prefix plus
	 * "db_ucar_brand". An unregistered code reads as 0 from mMatchMap and falls to the default
	 * case, which throws IllegalArgumentException naming the URI.
	 */
	@Override
	public String getType(Uri uri, int id) {
		String ret = null;

		switch (mMatchMap.get(id)) {
		case BRAND:
			ret = mBaseDirType + "db_ucar_brand";
			break;
		case BRAND_ID:
			ret = mBaseItemType + "db_ucar_brand";
			break;
		case CARDETAIL:
			ret = mBaseDirType + "db_ucar_car_detail";
			break;
		case CARDETAIL_ID:
			ret = mBaseItemType + "db_ucar_car_detail";
			break;
		case CAR:
			ret = mBaseDirType + "db_ucar_car_item";
			break;
		case CAR_ID:
			ret = mBaseItemType + "db_ucar_car_item";
			break;			
		case CARTYPE:
			ret = mBaseDirType + "db_car_type";
			break;
		case CARTYPE_ID:
			ret = mBaseItemType + "db_car_type";
			break;	
		// The city and province types use CONTENT_NAME, the same name used for their paths in
		// registerMatch.
		case CITY:
			ret = mBaseDirType + CityItem.CONTENT_NAME;
			break;		
		case CITY_ID:
			ret = mBaseItemType + CityItem.CONTENT_NAME;
			break;	
		case DEALER:
			ret = mBaseDirType + "db_ucar_dealer";
			break;	
		case DEALER_ID:
			ret = mBaseItemType + "db_ucar_dealer";
			break;	
		case EXCHANGE:
			ret = mBaseDirType + "db_ucar_exchange";
			break;
		case EXCHANGE_ID:
			ret = mBaseItemType + "db_ucar_exchange";
			break;
		case NEWS:
			ret = mBaseDirType + "db_ucar_news";
			break;
		case NEWS_ID:
			ret = mBaseItemType + "db_ucar_news";
			break;
		case PROVINCE:
			ret = mBaseDirType + ProvinceItem.CONTENT_NAME;
			break;
		case PROVINCE_ID:
			ret = mBaseItemType + ProvinceItem.CONTENT_NAME;
			break;
		case SERIES:
			ret = mBaseDirType + "db_ucar_series";
			break;
		case SERIES_ID:
			ret = mBaseItemType + "db_ucar_series";
			break;
		case SELLCAR:
			ret = mBaseDirType + "db_ucar_sell_car_item";
			break;
		case SELLCAR_ID:
			ret = mBaseItemType + "db_ucar_sell_car_item";
			break;
		case CHANGECAR:
			ret = mBaseDirType + "db_ucar_change_car_item";
			break;
		case CHANGECAR_ID:
			ret = mBaseItemType + "db_ucar_change_car_item";
			break;
		case MANUFACTURER:
			ret = mBaseDirType + "db_ucar_manufacturer";
			break;
		case MANUFACTURER_ID:
			ret = mBaseItemType + "db_ucar_manufacturer";
			break;
		case HOT_MANUFACTURER:
			ret = mBaseDirType + "db_ucar_hot_manufacturer";
			break;
		case HOT_MANUFACTURER_ID:
			ret = mBaseItemType + "db_ucar_hot_manufacturer";
			break;
		case CHANGE_NEW_CAR:
			ret = mBaseDirType + "db_ucar_change_new_car";
			break;
		case CHANGE_NEW_CAR_ID:
			ret = mBaseItemType + "db_ucar_change_new_car";
			break;
		case APPRAISER_CONSULT:
			ret = mBaseDirType + "db_appraiser_consult";
			break;
		case APPRAISER_CONSULT_ID:
			ret = mBaseItemType + "db_appraiser_consult";
			break;
		case ANSWER:
			ret = mBaseDirType + "db_answer";
			break;
		case ANSWER_ID:
			ret = mBaseItemType + "db_answer";
			break;
		case YICHE_BRAND:
			ret = mBaseDirType + "db_ucar_yichebrand";
			break;
		case YICHE_BRAND_ID:
			ret = mBaseItemType + "db_ucar_yichebrand";
			break;
		case MYQUEST:
			ret = mBaseDirType + "db_myquest";
			break;
		case MYQUEST_ID:
			ret = mBaseItemType + "db_myquest";
			break;
		case QUESTIONTYPE:
			ret = mBaseDirType + "db_question_type";
			break;
		case QUESTIONTYPE_ID:
			ret = mBaseItemType + "db_question_type";
			break;
		case YICHE_SERIES:
			ret = mBaseDirType + "db_ucar_yicheseries";
			break;
		case YICHE_SERIES_ID:
			ret = mBaseItemType + "db_ucar_yicheseries";
			break;
		case YICHE_CARTYPE:
			ret = mBaseDirType + "db_yichecar_type";
			break;
		case YICHE_CARTYPE_ID:
			ret = mBaseItemType + "db_yichecar_type";
			break;
		case COMPARE_PARAMETER:
			ret = mBaseDirType + "db_ucar_car_compare_parametersitem";
			break;
		case COMPARE_PARAMETER_ID:
			ret = mBaseItemType + "db_ucar_car_compare_parametersitem";
			break;

		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		return ret;
	}

	/**
	 * Resolves the table through mMatchMap and mTableMap and runs SQLiteQueryBuilder over it with
	 * the caller's projection, selection and sort order, with no grouping or having clause. Each
	 * row case reads the number at the end of the URI, combines an "_id=" term with the caller's
	 * selection through SQLUtility.and, and then falls through into its list case, which runs the
	 * query. For .../db_ucar_news/7 the filter carries _id=7. The cursor is returned as built,
	 * with no notification URI set here.
	 */
	@Override
	public Cursor query(SQLiteDatabase db, int id, Uri uri,
			String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor c = null;
		String match = null;

		final int match_id = mMatchMap.get(id);

		final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		match = mTableMap.get(match_id);
		// A null table name only comes from codes outside the table map; those reach the default
		// case and throw before any query runs.
		if (match != null) {
			qb.setTables(match);
		}

		switch (match_id) {
		// There is no break here: after narrowing the selection, this case drops into BRAND to run
		// the query. The same pattern repeats for every pair below.
		case BRAND_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case BRAND: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case CARDETAIL_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case CARDETAIL: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case CAR_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case CAR: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}		
		case CARTYPE_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case CARTYPE: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}	
		case CITY_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case CITY: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}	
		case DEALER_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case DEALER: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}		
		case EXCHANGE_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case EXCHANGE: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case NEWS_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case NEWS: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case PROVINCE_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case PROVINCE: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case SERIES_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case SERIES: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case SELLCAR_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case SELLCAR: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case CHANGECAR_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case CHANGECAR: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case MANUFACTURER_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case MANUFACTURER: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case HOT_MANUFACTURER_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case HOT_MANUFACTURER: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case CHANGE_NEW_CAR_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case CHANGE_NEW_CAR: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case APPRAISER_CONSULT_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case APPRAISER_CONSULT: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case ANSWER_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case ANSWER: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case YICHE_BRAND_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case YICHE_BRAND: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case MYQUEST_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case MYQUEST: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case QUESTIONTYPE_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case QUESTIONTYPE: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case YICHE_SERIES_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case YICHE_SERIES: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case YICHE_CARTYPE_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case YICHE_CARTYPE: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		case COMPARE_PARAMETER_ID: {
			long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case COMPARE_PARAMETER: {
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		}
		// Codes without a case here, including the 0 read for an unknown code, end in
		// IllegalArgumentException.
		default: {
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		}

		return c;
	}

	/**
	 * Inserts the values into the mapped table with conflict mode IGNORE through
	 * SQLUtility.insertWithOnConflict, for list and row paths alike; the number in a row path is
	 * not used. Unknown codes throw IllegalArgumentException.
	 */
	@Override
	public Uri insert(SQLiteDatabase db, int id, Uri uri, ContentValues values) {
		String match = null;
		Uri ret = null;
		// notify is never changed, so only ret and uri decide whether observers are told of the
		// insert.
		boolean notify = true;

		final int match_id = mMatchMap.get(id);

		match = mTableMap.get(match_id);

		switch (match_id) {
		case BRAND:
		case BRAND_ID:
		case CARDETAIL:
		case CARDETAIL_ID:
		case CAR:
		case CAR_ID:
		case CARTYPE:
		case CARTYPE_ID:
		case CITY:
		case CITY_ID:
		case DEALER:
		case DEALER_ID:
		case EXCHANGE:
		case EXCHANGE_ID:
		case NEWS:
		case NEWS_ID:
		case PROVINCE:
		case PROVINCE_ID:
		case SERIES:
		case SERIES_ID:
		case SELLCAR:
		case SELLCAR_ID:
		case CHANGECAR:
		case CHANGECAR_ID:
		case MANUFACTURER:
		case MANUFACTURER_ID:
		case HOT_MANUFACTURER:
		case HOT_MANUFACTURER_ID:
		case CHANGE_NEW_CAR:
		case CHANGE_NEW_CAR_ID:
		case APPRAISER_CONSULT:
		case APPRAISER_CONSULT_ID:
		case ANSWER:
		case ANSWER_ID:
		case YICHE_BRAND:		
		case YICHE_BRAND_ID:
		case MYQUEST:
		case MYQUEST_ID:
		case QUESTIONTYPE:
		case QUESTIONTYPE_ID:	
		case YICHE_SERIES:	
		case YICHE_SERIES_ID:	
		case YICHE_CARTYPE:	
		case YICHE_CARTYPE_ID:
		case COMPARE_PARAMETER:
		case COMPARE_PARAMETER_ID:{			
			final long rowId = SQLUtility.insertWithOnConflict(db, match, null,
					values, SQLiteDatabase.CONFLICT_IGNORE);
			// Only a positive rowId counts as a new row. It is appended to the request URI, and
			// that request URI is notified; any other value leaves ret null, so null is returned
			// and nothing is notified.
			if (rowId > 0) {
				ret = ContentUris.withAppendedId(uri, rowId);
			}
			break;
		}

		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		if ((ret != null) && notify && (uri != null)) {
			mResolver.notifyChange(uri, null, false);
		}

		return ret;
	}

	/**
	 * Row paths add an "_id=" term to the caller's selection and fall through to the shared
	 * db.update on the mapped table. List paths update by the caller's selection alone, where a
	 * null selection updates every row under SQLiteDatabase.update's rules. The request URI is
	 * notified only when at least one row changed, and unknown codes throw.
	 */
	@Override
	public int update(SQLiteDatabase db, int id, Uri uri,
			ContentValues values, String selection, String[] selectionArgs) {
		int ret = 0;
		Uri notify = uri;
		String match = null;

		final int match_id = mMatchMap.get(id);
		match = mTableMap.get(match_id);

		switch (match_id) {
		case BRAND_ID:
		case CARDETAIL_ID:
		case CAR_ID:
		case CARTYPE_ID:
		case CITY_ID:
		case DEALER_ID:
		case EXCHANGE_ID:
		case NEWS_ID:
		case PROVINCE_ID:
		case SERIES_ID:
		case SELLCAR_ID:
		case CHANGECAR_ID:
		case MANUFACTURER_ID:
		case HOT_MANUFACTURER_ID:
		case CHANGE_NEW_CAR_ID:
		case APPRAISER_CONSULT_ID:
		case ANSWER_ID:
		case YICHE_BRAND_ID:

		case MYQUEST_ID:
		case QUESTIONTYPE_ID:
			
		case	YICHE_SERIES_ID:	
		case	YICHE_CARTYPE_ID:
		case COMPARE_PARAMETER_ID:{
			// For .../db_myquest/3 with selection "state=?", the filter becomes the combination of
			// _id=3 and state=? built by SQLUtility.and, so the caller's selectionArgs still bind
			// to their own placeholders.
			final long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case BRAND:
		case CARDETAIL:
		case CAR:
		case CARTYPE:
		case CITY:
		case DEALER:
		case EXCHANGE:
		case NEWS:
		case PROVINCE:
		case SERIES:
		case SELLCAR:
		case CHANGECAR:
		case MANUFACTURER:
		case HOT_MANUFACTURER:
		case CHANGE_NEW_CAR:
		case APPRAISER_CONSULT:
		case ANSWER:
		case YICHE_BRAND:

		case MYQUEST:
		case QUESTIONTYPE:
			
		case	YICHE_SERIES:	
		case	YICHE_CARTYPE:			
		case COMPARE_PARAMETER:{
			ret = db.update(match, values, selection, selectionArgs);
			break;
		}

		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		if ((ret > 0) && (notify != null)) {
			mResolver.notifyChange(notify, null, false);
		}

		return ret;
	}

	/**
	 * Same routing as update, ending in db.delete on the mapped table; a null selection on a list
	 * path removes every row. Only a positive row count triggers a change notification on the
	 * request URI.
	 */
	@Override
	public int delete(SQLiteDatabase db, int id, Uri uri, String selection,
			String[] selectionArgs) {
		String match = null;
		Uri notify = uri;
		int ret = 0;

		final int match_id = mMatchMap.get(id);
		match = mTableMap.get(match_id);

		switch (match_id) {
		case BRAND_ID:
		case CARDETAIL_ID:
		case CAR_ID:
		case CARTYPE_ID:
		case CITY_ID:
		case DEALER_ID:
		case EXCHANGE_ID:
		case NEWS_ID:
		case PROVINCE_ID:
		case SERIES_ID:
		case SELLCAR_ID:
		case CHANGECAR_ID:
		case MANUFACTURER_ID:
		case HOT_MANUFACTURER_ID:
		case CHANGE_NEW_CAR_ID:
		case APPRAISER_CONSULT_ID:
		case ANSWER_ID:
		case YICHE_BRAND_ID:
		case MYQUEST_ID:
		case QUESTIONTYPE_ID:
		case YICHE_SERIES_ID:	
		case YICHE_CARTYPE_ID:	
		case COMPARE_PARAMETER_ID:{
			final long _id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id=" + _id, selection);
		}
		case BRAND:
		case CARDETAIL:
		case CAR:
		case CARTYPE:
		case CITY:
		case DEALER:
		case EXCHANGE:
		case NEWS:
		case PROVINCE:
		case SERIES:
		case SELLCAR:
		case CHANGECAR:
		case MANUFACTURER:
		case HOT_MANUFACTURER:
		case CHANGE_NEW_CAR:
		case APPRAISER_CONSULT:
		case ANSWER:
		case YICHE_BRAND:
		case MYQUEST:
		case QUESTIONTYPE:
		case YICHE_SERIES:	
		case YICHE_CARTYPE:	
		case COMPARE_PARAMETER:{
			ret = db.delete(match, selection, selectionArgs);
			break;
		}

		// Unlike getType, query, insert and update, an unknown code does not throw here: ret stays
		// 0, so nothing is deleted and nothing is notified.
		default:
			break;
		}

		if ((ret > 0) && (notify != null)) {
			mResolver.notifyChange(notify, null, false);
		}

		return ret;
	}

	/**
	 * Inserts every ContentValues into the mapped table inside one transaction using
	 * InsertIgnoreHelper, whatever the list or row path, and counts each insert whose rowId is 0
	 * or more. If all 300 values of a batch are counted, one notification for the request URI
	 * follows and 300 is returned.
	 */
	@Override
	public int bulkInsert(SQLiteDatabase db, int id, Uri uri,
			ContentValues[] valueses) {
		final int match_id = mMatchMap.get(id);

		final String table = mTableMap.get(match_id);
		boolean notify = true;
		Uri notify_uri = uri;
		int ret = 0;

		db.beginTransaction();
		try {
			// One helper serves the whole loop, and all inserts go to the same table.
			final InsertIgnoreHelper helper = new InsertIgnoreHelper(db, table);

			for (ContentValues values : valueses) {
				final long rowId = helper.insert(values);

				// The count accepts rowId >= 0, while insert treats only a rowId above 0 as a new
				// row.
				if (rowId >= 0) {
					ret++;
				}
			}

			// Reached only if no insert threw; marking success here is what lets endTransaction
			// commit.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			// The transaction ends without being marked successful, so every row inserted so far
			// rolls back, and the zero count suppresses the notification.
			ret = 0;
		} finally {
			db.endTransaction();
		}

		// Empty input or a rolled-back batch leaves ret at 0, so no notification is sent; notify
		// itself is never cleared.
		if ((ret > 0) && notify) {
			if (notify_uri != null) {
				mResolver.notifyChange(notify_uri, null, false);
			}
		}

		return ret;
	}

	/**
	 * Applies each operation through the parent provider, passing the results array so later
	 * operations can use back-references to earlier results; the id argument is not used.
	 */
	@Override
	public ContentProviderResult[] applyBatch(SQLiteDatabase db,
			int id, ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // Every 200 operations the open transaction is marked successful, ended (which commits
        // it) and a new one begun; the last one ends in the finally block below.
        final int COMMIT_INTERVAL = 200;
        final int numOperations = operations.size();
        final ContentProviderResult[] results = new ContentProviderResult[numOperations];

        // A lone operation runs without an explicit transaction. Two or more share a
        // transaction per 200 operations, so their writes land together when it ends.
        if (numOperations > 1) {
        	db.beginTransaction();
        }

        // i is declared outside the loop so the finally block can see how far the loop got.
        int i = 0;
        try {
            for (; i < numOperations; i++) {
                // The boundary fires just before operation i is applied, when i is 199, 399 and so
                // on. For 450 operations, the first transaction holds operations 0 to 198, the
                // second holds 199 to 398, and the last holds 399 to 449 and closes in the finally
                // block.
                if (((i + 1) % COMMIT_INTERVAL) == 0) {
                	
                	if ((numOperations > 1) && (i > 0)) {
                		db.setTransactionSuccessful();
                		db.endTransaction();
                		db.beginTransaction();
                	}
                }

                // 交给底层provider处理
                results[i] = operations.get(i).apply(mParent, results, i);
            }

            // Returning here still runs the finally block, which commits the last open transaction
            // before the caller sees the results.
            return results;
        } catch (final SQLException e1) {
        } finally {
            // On the normal path i equals numOperations, so the last transaction is marked
            // successful and committed. After an SQLException at index i > 0, the operations
            // already applied in the open transaction are committed as well. A failure at index 0
            // ends the transaction unmarked, so it rolls back. Other exceptions, such as
            // OperationApplicationException, pass through this same block.
            if (numOperations > 1) {
            	if (i > 0) {
            		db.setTransactionSuccessful();
            	}
            	db.endTransaction();
            }
        }

        // Reached only after a caught SQLException; the entries from the failing index onward
        // remain null.
        return results;
	}
}
