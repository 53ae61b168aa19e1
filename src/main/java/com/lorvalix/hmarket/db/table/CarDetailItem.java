/*
 * Holds one car's full detail as a row of db_ucar_car_detail, filled either from a CarDetailModel
 * or from a Cursor, and supplies the table's content URI and schema. car_table_type lets one table
 * carry several lists of cars: the short model constructor always writes 0, and the longer one
 * writes whatever the caller passes. The 66 columns split into 15 ints, 4 booleans and 47 strings.
 * The sets, the model constructor and createTable list them in that same order of kinds, and all
 * three have to change together when a column is added or renamed.
 */
package com.lorvalix.hmarket.db.table;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.hmarket.db.KssProvider;
import com.lorvalix.hmarket.db.helper.DatabaseHelper;
import com.lorvalix.hmarket.db.helper.SQLUtility;
import com.lorvalix.hmarket.model.CarDetailModel;

import java.util.HashSet;
import java.util.Set;

/**
 * 车源详情：one car's detail as CarDetailModel reads it back. CAR_TABLE_TYPE keeps the lists
 * apart: 0 for the detail cache of the detail screen, 1 for the cars picked for comparison.
 */
public class CarDetailItem extends AbsData {

	/**
	 * Through CONTENT_NAME this is also the path segment of the content URI.
	 */
	public static final String TABLE_NAME = "db_ucar_car_detail";
	public static final String CONTENT_NAME = TABLE_NAME;

	/**
	 * 表类型，car_table_type
	 */
	public static final String CAR_TABLE_TYPE = "car_table_type";

	/**
	 * ucarid, car_type_id and car_id are separate int columns, each copied from its own getter, so
	 * one can change without the others.
	 */
	public static final String UCARID = "ucarid";
	public static final String USER_ID = "user_id";
	public static final String PROVINCE_ID = "province_id";
	public static final String CAR_TYPE_ID = "car_type_id";
	public static final String LICENSE_LOCATION_CITY_ID = "license_location_city_id";
	public static final String UCAR_LOCATION_CITY_ID = "ucar_location_city_id";
	public static final String UCAR_STATUS = "ucar_status";
	public static final String PICTURE_COUNT = "picture_count";
	public static final String MAIN_BRAND_ID = "main_brand_id";
	public static final String BRAND_ID = "brand_id";
	public static final String CAR_ID = "car_id";
	public static final String VIDEO_ID = "video_id";
	public static final String SEX = "sex";
	public static final String IS_SALE_WITH_LICENSE = "is_sale_with_license";
	public static final String IS_APPRAISED = "is_appraised";
	public static final String IS_VIDEO_CAR = "is_video_car";
	public static final String IS_FAVOURITE = "is_favourite";
	public static final String MAINTAIN_RECORD = "maintain_record";
	public static final String IMAGE_SRC = "image_src";
	public static final String UCAR_SERIAL_NUMBER = "ucar_serial_number";
	public static final String COLOR = "color";
	public static final String PROVINCE_NAME = "province_name";
	public static final String CITY_NAME = "city_name";
	public static final String DRIVING_MILEAGE = "driving_mileage";
	public static final String CAR_TYPE = "car_type";
	public static final String CAR_SETTING = "car_setting";
	public static final String GEAR_BOX_TYPE = "gear_box_type";
	public static final String EXHAUST_VALUE = "exhaust_value";
	public static final String CAR_NAME = "car_name";
	/**
	 * Publish, create, check and expiry times are all string columns, not longs, so any SQL
	 * ordering on them compares text rather than numbers.
	 */
	public static final String CAR_PUBLISH_TIME = "car_publish_time";
	public static final String ON_THE_CAR_YEAR = "on_the_car_year";
	/**
	 * Prices are strings here, so the table keeps whatever text the model returns rather than a
	 * numeric value.
	 */
	public static final String DISPLAY_PRICE = "display_price";
	public static final String NEW_CAR_PRICE = "new_car_price";
	public static final String EVA_PRICE = "eva_price";
	public static final String VENDOR_NAME = "vendor_name";
	public static final String VENDOR_ADDRESS = "vendor_address";
	public static final String MAP_INFO = "map_info";
	public static final String LINK_MAN = "link_man";
	public static final String LT_DAYS = "lt_days";
	public static final String IMGS_PATH = "imgs_path";
	public static final String BRAND_NAME = "brand_name";
	public static final String CAR_SOURCE = "car_source";
	/**
	 * Despite the is_ prefix, this column is in COLUMNS_STR and declared TEXT. It holds the String
	 * that getIsAuthenticated returns, unlike the four flags in COLUMNS_BOOL.
	 */
	public static final String IS_AUTHENTICATED = "is_authenticated";
	public static final String EXAMINE_EXPIRE_DATE = "examine_expire_date";
	public static final String INSURANCE_EXPIRE_DATE = "insurance_expire_date";
	public static final String CAR_SOURCE_STATUS = "car_source_status";
	public static final String STATE_DESCRIPTION = "state_description";
	public static final String BUY_CAR_DATE = "buy_car_date";
	public static final String CHECK_TIME = "check_time";
	public static final String LINK_TEL = "link_tel";
	public static final String CREATE_TIME = "create_time";
	public static final String STATUS_MODIFY_TIME = "status_modify_time";
	public static final String USER_TYPE = "user_type";
	public static final String MAIN_BRAND_NAME = "main_brand_name";
	public static final String EXHAUST = "exhaust";
	public static final String CAR_END_TIME = "car_end_time";
	public static final String CAR_SOURCE1L = "car_source1l";
	public static final String CAR_SOURCE2L = "car_source2l";
	public static final String COMPLETE_RATE = "complete_rate";
	public static final String LINK_TEL_TYPE = "link_tel_type";
	public static final String VENDOR_TYPE = "vendor_type";
	public static final String VIDEO_UNIQUE = "video_unique";
	public static final String NEW_CAR_PIC = "new_car_pic";
	public static final String ISINCTRANSFERPIRCE = "isinctransferpirce";

	/**
	 * Column sets by kind. COLUMNS_LONG stays empty here, and every other name sits in exactly one
	 * set, matching its SQL type in createTable.
	 */
	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

	static {
		// Fifteen int columns, including _ID and car_table_type.
		COLUMNS_INT.add(_ID);
		COLUMNS_INT.add(CAR_TABLE_TYPE);
		COLUMNS_INT.add(UCARID);
		COLUMNS_INT.add(USER_ID);
		COLUMNS_INT.add(PROVINCE_ID);
		COLUMNS_INT.add(CAR_TYPE_ID);
		COLUMNS_INT.add(LICENSE_LOCATION_CITY_ID);
		COLUMNS_INT.add(UCAR_LOCATION_CITY_ID);
		COLUMNS_INT.add(UCAR_STATUS);
		COLUMNS_INT.add(PICTURE_COUNT);
		COLUMNS_INT.add(MAIN_BRAND_ID);
		COLUMNS_INT.add(BRAND_ID);
		COLUMNS_INT.add(CAR_ID);
		COLUMNS_INT.add(VIDEO_ID);
		COLUMNS_INT.add(SEX);

		// Only these four flags are handled as booleans; the model constructor fills them with
		// setBoolean from the model's is methods.
		COLUMNS_BOOL.add(IS_SALE_WITH_LICENSE);
		COLUMNS_BOOL.add(IS_APPRAISED);
		COLUMNS_BOOL.add(IS_VIDEO_CAR);
		COLUMNS_BOOL.add(IS_FAVOURITE);

		// The 47 string columns, in the same order as the setString calls and the TEXT columns
		// below.
		COLUMNS_STR.add(MAINTAIN_RECORD);
		COLUMNS_STR.add(IMAGE_SRC);
		COLUMNS_STR.add(UCAR_SERIAL_NUMBER);
		COLUMNS_STR.add(COLOR);
		COLUMNS_STR.add(PROVINCE_NAME);
		COLUMNS_STR.add(CITY_NAME);
		COLUMNS_STR.add(DRIVING_MILEAGE);
		COLUMNS_STR.add(CAR_TYPE);
		COLUMNS_STR.add(CAR_SETTING);
		COLUMNS_STR.add(GEAR_BOX_TYPE);
		COLUMNS_STR.add(EXHAUST_VALUE);
		COLUMNS_STR.add(CAR_NAME);
		COLUMNS_STR.add(CAR_PUBLISH_TIME);
		COLUMNS_STR.add(ON_THE_CAR_YEAR);
		COLUMNS_STR.add(DISPLAY_PRICE);
		COLUMNS_STR.add(NEW_CAR_PRICE);
		COLUMNS_STR.add(EVA_PRICE);
		COLUMNS_STR.add(VENDOR_NAME);
		COLUMNS_STR.add(VENDOR_ADDRESS);
		COLUMNS_STR.add(MAP_INFO);
		COLUMNS_STR.add(LINK_MAN);
		COLUMNS_STR.add(LT_DAYS);
		COLUMNS_STR.add(IMGS_PATH);
		COLUMNS_STR.add(BRAND_NAME);
		COLUMNS_STR.add(CAR_SOURCE);
		COLUMNS_STR.add(IS_AUTHENTICATED);
		COLUMNS_STR.add(EXAMINE_EXPIRE_DATE);
		COLUMNS_STR.add(INSURANCE_EXPIRE_DATE);
		COLUMNS_STR.add(CAR_SOURCE_STATUS);
		COLUMNS_STR.add(STATE_DESCRIPTION);
		COLUMNS_STR.add(BUY_CAR_DATE);
		COLUMNS_STR.add(CHECK_TIME);
		COLUMNS_STR.add(LINK_TEL);
		COLUMNS_STR.add(CREATE_TIME);
		COLUMNS_STR.add(STATUS_MODIFY_TIME);
		COLUMNS_STR.add(USER_TYPE);
		COLUMNS_STR.add(MAIN_BRAND_NAME);
		COLUMNS_STR.add(EXHAUST);
		COLUMNS_STR.add(CAR_END_TIME);
		COLUMNS_STR.add(CAR_SOURCE1L);
		COLUMNS_STR.add(CAR_SOURCE2L);
		COLUMNS_STR.add(COMPLETE_RATE);
		COLUMNS_STR.add(LINK_TEL_TYPE);
		COLUMNS_STR.add(VENDOR_TYPE);
		COLUMNS_STR.add(VIDEO_UNIQUE);
		COLUMNS_STR.add(NEW_CAR_PIC);
		COLUMNS_STR.add(ISINCTRANSFERPIRCE);
	}

	/**
	 * A row of the detail cache (car_table_type 0).
	 */
	public CarDetailItem(Context context, CarDetailModel model) {
		// Delegates with car_table_type 0. For example, new CarDetailItem(ctx, model) and new
		// CarDetailItem(ctx, model, 0) build the same row.
		this(context, model, 0);
	}

	/**
	 * Copies every model value into its typed column: car_table_type first, then the 14 remaining
	 * ints, the 4 booleans and the 47 strings. _ID is left unset so the AUTOINCREMENT key picks it
	 * on insert. Any int is accepted for car_table_type as it is; a caller passing 1 gets rows
	 * tagged 1, kept apart from the 0 rows only by that column.
	 */
	public CarDetailItem(Context context, CarDetailModel model, int car_table_type) {
		super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
		setInt(CAR_TABLE_TYPE, car_table_type);
		setInt(UCARID, model.getUcarId());
		setInt(USER_ID, model.getUserId());
		// Ids such as province_id are stored next to their names (province_name, city_name) as
		// separate columns, so updating one does not change the other.
		setInt(PROVINCE_ID, model.getProvinceId());
		setInt(CAR_TYPE_ID, model.getCarTypeId());
		setInt(LICENSE_LOCATION_CITY_ID, model.getLicenseLocationCityId());
		setInt(UCAR_LOCATION_CITY_ID, model.getUcarLocationCityId());
		setInt(UCAR_STATUS, model.getUcarStatus());
		setInt(PICTURE_COUNT, model.getPictureCount());
		setInt(MAIN_BRAND_ID, model.getMainBrandId());
		setInt(BRAND_ID, model.getBrandId());
		setInt(CAR_ID, model.getCarId());
		setInt(VIDEO_ID, model.getVideoId());
		setInt(SEX, model.getSex());

		setBoolean(IS_SALE_WITH_LICENSE, model.isSaleWithLicense());
		setBoolean(IS_APPRAISED, model.isAppraised());
		setBoolean(IS_VIDEO_CAR, model.isVideoCar());
		setBoolean(IS_FAVOURITE, model.isFavourite());

		setString(MAINTAIN_RECORD, model.getMaintainRecord());
		setString(IMAGE_SRC, model.getImageSrc());
		setString(UCAR_SERIAL_NUMBER, model.getUcarSerialNumber());
		setString(COLOR, model.getColor());
		setString(PROVINCE_NAME, model.getProvinceName());
		setString(CITY_NAME, model.getCityName());
		setString(DRIVING_MILEAGE, model.getDrivingMileage());
		setString(CAR_TYPE, model.getCarType());
		setString(CAR_SETTING, model.getCarSetting());
		setString(GEAR_BOX_TYPE, model.getGearBoxType());
		setString(EXHAUST_VALUE, model.getExhaustValue());
		setString(CAR_NAME, model.getCarName());
		setString(CAR_PUBLISH_TIME, model.getCarPublishTime());
		setString(ON_THE_CAR_YEAR, model.getOnTheCarYear());
		setString(DISPLAY_PRICE, model.getDisplayPrice());
		setString(NEW_CAR_PRICE, model.getNewCarPrice());
		setString(EVA_PRICE, model.getEvaPrice());
		setString(VENDOR_NAME, model.getVendorName());
		setString(VENDOR_ADDRESS, model.getVendorAddress());
		setString(MAP_INFO, model.getMapInfo());
		setString(LINK_MAN, model.getLinkMan());
		setString(LT_DAYS, model.getLtDays());
		setString(IMGS_PATH, model.getImgsPath());
		setString(BRAND_NAME, model.getBrandName());
		setString(CAR_SOURCE, model.getCarSource());
		setString(IS_AUTHENTICATED, model.getIsAuthenticated());
		setString(EXAMINE_EXPIRE_DATE, model.getExamineExpireDate());
		setString(INSURANCE_EXPIRE_DATE, model.getInsuranceExpireDate());
		setString(CAR_SOURCE_STATUS, model.getCarSourceStatus());
		setString(STATE_DESCRIPTION, model.getStateDescription());
		setString(BUY_CAR_DATE, model.getBuyCarDate());
		setString(CHECK_TIME, model.getCheckTime());
		setString(LINK_TEL, model.getLinkTel());
		setString(CREATE_TIME, model.getCreateTime());
		setString(STATUS_MODIFY_TIME, model.getStatusModifyTime());
		setString(USER_TYPE, model.getUserType());
		setString(MAIN_BRAND_NAME, model.getMainBrandName());
		setString(EXHAUST, model.getExhaust());
		setString(CAR_END_TIME, model.getCarEndTime());
		setString(CAR_SOURCE1L, model.getCarSource1l());
		setString(CAR_SOURCE2L, model.getCarSource2l());
		setString(COMPLETE_RATE, model.getCompleteRate());
		setString(LINK_TEL_TYPE, model.getLinkTelType());
		setString(VENDOR_TYPE, model.getVendorType());
		setString(VIDEO_UNIQUE, model.getVideoUnique());
		setString(NEW_CAR_PIC, model.getNewCarPic());
		setString(ISINCTRANSFERPIRCE, model.getIsIncTransferPirce());
	}

	/**
	 * Reads the current row of c through AbsData with the same four sets. Rows of every
	 * car_table_type come back the same way, and the value is not checked here.
	 */
	public CarDetailItem(Cursor c) {
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
	}

	private static Uri sContentUri = null;

	/**
	 * Built once from the provider's base URI plus db_ucar_car_detail, then reused from
	 * sContentUri.
	 */
	public static Uri getContentUri() {
		if (sContentUri == null) {
			sContentUri = Uri.withAppendedPath(KssProvider.getContentUri(), CONTENT_NAME);
		}
		return sContentUri;
	}

	/**
	 * Hands back the same cached URI as the static getter.
	 */
	@Override
	protected Uri getBaseUri() {
		return getContentUri();
	}

	/**
	 * getTableName returns the same TABLE_NAME the content URI is built from, so the schema and
	 * the URI always name one table.
	 */
	public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}

		@Override
		public void createTable(Context context, SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			// Declared in the same order as the sets: INTEGER for the 15 int columns, BOOLEAN for
			// the four flags, TEXT for the 47 string columns.
			sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			// car_table_type has no default, so a row inserted without it holds NULL rather than
			// 0.
			sb.append(CAR_TABLE_TYPE).append(" INTEGER, ");
			sb.append(UCARID).append(" INTEGER, ");
			sb.append(USER_ID).append(" INTEGER, ");
			sb.append(PROVINCE_ID).append(" INTEGER, ");
			sb.append(CAR_TYPE_ID).append(" INTEGER, ");
			sb.append(LICENSE_LOCATION_CITY_ID).append(" INTEGER, ");
			sb.append(UCAR_LOCATION_CITY_ID).append(" INTEGER, ");
			sb.append(UCAR_STATUS).append(" INTEGER, ");
			sb.append(PICTURE_COUNT).append(" INTEGER, ");
			sb.append(MAIN_BRAND_ID).append(" INTEGER, ");
			sb.append(BRAND_ID).append(" INTEGER, ");
			sb.append(CAR_ID).append(" INTEGER, ");
			sb.append(VIDEO_ID).append(" INTEGER, ");
			sb.append(SEX).append(" INTEGER, ");
			// SQLite gives a BOOLEAN column numeric affinity, so these flags are stored as
			// numbers.
			sb.append(IS_SALE_WITH_LICENSE).append(" BOOLEAN, ");
			sb.append(IS_APPRAISED).append(" BOOLEAN, ");
			sb.append(IS_VIDEO_CAR).append(" BOOLEAN, ");
			sb.append(IS_FAVOURITE).append(" BOOLEAN, ");
			sb.append(MAINTAIN_RECORD).append(" TEXT, ");
			sb.append(IMAGE_SRC).append(" TEXT, ");
			sb.append(UCAR_SERIAL_NUMBER).append(" TEXT, ");
			sb.append(COLOR).append(" TEXT, ");
			sb.append(PROVINCE_NAME).append(" TEXT, ");
			sb.append(CITY_NAME).append(" TEXT, ");
			sb.append(DRIVING_MILEAGE).append(" TEXT, ");
			sb.append(CAR_TYPE).append(" TEXT, ");
			sb.append(CAR_SETTING).append(" TEXT, ");
			sb.append(GEAR_BOX_TYPE).append(" TEXT, ");
			sb.append(EXHAUST_VALUE).append(" TEXT, ");
			sb.append(CAR_NAME).append(" TEXT, ");
			sb.append(CAR_PUBLISH_TIME).append(" TEXT, ");
			sb.append(ON_THE_CAR_YEAR).append(" TEXT, ");
			sb.append(DISPLAY_PRICE).append(" TEXT, ");
			sb.append(NEW_CAR_PRICE).append(" TEXT, ");
			sb.append(EVA_PRICE).append(" TEXT, ");
			sb.append(VENDOR_NAME).append(" TEXT, ");
			sb.append(VENDOR_ADDRESS).append(" TEXT, ");
			sb.append(MAP_INFO).append(" TEXT, ");
			sb.append(LINK_MAN).append(" TEXT, ");
			sb.append(LT_DAYS).append(" TEXT, ");
			sb.append(IMGS_PATH).append(" TEXT, ");
			sb.append(BRAND_NAME).append(" TEXT, ");
			sb.append(CAR_SOURCE).append(" TEXT, ");
			sb.append(IS_AUTHENTICATED).append(" TEXT, ");
			sb.append(EXAMINE_EXPIRE_DATE).append(" TEXT, ");
			sb.append(INSURANCE_EXPIRE_DATE).append(" TEXT, ");
			sb.append(CAR_SOURCE_STATUS).append(" TEXT, ");
			sb.append(STATE_DESCRIPTION).append(" TEXT, ");
			sb.append(BUY_CAR_DATE).append(" TEXT, ");
			sb.append(CHECK_TIME).append(" TEXT, ");
			sb.append(LINK_TEL).append(" TEXT, ");
			sb.append(CREATE_TIME).append(" TEXT, ");
			sb.append(STATUS_MODIFY_TIME).append(" TEXT, ");
			sb.append(USER_TYPE).append(" TEXT, ");
			sb.append(MAIN_BRAND_NAME).append(" TEXT, ");
			sb.append(EXHAUST).append(" TEXT, ");
			sb.append(CAR_END_TIME).append(" TEXT, ");
			sb.append(CAR_SOURCE1L).append(" TEXT, ");
			sb.append(CAR_SOURCE2L).append(" TEXT, ");
			sb.append(COMPLETE_RATE).append(" TEXT, ");
			sb.append(LINK_TEL_TYPE).append(" TEXT, ");
			sb.append(VENDOR_TYPE).append(" TEXT, ");
			sb.append(VIDEO_UNIQUE).append(" TEXT, ");
			sb.append(NEW_CAR_PIC).append(" TEXT, ");
			// Final column with no trailing comma; a column added after it needs the comma moved.
			sb.append(ISINCTRANSFERPIRCE).append(" TEXT ");
			SQLUtility.createTable(db, TABLE_NAME, sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// IF EXISTS avoids an error when the table is absent.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		// Gives the same answer, false, for any version pair, and db is left untouched.
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 不做迁移：删表重建
			return false;
		}
	};
}
