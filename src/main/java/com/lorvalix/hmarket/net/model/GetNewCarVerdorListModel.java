/*
 * Parses the "vendorlist" collection of a new-car vendor list response into VendorModel objects,
 * one per entry, in order. Each entry's id, full and short name, phone, sales address, site,
 * coordinates, weighing and business mode are copied as text, and only the id is converted to an
 * int.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.VendorModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 新车商家列表model
 * 
 */
public class GetNewCarVerdorListModel
{
    // 公司全称
    private static final String VENDORFULLNAME = "vbi_FullName";
    // 公司简写
    private static final String VENDORSHORTNAME = "vbi_name";
    // 商家电话
    private static final String VENDORTEL = "vci_SaleTel";
    // 商家地址
    private static final String VENDORSALEADDR = "vci_SaleAddr";
    /**
     * This key holds the vendor entries; if it is absent, the list stays empty.
     */
    private static final String VENDORLIST = "vendorlist";
    // 商家ID
    private static final String VENDORID = "vendor_id";
    // 商家网站
    private static final String VENDORSITE = "SiteUrl";
    // 纬度
    private static final String GOOGLEMAPLAT = "Latitude";
    // 经度
    private static final String GOOGLEMAPLNG = "Longitude";

    // 权重
    private static final String WEIGHING = "Weighing";
    // 商家类型
    private static final String VENDORBIZMODE = "bizmode";

    /**
     * The constructor fills this once, and getLists returns this same list, so changes made by
     * callers show up here.
     */
    private List<VendorModel> mLists = new ArrayList<VendorModel>();

    /**
     * A null map throws NetException, while a map without "vendorlist" just gives an empty list.
     */
    public GetNewCarVerdorListModel(Map<String, Object> resultMap)
            throws NetException
    {
        if (resultMap == null)
        {
            throw new NetException(33,
                    "resultMap is null!");
        }
        if (resultMap != null)
        {
            Collection<Map<String, Object>> mCollection = (Collection<Map<String, Object>>) resultMap
                    .get(VENDORLIST);
            if (mCollection != null)
            {
                Iterator<Map<String, Object>> it = mCollection.iterator();
                while (it.hasNext())
                {
                    VendorModel tempVerdorModel = new VendorModel();
                    convertToVendorModel(it.next(), tempVerdorModel);
                    mLists.add(tempVerdorModel);
                }
            }
        }
    }

    /**
     * These keys are spelled differently from those GetNewCarVendorModel reads, for example
     * "vendor_id" against "vendorID" and "Latitude" against "GoogleMapLat", so each parser fits
     * only its own response. The id goes through Util.getValueOfInt with 0 as its second argument,
     * and every other absent value is stored as the text "null".
     */
    private void convertToVendorModel(Map<String, Object> resultMap,
            VendorModel verdorModel)
    {
        String vendorId = String.valueOf(resultMap.get(VENDORID));
        verdorModel.setVendorId(Util.getValueOfInt(vendorId, 0));
        String vendorFullName = String.valueOf(resultMap.get(VENDORFULLNAME));
        verdorModel.setVendorFullName(vendorFullName);
        String vendorShortName = String
                .valueOf(resultMap.get(VENDORSHORTNAME));
        verdorModel.setVendorShortName(vendorShortName);
        String vendorTel = String.valueOf(resultMap.get(VENDORTEL));
        verdorModel.setVendorTel(vendorTel);
        String vendorSaleAddr = String.valueOf(resultMap.get(VENDORSALEADDR));
        verdorModel.setVendorSaleAddr(vendorSaleAddr);
        String vendorshortname = String.valueOf(resultMap.get(VENDORSHORTNAME));
        verdorModel.setVendorShortName(vendorshortname);
        String vendorSite = String.valueOf(resultMap.get(VENDORSITE));
        verdorModel.setVendorSite(vendorSite);
        String googleMapLat = String.valueOf(resultMap.get(GOOGLEMAPLAT));
        verdorModel.setGoogleMapLat(googleMapLat);
        String googleMapLng = String.valueOf(resultMap.get(GOOGLEMAPLNG));
        verdorModel.setGoogleMapLng(googleMapLng);
        String weighing = String.valueOf(resultMap.get(WEIGHING));
        verdorModel.setWeighing(weighing);
        String vendorBizMode = String.valueOf(resultMap.get(VENDORBIZMODE));
        verdorModel.setVendorBizMode(vendorBizMode);
    }

    public List<VendorModel> getLists()
    {
        return mLists;
    }
}
