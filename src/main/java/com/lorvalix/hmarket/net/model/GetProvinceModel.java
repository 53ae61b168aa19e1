/*
 * Parses a province list response: each entry under "content" becomes a ProvinceModel with an id
 * and name, kept in order, and the whole map also feeds a RequestErrorInfo.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.ProvinceModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 获取省份model
 * 
 */
public class GetProvinceModel
{
    public static final String PVC_ID                  = "pvc_Id";
    public static final String PVC_NAME                = "pvc_Name";
    public static final String CONTENT                 = "content";
    private List<ProvinceModel> lists                   = new ArrayList<ProvinceModel>();
    private RequestErrorInfo requestErrorInfo;

    public GetProvinceModel(Map<String, Object> resultMap) throws NetException
    {
        if (resultMap == null)
        {
            throw new NetException(33,
                    "resultMap is null!");
        }
        // The error info is built before the content is read, whether or not the list is present.
        requestErrorInfo = new RequestErrorInfo(resultMap);
        Collection<Map<String, Object>> provinceModels = (Collection<Map<String, Object>>) resultMap
                .get(CONTENT);
        if (provinceModels != null)
        {
            Iterator<Map<String, Object>> it = provinceModels.iterator();
            while (it.hasNext())
            {
                ProvinceModel tempProvinceModel = new ProvinceModel();
                convertToProvinceModel(it.next(),tempProvinceModel);
                lists.add(tempProvinceModel);
            }
        }
    }

    /**
     * pvc_Id passes through Util.getValueOfInt with 0 as its second argument, and an absent
     * pvc_Name is stored as the text "null". Because this method is public, it can also fill a
     * caller's own ProvinceModel.
     */
    public void convertToProvinceModel(Map<String, Object> resultMap,ProvinceModel provinceModel)
    {
        String pvcID = String.valueOf(resultMap.get(PVC_ID));
        provinceModel.setPvcId(Util.getValueOfInt(pvcID, 0));
        provinceModel.setPvcName(String.valueOf(resultMap.get(PVC_NAME)));
    }

    public List<ProvinceModel> getLists()
    {
        return lists;
    }

    public RequestErrorInfo getRequestErrorInfo()
    {
        return requestErrorInfo;
    }
}
