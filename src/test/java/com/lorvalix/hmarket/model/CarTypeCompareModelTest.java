package com.lorvalix.hmarket.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CarTypeCompareModelTest {

	@Test
	public void keepsAValueUnderItsParameterKeyAndIgnoresOtherKeys() {
		CarTypeCompareModel model = new CarTypeCompareModel();
		model.setKeyValue("Engine_MaxPower", "110kW");
		model.setKeyValue("OutSet_MinWheelRadius", "5.5m");
		model.setKeyValue("Car_Price", "12万");

		assertEquals("110kW", model.getEngineMaxPower());
		assertEquals("5.5m", model.getOutSetMinWheelRadius());
		assertNull(model.getEngineMaxNJ());
	}
}
