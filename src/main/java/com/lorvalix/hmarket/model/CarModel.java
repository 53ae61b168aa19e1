/*
 * Holds a shorter car record as a serializable bean. It is filled either from a CarItem by key
 * name, or from a CarDetailModel through that class's getters. In the second case only a subset of
 * fields is copied and the rest keep their defaults. The two paths differ: carSource1l comes from
 * the item in one and stays at its initial 1 in the other, and fields such as saleStatus and
 * cityId exist only on the CarItem path.
 */
package com.lorvalix.hmarket.model;

import com.lorvalix.hmarket.db.table.CarItem;

import java.io.Serializable;

public class CarModel implements Serializable {
    /**
     * Declared explicitly so that changing the field list does not silently change the computed
     * value. A changed value makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -4131033818463838253L;
    /**
     * Neither constructor assigns id, so it is 0 until setId is called. The listing identifier
     * goes to ucarid instead.
     */
    private int id; // 主键
    private int ucarid;
    private int saleStatus;//销售状态
    private int carId;//车辆类型ID
    private int userId;//用户Id                 
    private int cityId; // 城市Id
    /**
     * The initial 1 survives the no-argument and CarDetailModel constructors. Only the CarItem
     * constructor replaces it with the car_source1l value.
     */
    private int carSource1l = 1;//1L接口返回 
    private int pictureCount;
    private int spid;
    private String updateTime;
    private String purchaseMoney;
    private String onTheCarYear;
    private String carName;
    private String favTime;
    private String imageUrl;
    private String cityName;
    private String mileage;
    private String authenticated;
    private String brandName;
    private String pic2gUrl;
    
    public CarModel() {
     // empty constructor
    }

    /**
     * Copies fields by key. A null item leaves all defaults, with carSource1l still 1. Some keys
     * drop the underscore, such as picturecount and brandname, so they must be written exactly as
     * here.
     */
    public CarModel(CarItem item) {
        if(item != null) {
            this.ucarid = item.getInt("ucarid");
            this.saleStatus = item.getInt("sale_status");
            this.carId = item.getInt("car_id");
            this.userId = item.getInt("user_id");
            this.cityId = item.getInt("city_id");
            this.carSource1l = item.getInt("car_source1l");
            this.pictureCount = item.getInt("picturecount");
            this.spid = item.getInt("spid");
            this.updateTime = item.getString("update_time");
            this.purchaseMoney = item.getString("purchase_money");
            this.onTheCarYear = item.getString("on_the_car_year");
            this.carName = item.getString("car_name");
            this.favTime = item.getString("fav_time");
            this.imageUrl = item.getString("image_url");
            this.cityName = item.getString("city_name");
            this.mileage = item.getString("mileage");
            this.authenticated = item.getString("authenticated");
            this.brandName = item.getString("brandname");
        }
    }
    
    /**
     * Maps detail fields onto differently named fields here: displayPrice becomes purchaseMoney,
     * imgsPath becomes imageUrl and drivingMileage becomes mileage. saleStatus, cityId, spid,
     * updateTime, favTime, authenticated and pic2gUrl are not copied, and carSource1l keeps 1.
     */
    public CarModel(CarDetailModel item) {
        if(item != null) {
            this.ucarid = item.getUcarId();
            this.carId = item.getCarId();
            this.userId = item.getUserId();
            this.pictureCount = item.getPictureCount();
            this.purchaseMoney = item.getDisplayPrice();
            this.onTheCarYear = item.getOnTheCarYear();
            this.carName = item.getCarName();
            this.imageUrl = item.getImgsPath();
            this.cityName = item.getCityName();
            this.mileage = item.getDrivingMileage();
            this.brandName = item.getBrandName();
        }
    }
    
    /**
     * Set only via setPic2gUrl; both constructors leave it null, including when converting from a
     * CarDetailModel.
     */
    public String getPic2gUrl() {
		return pic2gUrl;
	}

	public void setPic2gUrl(String pic2gUrl) {
		this.pic2gUrl = pic2gUrl;
	}

    public int getSpid() {
        return spid;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(String authenticated) {
        this.authenticated = authenticated;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns 1 unless the CarItem constructor or setCarSource1l changed it.
     */
    public int getCarSource1l() {
        return carSource1l;
    }

    public void setCarSource1l(int carSource1l) {
        this.carSource1l = carSource1l;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Returns 0 for any constructed instance until setId runs.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUcarid() {
        return ucarid;
    }

    public void setUcarid(int ucarid) {
        this.ucarid = ucarid;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPurchaseMoney() {
        return purchaseMoney;
    }

    public void setPurchaseMoney(String purchaseMoney) {
        this.purchaseMoney = purchaseMoney;
    }

    public String getOnTheCarYear() {
        return onTheCarYear;
    }

    public void setOnTheCarYear(String onTheCarYear) {
        this.onTheCarYear = onTheCarYear;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getFavTime() {
        return favTime;
    }

    public void setFavTime(String favTime) {
        this.favTime = favTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }
}
