/*
 * Reads the first entry of the VendorDetail collection of a used-car vendor response into one
 * VendorModel, including contact person, brand, type, code and the publish and sold counts; later
 * entries are ignored. Unlike GetNewCarVendorModel, the coordinates come from one combined MapInfo
 * value and the numbers go through Util.getValueOfInt.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.VendorModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 旧车商家详细信息model
 * 
 */
public class GetOldCarVendorModel
{
    /**
     * This starts as an empty VendorModel, so getmVendorModel returns a model even when nothing
     * was read.
     */
    private VendorModel mVendorModel = new VendorModel();

    public static final String VENDOR_DETAIL = "VendorDetail";
    public static final String VENDOR_ID = "TvaID";
    public static final String VBI_FULL_NAME = "VendorFullName";
    public static final String VBI_NAME = "VendorShortName";
    public static final String VCI_SALEA_DDR = "Address";
    public static final String VCI_SALE_TEL = "LinkTell";
    public static final String VENDOR_CODE = "VendorCode";
    public static final String MAP_INFO = "MapInfo";
    public static final String PUBLISH_COUNT = "publishCount";
    public static final String SOLD_COUNT = "soldCount";
    public static final String LINK_MAN = "LinkMan";
    public static final String MAST_BRAND = "MastBrand";
    public static final String VENDOR_TYPE = "VendorType";

    public GetOldCarVendorModel(Map<String, Object> resultMap)
            throws NetException
    {
        if (resultMap == null)
        {
            throw new NetException(33,
                    "resultMap is null!");
        }
        // A map without VendorDetail, or with an empty one, leaves the default model in place
        // without an error.
        Collection<Map<String, Object>> resultMaps = (Collection<Map<String, Object>>) resultMap
                .get(VENDOR_DETAIL);
        if (resultMaps != null)
        {
            Iterator<Map<String, Object>> it = resultMaps.iterator();
            if (it.hasNext())
            {
                Map<String, Object> tempMap = it.next();
                mVendorModel.setVendorId(Util.getValueOfInt(String.valueOf(tempMap.get(VENDOR_ID)), 0));
                mVendorModel.setVendorFullName(String.valueOf(tempMap.get(VBI_FULL_NAME)));
                mVendorModel.setVendorShortName(String.valueOf(tempMap.get(VBI_NAME)));
                mVendorModel.setVendorSaleAddr(String.valueOf(tempMap.get(VCI_SALEA_DDR)));
                mVendorModel.setVendorTel(String.valueOf(tempMap.get(VCI_SALE_TEL)));
                String mapInfo = String.valueOf(tempMap.get(MAP_INFO));
                // MapInfo holds latitude and longitude as one comma-separated text, so
                // "39.9,116.4" gives latitude "39.9" and longitude "116.4". Anything that does not
                // split into exactly two parts, such as "1,2,3", leaves both unset. Pattern.split
                // drops trailing empty parts, so "39.9," yields one part and is also skipped.
                if (!Util.isNull(mapInfo) && mapInfo.contains(",")) {
                    Pattern pattern = Pattern.compile(",");
                    String[] maps = pattern.split(mapInfo);
                    if (maps.length == 2) {
                        mVendorModel.setGoogleMapLat(maps[0]);
                        mVendorModel.setGoogleMapLng(maps[1]);
                    }
                }
                mVendorModel.setLinkMan(String.valueOf(tempMap.get(LINK_MAN)));
                mVendorModel.setMastBrand(String.valueOf(tempMap.get(MAST_BRAND)));
                mVendorModel.setVendorType(String.valueOf(tempMap.get(VENDOR_TYPE)));
                mVendorModel.setVendorCode(String.valueOf(tempMap.get(VENDOR_CODE)));
                // Both counts pass 0 as the second argument to Util.getValueOfInt, as the vendor
                // id does.
                mVendorModel.setPublishCount(Util.getValueOfInt(String.valueOf(tempMap.get(PUBLISH_COUNT)), 0));
                mVendorModel.setSoldCount(Util.getValueOfInt(String.valueOf(tempMap.get(SOLD_COUNT)), 0));
            }
        }
    }

    public VendorModel getmVendorModel()
    {
        return mVendorModel;
    }

    /**
     * Replaces the held model outright.
     */
    public void setmVendorModel(VendorModel mVendorModel)
    {
        this.mVendorModel = mVendorModel;
    }
}
