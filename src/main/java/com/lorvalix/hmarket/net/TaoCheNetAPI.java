/*
 * Builds and sends the app's HTTP requests and turns each reply into a result the caller can use.
 * Each request method fills a parameter map and wraps it, together with a host, a path and an HTTP
 * method, in an OauthParams. It then runs that through an HTTPResponse with HTTPUtility.doRequest,
 * or with doUpload for the sell-car upload. The method either returns the body text, parses it
 * into a map or a collection of maps, or hands the parsed value to a model class. Several methods
 * read the buy-car or change-car city maps and the device id from TaocheApplication. The submit
 * methods use the static Context set by init, so init has to run before them.
 */
package com.lorvalix.hmarket.net;

import android.content.Context;
import android.text.TextUtils;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.chanagecar.model.ChangeCarManufacturerModel;
import com.lorvalix.hmarket.chanagecar.model.ChangeCarModel;
import com.lorvalix.hmarket.common.Constant;
import com.lorvalix.hmarket.common.model.NewCarParamsInfo;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.model.NewsModel;
import com.lorvalix.hmarket.model.SellCarModel;
import com.lorvalix.hmarket.net.helper.HTTPResponse;
import com.lorvalix.hmarket.net.helper.HTTPResponse.HttpMethod;
import com.lorvalix.hmarket.net.helper.HTTPResponse.OauthParams;
import com.lorvalix.hmarket.net.helper.HTTPUtility;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.net.helper.ProgressListener;
import com.lorvalix.hmarket.net.model.GeHaveReplaceSerialModel;
import com.lorvalix.hmarket.net.model.GetAnswerListModel;
import com.lorvalix.hmarket.net.model.GetAppraisersModel;
import com.lorvalix.hmarket.net.model.GetCarDetailModel;
import com.lorvalix.hmarket.net.model.GetCarModel;
import com.lorvalix.hmarket.net.model.GetCarTypeModel;
import com.lorvalix.hmarket.net.model.GetChangeCarManufacturerInfoModel;
import com.lorvalix.hmarket.net.model.GetChangeCarResult;
import com.lorvalix.hmarket.net.model.GetChangeNewCarModel;
import com.lorvalix.hmarket.net.model.GetCityModel;
import com.lorvalix.hmarket.net.model.GetCommitChangeCarResult;
import com.lorvalix.hmarket.net.model.GetKouBei;
import com.lorvalix.hmarket.net.model.GetMainBrandModel;
import com.lorvalix.hmarket.net.model.GetManufacturerListModel;
import com.lorvalix.hmarket.net.model.GetMyAnswerListModel;
import com.lorvalix.hmarket.net.model.GetMyQuestListModel;
import com.lorvalix.hmarket.net.model.GetNewCarGroup;
import com.lorvalix.hmarket.net.model.GetNewCarVendorModel;
import com.lorvalix.hmarket.net.model.GetNewCarVerdorListModel;
import com.lorvalix.hmarket.net.model.GetNewsInfoModel;
import com.lorvalix.hmarket.net.model.GetNewsListModel;
import com.lorvalix.hmarket.net.model.GetOldCarVendorModel;
import com.lorvalix.hmarket.net.model.GetProvinceModel;
import com.lorvalix.hmarket.net.model.GetQuestionTypeListModel;
import com.lorvalix.hmarket.net.model.GetSearchResoutListModel;
import com.lorvalix.hmarket.net.model.GetSerialsModel;
import com.lorvalix.hmarket.net.model.HuanGouJsonModel;
import com.lorvalix.hmarket.net.model.JsonCommitSellCar;
import com.lorvalix.hmarket.net.model.ResultInfo;
import com.lorvalix.hmarket.net.model.SearchParametersModel;
import com.lorvalix.hmarket.net.model.ValuationObj;
import com.lorvalix.hmarket.util.Decrypt;
import com.lorvalix.hmarket.util.Util;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 同步数据
 * 
 */
public class TaoCheNetAPI {
    /**
     * Created on the first getInstance call. The class keeps no per-instance state beyond this, so
     * one shared object serves every caller.
     */
    private static TaoCheNetAPI instance = null;
    /**
     * Static Context set by init. changeCarCommitData reads a string resource from it, and
     * commitHuanGou and commitSellCarAndPic pass it to their JSON builders. init must run before
     * those calls, or changeCarCommitData throws a NullPointerException.
     */
    private static Context mContext = null;

    /**
     * Stores the context for the submit methods. A later call replaces the stored context, and
     * nothing in this class clears it.
     */
    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance. After the
     * first call the same object is returned. This does not call init, so mContext can still be
     * null at this point.
     */
    public static synchronized TaoCheNetAPI getInstance() {
        if (instance == null) {
            instance = new TaoCheNetAPI();
        }

        return instance;
    }

    /**
     * 获取口碑数据
     * 
     * @throws Exception
     */
    public List<GetKouBei.KouBei> getKoubei(int carid) throws Exception {
        // Unlike most methods here, the body is not parsed through HTTPUtility. The text is
        // re-encoded to UTF-8 bytes and streamed into GetKouBei, which builds the list. Declared
        // to throw Exception because getBytes with a named charset can throw
        // UnsupportedEncodingException.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("modelid", String.valueOf(carid));
        params.put("method", "getreportsummarybyserialid");
        params.put("debug", "true");

        OauthParams oauthParams = new OauthParams("koubei.autoportal.example",
                "/api/portal/HandlerKoubeiReport.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        // Stays null unless a response object came back with non-empty content, so callers get
        // null rather than an empty list on an empty reply.
        List<GetKouBei.KouBei> list = null;
        if (null != resp.httpResponseResult
                && !TextUtils.isEmpty(resp.httpResponseResult.mContent)) {
            // 将json转化为list对象
            ByteArrayInputStream is = new ByteArrayInputStream(
                    resp.httpResponseResult.mContent.getBytes("utf-8"));
            GetKouBei getKouBei = new GetKouBei(is);
            list = getKouBei.getList();
        }

        return list;
    }

    /**
     * 获取短信验证码
     * 
     * @throws NetException
     */
    public String sendSms(String mPhone) throws NetException {
        // Returns the body text unchanged, or null when there is no response object or the body is
        // empty; the caller interprets the text. String.valueOf on a null phone produces the
        // four-letter text null, which is then sent as the phone value.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("phone", String.valueOf(mPhone));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/SendSMS.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        String authcode = null;

        if (null != resp.httpResponseResult
                && !TextUtils.isEmpty(resp.httpResponseResult.mContent)) {
            authcode = resp.httpResponseResult.mContent;
        }

        return authcode;
    }

    /**
     * 提交短信验证码
     * 
     * @throws NetException
     */
    public String authSummit(String vcode, String mPhone) throws NetException {
        // In TreeMap's case-sensitive key order, Vcode iterates before phone because uppercase
        // letters sort first. The body is returned as-is, or null, in the same way as sendSms.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("phone", String.valueOf(mPhone));
        params.put("Vcode", String.valueOf(vcode));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/CheckCode.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        String tvaIdResult = null;
        if (null != resp.httpResponseResult
                && !TextUtils.isEmpty(resp.httpResponseResult.mContent)) {
            tvaIdResult = resp.httpResponseResult.mContent;
        }
        return tvaIdResult;
    }

    /**
     * 获取省列表
     */
    public GetProvinceModel getProv() throws NetException {
        // There are no query parameters, so null is passed in place of a map. The parsed map goes
        // straight to GetProvinceModel.
        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/Dealer/IPadControl/Vendor/GetProv.ashx", null, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        return new GetProvinceModel(result);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * 获取城市列表
     */
    public GetCityModel getCity(int provId) throws NetException {
        // The province id is sent as decimal text under ProvId, and the parsed map is handed to
        // GetCityModel.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("ProvId", String.valueOf(provId));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/Dealer/IPadControl/Vendor/GetCityByProvId.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        return new GetCityModel(result);
    }

    /**
     * 更新车源的通信状态
     * 
     * @throws NetException
     */
    public ResultInfo updateSellCar(int ucarid, int action) throws NetException {
        // Both ids are sent as decimal text. For example, ucarid 1024 with action 2 sends
        // ucarid=1024 and actionid=2. The parsed map becomes a ResultInfo.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("ucarid", String.valueOf(ucarid));
        params.put("actionid", String.valueOf(action));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/UpdataCar.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);

        return new ResultInfo(result);

    }

    /**
     * 获取新车参数组
     */
    public GetNewCarGroup getNewCarParamsGroup() throws NetException {
        // Uses the same endpoint as getNewCarParamsValues; the key=group parameter is what sets
        // this call apart. The body is parsed as a collection of maps rather than a single map.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("key", "group");

        OauthParams oauthParams = new OauthParams("api.app.autoportal.example",
                "/webapi/param.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Collection<Map<String, Object>> result = HTTPUtility
                .parseResponseToCollectionMap(resp);

        return new GetNewCarGroup(result);
    }

    /**
     * 获取新车参数各项参数的值/新车参数值
     */
    public GetNewCarGroup getNewCarParamsValues(int ucarid,
            List<NewCarParamsInfo> list) throws NetException {
        // Sends the car id under carids to the same endpoint as getNewCarParamsGroup. The caller's
        // parameter list is passed to GetNewCarGroup along with the parsed collection to build the
        // result.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("carids", String.valueOf(ucarid));

        OauthParams oauthParams = new OauthParams("api.app.autoportal.example",
                "/webapi/param.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Collection<Map<String, Object>> result = HTTPUtility
                .parseResponseToCollectionMap(resp);

        return new GetNewCarGroup(result, list);
    }

    /**
     * 获取热销车辆列表（已选城市按城市查询，否则按省份查询）
     */
    public GetCarModel getHotCarList() throws NetException {
        // The location comes from the buy-car city map. When Util.isNull does not flag the stored
        // city name, the city id is sent as cid; otherwise the province id is sent as pvid. Only
        // one of the two keys goes out. For example, with a city name stored, the request carries
        // cid and no pvid.
        Map<String, String> params = new TreeMap<String, String>();
        String cityName = TaocheApplication.getInstance()
                .getBuyCarCityMap().get("BUYCAR_CITY_NAME");
        if (!Util.isNull(cityName)) { // 判断城市名称
            params.put(
                    "cid",
                    TaocheApplication.getInstance().getBuyCarCityMap()
                            .get("BUYCAR_CITY_ID")); // 城市id
        } else {
            params.put(
                    "pvid",
                    TaocheApplication.getInstance().getBuyCarCityMap()
                            .get("BUYCAR_PRO_ID")); // 省份id
        }
        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/HotCarList.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);

        // The model is built from the parsed map and initHotcarlistData runs on it before it is
        // returned. search and searchByKeyWord use the same type but run initSearchCarListData
        // instead.
        GetCarModel getHotCarModel = new GetCarModel(result);
        getHotCarModel.initHotcarlistData();
        return getHotCarModel;
    }

    /**
     * 获取在售车辆详细信息
     * 
     * @throws NetException
     */
    public GetCarDetailModel getCarDetail(int ucarid) throws NetException {
        // Fetches a single car by ucarid and hands the parsed map to GetCarDetailModel.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("ucarid", String.valueOf(ucarid));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/CarDetail.ashx", params, false,
                HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);

        return new GetCarDetailModel(result);
    }

    /**
     * 获取在售车辆列表
     * 
     * @throws NetException
     */
    public GetCarModel search(SearchParametersModel searchParameters)
            throws NetException {
        // All query parameters come from SearchParametersModel.getParams. This method adds none of
        // its own and reads no city map.
        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/CarList.ashx", searchParameters.getParams(),
                false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);

        // Same model type as getHotCarList, but set up with initSearchCarListData.
        GetCarModel getCarModel = new GetCarModel(result);
        getCarModel.initSearchCarListData();

        return getCarModel;
    }

    /**
     * 获取一级品牌列表
     */
    public GetMainBrandModel getMainBrandList() throws NetException {
        // The three basic-info calls share one endpoint and differ by the method parameter: brands
        // here, series by brand id under bsid, and car types by series id under sid.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("method", "GetMasterBrandsOrderByPY");

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/CarBasicIno/ForJson/ApiCarBasicInfo.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        return new GetMainBrandModel(result);
    }

    /**
     * 根据车堂品牌id获取车系列表
     */
    public GetSerialsModel getSerialsList(int mainBrandId) throws NetException {
        // The brand id goes out as decimal text under bsid, next to the method name
        // GetSerialByMBrandID.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("method", "GetSerialByMBrandID");
        params.put("bsid", String.valueOf(mainBrandId));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/CarBasicIno/ForJson/ApiCarBasicInfo.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        return new GetSerialsModel(result);
    }

    /**
     * 根据车系id获取车款列表
     */
    public GetCarTypeModel getCarTypeList(int serialsId) throws NetException {
        // The series id goes out under sid, and the parsed map is handed to GetCarTypeModel.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("method", "GetCarBasicInfoBySerialID");
        params.put("sid", String.valueOf(serialsId));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/CarBasicIno/ForJson/ApiCarBasicInfo.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        return new GetCarTypeModel(result);
    }

    /**
     * 获取置换车资讯列表
     * 
     * @throws NetException
     */
    public GetNewsListModel getChangeCarNewsList(int carSerialsId)
            throws NetException {
        // The series id is sent under brandid. The city id comes from the change-car city map, not
        // the buy-car map that the search calls use.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("brandid", String.valueOf(carSerialsId));
        params.put(
                "cityid",
                TaocheApplication.getInstance().getChangeCarCityMap()
                        .get("CHANGECAR_CITY_ID"));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/newstocar.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        return new GetNewsListModel(result);
    }

    /**
     * 获取资讯内容
     * 
     * @throws NetException
     */
    public GetNewsInfoModel getNewsInfo(int newsId) throws NetException {
        // Fetches one news item by newsid and hands the parsed map to GetNewsInfoModel.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("newsid", String.valueOf(newsId));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/NewsInfo.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        return new GetNewsInfoModel(result);
    }

    /**
     * 根据车系获得置换车相关信息
     */
    public GetChangeCarManufacturerInfoModel getChangeCarManufacturerInfo(
            int carSerialsId) throws NetException {
        // Works like getChangeCarNewsList, except the change-car city id goes under ctid instead
        // of cityid.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("brandid", String.valueOf(carSerialsId));
        params.put("ctid", TaocheApplication.getInstance()
                .getChangeCarCityMap().get("CHANGECAR_CITY_ID"));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/manufacturerInfo.ashx", params, false,
                HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        return new GetChangeCarManufacturerInfoModel(result);
    }

    /**
     * 车辆估价
     * 
     * @throws NetException
     */
    public String valuationCar(String carTypeId, String year, String kilometer)
            throws NetException {
        // The year is put in as given, while carTypeId and kilometer pass through String.valueOf,
        // which turns a null into the text null. A null year stays a null map value, which TreeMap
        // accepts. The result is the body text, or null, as in sendSms.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("c", String.valueOf(carTypeId));
        params.put("y", year);
        params.put("m", String.valueOf(kilometer));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/EvaluatePrice.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        String valuation = null;
        if (null != resp.httpResponseResult
                && !TextUtils.isEmpty(resp.httpResponseResult.mContent)) {
            valuation = resp.httpResponseResult.mContent;
        }
        return valuation;
    }

    /**
     * 提交置换车数据
     */
    public GetChangeCarResult changeCarCommitData(ChangeCarModel carModel,
            NewsModel newsModel,
            ChangeCarManufacturerModel carManufacturerModel,
            boolean isDealerCommit) throws NetException {
        // A null carModel is rejected with NetException code 8 before any parameter is built or
        // any request is sent.
        if (carModel == null) {
            throw new NetException(8,
                    "Parameters is null");
        }
        // LinkedHashMap keeps the insertion order written below, starting with op. The other
        // methods use sorted TreeMaps instead.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("op", "add");
        // Only the model chosen by isDealerCommit is read: true reads newsModel and false reads
        // carManufacturerModel, so the unused one may be null here. Both branches write the same
        // four keys: carid, carname, carcolor and dealerid. For example, with isDealerCommit true
        // the dealerid comes from newsModel.getTvaId.
        if (isDealerCommit) {// 新车
            params.put("carid", String.valueOf(newsModel.getNewCarTypeId()));
            params.put("carname", newsModel.getNewCarName());
            params.put("carcolor", newsModel.getNewCarColor());
            params.put("dealerid", String.valueOf(newsModel.getTvaId()));
        } else {// 新车
            params.put("carid", String.valueOf((carManufacturerModel
                    .getNewCarTypeId())));
            params.put("carname",
                    carManufacturerModel.getNewCarName());
            params.put("carcolor",
                    carManufacturerModel.getNewCarColor());
            params.put("dealerid",
                    String.valueOf((carManufacturerModel.getVendorId())));
        }

        // 车主信息
        params.put("cityid", String.valueOf(carModel.getPlaceOfAbodeCityId()));
        // Owner name, sex and contact phone are put as the strings carModel returns. A null getter
        // value becomes a null map entry, not the text null.
        params.put("uname", carModel.getUserName());
        params.put("usersex", carModel.getUserSex());
        params.put("usermobile", carModel.getContactPhone());

        params.put("typeid", "6");
        params.put("authcode", "YOUR_AUTH_CODE");
        // 旧车
        params.put("recarid", String.valueOf(carModel.getCarTypeId()));
        // The old-car fields are also read from carModel: the mileage, the year and month from
        // getOnTheCarYear and getOnTheCarMonth, and the registration city id.
        params.put("miles", carModel.getDriveMil());
        params.put("recarbuyyear", carModel.getOnTheCarYear());
        params.put("recarbuymonth", carModel.getOnTheCarMonth());
        params.put("recityid", String.valueOf(carModel.getCarRegPlaceCityId()));
        // Reads the channel string resource through mContext. init must have stored a context
        // before this call, or a NullPointerException is thrown here.
        params.put("channel", mContext.getString(R.string.chanel)); // 渠道
        OauthParams oauthParams = new OauthParams("api.app.autoportal.example",
                "/webapi/replacecarorder.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);

        HTTPUtility.doRequest(resp, "UTF-8",
                1);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);

        return new GetChangeCarResult(result);
    }

    /**
     * 根据新车id获取置换车销售顾问列表
     */
    public GetNewCarVerdorListModel getVerdorList(int carTypeId)
            throws NetException {
        Map<String, String> params = new TreeMap<String, String>();
        // The city comes from the change-car city map and the car type id is sent under id. The
        // parsed map goes to GetNewCarVerdorListModel.
        params.put("city", TaocheApplication.getInstance()
                .getChangeCarCityMap().get("CHANGECAR_CITY_ID"));
        params.put("id", String.valueOf(carTypeId));

        OauthParams oauthParams = new OauthParams("m.autoportal.example",
                "/iphoneapi/v2/getvendorcarinfo/", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);

        return new GetNewCarVerdorListModel(result);
    }

    /**
     * 根据顾问id获取置换车销售顾问信息
     */
    public GetNewCarVendorModel getVendor(int vendorId) throws NetException {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("id", String.valueOf(vendorId));

        OauthParams oauthParams = new OauthParams("m.autoportal.example",
                "/iphoneapi/v2/getvendor/", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);
        // Parsed as a collection of maps and handed whole to GetNewCarVendorModel.
        Collection<Map<String, Object>> resultMaps = HTTPUtility
                .parseResponseToCollectionMap(resp);
        return new GetNewCarVendorModel(resultMaps);
    }

    /**
     * 获取车商列表
     */
    public GetManufacturerListModel getManufacturer() throws NetException {
        // There are no parameters, so null is passed as the map, as in getProv.
        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/ManufacturerList.ashx", null, false,
                HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        return new GetManufacturerListModel(result);
    }

    /**
     * 提交换购车数据
     * 
     * @throws NetException
     */
    public GetCommitChangeCarResult commitHuanGou(CarModel carModel,
            ChangeCarModel changeCarModel) throws NetException {
        // HuanGouJsonModel, which also receives mContext, combines the car and the replacement
        // request into one value sent by POST under HuanGouCarInfo. String.valueOf turns whatever
        // getMjson returns into text, and a null into the text null.
        Map<String, String> params = new TreeMap<String, String>();
        params.put(
                "HuanGouCarInfo",
                String.valueOf(new HuanGouJsonModel(mContext, carModel,
                        changeCarModel).getMjson()));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/HuanGou.ashx", params, false, HttpMethod.POST);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                2);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        return new GetCommitChangeCarResult(result);
    }

    /**
     * 提交售车数据和图片
     * 
     * @throws NetException
     */
    public ResultInfo commitSellCarAndPic(SellCarModel mSellCarModel,
            ProgressListener progressListener, List<byte[]> files)
            throws NetException {
        // JsonCommitSellCar serializes the car form under Car_Informations, and the image byte
        // arrays travel inside the OauthParams beside it. The path comes from
        // NetConstant.OPEN_CAR_URL_DEV.
        Map<String, String> params = new TreeMap<String, String>();
        params.put(
                "Car_Informations",
                new JsonCommitSellCar(mContext, mSellCarModel)
                        .getMjson());

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                NetConstant.OPEN_CAR_URL_DEV, params, false, HttpMethod.POST,
                files);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        // Sent through doUpload rather than doRequest, with the caller's progressListener passed
        // along with the request.
        HTTPUtility.doUpload(resp, progressListener, "UTF-8",
                2);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);

        return new ResultInfo(result);
    }

    /**
     * 在售车搜索
     */
    public GetCarModel searchByKeyWord(int pindex, String keyword)
            throws NetException {
        // Makes the same city-or-province choice as getHotCarList, except the province id goes
        // under pid instead of pvid. Paging sends pindex with Constant.PAGE_SIZE as psize, and tid
        // is fixed at 1.
        Map<String, String> params = new TreeMap<String, String>();
        String cityName = TaocheApplication.getInstance()
                .getBuyCarCityMap().get("BUYCAR_CITY_NAME");
        if (!Util.isNull(cityName)) { // 判断城市名称
            params.put(
                    "cid",
                    TaocheApplication.getInstance().getBuyCarCityMap()
                            .get("BUYCAR_CITY_ID")); // 城市id
        } else {
            params.put(
                    "pid",
                    TaocheApplication.getInstance().getBuyCarCityMap()
                            .get("BUYCAR_PRO_ID")); // 省份id
        }
        params.put("kw", String.valueOf(keyword));
        params.put("tid", String.valueOf(1));
        params.put("pindex", String.valueOf(pindex));
        params.put("psize", String.valueOf(Constant.PAGE_SIZE));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/AppSugest.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);

        // Built and set up the same way as in search, so both methods return the search-list form
        // of GetCarModel.
        GetCarModel carResult = new GetCarModel(result);

        carResult.initSearchCarListData();

        return carResult;
    }

    /**
     * 在售车获取顾问信息
     * 
     * @throws NetException
     */
    public GetOldCarVendorModel getOldCarDealerDetail(int tvaid)
            throws NetException {
        // Looks up the vendor by tvaid and hands the parsed map to GetOldCarVendorModel.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("tvaid", String.valueOf(tvaid));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/VendorDetail.ashx", params, false,
                HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);

        return new GetOldCarVendorModel(result);
    }

    /**
     * 获取置换新车列表
     */
    public GetChangeNewCarModel getChangeNewCar(int csid, int ishot)
            throws NetException {
        // The csid filter is optional and is added only when csid is greater than zero. For
        // example, csid 0 with ishot 1 sends only cityid and ishot=1, while csid 57 also adds
        // csid=57.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("cityid", TaocheApplication.getInstance()
                .getChangeCarCityMap().get("CHANGECAR_CITY_ID"));
        if (csid > 0) {
            params.put("csid", String.valueOf(csid));

        }
        params.put("ishot", String.valueOf(ishot));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/ReplaceNews.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> newsModels = HTTPUtility.parseResponseToMap(resp);

        return new GetChangeNewCarModel(newsModels);
    }

    /**
     * 获取认证评估师列表
     */
    public GetAppraisersModel getAppraisers() throws NetException {
        // Takes no parameters. initAppraiserListData runs on the model before it is returned.
        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/AskCertifiedUserList.ashx", null, false,
                HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        GetAppraisersModel getAppraisersModel = new GetAppraisersModel(result);
        getAppraisersModel.initAppraiserListData();
        return getAppraisersModel;
    }

    /**
     * 问答首页列表
     */
    public GetAnswerListModel getQuestionList(int pindex, int issolve,
            String keyword, String qocategories) throws NetException {
        // keyword and qocategories are sent only when Util.isNull does not flag them; issolve,
        // pindex and psize are always sent. For example, page 2 with no keyword and no category
        // sends only issolve, pindex=2 and psize.
        Map<String, String> params = new TreeMap<String, String>();
        if (!Util.isNull(keyword))
            params.put("keyword", String.valueOf(keyword));
        if (!Util.isNull(qocategories))
            params.put("qocategories", qocategories);
        params.put("issolve", String.valueOf(issolve));
        params.put("pindex", String.valueOf(pindex));
        params.put("psize", String.valueOf(Constant.PAGE_SIZE));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/QuestionList.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);

        return new GetAnswerListModel(result);
    }

    /**
     * 我的回答列表
     */
    public GetMyAnswerListModel getMyAnswerList(int pindex) throws NetException {
        // The user is identified by the device id from getDeviceId_2, sent under phonecode. Paging
        // uses pindex with the shared page size.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("pindex", String.valueOf(pindex));
        params.put("psize", String.valueOf(Constant.PAGE_SIZE));
        params.put("phonecode", TaocheApplication.getInstance()
                .getDeviceId_2());
        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/MyAnswer.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);

        return new GetMyAnswerListModel(result);
    }

    /**
     * 发起的问题列表（type为16时取我的提问，否则取我的回答）
     */
    public GetMyQuestListModel getMyQuestList(int pindex, int type)
            throws NetException {
        // Only type 16 selects MyQuestion.ashx; any other value selects MyAnswer.ashx, the path
        // getMyAnswerList uses. The type is also passed to GetMyQuestListModel. Here the body is
        // parsed as a collection of maps, whereas getMyAnswerList parses a single map.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("pindex", String.valueOf(pindex));
        params.put("psize", String.valueOf(Constant.PAGE_SIZE));
        params.put("phonecode", TaocheApplication.getInstance()
                .getDeviceId_2());
        String url = type == 16 ? "/IphoneApp/taocheapp/MyQuestion.ashx"
                : "/IphoneApp/taocheapp/MyAnswer.ashx";
        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                url, params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Collection<Map<String, Object>> result = HTTPUtility
                .parseResponseToCollectionMap(resp);

        return new GetMyQuestListModel(result, type);
    }

    /**
     * 问题类别列表请求
     */
    public GetQuestionTypeListModel getQuestionTypeList() throws NetException {
        // Sends an empty map rather than null, unlike getProv. The parsed map goes to
        // GetQuestionTypeListModel.
        Map<String, String> params = new TreeMap<String, String>();
        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/GetAskCates.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        return new GetQuestionTypeListModel(result);
    }

    /**
     * 提交提问
     */
    public Map<String, Object> sendQuestion(String cateid, String asktype,
            String catename, String certifieduserId, String title,
            String cityid, ValuationObj valuation) throws NetException {
        // cateid, asktype and catename are put as given, and qtype is fixed at 11.
        // certifieduserId, cityid and the valuation fields are added only when they are non-null.
        // Returns the parsed map itself rather than a model.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("cateid", cateid);
        params.put("asktype", asktype);
        params.put("catename", catename);
        params.put("phonecode", TaocheApplication.getInstance()
                .getDeviceId_2());
        params.put("qtype", String.valueOf(11));
        // The title is URL-encoded before it is stored, so a space becomes a plus sign. A null
        // title throws a NullPointerException from URLEncoder. If the charset lookup failed, the
        // stack trace is printed and the request goes out without a title.
        try {
            params.put("title", URLEncoder.encode(title, "utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (certifieduserId != null)
            params.put("certifieduserId", certifieduserId);
        if (cityid != null)
            params.put("cityid", cityid);

        // A non-null valuation adds all four of carid, drivingmileage, phone and buycardate from
        // its getters.
        if (valuation != null) {
            params.put("carid", valuation.getCarId());
            params.put("drivingmileage", valuation.getDrivinmileage());
            params.put("phone", valuation.getPhone());
            params.put("buycardate", valuation.getBuyCarDate());
        }

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/Ask.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        return HTTPUtility.parseResponseToMap(resp);
    }

    /**
     * 问题回复列表
     */
    public Collection<Map<String, Object>> getAnswerList(String qoid,
            int pindex, Boolean isBest) throws NetException {
        // isBest is a Boolean that the if unboxes, so passing null throws a NullPointerException.
        // True adds isBest=2; false leaves the key out. Returns the parsed collection directly.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("qoid", qoid);
        params.put("pindex", String.valueOf(pindex));
        params.put("psize", String.valueOf(Constant.PAGE_SIZE));
        if (isBest)
            params.put("isBest", "2");

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/AnswerList.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        return HTTPUtility.parseResponseToCollectionMap(resp);
    }

    /**
     * 问题详情
     */
    public Map<String, Object> getAboutQuestionList(String qoid)
            throws NetException {
        // Returns the parsed map directly for the question whose id is qoid.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("qoid", qoid);

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/QuestionAdInfo.ashx", params, false,
                HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        return HTTPUtility.parseResponseToMap(resp);
    }

    /**
     * 回复问题
     */
    public Map<String, Object> sendReplyQuest(String qoid, String text,
            String userid) throws NetException {
        // text is URL-encoded in the same way as the title in sendQuestion, so a null text throws
        // a NullPointerException. userid is optional, and the device id is always sent as
        // phonecode.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("qoid", qoid);
        try {
            params.put("text", URLEncoder.encode(text, "utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (userid != null)
            params.put("userid", userid);
        params.put("phonecode", TaocheApplication.getInstance()
                .getDeviceId_2());

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/AddReply.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        return HTTPUtility.parseResponseToMap(resp);
    }

    /**
     * Calls the same QuestionList.ashx path as getQuestionList, but always puts keyword, even when
     * it is null, and sends no qocategories. The parsed map goes to GetSearchResoutListModel.
     */
    public GetSearchResoutListModel getSearchResout(String key, int issolve,
            int pindex) throws NetException {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("keyword", key);
        params.put("issolve", String.valueOf(issolve));
        params.put("pindex", String.valueOf(pindex));
        params.put("psize", String.valueOf(Constant.PAGE_SIZE));

        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/QuestionList.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        return new GetSearchResoutListModel(result);
    }

    /**
     * 获取品牌列表（响应内容需先解密）
     */
    public GetMainBrandModel getYicheBrandList() throws Exception {
        // The three list.ashx calls differ only by queryid and their id parameter, and each body
        // goes through Decrypt.DESDecrypt before parsing. This one builds a GetMainBrandModel from
        // a collection of maps, whereas getMainBrandList builds it from a single map.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("queryid", String.valueOf(17));

        OauthParams oauthParams = new OauthParams("api.app.autoportal.example",
                "/webapi/list.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        // The decrypted text overwrites mContent on resp, so the parse call that follows receives
        // the decrypted body instead of the raw one.
        resp.httpResponseResult.mContent = Decrypt
                .DESDecrypt(resp.httpResponseResult.mContent);
        Collection<Map<String, Object>> result = HTTPUtility
                .parseResponseToCollectionMap(resp);
        return new GetMainBrandModel(result);
    }

    /**
     * Same pattern as getYicheBrandList, with queryid 34 and the brand id under masterid. The body
     * is decrypted in place and then parsed.
     */
    public void getYicheSerailsList(int masterBrandId) throws Exception {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("queryid", String.valueOf(34));
        params.put("masterid", String.valueOf(masterBrandId));

        OauthParams oauthParams = new OauthParams("api.app.autoportal.example",
                "/webapi/list.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        resp.httpResponseResult.mContent = Decrypt
                .DESDecrypt(resp.httpResponseResult.mContent);
        HTTPUtility.parseResponseToCollectionMap(resp);
    }

    /**
     * Same pattern, with queryid 20 and the series id under serialid.
     */
    public void getYicheCarTypeList(int serialid) throws Exception {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("queryid", String.valueOf(20));
        params.put("serialid", String.valueOf(serialid));

        OauthParams oauthParams = new OauthParams("api.app.autoportal.example",
                "/webapi/list.ashx", params, false, HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        resp.httpResponseResult.mContent = Decrypt
                .DESDecrypt(resp.httpResponseResult.mContent);
        HTTPUtility.parseResponseToCollectionMap(resp);
    }

    /**
     * 获取当前城市下有置换的车系
     * 
     * @throws NetException
     */
    public GeHaveReplaceSerialModel getHaveReplaceSerial(int bid)
            throws NetException {
        // Sends the brand id together with the change-car city id. The city key here is cid,
        // whereas the other change-car calls use cityid, ctid or city.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("bid", String.valueOf(bid)); // 一级品牌ID
        params.put(
                "cid",
                TaocheApplication.getInstance().getChangeCarCityMap()
                        .get("CHANGECAR_CITY_ID")); // 当前选择城市ID
        OauthParams oauthParams = new OauthParams("api.usedcar.example",
                "/IphoneApp/taocheapp/HaveReplaceSerial.ashx", params, false,
                HttpMethod.GET);

        HTTPResponse resp = new HTTPResponse(oauthParams);
        HTTPUtility.doRequest(resp, "UTF-8",
                0);

        Map<String, Object> result = HTTPUtility.parseResponseToMap(resp);
        return new GeHaveReplaceSerialModel(result);
    }

}
