/*
 * Collects the csid value of each entry under SerialList into a list of strings. A null map or a
 * missing list leaves it empty, and String.valueOf turns a missing csid into the text "null".
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.net.helper.NetException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GeHaveReplaceSerialModel {

	public static final String SERIALLIST = "SerialList";
	public static final String CSID = "csid";
	
	private List<String> mLists = new ArrayList<String>();

	public GeHaveReplaceSerialModel(Map<String, Object> resultMap) throws NetException {

		if(resultMap != null) {
    		Collection<Map<String, Object>> serialModels = (Collection<Map<String, Object>>) resultMap.get(SERIALLIST);
            if(serialModels != null) {
            	for (Map<String, Object> item : serialModels) {
            		mLists.add(String.valueOf(item.get(CSID)));
            	}
            }
        }
	}

	public List<String> getLists() {
		return mLists;
	}
}
