/*
 * Collects network constants: host names without a scheme, JSON key names, a client type number,
 * remote method names and many relative request paths. OPEN_CAR_URL is the only full URL. It is
 * built here by joining an http scheme, the listing host and OPEN_CAR_URL_DEV.
 */
package com.lorvalix.hmarket.net;

public class NetConstant {
	/**
	 * None of the four hosts includes a scheme or a path. They must be combined with one of the
	 * paths below before use.
	 */
	public static final String BITAUTO_INTERFACE_URL = "m.bitauto.com";// 易车接口地址
	public static final String UCAR_INTERFACE_URL = "api.hmarket.example";// 接口地址
	public static final String YICHE_INTERFACE_URL = "api.app.yiche.com";// 易车接口地址
	public static final String KOUBEI_INTERFACE_URL = "koubei.bitauto.com";// 口碑接口地址

	/**
	 * These are response key names. STATUS is capitalised while the other two are lowercase, and
	 * JSON key lookup is case-sensitive.
	 */
	public static final String MSG = "msg";
	public static final String SIGNATURE = "sign";
	public static final String STATUS = "Status";
	/**
	 * These two are not final, so they can be reassigned at run time. OPEN_CAR_URL is computed
	 * once when the class initialises, so a later change to OPEN_CAR_URL_DEV does not alter it.
	 */
	public static String OPEN_CAR_URL_DEV = "/IphoneApp/TaoCheApp/AddCar.ashx";
	public static String OPEN_CAR_URL = "http://"+ UCAR_INTERFACE_URL+OPEN_CAR_URL_DEV;
	
	
	/**
	 * As a compile-time constant, this int is inlined into the code that uses it. Changing it
	 * requires recompiling those callers, and the same holds for every static final String here.
	 */
	public static final int ANDROID_TYPE = 11;
	public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

	// 主品牌获取根据拼音
	public static final String MASTER_BRAND_METHOD = "GetMasterBrandsOrderByPY";

	// 根据主品牌获取子品牌
	public static final String SUB_BRAND_METHOD = "GetSerialByMBrandID";

	// 车型基本信息
	public static final String CAR_TYPE_METHOD = "GetCarBasicInfoBySerialID";

	// 爱问专家
	public static final String NEWS_INFO = "/IphoneApp/taocheapp/NewsInfo.ashx";
	public static final String ADDREPLY = "/IphoneApp/taocheapp/AddReply.ashx";
	public static final String ANSWERLIST = "/IphoneApp/taocheapp/AnswerList.ashx";
	public static final String QUESTIONLIST = "/IphoneApp/taocheapp/QuestionList.ashx";
	public static final String QUESTION = "/IphoneApp/taocheapp/Ask.ashx";
	public static final String ABOUTANSWER = "/IphoneApp/taocheapp/QuestionAdInfo.ashx";
	/**
	 * SEARCH holds exactly the same path as QUESTIONLIST, so both constants name one endpoint.
	 */
	public static final String SEARCH = "/IphoneApp/taocheapp/QuestionList.ashx";
	public static final String QUESTION_TYPE = "/IphoneApp/taocheapp/GetAskCates.ashx";
	public static final String MY_ANSWER = "/IphoneApp/taocheapp/MyAnswer.ashx";
	public static final String MY_QUEST = "/IphoneApp/taocheapp/MyQuestion.ashx";
	public static final String APPRAISER_CONSULT = "/IphoneApp/taocheapp/AskCertifiedUserList.ashx";
	public static final String GET_CITY = "/Dealer/IPadControl/Vendor/GetCityByProvId.ashx";
	public static final String GET_PROV = "/Dealer/IPadControl/Vendor/GetProv.ashx";
	
	// 汽车图文说明
	public static final String HAVEREPLACESERIAL = "/IphoneApp/taocheapp/HaveReplaceSerial.ashx";
	public static final String GET_CAR_DETAIL = "/IphoneApp/taocheapp/CarDetail.ashx";
	public static final String MANUFACTURER_CHANGE = "/IphoneApp/taocheapp/manufacturerInfo.ashx";
	public static final String NEWS_CHANGE = "/IphoneApp/taocheapp/newstocar.ashx";
	public static final String CHANGE_NEW_CAR = "/IphoneApp/taocheapp/ReplaceNews.ashx";
	public static final String GET_MANUFACTURER_LIST = "/IphoneApp/taocheapp/ManufacturerList.ashx";
	
	// 查询车型信息
	public static final String FIND_BY_KEYWORD = "/IphoneApp/taocheapp/AppSugest.ashx";
	/**
	 * This path differs from SELL_CAR_OPEND_LIST only in letter case. Whether the two reach the
	 * same endpoint depends on how the server treats case.
	 */
	public static final String SEARCH_CAR = "/IphoneApp/taocheapp/CarList.ashx";
	public static final String GET_HOT_CAR_LIST = "/IphoneApp/taocheapp/HotCarList.ashx";

	// 检测更新版本
	public static final String UPDATE_APK = "/IphoneApp/TaoCheApp/checkUpdate.ashx";

	// 同城车购车接口log
	public static final String GET_CAR = "/CarBasicIno/ForJson/ApiCarBasicInfo.ashx";

	// 汽车经销商
	public static final String GET_NEW_CAR_VENDOR = "/iphoneapi/v2/getvendor/";
	/**
	 * These two vendor paths end with a slash, unlike the .ashx paths. Anything appended to them
	 * lands directly after that slash.
	 */
	public static final String GET_NEW_CAR_VENDOR_LIST = "/iphoneapi/v2/getvendorcarinfo/";
	
	// 旧车信息
	public static final String GET_OLD_CAR_VENDOR_DETAIL = "/IphoneApp/taocheapp/VendorDetail.ashx";
	public static final String GET_OPEN_CAR_LIST = "/IphoneApp/taocheapp/MyCarList.ashx";
	public static final String VALUATION_CAR = "/IphoneApp/taocheapp/EvaluatePrice.ashx";
	public static final String COMMIT_HUAN_GOU = "/IphoneApp/taocheapp/HuanGou.ashx";
	
	// 易车品牌库
	public static final String YICHEBRANDLIST = "/webapi/list.ashx";

	// 旧车公开计划相关
	public static final String SELL_CAR_OPEND_LIST = "/IphoneApp/taocheapp/carlist.ashx";
	public static final String SELL_CAR_SEND_SMS = "/IphoneApp/taocheapp/SendSMS.ashx";
	public static final String SELL_CAR_SEND_SMS_AUTH = "/IphoneApp/taocheapp/CheckCode.ashx";
	public static final String UPDATE_SELL_CAR = "/IphoneApp/taocheapp/UpdataCar.ashx";

	// 口碑
	public static final String KOUBEI_BITAUTO = "/api/bitauto/HandlerKoubeiReport.ashx";
	
	// 以旧换新
	
	public static final String CHANGE_CAR = "/webapi/replacecarorder.ashx";
	public static final String NEW_CAR_PARAMS = "/webapi/param.ashx";

}
