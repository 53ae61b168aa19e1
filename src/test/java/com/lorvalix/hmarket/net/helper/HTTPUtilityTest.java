package com.lorvalix.hmarket.net.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.lorvalix.hmarket.net.helper.HTTPResponse.HttpMethod;
import com.lorvalix.hmarket.net.helper.HTTPResponse.OauthParams;
import com.lorvalix.hmarket.stubserver.StubServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HTTPUtilityTest {

	private static int sPort;

	@BeforeClass
	public static void startServer() throws Exception {
		sPort = StubServer.start();
	}

	@Before
	public void pointAtServer() {
		System.setProperty(HTTPUtility.SERVER_PROPERTY, "127.0.0.1:" + sPort);
	}

	@After
	public void clearSetting() {
		System.clearProperty(HTTPUtility.SERVER_PROPERTY);
	}

	private static HTTPResponse request(String host, String path, Map<String, String> params,
			HttpMethod method) throws NetException {
		HTTPResponse resp = new HTTPResponse(new OauthParams(host, path, params, false, method));
		HTTPUtility.doRequest(resp, "UTF-8", 0);
		return resp;
	}

	@SuppressWarnings("unchecked")
	private static Collection<Map<String, Object>> carsIn(HTTPResponse resp) {
		return (Collection<Map<String, Object>>) HTTPUtility.parseResponseToMap(resp).get("CarList");
	}

	@Test
	public void getSendsEncodedParametersToTheSettingOrElseTheNamedHost() throws Exception {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("kw", "速腾");
		params.put("pid", "2");
		Collection<Map<String, Object>> cars = carsIn(request("api.usedcar.example",
				"/IphoneApp/taocheapp/AppSugest.ashx", params, HttpMethod.GET));
		assertEquals(6, cars.size());
		for (Map<String, Object> car : cars) {
			assertEquals("速腾", car.get("BrandName"));
			assertEquals(201, car.get("CityID"));
		}

		System.clearProperty(HTTPUtility.SERVER_PROPERTY);
		params.put("pid", "6");
		cars = carsIn(request("127.0.0.1:" + sPort, "/IphoneApp/taocheapp/AppSugest.ashx", params, HttpMethod.GET));
		assertEquals(1, cars.size());
		assertEquals(601, cars.iterator().next().get("CityID"));
	}

	@SuppressWarnings("unchecked")
	private static int postOrder(int ucarId) throws NetException {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("HuanGouCarInfo", "{\"CarInfo\":[{\"MbCarID\":" + ucarId + ",\"Phone\":\"13800000000\",\"LinkMan\":\"张三\"}]}");
		HTTPResponse resp = request("api.usedcar.example", "/IphoneApp/taocheapp/HuanGou.ashx", params, HttpMethod.POST);
		return (Integer) ((Map<String, Object>) HTTPUtility.parseResponseToMap(resp).get("Result")).get("Return");
	}

	@Test
	public void postSendsTheFormBody() throws Exception {
		int first = postOrder(5001);
		assertTrue(first > 0);
		assertEquals(first + 1, postOrder(5003));
		// 已售车源被拒绝
		assertEquals(0, postOrder(5016));
	}

	private static int failureCode(String path) {
		try {
			request("api.usedcar.example", path, null, HttpMethod.GET);
		} catch (NetException e) {
			return e.getErrorCode();
		}
		fail("no NetException for " + path);
		return 0;
	}

	@Test
	public void failuresBecomeNetExceptionsAndOnlyMatchingJsonIsParsed() throws Exception {
		assertEquals(10, failureCode("/IphoneApp/taocheapp/NoSuchApi.ashx"));
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int closedPort = socket.getLocalPort();
		socket.close();
		System.setProperty(HTTPUtility.SERVER_PROPERTY, "127.0.0.1:" + closedPort);
		assertEquals(27, failureCode("/IphoneApp/taocheapp/HotCarList.ashx"));
		pointAtServer();

		Map<String, String> params = new TreeMap<String, String>();
		params.put("modelid", "101");
		HTTPResponse xml = request("koubei.autoportal.example", "/api/portal/HandlerKoubeiReport.ashx", params, HttpMethod.GET);
		assertTrue(xml.httpResponseResult.mContent.startsWith("<?xml"));
		assertNull(HTTPUtility.parseResponseToMap(xml));
		assertNull(HTTPUtility.parseResponseToCollectionMap(xml));

		params.clear();
		params.put("key", "group");
		HTTPResponse array = request("api.app.autoportal.example", "/webapi/param.ashx", params, HttpMethod.GET);
		assertNull(HTTPUtility.parseResponseToMap(array));
		assertNotNull(HTTPUtility.parseResponseToCollectionMap(array));
	}
}
