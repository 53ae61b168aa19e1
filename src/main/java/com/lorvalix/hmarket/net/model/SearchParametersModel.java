/*
 * Holds the filter, sort and paging parameters for the car-source search as a sorted map from
 * query key to string value. Every setter first puts the value, then removes the key if the value
 * is null or empty, so passing "" clears that filter. The location is resolved from the
 * application's buy-car city map in three places: the constructor, getParams and clearAllButCity.
 * When a city name is present, cid is used; otherwise the province id is used. The page size comes
 * from Constant.PAGE_SIZE at construction and after clearAllButCity. setCustomOrderId turns one
 * screen sort choice into an orderId and ordertype pair.
 */
package com.lorvalix.hmarket.net.model;

import android.text.TextUtils;

import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.common.Constant;
import com.lorvalix.hmarket.util.Util;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * 筛选车源页面，查询的参数
 * 
 */
@SuppressWarnings("all")
public class SearchParametersModel implements Serializable {

	private static final long serialVersionUID = -7759299262158787746L;

	/**
	 * This is a TreeMap, so the parameters iterate in alphabetical key order. The field is
	 * package-private, so classes in this package can also reach it.
	 */
	Map<String, String> params;

	public static final String SPID = "spid";
	public static final String DMID = "dmid";
	public static final String CID = "cid";
	public static final String SID = "sid";
	public static final String CARLV = "carlv";
	public static final String PRICEID = "priceid";
	public static final String UCARTYPE = "ucartype";
	public static final String UCARID = "ucarid";
	public static final String UCARIDS = "ucarids";
	public static final String AGEID = "ageid";
	public static final String BID = "bid";
	public static final String CARID = "carid";
	public static final String PINDEX = "pindex";
	public static final String PSIZE = "psize";
	public static final String ORDERTYPE = "ordertype";
	public static final String ORDERID = "orderId";
	public static final String TVAID = "tvaid";
	public static final String TVAIDS = "tvaids";
	public static final String MBRAND = "mbrand";
	public static final String GBX = "gbx";
	public static final String PROVINCEID = "provinecid";


    // 汽车价格位置
	public static final String PRICE_FLAG_3 = "1";
	public static final String PRICE_FLAG_5 = "2";
	public static final String PRICE_FLAG_8 = "3";
	public static final String PRICE_FLAG_12 = "4";
	public static final String PRICE_FLAG_18 = "5";
	public static final String PRICE_FLAG_24 = "6";
	public static final String PRICE_FLAG_35 = "7";
	public static final String PRICE_FLAG_60 = "8";
	public static final String PRICE_FLAG_100 = "9";
	public static final String PRICE_FLAG_100_MORE = "10";

	// 自定义排序

	/*
	 * 0：最新发布
	 * 1：最多人关注
	 * 2：价格：由低到高
	 * 3：价格：由高到低
	 * 4：里程:由低到高
	 * 5：车龄:由少到多
	 * */
	public static final int CUSTOM_ORDER_BY_LASTEST_PUBLISH  = 0;
	/**
	 * These are the int choices 0 to 5 that setCustomOrderId accepts.
	 */
	public static final int CUSTOM_ORDER_BY_MORE_MESSGE      = 1;
	public static final int CUSTOM_ORDER_BY_LOWEST_PRICE 	 = 2;
	public static final int CUSTOM_ORDER_BY_HIGER_PRICE      = 3;
	public static final int CUSTOM_ORDER_BY_LOWEST_MILEAGE   = 4;
	public static final int CUSTOM_ORDER_BY_LOWEST_YEARS     = 5;


	
	// 汽车车龄编号
	public static final String CAR_YEAR_1 = "1";
	public static final String CAR_YEAR_3 = "2";
	public static final String CAR_YEAR_5 = "3";
	public static final String CAR_YEAR_8 = "4";
	public static final String CAR_YEAR_10 = "5";
	public static final String CAR_YEAR_10_MORE = "6";

	// 汽车行驶里程数编号
	public static final String DRIVE_MILEAGE_1 = "1";
	public static final String DRIVE_MILEAGE_3 = "2";
	public static final String DRIVE_MILEAGE_5 = "3";
	public static final String DRIVE_MILEAGE_10 = "4";

	// 汽车级别
	public static final String CAR_LEVEL_LUXURY_ = "1";  // 豪华车
	public static final String CAR_LEVEL_MINICAR = "2";
	public static final String CAR_LEVEL_MIDSIZE_CAR = "3";
	public static final String CAR_LEVEL_SMALL_CAR = "4";
	public static final String CAR_LEVEL_MPV = "5";
	public static final String CAR_LEVEL_IN_BETWEEN_CAR = "6";
	public static final String CAR_LEVEL_SMALL_FAMILY_CAR = "7";
	public static final String CAR_LEVEL_SUV = "8";
	public static final String CAR_LEVEL_SPORTS_CAR = "9";
	public static final String CAR_LEVEL_OTHER = "10";
	public static final String CAR_LEVEL_MINIBUS = "11";
	public static final String CAR_LEVEL_PICKUP = "12";

	// 车源类型
	public static final String CAR_RESOUCE_TYPE_DEALER = "1";
	public static final String CAR_RESOUCE_TYPE_PERSONAL = "2";
	public static final String CAR_RESOUCE_TYPE_CERTI = "3";

	// 汽车变速箱类型
	public static final String SPEED_BOX_MANUAL_OPERATION = "1";  // 手动
	public static final String SPEED_BOX_AUTO_OPERATION = "2";   // 自动
	public static final String SPEED_BOX_TWO_OPERATION = "1";    // 双离合
	public static final String SPEED_BOX_MULTITRONIC_OPERATION = "1";// CVT无级变速器
	public static final String SPEED_BOX_AUTO_MANUAL_OPERATION = "1";

	// 排序
	public static final String DESC_ORDER = "2";
	public static final String ASC_ORDER = "1";

	// 排序方式 1：价格 2：里程数 3：上牌时间 4：诚意度 5：发布时间 
	public static final String ORDER_BY_DATA_INTEGRITY = "4";
	public static final String ORDER_BY_DRIVE_MILEAGE = "2";
	public static final String ORDER_BY_PRICE = "1";
	public static final String ORDER_BY_PUBLISH_TIME = "5";
    public static final String ORDER_BY_SIGN_TIME = "3";


	public SearchParametersModel() {
		// The map has to exist before the setters below are called, since each of them writes into
		// it.
		params = new TreeMap<String, String>();
        String cityName = TaocheApplication.getInstance().getBuyCarCityMap().get("BUYCAR_CITY_NAME");
        // Only one location key is set here: cid when a city name exists, otherwise provinecid.
        if (!Util.isNull(cityName))
        {
            setCid(TaocheApplication.getInstance().getBuyCarCityMap().get("BUYCAR_CITY_ID"));
        } else
        {
            setProvinecid(TaocheApplication.getInstance().getBuyCarCityMap().get("BUYCAR_PRO_ID"));
        }

        // The page size starts at Constant.PAGE_SIZE; the page index is not set until setPageIndex
        // is called.
        setPageSize(String.valueOf(Constant.PAGE_SIZE));
	}


	/**
	 * This method is private, so the city id can only come from the application's city map. A null
	 * or empty id leaves no cid entry at all, because TreeMap accepts the null value and the
	 * following remove drops it.
	 */
	private void setCid(String cid) {
		params.put(CID, cid);
		if (TextUtils.isEmpty(cid)) {
			params.remove(CID);
		}
	}

	public void setCarLV(String calLv) {
		params.put(CARLV, calLv);
		if (TextUtils.isEmpty(calLv)) {
			params.remove(CARLV);
		}
	}
	
	public void setPageIndex(String pageIndex) {
		params.put(PINDEX, pageIndex);
		if (TextUtils.isEmpty(pageIndex)) {
			params.remove(PINDEX);
		}
	}
	
	public void setPageSize(String pageSize) {
		params.put(PSIZE, pageSize);
		if (TextUtils.isEmpty(pageSize)) {
			params.remove(PSIZE);
		}
	}

	public void setPriceId(String priceId) {
		params.put(PRICEID, priceId);
		if (TextUtils.isEmpty(priceId)) {
			params.remove(PRICEID);
		}
	}

	public void setSpId(String spId) {
		params.put(SPID, spId);
		if (TextUtils.isEmpty(spId)) {
			params.remove(SPID);
		}
	}

	public void setDmId(String dmId) {
		params.put(DMID, dmId);
		if (TextUtils.isEmpty(dmId)) {
			params.remove(DMID);
		}
	}

	public void setuCarType(String uCarType) {
		params.put(UCARTYPE, uCarType);
		if (TextUtils.isEmpty(uCarType)) {
			params.remove(UCARTYPE);
		}
	}

	public void setuCarId(String uCarId) {
		params.put(UCARID, uCarId);
		if (TextUtils.isEmpty(uCarId)) {
			params.remove(UCARID);
		}
	}

	public void setsId(String sId) {
		params.put(SID, sId);
		if (TextUtils.isEmpty(sId)) {
			params.remove(SID);
		}
	}

	public void setbId(String bId) {
		params.put(BID, bId);
		if (TextUtils.isEmpty(bId)) {
			params.remove(BID);
		}
	}

	public void setCarId(String carId) {
		params.put(CARID, carId);
		if (TextUtils.isEmpty(carId)) {
			params.remove(CARID);
		}
	}

	public void setuCarIds(String uCarIds) {
		params.put(UCARIDS, uCarIds);
		if (TextUtils.isEmpty(uCarIds)) {
			params.remove(UCARIDS);
		}
	}

	/**
	 * Despite the plural parameter name, the value is stored under the single "ageid" key.
	 */
	public void setAgeIds(String ageIds) {
		params.put(AGEID, ageIds);
		if (TextUtils.isEmpty(ageIds)) {
			params.remove(AGEID);
		}
	}

	public void setGbx(String gbx) {
		params.put(GBX, gbx);
		if (TextUtils.isEmpty(gbx)) {
			params.remove(GBX);
		}
	}


	/**
	 * 设置order id
	 */
	private void setOrderId(String orderId) {
		params.put(ORDERID, orderId);
		if (TextUtils.isEmpty(orderId)) {
			params.remove(ORDERID);
		}
	}

	/**
	 * 设置排列方式
	 *
	 */
	private void setOrderType(String orderType) {
		params.put(ORDERTYPE, orderType);
		if (TextUtils.isEmpty(orderType)) {
			params.remove(ORDERTYPE);
		}
	}

	/**
	 * For example, choice 2 sets orderId "1" (price) and ordertype "1" (ascending). A value
	 * outside 0 to 5 matches no case and leaves any earlier order keys as they were.
	 */
	public void setCustomOrderId(int customOrderId) {

		switch (customOrderId)
		{
			case CUSTOM_ORDER_BY_LASTEST_PUBLISH:
				/* 0：最新发布	*/
				setOrderId(ORDER_BY_PUBLISH_TIME);
				setOrderType(DESC_ORDER);
				break;
			case CUSTOM_ORDER_BY_MORE_MESSGE:
				/*  1：最多人关注	*/
				setOrderId(ORDER_BY_DATA_INTEGRITY);
				setOrderType(DESC_ORDER);
				break;
			case CUSTOM_ORDER_BY_LOWEST_PRICE:
				/* 	2：价格：由低到高 */
				setOrderId(ORDER_BY_PRICE);
				setOrderType(ASC_ORDER);
				break;
			case CUSTOM_ORDER_BY_HIGER_PRICE:
				/*	3：价格：由高到低 */
				setOrderId(ORDER_BY_PRICE);
				setOrderType(DESC_ORDER);
				break;
			case CUSTOM_ORDER_BY_LOWEST_MILEAGE:
				/*	4：里程:由低到高 */
				setOrderId(ORDER_BY_DRIVE_MILEAGE);
				setOrderType(ASC_ORDER);
				break;
			case CUSTOM_ORDER_BY_LOWEST_YEARS:
				/*	5：车龄:由少到多 */
				setOrderId(ORDER_BY_SIGN_TIME);
				// Fewest years of age is expressed as registration time in descending order, so
				// the most recently registered cars come first.
				setOrderType(DESC_ORDER);
				break;
		}
	}
	
	public void setTvaId(String tvaId) {
		params.put(TVAID, tvaId);
		if (TextUtils.isEmpty(tvaId)) {
			params.remove(TVAID);
		}
	}

	public void setTvaIds(String tvaIds) {
		params.put(TVAIDS, tvaIds);
		if (TextUtils.isEmpty(tvaIds)) {
			params.remove(TVAIDS);
		}
	}

	public void setmBrand(String mBrand) {
		params.put(MBRAND, mBrand);
		if (TextUtils.isEmpty(mBrand)) {
			params.remove(MBRAND);
		}
	}

	private void setProvinecid(String provinecid) {
		params.put(PROVINCEID, provinecid);
		if (TextUtils.isEmpty(provinecid)) {
			params.remove(PROVINCEID);
		}
	}

    public Map<String, String> getParams()
    {
       // The location is re-read on every call, so a change to the application's city after
       // construction is picked up. In the city branch provinecid is left as it was, so a province
       // id set earlier stays in the map alongside cid.
       String cityName = TaocheApplication.getInstance().getBuyCarCityMap().get("BUYCAR_CITY_NAME");
       if (!Util.isNull(cityName))
       {
           setCid(TaocheApplication.getInstance().getBuyCarCityMap().get("BUYCAR_CITY_ID"));
       } else
       {
           // Without a city name, cid is removed so the province id alone selects the location.
           setCid(null);
           setProvinecid(TaocheApplication.getInstance().getBuyCarCityMap().get("BUYCAR_PRO_ID"));
       }

        // This returns the live map itself, so changes the caller makes to it also change this
        // model.
        return params;
    }

	public void clearAllButCity() {
		// Clearing wipes every filter, sort key and page index. The location and page size are
		// then restored, so the object ends in the same state a new instance would have.
		params.clear();
        String cityName = TaocheApplication.getInstance().getBuyCarCityMap().get("BUYCAR_CITY_NAME");
		if(!Util.isNull(cityName)){
			setCid(TaocheApplication.getInstance().getBuyCarCityMap().get("BUYCAR_CITY_ID"));
		}else{
			setProvinecid(TaocheApplication.getInstance().getBuyCarCityMap().get("BUYCAR_PRO_ID"));
		}
        setPageSize(String.valueOf(Constant.PAGE_SIZE));
	}
}
