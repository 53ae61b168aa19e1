/*
 * Holds one car's comparison parameters as strings, next to a numeric carId. setKeyValue routes
 * the 25 recognized parameter keys to fields by exact string match and drops all other keys. The
 * plain setters and getters read and write the same fields directly. No value is parsed or
 * checked, so units and formats stay as given.
 */
package com.lorvalix.hmarket.model;

/**
 * 车型对比参数：the 25 new-car parameters one CarCompareParameterItem row holds for a car.
 */
public class CarTypeCompareModel {

	/**
	 * Not touched by setKeyValue; only setCarId sets it, and it reads 0 until then.
	 */
	private int carId;
	/**
	 * Every parameter field is null until set by setKeyValue or by its own setter.
	 */
	private String outsetLength;// 长度
	private String outsetWidth;// 宽度
	private String outsetHeight;// 高度
	private String outSetFrontTread;// 前轮距
	private String outSetBackTread;// 后轮距
	private String insetTrunkCapacity;// 最大行李厢容积
	private String perfWeight;// 车身重量
	private String bodyDoors;// 车门数
	private String perfWindBlock;// 风阻(Cd)
	private String engineLocation;// 发动机-位置
	private String engineCylinderNum;// 发动机-气缸数
	private String engineValvePerCylinder;// 发动机-每缸气门数
	private String engineMaxPower;// 发动机-最大功率(kW)
	private String enginePowerSpeed;// 发动机-最大功率(rpm)
	private String engineMaxNJ;// 发动机-最大扭矩(N·m)
	private String engineNJSpeed;// 发动机-最大扭矩(rpm)
	private String engineCompressRat;// 发动机-压缩比
	private String perfZongHeYouHao;// 综合油耗(L)
	private String engineEnvirStandard;// 环保参数
	private String perfAccelerateTime;// 0-100公里加速时间
	private String underPanTransmissionType;// 变速箱
	private String underPanFrontSuspensionType;// 前悬架类型
	private String underPanFrontTyreStandard;// 前轮胎规格
	private String underPanRearTyreStandard;// 后轮胎规格
	private String outSetMinWheelRadius;// 最小转弯半径

	/**
	 * Stores value under the parameter named by key, the parameter key of the new-car
	 * parameter API (e.g. "Engine_MaxPower"). A key of no compared parameter is ignored.
	 */
	public void setKeyValue(String key, String value) {
		// Switching on a String throws NullPointerException when key is null, so callers must pass
		// a non-null key; value may be null and is then stored as null.
		switch (key) {
		// Matching is exact and case-sensitive. setKeyValue("Engine_MaxPower", "110") sets
		// engineMaxPower to "110", while "engine_maxpower" reaches default and changes nothing.
		case "OutSet_Length":
			outsetLength = value;
			break;
		case "OutSet_Width":
			outsetWidth = value;
			break;
		case "OutSet_Height":
			outsetHeight = value;
			break;
		case "OutSet_FrontTread":
			outSetFrontTread = value;
			break;
		case "OutSet_BackTread":
			outSetBackTread = value;
			break;
		case "Inset_TrunkCapacity":
			insetTrunkCapacity = value;
			break;
		case "Perf_Weight":
			perfWeight = value;
			break;
		case "Body_Doors":
			bodyDoors = value;
			break;
		case "Perf_WindBlock":
			perfWindBlock = value;
			break;
		case "Engine_Location":
			engineLocation = value;
			break;
		case "Engine_CylinderNum":
			engineCylinderNum = value;
			break;
		case "Engine_ValvePerCylinder":
			engineValvePerCylinder = value;
			break;
		// Each case assigns one field and breaks, so a repeated key simply overwrites the earlier
		// value.
		case "Engine_MaxPower":
			engineMaxPower = value;
			break;
		case "Engine_PowerSpeed":
			enginePowerSpeed = value;
			break;
		case "Engine_MaxNJ":
			engineMaxNJ = value;
			break;
		case "Engine_NJSpeed":
			engineNJSpeed = value;
			break;
		case "Engine_CompressRat":
			engineCompressRat = value;
			break;
		case "Perf_ZongHeYouHao":
			perfZongHeYouHao = value;
			break;
		case "Engine_EnvirStandard":
			engineEnvirStandard = value;
			break;
		case "Perf_AccelerateTime":
			perfAccelerateTime = value;
			break;
		case "UnderPan_TransmissionType":
			underPanTransmissionType = value;
			break;
		case "UnderPan_FrontSuspensionType":
			underPanFrontSuspensionType = value;
			break;
		case "UnderPan_FrontTyreStandard":
			underPanFrontTyreStandard = value;
			break;
		case "UnderPan_RearTyreStandard":
			underPanRearTyreStandard = value;
			break;
		case "OutSet_MinWheelRadius":
			outSetMinWheelRadius = value;
			break;
		// Unknown keys fall here and leave every field as it was.
		default:
			break;
		}
	}

	/**
	 * The accessors below read and write the same fields as setKeyValue, so a setter call after
	 * setKeyValue replaces its value, and the reverse holds too.
	 */
	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	/**
	 * For example, getOutsetLength returns whatever the later of setKeyValue("OutSet_Length", ...)
	 * and setOutsetLength stored.
	 */
	public String getOutsetLength() {
		return outsetLength;
	}

	public void setOutsetLength(String outsetLength) {
		this.outsetLength = outsetLength;
	}

	public String getOutsetWidth() {
		return outsetWidth;
	}

	public void setOutsetWidth(String outsetWidth) {
		this.outsetWidth = outsetWidth;
	}

	public String getOutsetHeight() {
		return outsetHeight;
	}

	public void setOutsetHeight(String outsetHeight) {
		this.outsetHeight = outsetHeight;
	}

	/**
	 * The two tread fields are filled by the keys OutSet_FrontTread and OutSet_BackTread, whose
	 * prefix is spelled OutSet, unlike the field prefix outset of the length fields.
	 */
	public String getOutSetFrontTread() {
		return outSetFrontTread;
	}

	public void setOutSetFrontTread(String outSetFrontTread) {
		this.outSetFrontTread = outSetFrontTread;
	}

	public String getOutSetBackTread() {
		return outSetBackTread;
	}

	public void setOutSetBackTread(String outSetBackTread) {
		this.outSetBackTread = outSetBackTread;
	}

	/**
	 * Filled by the key Inset_TrunkCapacity, spelled with a lower-case s after In.
	 */
	public String getInsetTrunkCapacity() {
		return insetTrunkCapacity;
	}

	public void setInsetTrunkCapacity(String insetTrunkCapacity) {
		this.insetTrunkCapacity = insetTrunkCapacity;
	}

	public String getPerfWeight() {
		return perfWeight;
	}

	public void setPerfWeight(String perfWeight) {
		this.perfWeight = perfWeight;
	}

	/**
	 * The door count is kept as a string like every other parameter, so a caller needing a number
	 * must parse it and handle text that is not one.
	 */
	public String getBodyDoors() {
		return bodyDoors;
	}

	public void setBodyDoors(String bodyDoors) {
		this.bodyDoors = bodyDoors;
	}

	public String getPerfWindBlock() {
		return perfWindBlock;
	}

	public void setPerfWindBlock(String perfWindBlock) {
		this.perfWindBlock = perfWindBlock;
	}

	/**
	 * The engine fields are filled by keys beginning Engine_, each by the key of the same words;
	 * no two of these keys share a field.
	 */
	public String getEngineLocation() {
		return engineLocation;
	}

	public void setEngineLocation(String engineLocation) {
		this.engineLocation = engineLocation;
	}

	public String getEngineCylinderNum() {
		return engineCylinderNum;
	}

	public void setEngineCylinderNum(String engineCylinderNum) {
		this.engineCylinderNum = engineCylinderNum;
	}

	public String getEngineValvePerCylinder() {
		return engineValvePerCylinder;
	}

	public void setEngineValvePerCylinder(String engineValvePerCylinder) {
		this.engineValvePerCylinder = engineValvePerCylinder;
	}

	public String getEngineMaxPower() {
		return engineMaxPower;
	}

	public void setEngineMaxPower(String engineMaxPower) {
		this.engineMaxPower = engineMaxPower;
	}

	public String getEnginePowerSpeed() {
		return enginePowerSpeed;
	}

	public void setEnginePowerSpeed(String enginePowerSpeed) {
		this.enginePowerSpeed = enginePowerSpeed;
	}

	public String getEngineMaxNJ() {
		return engineMaxNJ;
	}

	public void setEngineMaxNJ(String engineMaxNJ) {
		this.engineMaxNJ = engineMaxNJ;
	}

	public String getEngineNJSpeed() {
		return engineNJSpeed;
	}

	public void setEngineNJSpeed(String engineNJSpeed) {
		this.engineNJSpeed = engineNJSpeed;
	}

	public String getEngineCompressRat() {
		return engineCompressRat;
	}

	public void setEngineCompressRat(String engineCompressRat) {
		this.engineCompressRat = engineCompressRat;
	}

	/**
	 * Filled by the key Perf_ZongHeYouHao.
	 */
	public String getPerfZongHeYouHao() {
		return perfZongHeYouHao;
	}

	public void setPerfZongHeYouHao(String perfZongHeYouHao) {
		this.perfZongHeYouHao = perfZongHeYouHao;
	}

	/**
	 * Filled by Engine_EnvirStandard, although it sits between the Perf_ fields in the switch.
	 */
	public String getEngineEnvirStandard() {
		return engineEnvirStandard;
	}

	public void setEngineEnvirStandard(String engineEnvirStandard) {
		this.engineEnvirStandard = engineEnvirStandard;
	}

	public String getPerfAccelerateTime() {
		return perfAccelerateTime;
	}

	public void setPerfAccelerateTime(String perfAccelerateTime) {
		this.perfAccelerateTime = perfAccelerateTime;
	}

	/**
	 * The UnderPan_ fields hold the text of the transmission, front suspension, front tyre and
	 * rear tyre keys, each stored as received.
	 */
	public String getUnderPanTransmissionType() {
		return underPanTransmissionType;
	}

	public void setUnderPanTransmissionType(String underPanTransmissionType) {
		this.underPanTransmissionType = underPanTransmissionType;
	}

	public String getUnderPanFrontSuspensionType() {
		return underPanFrontSuspensionType;
	}

	public void setUnderPanFrontSuspensionType(String underPanFrontSuspensionType) {
		this.underPanFrontSuspensionType = underPanFrontSuspensionType;
	}

	public String getUnderPanFrontTyreStandard() {
		return underPanFrontTyreStandard;
	}

	public void setUnderPanFrontTyreStandard(String underPanFrontTyreStandard) {
		this.underPanFrontTyreStandard = underPanFrontTyreStandard;
	}

	public String getUnderPanRearTyreStandard() {
		return underPanRearTyreStandard;
	}

	public void setUnderPanRearTyreStandard(String underPanRearTyreStandard) {
		this.underPanRearTyreStandard = underPanRearTyreStandard;
	}

	/**
	 * The last parameter, set by the key OutSet_MinWheelRadius; with it the switch covers all 25
	 * string fields.
	 */
	public String getOutSetMinWheelRadius() {
		return outSetMinWheelRadius;
	}

	public void setOutSetMinWheelRadius(String outSetMinWheelRadius) {
		this.outSetMinWheelRadius = outSetMinWheelRadius;
	}
}
