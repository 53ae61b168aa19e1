package com.lorvalix.hmarket.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.chanagecar.model.ChangeCarModel;
import com.lorvalix.hmarket.common.model.NewCarItemInfo;
import com.lorvalix.hmarket.common.model.NewCarParamsInfo;
import com.lorvalix.hmarket.model.BrandModel;
import com.lorvalix.hmarket.model.CarDetailModel;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.model.ChangeNewCarModel;
import com.lorvalix.hmarket.model.ExchangeModel;
import com.lorvalix.hmarket.model.NewsModel;
import com.lorvalix.hmarket.model.SeriesModel;
import com.lorvalix.hmarket.model.VendorModel;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel;
import com.lorvalix.hmarket.net.helper.HTTPUtility;
import com.lorvalix.hmarket.net.model.GetCarModel;
import com.lorvalix.hmarket.net.model.GetKouBei;
import com.lorvalix.hmarket.net.model.GetNewCarGroup;
import com.lorvalix.hmarket.net.model.GetSerialsModel;
import com.lorvalix.hmarket.net.model.SearchParametersModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * TaoCheNetAPI against the API stand-in: each answer, parsed by its net/model class, carries
 * what the stand-in computed from its data set (stubs/server/data) for the request.
 */
@RunWith(RobolectricTestRunner.class)
public class TaoCheNetAPITest {

	private TaocheApplication mApp;
	private TaoCheNetAPI mApi;

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
		mApp = (TaocheApplication) RuntimeEnvironment.getApplication();
		mApi = TaoCheNetAPI.getInstance();
	}

	@After
	public void clearSetting() {
		System.clearProperty(HTTPUtility.SERVER_PROPERTY);
	}

	private static double price(CarModel car) {
		return Double.parseDouble(car.getPurchaseMoney());
	}

	@Test
	public void searchFiltersOrdersAndPagesTheBuyProvince() throws Exception {
		// 默认买车地区为北京省（2），无城市
		SearchParametersModel params = new SearchParametersModel();
		params.setPriceId("4");
		GetCarModel cars = mApi.search(params);
		assertFalse(cars.getList().isEmpty());
		for (CarModel car : cars.getList()) {
			assertTrue(price(car) >= 8 && price(car) < 12);
			assertEquals(201, car.getCityId());
		}
		assertEquals(cars.getList().size(), cars.getmSearchResultTotalCount());

		params.setPriceId(null);
		params.setGbx("2");
		params.setuCarType("2");
		cars = mApi.search(params);
		for (CarModel car : cars.getList()) {
			assertTrue(car.getCarName().contains("自动"));
			assertEquals(2, car.getCarSource1l());
		}
		params.setGbx(null);
		params.setuCarType(SearchParametersModel.CAR_RESOUCE_TYPE_CERTI);
		cars = mApi.search(params);
		assertEquals(9, cars.getmSearchResultTotalCount());
		for (CarModel car : cars.getList()) {
			assertEquals("1", car.getAuthenticated());
		}

		params.setuCarType(null);
		params.setCustomOrderId(2);
		params.setPageSize("4");
		params.setPageIndex("1");
		List<CarModel> page1 = mApi.search(params).getList();
		params.setPageIndex("2");
		GetCarModel second = mApi.search(params);
		List<CarModel> page2 = second.getList();
		assertEquals(4, page1.size());
		assertEquals(24, second.getmSearchResultTotalCount());
		for (int i = 1; i < page1.size(); i++) {
			assertTrue(price(page1.get(i - 1)) <= price(page1.get(i)));
		}
		assertTrue(price(page1.get(3)) <= price(page2.get(0)));
		assertTrue(page1.get(0).getUcarid() != page2.get(0).getUcarid());
	}

	@Test
	public void hotListAndKeywordSearchFollowTheBuyCity() throws Exception {
		mApp.setBuyCarCityMap("广州", 601, "广东", 6);
		GetCarModel hot = mApi.getHotCarList();
		assertEquals(5, hot.getList().size());
		for (CarModel car : hot.getList()) {
			assertEquals(601, car.getCityId());
		}
		List<CarModel> found = mApi.searchByKeyWord(1, "速腾").getList();
		assertEquals(1, found.size());
		assertEquals(5014, found.get(0).getUcarid());
	}

	@Test
	public void carDetailValuationAndItsDealer() throws Exception {
		CarDetailModel detail = mApi.getCarDetail(5003).getCarDetailModel();
		assertEquals(5003, detail.getUcarId());
		assertEquals("迈腾", detail.getBrandName());
		assertEquals("16.5", detail.getDisplayPrice());
		assertEquals("4S店", detail.getVendorType());
		// 详情页估价按钮发送的参数
		assertEquals(detail.getEvaPrice(), mApi.valuationCar(String.valueOf(detail.getCarId()),
				detail.getOnTheCarYear(), detail.getDrivingMileage()));
		double newer = Double.parseDouble(mApi.valuationCar("1021", "2024-05", "1"));
		assertTrue(newer > Double.parseDouble(detail.getEvaPrice()) && newer < 22.98);
		assertEquals("0", mApi.valuationCar("9999", "2019", "1"));

		VendorModel dealer = mApi.getOldCarDealerDetail(detail.getUserId()).getmVendorModel();
		assertEquals("京诚二手车", dealer.getVendorShortName());
		assertEquals(14, dealer.getPublishCount());
		assertEquals(1, dealer.getSoldCount());
		assertEquals("39.99", dealer.getGoogleMapLat());
	}

	@Test
	public void brandListsSerialsWithTradeInAndCarTypes() throws Exception {
		List<BrandModel> brands = mApi.getMainBrandList().getLists();
		List<BrandModel> yiche = mApi.getYicheBrandList().getLists();
		assertEquals(4, brands.size());
		assertEquals(brands.size(), yiche.size());
		for (int i = 0; i < brands.size(); i++) {
			assertEquals(brands.get(i).getMasterBrandName(), yiche.get(i).getMasterBrandName());
			assertEquals(brands.get(i).getMasterBrandId(), yiche.get(i).getMasterBrandId());
			assertTrue(yiche.get(i).getImageUrl().endsWith("_3.png"));
		}
		assertTrue(brands.get(0).getFirstLetter().compareTo(brands.get(3).getFirstLetter()) <= 0);

		// 界面的路径：车系列表并标出北京（201）有置换优惠的车系
		final List<AsynModel<GetSerialsModel>> got = new ArrayList<AsynModel<GetSerialsModel>>();
		AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncGetSerialsList(new TaocheNetApiCallBack<AsynModel<GetSerialsModel>>() {
			@Override
			public void onSuccess(AsynModel<GetSerialsModel> obj) {
				got.add(obj);
			}

			@Override
			public void onFail(AsynModel<GetSerialsModel> obj) {
				got.add(obj);
			}
		}, 1);
		TestSupport.waitFor(() -> !got.isEmpty());
		assertNull(got.get(0).errorException);
		Set<Integer> withOffer = new HashSet<Integer>();
		for (List<SeriesModel> serials : got.get(0).result.getMap().values()) {
			for (SeriesModel serial : serials) {
				if (serial.isHaveReplace()) {
					withOffer.add(serial.getCarSerialsId());
				}
			}
		}
		assertEquals(2, got.get(0).result.getMap().get("上汽大众").size());
		assertEquals(new HashSet<Integer>(java.util.Arrays.asList(101, 102)), withOffer);

		assertEquals(2, mApi.getCarTypeList(101).getLists().size());
		assertEquals(1021, mApi.getCarTypeList(102).getLists().get(0).getCarTypeId());
	}

	@Test
	public void tradeInInfoNewsAndNewCarDealersFollowTheChangeCity() throws Exception {
		// 默认换车城市为北京（201）
		ExchangeModel offer = mApi.getChangeCarManufacturerInfo(101).getExchangeModel();
		assertEquals("13.18", offer.getMinPrice());
		assertEquals("18.58", offer.getMaxPrice());
		assertTrue(offer.getSameBrandPrivilege().contains("5000"));
		assertNull(mApi.getChangeCarManufacturerInfo(103).getExchangeModel());

		List<NewsModel> news = mApi.getChangeCarNewsList(101).getLists();
		assertEquals(2, news.size());
		assertEquals(301, news.get(0).getNewsId());
		NewsModel info = mApi.getNewsInfo(301).getNewsModel();
		assertEquals("速腾置换享同品牌补贴", info.getTitle());
		assertEquals(81, info.getTvaId());
		assertTrue(info.getContentOfWeb().contains("现车充足") && info.getContentOfWeb().contains("试驾"));

		List<ChangeNewCarModel> hot = mApi.getChangeNewCar(0, 1).getList();
		assertEquals(4, hot.size());
		assertEquals("汉兰达置换补贴加码", hot.get(0).getTitle());
		for (int i = 1; i < hot.size(); i++) {
			assertTrue(hot.get(i - 1).getTotalPvCount() >= hot.get(i).getTotalPvCount());
		}
		assertEquals(1, mApi.getChangeNewCar(102, 0).getList().size());

		mApp.setChangeCarCityMap("广州", 601);
		List<VendorModel> vendors = mApi.getVerdorList(1011).getLists();
		assertEquals(1, vendors.size());
		assertEquals(85, vendors.get(0).getVendorId());
		VendorModel vendor = mApi.getVendor(84).getmVendorModel();
		assertEquals("穗宝4S店", vendor.getVendorShortName());
		assertEquals("宝马", vendor.getMainBrand());
	}

	@Test
	public void newCarParametersAndReviews() throws Exception {
		List<NewCarParamsInfo> groups = mApi.getNewCarParamsGroup().getLists();
		assertEquals(4, groups.size());
		GetNewCarGroup values = mApi.getNewCarParamsValues(1012, groups);
		Set<String> units = new HashSet<String>();
		for (NewCarParamsInfo group : values.getListOver()) {
			for (NewCarItemInfo field : group.getFields()) {
				units.add(field.getKey() + "=" + field.getUnit());
			}
		}
		assertTrue(units.contains("OutSet_Length=4644mm"));
		assertTrue(units.contains("Engine_MaxPower=96kW"));
		assertEquals("国IV", values.getmLetSize());

		List<GetKouBei.KouBei> review = mApi.getKoubei(101);
		Set<String> pairs = new HashSet<String>();
		for (GetKouBei.KouBei item : review) {
			pairs.add(item.key + "=" + item.value);
		}
		// 两条口碑的平均分
		assertTrue(pairs.contains("外观=4.5"));
		assertTrue(pairs.contains("优点=空间大，油耗低；操控稳"));
		assertNull(mApi.getKoubei(999));
	}

	@Test
	public void ordersAreStoredWithNewIds() throws Exception {
		CarModel car = new CarModel();
		car.setUcarid(5001);
		ChangeCarModel mine = new ChangeCarModel();
		mine.setCarTypeId(1031);
		mine.setOnTheCarYear("2017");
		mine.setOnTheCarMonth("11");
		mine.setDriveMil("7.6");
		mine.setUserName("张三");
		mine.setContactPhone("13800000000");
		int first = mApi.commitHuanGou(car, mine).getReturnId();
		assertTrue(first > 0);
		assertEquals(first + 1, mApi.commitHuanGou(car, mine).getReturnId());
		car.setUcarid(5016);
		assertEquals(0, mApi.commitHuanGou(car, mine).getReturnId());

		NewsModel offer = new NewsModel();
		offer.setNewCarTypeId(1011);
		offer.setNewCarName("速腾");
		offer.setTvaId(81);
		assertEquals("2", mApi.changeCarCommitData(mine, offer, null, true).getStatus());
		offer.setTvaId(71);
		assertEquals("1", mApi.changeCarCommitData(mine, offer, null, true).getStatus());
	}
}
