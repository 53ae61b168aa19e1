/*
 * Holds one car listing's full detail record as a serializable bean. The CarDetailItem constructor
 * copies each field from the item by its database key. Integer keys are read through getInt, flags
 * through getBoolean, and everything else, including dates, prices and mileage, through getString,
 * so those stay in the text form the item holds. A few fields are never read from the item and
 * change only through their setters. CarModel builds its shorter record from this object through
 * the getters, so renaming or retyping a getter here also affects that conversion.
 */
package com.lorvalix.hmarket.model;

import com.lorvalix.hmarket.db.table.CarDetailItem;

import java.io.Serializable;

/**
 * 详情数据模型
 */
public class CarDetailModel implements Serializable {
	/**
	 * Declared explicitly so the runtime does not derive a value from the class shape. Without it,
	 * adding or removing a field would make previously serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 4902837721242443294L;
	
	/**
	 * Filled from the _id key, while ucarId comes from the separate ucarid key; the two values are
	 * read independently.
	 */
	private int id; // 主键
    private int ucarId; // FK U车ID
    private int userId; // FK关联用户ID
    private int provinceId; // FK所属省份
    /**
     * Not read by the CarDetailItem constructor, so it stays 0 unless setProducerId is called.
     */
    private int producerId; // 厂商ID
    private int carTypeId; // FK关联类型
    private int licenseLocationCityId;// FK上牌所在地
    private int ucarLocationCityId;// FK U车所在地
    /**
     * Kept as the raw integer from ucar_status. This class does no mapping to text;
     * stateDescription is a separate string read from its own key.
     */
    private int ucarStatus;// U车状态码    审核状态
    /**
     * Read from picture_count and handed to CarModel as its pictureCount unchanged. Nothing here
     * checks it against imgsPath.
     */
    private int pictureCount;// 图片个数
    private int mainBrandId;// 主品牌
    private int brandId;// 车辆品牌ID
    private int carId;// 车辆类型ID
    private int videoId;         // 视频ID
    private int sex;         // 联系人性别
    /**
     * Boolean fields named with an is prefix expose accessors isX() and setX(). Bean-style tools
     * therefore see the properties as saleWithLicense, appraised, videoCar and privilege, without
     * the prefix.
     */
    private boolean isSaleWithLicense;//是否带照转让
    private boolean isAppraised; // 是否已经被评估
    private boolean isVideoCar;     // 是否是带视频的车源
    /**
     * The explicit false matters only for the no-argument constructor and a null item. The item
     * constructor overwrites it from is_favourite.
     */
    private boolean favourite = false;     // 是否收藏
    /**
     * Never read from the item; it stays false unless setPrivilege is called.
     */
    private boolean isPrivilege = false;
    
    private String maintainRecord;	//保养情况
    private String imageSrc;         // 封面
    private String ucarSerialNumber;// U车序列号
    private String color;            // 颜色
    private String provinceName;     // 所属省份
    /**
     * Like producerId, not filled from the item; only setProducerName assigns it.
     */
    private String producerName;     // 厂商名称
    private String cityName;         // 所属城市
    /**
     * Kept as text exactly as the item returns it, so any numeric comparison or sorting must parse
     * it first.
     */
    private String drivingMileage;   // 行驶公里
    private String carType;          // 车辆类型
    private String carSetting;      // 车辆配置
    private String gearBoxType;      // 变速箱类型
    private String exhaustValue;    // 排量
    private String carName;            // 车辆名字
    private String carPublishTime;   //上牌时间
    private String onTheCarYear;    //上牌年份
    /**
     * Prices are Strings, not numbers. CarModel copies displayPrice into its purchaseMoney without
     * conversion.
     */
    private String displayPrice;     //车辆价格
    private String newCarPrice;//新车价格  
    private String evaPrice;//评估价格
    private String vendorName;//销售商名称
    private String vendorAddress;         // 地址
    private String mapInfo;         // 地图信息
    private String linkMan;//联系人
    private String ltDays;         // 借款期限
    /**
     * CarModel uses this value, not imageSrc, as its imageUrl when converting from this class.
     */
    private String imgsPath;         // 图片路径
    private String brandName;         // 车系名称
    private String carSource;        // 渠道来源
    /**
     * A String despite the is prefix, unlike the boolean flags above. Its accessor is therefore
     * getIsAuthenticated rather than isAuthenticated.
     */
    private String isAuthenticated;// 是否认证
    private String examineExpireDate;// 审车到期时间
    private String insuranceExpireDate;// 保险到期时间
    
    /**
     * The fields from here to linkTel are filled with getString under snake_case keys, e.g.
     * car_source_status and state_description, and are null when no item was given.
     */
    private String carSourceStatus;
    private String stateDescription;
    private String buyCarDate;
    private String checkTime;
    private String linkTel;
    private String createTime;
    private String statusModifyTime;
    private String userType;
    private String mainBrandName;
    private String exhaust;
    private String carEndTime;// 到期日
    /**
     * A String here, while CarModel keeps a field of the same name as an int defaulting to 1.
     * CarModel's CarDetailModel constructor does not carry this value across.
     */
    private String carSource1l;// 1l的编号
    private String carSource2l;// 2l的编号
    private String completeRate;//品质评分
    private String linkTelType;                // 联系电话类型
    private String vendorType;               // 销售商综合类型
    private String videoUnique;     // 视频唯一编号
    private String newCarPic;     // 新车图片
    /**
     * The field name starts with a capital letter. Its setter's parameter differs only in case,
     * which is why the assignment there needs no this.
     */
    private String IsIncTransferPirce;     // 过户费是否计入车价
    //2G图片地址
    private String pic2GUrl;

    /**
     * Leaves every int at 0, every boolean at false and every String at null, so callers fill the
     * object through setters.
     */
    public CarDetailModel() {
        // empty constructor
    }
    
    /**
     * Copies each field by key name. A null item yields the same all-default object as the
     * no-argument constructor instead of throwing. The key strings must match the item's column
     * names exactly. For example, isinctransferpirce is all lowercase while the field is
     * IsIncTransferPirce. producerId, producerName, isPrivilege and pic2GUrl are not read here.
     */
    public CarDetailModel(CarDetailItem item) {
        // The guard makes a null item produce an empty model rather than a NullPointerException on
        // the first getInt call.
        if(item != null) {
            this.id = item.getInt("_id");//主键
            this.ucarId = item.getInt("ucarid");// U车ID
            this.userId = item.getInt("user_id");// 关联用户ID
            this.provinceId = item.getInt("province_id");// 所属省份
            this.carTypeId = item.getInt("car_type_id");// 关联类型
            this.licenseLocationCityId = item.getInt("license_location_city_id");// 上牌所在地
            this.ucarLocationCityId = item.getInt("ucar_location_city_id");// U车所在地
            this.ucarStatus = item.getInt("ucar_status");// U车状态码
            this.pictureCount = item.getInt("picture_count");// 图片个数
            this.mainBrandId = item.getInt("main_brand_id");// 主品牌
            this.brandId = item.getInt("brand_id");// 车辆品牌ID
            this.carId = item.getInt("car_id");// 车辆类型ID
            this.videoId = item.getInt("video_id"); //视频ID
            this.sex = item.getInt("sex");  //联系人性别
            // getBoolean is used only for these three flags and is_favourite. The remaining ints
            // use getInt and every other field uses getString.
            this.isSaleWithLicense = item.getBoolean("is_sale_with_license");// 是否带照转让
            this.isAppraised = item.getBoolean("is_appraised");// 是否评估
            this.isVideoCar = item.getBoolean("is_video_car");     // 是否是带视频的车源
            // Replaces the field initializer, so for any non-null item the stored is_favourite
            // value decides the flag.
            this.favourite = item.getBoolean("is_favourite");     // 是否收藏
            this.maintainRecord = item.getString("maintain_record");	//保养情况
            this.imageSrc = item.getString("image_src");// 封面
            this.ucarSerialNumber = item.getString("ucar_serial_number");// U车序列号
            this.color = item.getString("color");// 颜色
            this.provinceName = item.getString("province_name");// 所属省份
            this.cityName = item.getString("city_name");// 所属城市
            this.drivingMileage = item.getString("driving_mileage");// 行驶公里
            this.carType = item.getString("car_type");// 车辆类型
            this.carSetting = item.getString("car_setting");// 车辆配置
            this.gearBoxType = item.getString("gear_box_type");// 变速箱类型
            this.exhaustValue = item.getString("exhaust_value");// 排量
            this.carName = item.getString("car_name");// 车辆名字
            this.carPublishTime = item.getString("car_publish_time");// 上牌时间
            this.onTheCarYear = item.getString("on_the_car_year");// 上牌年份
            this.displayPrice = item.getString("display_price");// 车辆价格
            this.newCarPrice = item.getString("new_car_price");// 新车价格
            this.evaPrice = item.getString("eva_price");// 评估价格
            this.vendorName = item.getString("vendor_name");// 销售商名称
            this.vendorAddress = item.getString("vendor_address");// 销售商地址
            this.mapInfo = item.getString("map_info");// 地图信息
            this.linkMan = item.getString("link_man");// 联系人
            this.ltDays = item.getString("lt_days");// 借款期限
            this.imgsPath = item.getString("imgs_path");// 图片路径
            this.brandName = item.getString("brand_name");// 车系名称
            this.carSource = item.getString("car_source");// 渠道来源
            this.isAuthenticated = item.getString("is_authenticated");// 是否认证
            this.examineExpireDate = item.getString("examine_expire_date");// 审车到期时间
            this.insuranceExpireDate = item.getString("insurance_expire_date");//保险到期时间
            // No type conversion happens for status or time values; they stay Strings exactly as
            // read.
            this.carSourceStatus = item.getString("car_source_status");
            this.stateDescription = item.getString("state_description");
            this.buyCarDate = item.getString("buy_car_date");
            this.checkTime = item.getString("check_time");
            this.linkTel = item.getString("link_tel");
            this.createTime = item.getString("create_time");
            this.statusModifyTime = item.getString("status_modify_time");
            this.userType = item.getString("user_type");
            this.mainBrandName = item.getString("main_brand_name");
            this.exhaust = item.getString("exhaust");
            this.carEndTime = item.getString("car_end_time");
            this.carSource1l = item.getString("car_source1l");
            this.carSource2l = item.getString("car_source2l");
            this.completeRate = item.getString("complete_rate");//品质评分
            this.linkTelType = item.getString("link_tel_type");
            this.vendorType = item.getString("vendor_type");
            this.videoUnique = item.getString("video_unique");
            this.newCarPic = item.getString("new_car_pic");
            // The key string must be spelled exactly as here, including case, for the item lookup
            // to find the value.
            this.IsIncTransferPirce = item.getString("isinctransferpirce");//过户费
        }
    }
    
    /**
     * Neither constructor sets this value. It holds only what setPic2GUrl stored, otherwise null.
     */
    public String getPic2GUrl() {
		return pic2GUrl;
	}

	public void setPic2GUrl(String pic2GUrl) {
		this.pic2GUrl = pic2GUrl;
	}

	/**
	 * Only setPrivilege changes the flag after construction; neither constructor touches it.
	 */
	public boolean isPrivilege() {
		return isPrivilege;
	}

	public void setPrivilege(boolean isPrivilege) {
		this.isPrivilege = isPrivilege;
	}

	/**
	 * Reflects is_favourite from the item unless setFavourite has since changed it.
	 */
	public boolean isFavourite() {
        return favourite;
    }
    
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
    


	public String getMaintainRecord() {
		return maintainRecord;
	}

	public void setMaintainRecord(String maintainRecord) {
		this.maintainRecord = maintainRecord;
	}

	public String getVendorType() {
        return vendorType;
    }
    
    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }

    public int getVideoId() {
        return videoId;
    }
    
    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoUnique() {
        return videoUnique;
    }

    public void setVideoUnique(String videoUnique) {
        this.videoUnique = videoUnique;
    }
    public String getNewCarPic() {
        return newCarPic;
    }

    public void setNewCarPic(String newCarPic) {
        this.newCarPic = newCarPic;
    }

    /**
     * Copied from is_video_car; the value is not derived from videoId or videoUnique.
     */
    public boolean isVideoCar() {
        return isVideoCar;
    }
    
    public void setVideoCar(boolean isVideoCar) {
        this.isVideoCar = isVideoCar;
    }

    public String getCompleteRate() {
        return completeRate;
    }

    public void setCompleteRate(String completeRate) {
        this.completeRate = completeRate;
    }

    public String getLinkTelType() {
        return linkTelType;
    }
    
    public void setLinkTelType(String linkTelType) {
        this.linkTelType = linkTelType;
    }
    
    /**
     * Read by CarModel(CarDetailModel) as its carId.
     */
    public int getCarId() {
        return carId;
    }
    
    public void setCarId(int carId) {
        this.carId = carId;
    }
    
    public String getCarEndTime() {
        return carEndTime;
    }
    
    public void setCarEndTime(String carEndTime) {
        this.carEndTime = carEndTime;
    }
    
    public String getCarSource1l() {
        return carSource1l;
    }
    
    public void setCarSource1l(String carSource1l) {
        this.carSource1l = carSource1l;
    }
    
    public String getCarSource2l() {
        return carSource2l;
    }
    
    public void setCarSource2l(String carSource2l) {
        this.carSource2l = carSource2l;
    }
    

    public String getExhaust() {
        return exhaust;
    }

    
    public void setExhaust(String exhaust) {
        this.exhaust = exhaust;
    }

    /**
     * Copied from is_appraised. The class does not check it against evaPrice, which may be set or
     * null either way.
     */
    public boolean isAppraised() {
        return isAppraised;
    }

    
    public void setAppraised(boolean isAppraised) {
        this.isAppraised = isAppraised;
    }

    public String getMainBrandName() {
        return mainBrandName;
    }

    
    public void setMainBrandName(String mainBrandName) {
        this.mainBrandName = mainBrandName;
    }

    public String getUserType() {
        return userType;
    }

    
    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getStatusModifyTime() {
        return statusModifyTime;
    }
    
    public void setStatusModifyTime(String statusModifyTime) {
        this.statusModifyTime = statusModifyTime;
    }
    
    public String getCreateTime() {
        return createTime;
    }
    
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    public String getLinkTel() {
        return linkTel;
    }
    

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }
    
    public String getCheckTime() {
        return checkTime;
    }
    
    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }
    
    public String getBuyCarDate() {
        return buyCarDate;
    }
    
    public void setBuyCarDate(String buyCarDate) {
        this.buyCarDate = buyCarDate;
    }
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getCarPublishTime() {
        return carPublishTime;
    }
    
    public void setCarPublishTime(String carPublishTime) {
        this.carPublishTime = carPublishTime;
    }

    /**
     * Read by CarModel(CarDetailModel) as its ucarid.
     */
    public int getUcarId() {
        return ucarId;
    }
    
    public void setUcarId(int ucarId) {
        this.ucarId = ucarId;
    }
    
    /**
     * Read by CarModel(CarDetailModel) as its userId.
     */
    public int getUserId() {
        return userId;
    }
    
    public void setUserId(int userId) {
        this.userId = userId;
    }
    
    public int getProvinceId() {
        return provinceId;
    }
    
    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
    
    /**
     * Only this setter assigns producerId; the item constructor leaves it at 0.
     */
    public void setProducerId(int producerId) {
        this.producerId = producerId;
    }
    
    public int getCarTypeId() {
        return carTypeId;
    }
    
    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }
    
    public int getLicenseLocationCityId() {
        return licenseLocationCityId;
    }
    
    public void setLicenseLocationCityId(int licenseLocationCityId) {
        this.licenseLocationCityId = licenseLocationCityId;
    }
    
    public int getUcarLocationCityId() {
        return ucarLocationCityId;
    }
    
    public void setUcarLocationCityId(int ucarLocationCityId) {
        this.ucarLocationCityId = ucarLocationCityId;
    }
    
    /**
     * Returns the raw code as copied from ucar_status, or 0 when the model was built without an
     * item.
     */
    public int getUcarStatus() {
        return ucarStatus;
    }

    public void setUcarStatus(int ucarStatus) {
        this.ucarStatus = ucarStatus;
    }

    /**
     * Read by CarModel(CarDetailModel) as its pictureCount.
     */
    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public int getMainBrandId() {
        return mainBrandId;
    }

    public void setMainBrandId(int mainBrandId) {
        this.mainBrandId = mainBrandId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    /**
     * Copied from is_sale_with_license; false when the model was built without an item.
     */
    public boolean isSaleWithLicense() {
        return isSaleWithLicense;
    }

    public void setSaleWithLicense(boolean isSaleWithLicense) {
        this.isSaleWithLicense = isSaleWithLicense;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getUcarSerialNumber() {
        return ucarSerialNumber;
    }

    public void setUcarSerialNumber(String ucarSerialNumber) {
        this.ucarSerialNumber = ucarSerialNumber;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Only this setter assigns producerName; the item constructor leaves it null.
     */
    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }

    /**
     * Read by CarModel(CarDetailModel) as its cityName.
     */
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Read by CarModel(CarDetailModel), where it is stored under the name mileage.
     */
    public String getDrivingMileage() {
        return drivingMileage;
    }

    public void setDrivingMileage(String drivingMileage) {
        this.drivingMileage = drivingMileage;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarSetting() {
        return carSetting;
    }

    public void setCarSetting(String carSetting) {
        this.carSetting = carSetting;
    }

    public String getGearBoxType() {
        return gearBoxType;
    }

    public void setGearBoxType(String gearBoxType) {
        this.gearBoxType = gearBoxType;
    }

    public String getExhaustValue() {
        return exhaustValue;
    }

    public void setExhaustValue(String exhaustValue) {
        this.exhaustValue = exhaustValue;
    }

    /**
     * Read by CarModel(CarDetailModel) as its carName.
     */
    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    /**
     * Read by CarModel(CarDetailModel) as its onTheCarYear.
     */
    public String getOnTheCarYear() {
        return onTheCarYear;
    }

    public void setOnTheCarYear(String onTheCarYear) {
        this.onTheCarYear = onTheCarYear;
    }

    /**
     * Read by CarModel(CarDetailModel), where it becomes purchaseMoney.
     */
    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getNewCarPrice() {
        return newCarPrice;
    }

    public void setNewCarPrice(String newCarPrice) {
        this.newCarPrice = newCarPrice;
    }

    public String getEvaPrice() {
        return evaPrice;
    }

    public void setEvaPrice(String evaPrice) {
        this.evaPrice = evaPrice;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorAddress() {
        return vendorAddress;
    }

    public void setVendorAddress(String vendorAddress) {
        this.vendorAddress = vendorAddress;
    }

    public String getMapInfo() {
        return mapInfo;
    }

    public void setMapInfo(String mapInfo) {
        this.mapInfo = mapInfo;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLtDays() {
        return ltDays;
    }

    public void setLtDays(String ltDays) {
        this.ltDays = ltDays;
    }

    /**
     * The source of CarModel's imageUrl in the detail-to-list conversion.
     */
    public String getImgsPath() {
        return imgsPath;
    }

    public void setImgsPath(String imgsPath) {
        this.imgsPath = imgsPath;
    }

    /**
     * Read by CarModel(CarDetailModel) as its brandName.
     */
    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCarSource() {
        return carSource;
    }

    public void setCarSource(String carSource) {
        this.carSource = carSource;
    }

    /**
     * Returns the stored text, or null when the model was built without an item.
     */
    public String getIsAuthenticated() {
        return isAuthenticated;
    }

    public void setIsAuthenticated(String isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }

    public String getExamineExpireDate() {
        return examineExpireDate;
    }

    public void setExamineExpireDate(String examineExpireDate) {
        this.examineExpireDate = examineExpireDate;
    }
    
    public String getInsuranceExpireDate() {
        return insuranceExpireDate;
    }
    
    public void setInsuranceExpireDate(String insuranceExpireDate) {
        this.insuranceExpireDate = insuranceExpireDate;
    }
    
    public String getCarSourceStatus() {
        return carSourceStatus;
    }

    public void setCarSourceStatus(String carSourceStatus) {
        this.carSourceStatus = carSourceStatus;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }

    /**
     * The integer code from the sex key, or 0 without an item; this class does no mapping to text.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * The accessor keeps the field's capitalized spelling after get, so bean tools derive the
     * property name from it.
     */
    public String getIsIncTransferPirce() {
        return IsIncTransferPirce;
    }

    /**
     * The parameter isIncTransferPirce and the field IsIncTransferPirce are different identifiers
     * because Java is case-sensitive. The bare assignment therefore targets the field.
     */
    public void setIsIncTransferPirce(String isIncTransferPirce) {
        IsIncTransferPirce = isIncTransferPirce;
    }
    
}
