/*
 * Holds an expert-list response map and converts it on request into AppraiserModel objects. The
 * constructor only stores the map, rejecting null with NetException code 33. initAppraiserListData
 * then reads the collection under ExperList and fills the list through converToAppraiserModel, so
 * getList stays empty until that call. Numeric fields pass through Util.getValueOfInt with 0 as
 * the second argument, and text fields through String.valueOf.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.AppraiserModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GetAppraisersModel {

    private static final String EXPERLIST = "ExperList";
    private static final String CERTIFIEDID = "CertifiedID";
    private static final String CERTIFIEDUSERID = "CertifiedUserId";
    private static final String CITYID = "CityId";
    private static final String REPLYCOUNT = "ReplyCount";
    private static final String BESTREPLYCOUNT = "BestReplyCount";
    private static final String TOTALBESTREPLYCOUNT = "TotalBestReplyCount";
    private static final String TOTALREPLYCOUNT = "TotalReplyCount";
    private static final String CERTIFIEDUSERNAME = "CertifiedUserName";
    private static final String USERLOGO = "UserLogo";
    private static final String CITYNAME = "CityName";
    private static final String EXPERTFIELD = "ExpertField";
    private static final String EXPERTGRADE = "ExpertGrade";
    private static final String EXPERTSUMMARY = "ExpertSummary";
    private static final String EXPERTUSERNAME = "ExpertUserName";
    private static final String LINKURL = "LinkUrl";
    private static final String COMPANYNAME = "CompanyName";
    /**
     * Appended to on every initAppraiserListData call, so calling it twice on the same map lists
     * each expert twice.
     */
    private List<AppraiserModel> list = new ArrayList<AppraiserModel>();
    /**
     * 当前搜索结果消息总数
     */
    private int mSearchResultTotalCount = 0;

    /**
     * Package-private reference to the caller's map, which initAppraiserListData reads later
     * rather than copying.
     */
    Map<String, Object> mResultMap;

    public GetAppraisersModel(Map<String, Object> resultMap) throws NetException {
        if (resultMap == null) {
            throw new NetException(33, "resultMap is null!");
        }
        mResultMap = resultMap;
    }

    /**
     * 初始化查寻结果信息列表
     */
    public void initAppraiserListData() {
        // A missing ExperList key leaves the list empty without error.
        Collection<Map<String, Object>> appraiserModels = (Collection<Map<String, Object>>) mResultMap
                .get(EXPERLIST);
        if (appraiserModels != null) {
            // Entries are converted in collection order, with one new AppraiserModel for each.
            for (Map<String, Object> item : appraiserModels) {
                AppraiserModel appraiserModel = new AppraiserModel();
                converToAppraiserModel(item, appraiserModel);
                list.add(appraiserModel);
            }
        }
    }

    /**
     * 将 Map<String, Object> 转为AppraiserModel
     */
    private void converToAppraiserModel(Map<String, Object> resultMap, AppraiserModel appraiserModel) {
        // Each value is turned to text before parsing, so an absent key reaches Util.getValueOfInt
        // as "null".
        appraiserModel.setCertifiedID(Util.getValueOfInt(String.valueOf(resultMap.get(CERTIFIEDID)), 0));
        appraiserModel.setCertifiedUserId(Util.getValueOfInt(String.valueOf(resultMap.get(CERTIFIEDUSERID)), 0));
        appraiserModel.setCityId(Util.getValueOfInt(String.valueOf(resultMap.get(CITYID)), 0));
        appraiserModel.setReplyCount(Util.getValueOfInt(String.valueOf(resultMap.get(REPLYCOUNT)), 0));
        appraiserModel.setBestReplyCount(Util.getValueOfInt(String.valueOf(resultMap.get(BESTREPLYCOUNT)), 0));
        appraiserModel.setTotalBestReplyCount(Util.getValueOfInt(String.valueOf(resultMap.get(TOTALBESTREPLYCOUNT)), 0));
        appraiserModel.setTotalReplyCount(Util.getValueOfInt(String.valueOf(resultMap.get(TOTALREPLYCOUNT)), 0));
        // Absent text keys become the string "null" rather than a null reference; e.g. a missing
        // UserLogo is stored as "null".
        appraiserModel.setCertifiedUserName(String.valueOf(resultMap.get(CERTIFIEDUSERNAME)));
        appraiserModel.setUserLogo(String.valueOf(resultMap.get(USERLOGO)));
        appraiserModel.setCityName(String.valueOf(resultMap.get(CITYNAME)));
        appraiserModel.setExpertField(String.valueOf(resultMap.get(EXPERTFIELD)));
        appraiserModel.setExpertGrade(String.valueOf(resultMap.get(EXPERTGRADE)));
        appraiserModel.setExpertSummary(String.valueOf(resultMap.get(EXPERTSUMMARY)));
        appraiserModel.setExpertUserName(String.valueOf(resultMap.get(EXPERTUSERNAME)));
        appraiserModel.setLinkUrl(String.valueOf(resultMap.get(LINKURL)));
        appraiserModel.setCompanyName(String.valueOf(resultMap.get(COMPANYNAME)));
    }

    /**
     * Returns the live list, so it reflects later initAppraiserListData calls and any change the
     * caller makes.
     */
    public List<AppraiserModel> getList() {
        return list;
    }

    public int getmSearchResultTotalCount() {
        return mSearchResultTotalCount;
    }

}
