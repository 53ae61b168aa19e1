/*
 * Turns one decoded server response into a single car-detail object. The constructor reads the
 * "CarInfo" collection from the response map and copies each entry's values into a new
 * CarDetailModel through its setters. Numeric and boolean fields go through Util's int and boolean
 * converters, and every other field is stored as the String.valueOf text of the raw value. Callers
 * read the result with getCarDetailModel after construction. It stays null when the collection is
 * absent or empty.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.CarDetailModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.Collection;
import java.util.Map;

public class GetCarDetailModel {
	/**
	 * Keys looked up in each CarInfo entry. Each string must match the server's key exactly,
	 * spelling included, because a mismatch just makes get return null. That null then turns into
	 * "null" text or the converter's fallback, with no error raised.
	 */
	private static final String ISINCTRANSFERPIRCE = "IsIncTransferPirce";
	private static final String PRODUCERNAME = "ProducerName";
	private static final String PRODUCERID = "ProducerID";
	private static final String VIDEOUNIQUE = "VideoUnique";
	private static final String VIDEOID = "VideoId";
	private static final String VENDORTYPE = "VendorType";
	private static final String MAPINFO = "MapInfo";
	private static final String EVAPRICE = "EvaPrice";
	private static final String NEWCARPRICE = "NewCarPrice";
	private static final String VENDORADDRESS = "VendorAddress";
	private static final String VENDORNAME = "VendorName";
	private static final String UCARSTATUS = "UcarStatus";
	/**
	 * This key starts with a digit, so it can only be a string constant and has no matching Java
	 * identifier.
	 */
	private static final String IMGS2G = "2GImgs";
	private static final String NEWCARPIC = "NewCarPic";
	private static final String PICTURECOUNT = "PictureCount";
	private static final String IMGSPATH = "imgsPath";
	private static final String ONTHECARYEAR = "OnTheCarYear";
	private static final String CARINFO = "CarInfo";
	private static final String UCARSERIALNUMBER = "UcarSerialNumber";
	private static final String CARENDTIME = "CarEndTime";
	private static final String CARPUBLISHTIME = "CarPublishTime";
	private static final String ISVIDEOCAR = "IsVideoCar";
	private static final String CARID = "CarId";
	private static final String LINKTELTYPE = "LinkTelType";
	private static final String COMPLETERATE = "CompleteRate";
	private static final String STATEDESCRIPTION = "StateDescription";
	private static final String CARSOURCESTATUS = "CarSourceStatus";
	private static final String CARSOURCE = "CarSource";
	private static final String MAINTAINRECORD = "MaintainRecord";
	private static final String INSURANCEEXPIREDATE = "InsuranceExpireDate";
	private static final String EXAMINEEXPIREDATE = "ExamineExpireDate";
	private static final String LTDAYS = "ltDays";
	private static final String LINKMAN = "LinkMan";
	private static final String LINKTEL = "LinkTel";
	private static final String CARSOURCE2L = "CarSource2L";
	private static final String CARSOURCE1L = "CarSource1L";
	private static final String DISPLAYPRICE = "DisplayPrice";
	private static final String EXHAUSTVALUE = "ExhaustValue";
	private static final String EXHAUST = "Exhaust";
	private static final String ISAPPRAISED = "IsAppraised";
	private static final String CHECKEDTIME = "CheckedTime";
	private static final String GEARBOXTYPE = "GearBoxType";
	private static final String CARSETTING = "CarSetting";
	private static final String CARNAME = "CarName";
	private static final String BRANDNAME = "BrandName";
	private static final String BRANDID = "BrandID";
	private static final String MAINBRANDNAME = "MainBrandName";
	private static final String MAINBRANDID = "MainBrandID";
	private static final String ISAUTHENTICATED = "IsAuthenticated";
	private static final String USERTYPE = "UserType";
	private static final String CREATETIME = "CreateTime";
	private static final String CARTYPE = "CarType";
	private static final String SALEWITHLICENSE = "SaleWithLicense";
	private static final String SEX = "Sex";
	private static final String DRIVINGMILEAGE = "DrivingMileage";
	private static final String CITYNAME = "CityName";
	private static final String UCARLOCATION = "UcarLocation";
	private static final String PROVINCENAME = "ProvinceName";
	private static final String PROVINCEID = "ProvinceId";
	private static final String LICENSELOCATION = "LicenseLocation";
	private static final String BUYCARDATE = "BuyCarDate";
	private static final String COLOR = "Color";
	private static final String STATUSMODIFYTIME = "StatusModifyTime";
	private static final String USERID = "UserID";
	private static final String UCARID = "UcarID";

	/**
	 * Built fresh for each CarInfo entry. When the collection holds several entries, only the
	 * object built from the last one is kept here.
	 */
	private CarDetailModel carDetailModel;

	public GetCarDetailModel(Map<String, Object> resultMap)
			throws NetException {
		// Error code 33 marks a missing response map. A null map is rejected before any lookup so
		// that the get below cannot throw a NullPointerException.
		if (resultMap == null) {
			throw new NetException(33, "resultMap is null!");
		}
		// The cast is unchecked. If the CarInfo value is not a Collection, a ClassCastException is
		// thrown here. If its elements are not maps, the exception comes inside the loop instead.
		Collection<Map<String, Object>> carDetailModels = (Collection<Map<String, Object>>) resultMap
				.get(CARINFO);
		// With no CarInfo key, nothing is built and carDetailModel keeps its initial null.
		if (carDetailModels != null) {
			for (Map<String, Object> map : carDetailModels) {
				// Each pass replaces the previous object, so earlier entries are dropped. For
				// example, with entries A and B only B's values remain.
				carDetailModel = new CarDetailModel();
				// String.valueOf on the Object returned by get turns a missing key into the text
				// "null". That text is what the int converter receives, with 0 passed as its
				// fallback.
				String ucarIdsString = String.valueOf(map.get(UCARID));
				int ucarId = Util.getValueOfInt(ucarIdsString, 0);
				carDetailModel.setUcarId(ucarId);
				String ucarSerialNumber = String.valueOf(map
						.get(UCARSERIALNUMBER));
				carDetailModel.setUcarSerialNumber(ucarSerialNumber);
				String userIdString = String.valueOf(map.get(USERID));
				int userId = Util.getValueOfInt(userIdString, 0);
				carDetailModel.setUserId(userId);
				// Text fields are not checked for absence. A missing Color key is stored as the
				// four-character string "null", not as a Java null.
				String color = String.valueOf(map.get(COLOR));
				carDetailModel.setColor(color);
				String buyCarDate = String.valueOf(map.get(BUYCARDATE));
				carDetailModel.setBuyCarDate(buyCarDate);
				String licenseLocationCityIdString = String.valueOf(map
						.get(LICENSELOCATION));
				int licenseLocationCityId = Util.getValueOfInt(
						licenseLocationCityIdString, 0);
				carDetailModel.setLicenseLocationCityId(licenseLocationCityId);
				String provinceIdString = String.valueOf(map.get(PROVINCEID));
				int provinceId = Util.getValueOfInt(provinceIdString, 0);
				carDetailModel.setProvinceId(provinceId);
				String provinceName = String.valueOf(map.get(PROVINCENAME));
				carDetailModel.setProvinceName(provinceName);
				String ucarLocationCityIdString = String.valueOf(map
						.get(UCARLOCATION));
				int ucarLocationCityId = Util.getValueOfInt(
						ucarLocationCityIdString, 0);
				carDetailModel.setUcarLocationCityId(ucarLocationCityId);
				String cityName = String.valueOf(map.get(CITYNAME));
				carDetailModel.setCityName(cityName);
				String drivingMileage = String.valueOf(map.get(DRIVINGMILEAGE));
				carDetailModel.setDrivingMileage(drivingMileage);
				String sexString = String.valueOf(map.get(SEX));
				int sex = Util.getValueOfInt(sexString, 0);
				carDetailModel.setSex(sex);
				String saleWithLicenseString = String.valueOf(map
						.get(SALEWITHLICENSE));
				// Boolean flags go through Util.getValueOfBoolean with false as the fallback
				// argument, matching the 0 fallback used for the integer fields.
				boolean saleWithLicense = Util.getValueOfBoolean(
						saleWithLicenseString, false);
				carDetailModel.setSaleWithLicense(saleWithLicense);
				String carType = String.valueOf(map.get(CARTYPE));
				carDetailModel.setCarType(carType);
				String createTime = String.valueOf(map.get(CREATETIME));
				carDetailModel.setCreateTime(createTime);
				String statusModifyTime = String.valueOf(map
						.get(STATUSMODIFYTIME));
				carDetailModel.setStatusModifyTime(statusModifyTime);
				String userType = String.valueOf(map.get(USERTYPE));
				carDetailModel.setUserType(userType);
				String isAuthenticated = String
						.valueOf(map.get(ISAUTHENTICATED));
				carDetailModel.setIsAuthenticated(isAuthenticated);
				String mainBrandIdString = String.valueOf(map.get(MAINBRANDID));
				int mainBrandId = Util.getValueOfInt(mainBrandIdString, 0);
				carDetailModel.setMainBrandId(mainBrandId);
				String mainBrandName = String.valueOf(map.get(MAINBRANDNAME));
				carDetailModel.setMainBrandName(mainBrandName);
				String producerIdString = String.valueOf(map.get(PRODUCERID));
				int producerId = Util.getValueOfInt(producerIdString, 0);
				carDetailModel.setProducerId(producerId);
				String producerName = String.valueOf(map.get(PRODUCERNAME));
				carDetailModel.setProducerName(producerName);
				String brandIdString = String.valueOf(map.get(BRANDID));
				int brandId = Util.getValueOfInt(brandIdString, 0);
				carDetailModel.setBrandId(brandId);
				String brandName = String.valueOf(map.get(BRANDNAME));
				carDetailModel.setBrandName(brandName);
				String carName = String.valueOf(map.get(CARNAME));
				carDetailModel.setCarName(carName);
				String carSetting = String.valueOf(map.get(CARSETTING));
				carDetailModel.setCarSetting(carSetting);
				String gearBoxType = String.valueOf(map.get(GEARBOXTYPE));
				carDetailModel.setGearBoxType(gearBoxType);
				String checkedTime = String.valueOf(map.get(CHECKEDTIME));
				// The CheckedTime value is stored through setCheckTime, so a search for the key
				// name will not find the setter.
				carDetailModel.setCheckTime(checkedTime);
				String isAppraisedString = String.valueOf(map.get(ISAPPRAISED));
				boolean isAppraised = Util.getValueOfBoolean(
						isAppraisedString, false);
				carDetailModel.setAppraised(isAppraised);
				String exhaust = String.valueOf(map.get(EXHAUST));
				carDetailModel.setExhaust(exhaust);
				String exhaustValue = String.valueOf(map.get(EXHAUSTVALUE));
				carDetailModel.setExhaustValue(exhaustValue);
				String displayPrice = String.valueOf(map.get(DISPLAYPRICE));
				carDetailModel.setDisplayPrice(displayPrice);
				String carPublishTime = String.valueOf(map.get(CARPUBLISHTIME));
				carDetailModel.setCarPublishTime(carPublishTime);
				String carEndTime = String.valueOf(map.get(CARENDTIME));
				carDetailModel.setCarEndTime(carEndTime);
				String carSource1l = String.valueOf(map.get(CARSOURCE1L));
				carDetailModel.setCarSource1l(carSource1l);
				String carSource2l = String.valueOf(map.get(CARSOURCE2L));
				carDetailModel.setCarSource2l(carSource2l);
				// Unlike the surrounding status text fields, the car status is converted to an
				// int, so it lands as 0 when the key is missing.
				String uCarStatusString = String.valueOf(map.get(UCARSTATUS));
				int uCarStatus = Util.getValueOfInt(uCarStatusString, 0);
				carDetailModel.setUcarStatus(uCarStatus);
				String pictureCountString = String
						.valueOf(map.get(PICTURECOUNT));
				// The picture count is an int here, while imgsPath just below stays as raw text
				// with no splitting.
				int pictureCount = Util.getValueOfInt(pictureCountString, 0);
				carDetailModel.setPictureCount(pictureCount);
				String imgsPath = String.valueOf(map.get(IMGSPATH));
				carDetailModel.setImgsPath(imgsPath);
				String linkTel = String.valueOf(map.get(LINKTEL));
				carDetailModel.setLinkTel(linkTel);
				String linkMan = String.valueOf(map.get(LINKMAN));
				carDetailModel.setLinkMan(linkMan);
				String ltDays = String.valueOf(map.get(LTDAYS));
				carDetailModel.setLtDays(ltDays);
				String examineExpireDate = String.valueOf(map
						.get(EXAMINEEXPIREDATE));
				carDetailModel.setExamineExpireDate(examineExpireDate);
				String insuranceExpireDate = String.valueOf(map
						.get(INSURANCEEXPIREDATE));
				carDetailModel.setInsuranceExpireDate(insuranceExpireDate);
				String maintainRecord = String.valueOf(map.get(MAINTAINRECORD));
				carDetailModel.setMaintainRecord(maintainRecord);
				String carSource = String.valueOf(map.get(CARSOURCE));
				carDetailModel.setCarSource(carSource);
				String carSourceStatus = String.valueOf(map
						.get(CARSOURCESTATUS));
				carDetailModel.setCarSourceStatus(carSourceStatus);
				String stateDescription = String.valueOf(map
						.get(STATEDESCRIPTION));
				carDetailModel.setStateDescription(stateDescription);
				String completeRate = String.valueOf(map.get(COMPLETERATE));
				carDetailModel.setCompleteRate(completeRate);
				String linkTelType = String.valueOf(map.get(LINKTELTYPE));
				carDetailModel.setLinkTelType(linkTelType);
				String carIdString = String.valueOf(map.get(CARID));
				int carId = Util.getValueOfInt(carIdString, 0);
				carDetailModel.setCarId(carId);
				// IsVideoCar is converted to a boolean, and the video id and unique string are
				// read separately further down.
				String isVideoCarString = String.valueOf(map.get(ISVIDEOCAR));
				boolean isVideoCar = Util.getValueOfBoolean(isVideoCarString,
						false);
				carDetailModel.setVideoCar(isVideoCar);
				String onTheCarYear = String.valueOf(map.get(ONTHECARYEAR));
				carDetailModel.setOnTheCarYear(onTheCarYear);
				String vendorName = String.valueOf(map.get(VENDORNAME));
				carDetailModel.setVendorName(vendorName);
				String vendorAddress = String.valueOf(map.get(VENDORADDRESS));
				carDetailModel.setVendorAddress(vendorAddress);
				String newCarPrice = String.valueOf(map.get(NEWCARPRICE));
				carDetailModel.setNewCarPrice(newCarPrice);
				String evaPrice = String.valueOf(map.get(EVAPRICE));
				carDetailModel.setEvaPrice(evaPrice);
				String mapInfo = String.valueOf(map.get(MAPINFO));
				carDetailModel.setMapInfo(mapInfo);
				String vendorType = String.valueOf(map.get(VENDORTYPE));
				carDetailModel.setVendorType(vendorType);
				String videoIdString = String.valueOf(map.get(VIDEOID));
				int videoId = Util.getValueOfInt(videoIdString, 0);
				carDetailModel.setVideoId(videoId);
				String videoUnique = String.valueOf(map.get(VIDEOUNIQUE));
				carDetailModel.setVideoUnique(videoUnique);
				String newCarPic = String.valueOf(map.get(NEWCARPIC));
				carDetailModel.setNewCarPic(newCarPic);
				// The value under the digit-leading key is stored with setPic2GUrl.
				String imgs2g = String.valueOf(map.get(IMGS2G));
				carDetailModel.setPic2GUrl(imgs2g);
				// The local name statePrice holds the IsIncTransferPirce value, which is stored as
				// text with no conversion.
				String statePrice=String.valueOf(map.get(ISINCTRANSFERPIRCE));
				carDetailModel.setIsIncTransferPirce(statePrice);
			}
		}
	}

	/**
	 * Returns null if the response had no CarInfo entries. Otherwise it returns the model built
	 * from the last entry.
	 */
	public CarDetailModel getCarDetailModel() {
		return carDetailModel;
	}

	/**
	 * Replaces the parsed model outright; nothing is re-read from the response.
	 */
	public void setCarDetailModel(CarDetailModel carDetailModel) {
		this.carDetailModel = carDetailModel;
	}

}
