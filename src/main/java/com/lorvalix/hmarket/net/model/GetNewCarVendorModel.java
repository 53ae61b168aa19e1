/*
 * Builds one VendorModel from the first map of a new-car vendor detail response. It copies the id,
 * names, business mode, sales address, phone, coordinates and main brand, and ignores any later
 * maps.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.VendorModel;
import com.lorvalix.hmarket.net.helper.NetException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * 新车商家详细信息model
 * 
 */
public class GetNewCarVendorModel
{
    /**
     * This starts as an empty VendorModel, so getmVendorModel returns a model even when no map was
     * read, unless the setter replaced it.
     */
    private VendorModel mVendorModel = new VendorModel();

    public static final String VENDOR_ID = "vendorID";
    public static final String VBI_FULL_NAME = "vbi_fullname";
    public static final String VCI_SALEA_DDR = "vci_SaleAddr";
    public static final String VCI_SALE_TEL = "vci_SaleTel";
    public static final String BIZMODE = "bizmode";
    public static final String GOOGLE_MAPLAT = "GoogleMapLat";
    public static final String GOOGLE_MAPLNG = "GoogleMapLng";
    public static final String AUTO_SITE_DOMAIN = "AutoSiteDomain";
    public static final String MAIN_BRAND = "MainBrand";
    public static final String VENDOR_SHOP_PIC = "VendorShopPic";
    public static final String VBI_NAME = "vbi_name";

    /**
     * An empty collection leaves the default model in place. If Integer.parseInt cannot read
     * vendorID, including an absent value that String.valueOf turns into "null", it throws
     * NumberFormatException rather than NetException.
     */
    public GetNewCarVendorModel(Collection<Map<String, Object>> resultMaps)
            throws NetException
    {
        if (resultMaps == null)
        {
            throw new NetException(33,
                    "resultMap is null!");
        }
        if (resultMaps != null)
        {
            Iterator<Map<String, Object>> it = resultMaps.iterator();
            if (it.hasNext()) {
                Map<String, Object> tempMap = it.next();
                mVendorModel.setVendorId(Integer.parseInt(String.valueOf(tempMap.get(VENDOR_ID))));
                mVendorModel.setVendorFullName(String.valueOf(tempMap.get(VBI_FULL_NAME)));
                mVendorModel.setVendorShortName(String.valueOf(tempMap.get(VBI_NAME)));
                mVendorModel.setVendorBizMode(String.valueOf(tempMap.get(BIZMODE)));
                mVendorModel.setVendorSaleAddr(String.valueOf(tempMap.get(VCI_SALEA_DDR)));
                mVendorModel.setVendorTel(String.valueOf(tempMap.get(VCI_SALE_TEL)));
                mVendorModel.setGoogleMapLat(String.valueOf(tempMap.get(GOOGLE_MAPLAT)));
                mVendorModel.setGoogleMapLng(String.valueOf(tempMap.get(GOOGLE_MAPLNG)));
                mVendorModel.setMainBrand(String.valueOf(tempMap.get(MAIN_BRAND)));
            }
        }
    }

    public VendorModel getmVendorModel()
    {
        return mVendorModel;
    }

    /**
     * Replaces the held model outright; nothing is merged into it.
     */
    public void setmVendorModel(VendorModel mVendorModel)
    {
        this.mVendorModel = mVendorModel;
    }
}
