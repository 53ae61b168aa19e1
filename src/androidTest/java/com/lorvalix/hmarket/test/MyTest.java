/*
 * Instrumented tests that drive the app's network layer and write results to external storage
 * rather than asserting on them. Most test methods first call TaoCheNetAPI.init and
 * ContextUtils.initApplication with the test context. They then either call one TaoCheNetAPI
 * method or stop there, so they pass as long as no call throws. testGetCity writes the fetched
 * provinces to a text file at the root of external storage, and testGetHotCarList truncates that
 * same file.
 */
package com.lorvalix.hmarket.test;

import android.os.Environment;
import android.test.AndroidTestCase;
import android.util.Log;

import com.lorvalix.hmarket.model.ProvinceModel;
import com.lorvalix.hmarket.net.TaoCheNetAPI;
import com.lorvalix.hmarket.net.model.GetProvinceModel;
import com.lorvalix.hmarket.util.ContextUtils;
import com.lorvalix.hmarket.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTest extends AndroidTestCase {
	public void testImage() {
		// The class covers the CJK range U+4E00 to U+9FA5 plus ASCII letters. matches() needs the
		// whole input to fit, so the single CJK character below logs true, while a digit or space
		// anywhere in the input would log false.
		Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z]+");
		Matcher matcher = pattern.matcher("陈");
		Log.e("CCTEST", "测试" + matcher.matches());
	}

	/**
	 * Writes the bytes to a fixed jpg name at the external storage root. createNewFile leaves an
	 * existing file in place, and the non-appending stream then overwrites it from the start.
	 */
	void savefile(byte[] b) {
		try {
            File file = new File(Environment.getExternalStorageDirectory()
                        .getPath() + "/" +"IMG_1314520416"+".jpg");
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                out.write(b);
                out.close();
            } catch (IOException e) {
                    e.printStackTrace();
            }
	}

	/**设置数据库文件权限*/
	public void testGetPro() throws Throwable {
		TaoCheNetAPI.init(getContext());
		ContextUtils.initApplication(getContext());
		// 509 == 0775
		FileUtils.setPermissions("/data/data/com.lorvalix.app/databases/db_ucar.db", 509, -1, -1);
	}

	/**获取省份并写入文件*/
	public void testGetCity() throws Throwable {
		TaoCheNetAPI.init(getContext());
		ContextUtils.initApplication(getContext());
		GetProvinceModel getProvinceModel = TaoCheNetAPI.getInstance().getProv();
		List<ProvinceModel> list = getProvinceModel.getLists();
		// Append is false, so each run replaces whatever the file held before.
		FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory() + "/1.txt", false);
		for (int i = 0; i < list.size(); i++) {
			int prvid = list.get(i).getPvcId();
			String prvName = list.get(i).getPvcName();
			// Each province becomes one entry such as <item>1|Name</item> for an id of 1, followed
			// by a newline and then a carriage return.
			fileWriter.write("<item>" + prvid + "|" + prvName + "</item>");
			fileWriter.write("\n\r");
		}
		fileWriter.flush();
		fileWriter.close();
		
	}

	public void testGetHotCarList() throws Throwable {
		TaoCheNetAPI.init(getContext());
		ContextUtils.initApplication(getContext());
		// Opening with append false and closing at once leaves 1.txt empty, wiping what
		// testGetCity wrote.
		FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory() + "/1.txt", false);
		fileWriter.flush();
		fileWriter.close();
	}

	public void testGetCarDetail() throws Throwable {
		TaoCheNetAPI.init(getContext());
		ContextUtils.initApplication(getContext());

	}

	public void testSearchCar() throws Throwable {
	}

	public void testGetMainBrand() throws Throwable {
		TaoCheNetAPI.init(getContext());
		ContextUtils.initApplication(getContext());
		// The returned list is discarded, so the test only checks that the call does not throw.
		TaoCheNetAPI.getInstance().getYicheSerailsList(9);
	}

	public void testGetBrand() throws Throwable {
		TaoCheNetAPI.init(getContext());
		ContextUtils.initApplication(getContext());
	}

	public void testGetDetail() throws Throwable {
		TaoCheNetAPI.init(getContext());
		ContextUtils.initApplication(getContext());
	}

	public void testGetPbish() throws Throwable {
		TaoCheNetAPI.init(getContext());
		ContextUtils.initApplication(getContext());
	}

	
	/**更新车辆销售状态*/
	public void testUpdateSellCar() throws Throwable {
		TaoCheNetAPI.init(getContext());
		ContextUtils.initApplication(getContext());
		// As above, nothing is asserted, so this test passes whenever updateSellCar returns
		// without throwing.
		TaoCheNetAPI.getInstance().updateSellCar(2373003, 3);
	}
	
	public void testGetNewCarParamsGroup() throws Throwable {
		TaoCheNetAPI.init(getContext());
		ContextUtils.initApplication(getContext());
		TaoCheNetAPI.getInstance().getNewCarParamsGroup();
	}
	
	public void testUpdateSoft() throws Throwable {
		TaoCheNetAPI.init(getContext());
		ContextUtils.initApplication(getContext());
	}

	public void testGetNewsInfo() throws Exception {
		TaoCheNetAPI.init(getContext());
		ContextUtils.initApplication(getContext());
	}
}
