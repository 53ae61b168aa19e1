/*
 * Holds one car listing offered for sale as a plain mutable bean: vehicle data, owner contact, up
 * to six photo references, and publication and sale state. Every field is an int or a String with
 * a matching getter and setter. No accessor validates, converts or cross-checks a value, so
 * callers may fill and read the object in any order. Because every field is an int or a String,
 * default Java serialization can write the whole object.
 */
package com.lorvalix.hmarket.model;

import java.io.Serializable;

public class SellCarModel implements Serializable {

	/**
	 * id and ucarid are two separate integer keys. Nothing here links them, and both stay 0 until
	 * set.
	 */
	private int id;
	private int ucarid;
	private int city_id;
	private int car_id;// 车型ID
	/**
	 * The coded int fields start at 0, the Java default, and 0 is not among the codes listed in
	 * their comments. A 0 therefore shows that the setter was never called.
	 */
	private int car_use_type;// （1非运营，2运营）
	private int saleStatus;// （1.在售，2.售出）
	private String car_name; //（ 车型名称）
	private String car_reg;//（车牌号）
	private String car_reg_address;//（车牌号归属地）
	/**
	 * Mileage, price and the two due dates are held as text, so their units and date format are
	 * whatever the caller stores. No parsing happens in this class.
	 */
	private String car_mileage;//（行驶里程）
	private int car_color;// 颜色（1亮黑，2素白，3米银灰，4、深灰黑，5、海蓝，6、中黄，7、珠红）
	private String car_price;//（卖车价格）
	private String car_insure_due_time;// （交强险到期）
	private String car_year_due_time;// （年审时间）
	private int car_use;// (1个人，2公司)
	private int car_4s;// (1是，2否)
	private String car_user_name;// （联系人）
	private int car_user_sex;// （性别，1男，2女）
	private String car_user_phone;// （电话）
	private String car_intro;// （车辆描述）
	private int openStatus;// （公开状态：1公开，2未审核，3驳回）
	/**
	 * The six photo slots are separate fields rather than an array. Their setters do not touch
	 * picture_count, so whoever fills the slots must also set the count.
	 */
	private String car_photo_01;// （图片）
	private String car_photo_02;
	private String car_photo_03;
	private String car_photo_04;
	private String car_photo_05;
	private String car_photo_06;
	
	private String car_open_time;// （开始公开时间）
	/**
	 * car_isOpen is a String code while openStatus is an int. The two are stored independently and
	 * nothing keeps them in agreement.
	 */
	private String car_isOpen;// （是否公开：1是，2否）
	private int picture_count; // （图片个数）
	/**
	 * visRecord is a String even though it holds a count, so any arithmetic needs the caller to
	 * parse it first.
	 */
	private String visRecord; //（浏览次数）
	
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
	public int getCity_id() {
		return city_id;
	}
	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}
	public int getCar_id() {
		return car_id;
	}
	public void setCar_id(int car_id) {
		this.car_id = car_id;
	}
	public int getCar_use_type() {
		return car_use_type;
	}
	public void setCar_use_type(int car_use_type) {
		this.car_use_type = car_use_type;
	}
	public int getSaleStatus() {
		return saleStatus;
	}
	public void setSaleStatus(int saleStatus) {
		this.saleStatus = saleStatus;
	}
	public String getCar_name() {
		return car_name;
	}
	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}
	public String getCar_reg() {
		return car_reg;
	}
	public void setCar_reg(String car_reg) {
		this.car_reg = car_reg;
	}
	public String getCar_reg_address() {
		return car_reg_address;
	}
	public void setCar_reg_address(String car_reg_address) {
		this.car_reg_address = car_reg_address;
	}
	public String getCar_mileage() {
		return car_mileage;
	}
	public void setCar_mileage(String car_mileage) {
		this.car_mileage = car_mileage;
	}
	public int getCar_color() {
		return car_color;
	}
	public void setCar_color(int car_color) {
		this.car_color = car_color;
	}
	public String getCar_price() {
		return car_price;
	}
	public void setCar_price(String car_price) {
		this.car_price = car_price;
	}
	public String getCar_insure_due_time() {
		return car_insure_due_time;
	}
	public void setCar_insure_due_time(String car_insure_due_time) {
		this.car_insure_due_time = car_insure_due_time;
	}
	public String getCar_year_due_time() {
		return car_year_due_time;
	}
	public void setCar_year_due_time(String car_year_due_time) {
		this.car_year_due_time = car_year_due_time;
	}
	public int getCar_use() {
		return car_use;
	}
	public void setCar_use(int car_use) {
		this.car_use = car_use;
	}
	public int getCar_4s() {
		return car_4s;
	}
	public void setCar_4s(int car_4s) {
		this.car_4s = car_4s;
	}
	public String getCar_user_name() {
		return car_user_name;
	}
	public void setCar_user_name(String car_user_name) {
		this.car_user_name = car_user_name;
	}
	public int getCar_user_sex() {
		return car_user_sex;
	}
	public void setCar_user_sex(int car_user_sex) {
		this.car_user_sex = car_user_sex;
	}
	public String getCar_user_phone() {
		return car_user_phone;
	}
	public void setCar_user_phone(String car_user_phone) {
		this.car_user_phone = car_user_phone;
	}
	public String getCar_intro() {
		return car_intro;
	}
	public void setCar_intro(String car_intro) {
		this.car_intro = car_intro;
	}
	public int getOpenStatus() {
		return openStatus;
	}
	public void setOpenStatus(int openStatus) {
		this.openStatus = openStatus;
	}
	public String getCar_photo_01() {
		return car_photo_01;
	}
	public void setCar_photo_01(String car_photo_01) {
		this.car_photo_01 = car_photo_01;
	}
	public String getCar_photo_02() {
		return car_photo_02;
	}
	public void setCar_photo_02(String car_photo_02) {
		this.car_photo_02 = car_photo_02;
	}
	public String getCar_photo_03() {
		return car_photo_03;
	}
	public void setCar_photo_03(String car_photo_03) {
		this.car_photo_03 = car_photo_03;
	}
	public String getCar_photo_04() {
		return car_photo_04;
	}
	public void setCar_photo_04(String car_photo_04) {
		this.car_photo_04 = car_photo_04;
	}
	public String getCar_photo_05() {
		return car_photo_05;
	}
	public void setCar_photo_05(String car_photo_05) {
		this.car_photo_05 = car_photo_05;
	}
	public String getCar_photo_06() {
		return car_photo_06;
	}
	public void setCar_photo_06(String car_photo_06) {
		this.car_photo_06 = car_photo_06;
	}
	public String getCar_open_time() {
		return car_open_time;
	}
	public void setCar_open_time(String car_open_time) {
		this.car_open_time = car_open_time;
	}
	public String getCar_isOpen() {
		return car_isOpen;
	}
	public void setCar_isOpen(String car_isOpen) {
		this.car_isOpen = car_isOpen;
	}
	public int getPicture_count() {
		return picture_count;
	}
	/**
	 * Accepts any int, including negatives or values above six. No check against the photo fields
	 * is made.
	 */
	public void setPicture_count(int picture_count) {
		this.picture_count = picture_count;
	}
	public String getVisRecord() {
		return visRecord;
	}
	public void setVisRecord(String visRecord) {
		this.visRecord = visRecord;
	}

}
