/*
 * Serializable holder for a chosen brand, series and car type. It keeps their names and ids
 * together with a reference price and a series picture URL, exposed through plain getters and
 * setters.
 */
package com.lorvalix.hmarket.common.model;

import java.io.Serializable;

public class BrandSelectedModel implements Serializable{

    /**
     * Fixed version id; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -714197039819277613L;
    
    private String brandName;
    private String serialsNmae;
    private String carTypeName;
    /**
     * The reference price is kept as text, so no numeric parsing happens here.
     */
    private String carReferPrice;
    private String serialsPicUrl;
  
    /**
     * The ids are primitive ints and read as 0 until set, so callers cannot tell an unset id from
     * an id of 0.
     */
    private int brandId;
    private int serialsId;
    private int carTypeId;

    public String getCarReferPrice() {
        return carReferPrice;
    }

    public void setCarReferPrice(String carReferPrice) {
        this.carReferPrice = carReferPrice;
    }

    public String getSerialsPicUrl() {
        return serialsPicUrl;
    }

    public void setSerialsPicUrl(String serialsPicUrl) {
        this.serialsPicUrl = serialsPicUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSerialsNmae() {
        return serialsNmae;
    }

    public void setSerialsNmae(String serialsNmae) {
        this.serialsNmae = serialsNmae;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getSerialsId() {
        return serialsId;
    }

    public void setSerialsId(int serialsId) {
        this.serialsId = serialsId;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }
}
