/*
 * Stores the comparison parameters of one car type, keyed by carid, in
 * db_ucar_car_compare_parametersitem and reads them back from a Cursor. Apart from _ID and carid,
 * which are ints, all 25 parameters are kept as text exactly as CarTypeCompareModel returns them,
 * so nothing here parses units or numbers. The column sets and createTable name the same 27
 * columns. A new column must appear in both, and the model constructor must copy it when the value
 * comes from the model.
 */
package com.lorvalix.hmarket.db.table;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.hmarket.db.KssProvider;
import com.lorvalix.hmarket.db.helper.DatabaseHelper;
import com.lorvalix.hmarket.db.helper.SQLUtility;
import com.lorvalix.hmarket.model.CarTypeCompareModel;

import java.util.HashSet;
import java.util.Set;

/**
 * 车型对比参数：one row of compare parameters per car type (carid). The column names keep the
 * mixed case CarTypeCompareControl reads them with, e.g. outset_length, OutSet_Width,
 * OUTSET_HEIGHT.
 */
public class CarCompareParameterItem extends AbsData {

	/**
	 * The table name and the URI path segment are the same string, so renaming the table also
	 * moves the URI.
	 */
	public static final String TABLE_NAME = "db_ucar_car_compare_parametersitem";
	public static final String CONTENT_NAME = TABLE_NAME;

	/**
	 * 车型ID，carid
	 */
	public static final String CARID = "carid";

	// 长度
	public static final String OUTSET_LENGTH = "outset_length";
	// 宽度
	public static final String OUTSET_WIDTH = "OutSet_Width";
	// 高度
	public static final String OUTSET_HEIGHT = "OUTSET_HEIGHT";
	// 前轮距
	public static final String OUTSET_FRONTTREAD = "OutSet_FrontTread";
	// 后轮距
	public static final String OUTSET_BACKTREAD = "OutSet_BackTread";
	// 最大行李厢容积
	public static final String INSET_TRUNKCAPACITY = "Inset_TrunkCapacity";
	// 车身重量
	public static final String PERF_WEIGHT = "Perf_Weight";
	// 车门数
	public static final String BODY_DOORS = "Body_Doors";
	// 风阻
	public static final String PERF_WINDBLOCK = "Perf_WindBlock";
	// 发动机位置
	public static final String ENGINE_LOCATION = "Engine_Location";
	// 气缸数
	public static final String ENGINE_CYLINDERNUM = "Engine_CylinderNum";
	// 每缸气门数
	public static final String ENGINE_VALVEPERCYLINDER = "Engine_ValvePerCylinder";
	// 最大功率(kW)
	public static final String ENGINE_MAXPOWER = "Engine_MaxPower";
	// 最大功率转速
	public static final String ENGINE_POWERSPEED = "Engine_PowerSpeed";
	// 最大扭矩
	public static final String ENGINE_MAXNJ = "Engine_MaxNJ";
	// 最大扭矩转速
	public static final String ENGINE_NJSPEED = "Engine_NJSpeed";
	// 压缩比
	public static final String ENGINE_COMPRESSRAT = "Engine_CompressRat";
	// 综合油耗
	public static final String PERF_ZONGHEYOUHAO = "Perf_ZongHeYouHao";
	// 环保标准
	public static final String ENGINE_ENVIRSTANDARD = "Engine_EnvirStandard";
	// 0-100公里加速时间
	public static final String PERF_ACCELERATETIME = "Perf_AccelerateTime";
	// 变速箱
	public static final String UNDERPAN_TRANSMISSIONTYPE = "UnderPan_TransmissionType";
	// 前悬架类型
	public static final String UNDERPAN_FRONTSUSPENSIONTYPE = "UnderPan_FrontSuspensionType";
	// 前轮胎规格
	public static final String UNDERPAN_FRONTTYRESTANDARD = "UnderPan_FrontTyreStandard";
	// 后轮胎规格
	public static final String UNDERPAN_REARTYRESTANDARD = "UnderPan_RearTyreStandard";
	// 最小转弯半径
	public static final String OUTSET_MINWHEELRADIUS = "OutSet_MinWheelRadius";

	/**
	 * Column sets by value kind. The names keep their mixed case. HashSet lookups compare strings
	 * exactly, while SQLite matches column names regardless of case, so outset_length and
	 * OUTSET_LENGTH differ only on the Java side.
	 */
	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

	static {
		// Only _ID and carid are numeric. Everything else is a string, even counts such as
		// Body_Doors and Engine_CylinderNum.
		COLUMNS_INT.add(_ID);
		COLUMNS_INT.add(CARID);

		COLUMNS_STR.add(OUTSET_LENGTH);
		COLUMNS_STR.add(OUTSET_WIDTH);
		COLUMNS_STR.add(OUTSET_HEIGHT);
		COLUMNS_STR.add(OUTSET_FRONTTREAD);
		COLUMNS_STR.add(OUTSET_BACKTREAD);
		COLUMNS_STR.add(INSET_TRUNKCAPACITY);
		COLUMNS_STR.add(PERF_WEIGHT);
		COLUMNS_STR.add(BODY_DOORS);
		COLUMNS_STR.add(PERF_WINDBLOCK);
		COLUMNS_STR.add(ENGINE_LOCATION);
		COLUMNS_STR.add(ENGINE_CYLINDERNUM);
		COLUMNS_STR.add(ENGINE_VALVEPERCYLINDER);
		COLUMNS_STR.add(ENGINE_MAXPOWER);
		COLUMNS_STR.add(ENGINE_POWERSPEED);
		COLUMNS_STR.add(ENGINE_MAXNJ);
		COLUMNS_STR.add(ENGINE_NJSPEED);
		COLUMNS_STR.add(ENGINE_COMPRESSRAT);
		COLUMNS_STR.add(PERF_ZONGHEYOUHAO);
		COLUMNS_STR.add(ENGINE_ENVIRSTANDARD);
		COLUMNS_STR.add(PERF_ACCELERATETIME);
		COLUMNS_STR.add(UNDERPAN_TRANSMISSIONTYPE);
		COLUMNS_STR.add(UNDERPAN_FRONTSUSPENSIONTYPE);
		COLUMNS_STR.add(UNDERPAN_FRONTTYRESTANDARD);
		COLUMNS_STR.add(UNDERPAN_REARTYRESTANDARD);
		COLUMNS_STR.add(OUTSET_MINWHEELRADIUS);
	}

	/**
	 * Copies each model getter into its column: carid goes in with setInt and every other value
	 * with setString, matching the sets above. _ID stays unset so SQLite assigns it on insert.
	 */
	public CarCompareParameterItem(Context context, CarTypeCompareModel model) {
		super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
		setInt(CARID, model.getCarId());
		setString(OUTSET_LENGTH, model.getOutsetLength());
		setString(OUTSET_WIDTH, model.getOutsetWidth());
		setString(OUTSET_HEIGHT, model.getOutsetHeight());
		setString(OUTSET_FRONTTREAD, model.getOutSetFrontTread());
		setString(OUTSET_BACKTREAD, model.getOutSetBackTread());
		setString(INSET_TRUNKCAPACITY, model.getInsetTrunkCapacity());
		setString(PERF_WEIGHT, model.getPerfWeight());
		setString(BODY_DOORS, model.getBodyDoors());
		setString(PERF_WINDBLOCK, model.getPerfWindBlock());
		setString(ENGINE_LOCATION, model.getEngineLocation());
		setString(ENGINE_CYLINDERNUM, model.getEngineCylinderNum());
		setString(ENGINE_VALVEPERCYLINDER, model.getEngineValvePerCylinder());
		setString(ENGINE_MAXPOWER, model.getEngineMaxPower());
		setString(ENGINE_POWERSPEED, model.getEnginePowerSpeed());
		setString(ENGINE_MAXNJ, model.getEngineMaxNJ());
		setString(ENGINE_NJSPEED, model.getEngineNJSpeed());
		setString(ENGINE_COMPRESSRAT, model.getEngineCompressRat());
		setString(PERF_ZONGHEYOUHAO, model.getPerfZongHeYouHao());
		setString(ENGINE_ENVIRSTANDARD, model.getEngineEnvirStandard());
		setString(PERF_ACCELERATETIME, model.getPerfAccelerateTime());
		setString(UNDERPAN_TRANSMISSIONTYPE, model.getUnderPanTransmissionType());
		setString(UNDERPAN_FRONTSUSPENSIONTYPE, model.getUnderPanFrontSuspensionType());
		setString(UNDERPAN_FRONTTYRESTANDARD, model.getUnderPanFrontTyreStandard());
		setString(UNDERPAN_REARTYRESTANDARD, model.getUnderPanRearTyreStandard());
		setString(OUTSET_MINWHEELRADIUS, model.getOutSetMinWheelRadius());
	}

	/**
	 * Reads the cursor's current row through AbsData with the same four sets. COLUMNS_LONG and
	 * COLUMNS_BOOL are empty for this table.
	 */
	public CarCompareParameterItem(Cursor c) {
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
	}

	private static Uri sContentUri = null;

	/**
	 * Built on the first call from the provider's base URI plus the table name, then served from
	 * sContentUri.
	 */
	public static Uri getContentUri() {
		if (sContentUri == null) {
			sContentUri = Uri.withAppendedPath(KssProvider.getContentUri(), CONTENT_NAME);
		}
		return sContentUri;
	}

	/**
	 * Returns the same cached URI as the static getContentUri, so the instance path and the static
	 * path always agree.
	 */
	@Override
	protected Uri getBaseUri() {
		return getContentUri();
	}

	public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}

		@Override
		public void createTable(Context context, SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			// Column types follow the sets: INTEGER for _ID and carid, TEXT for the 25 parameters.
			// Names are written with their Java spelling, so the table's columns carry the same
			// mixed case.
			sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append(CARID).append(" INTEGER, ");
			sb.append(OUTSET_LENGTH).append(" TEXT, ");
			sb.append(OUTSET_WIDTH).append(" TEXT, ");
			sb.append(OUTSET_HEIGHT).append(" TEXT, ");
			sb.append(OUTSET_FRONTTREAD).append(" TEXT, ");
			sb.append(OUTSET_BACKTREAD).append(" TEXT, ");
			sb.append(INSET_TRUNKCAPACITY).append(" TEXT, ");
			sb.append(PERF_WEIGHT).append(" TEXT, ");
			sb.append(BODY_DOORS).append(" TEXT, ");
			sb.append(PERF_WINDBLOCK).append(" TEXT, ");
			sb.append(ENGINE_LOCATION).append(" TEXT, ");
			sb.append(ENGINE_CYLINDERNUM).append(" TEXT, ");
			sb.append(ENGINE_VALVEPERCYLINDER).append(" TEXT, ");
			sb.append(ENGINE_MAXPOWER).append(" TEXT, ");
			sb.append(ENGINE_POWERSPEED).append(" TEXT, ");
			sb.append(ENGINE_MAXNJ).append(" TEXT, ");
			sb.append(ENGINE_NJSPEED).append(" TEXT, ");
			sb.append(ENGINE_COMPRESSRAT).append(" TEXT, ");
			sb.append(PERF_ZONGHEYOUHAO).append(" TEXT, ");
			sb.append(ENGINE_ENVIRSTANDARD).append(" TEXT, ");
			sb.append(PERF_ACCELERATETIME).append(" TEXT, ");
			sb.append(UNDERPAN_TRANSMISSIONTYPE).append(" TEXT, ");
			sb.append(UNDERPAN_FRONTSUSPENSIONTYPE).append(" TEXT, ");
			sb.append(UNDERPAN_FRONTTYRESTANDARD).append(" TEXT, ");
			sb.append(UNDERPAN_REARTYRESTANDARD).append(" TEXT, ");
			// This is the last column, hence no trailing comma. Anything appended after it needs a
			// comma added here.
			sb.append(OUTSET_MINWHEELRADIUS).append(" TEXT ");
			// Only the column definitions are built here; the table name is passed separately.
			SQLUtility.createTable(db, TABLE_NAME, sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// IF EXISTS lets the drop run even when the table was never created.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		// Returns false whatever the old and new versions are, and runs no SQL on db.
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 不做迁移：删表重建
			return false;
		}
	};
}
