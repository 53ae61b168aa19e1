/*
 * Turns a new-car parameter response into NewCarParamsInfo groups, each holding NewCarItemInfo
 * fields. The one-argument constructor reads the group definitions (name, id, and each field's
 * key, title and unit) into getLists. The two-argument constructor takes such a list as a template
 * and builds one filled copy of every template group for each row under "List". Each filled field
 * puts the looked-up value in front of its unit, and the Engine_EnvirStandard value is kept for
 * getmLetSize.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.common.model.NewCarItemInfo;
import com.lorvalix.hmarket.common.model.NewCarParamsInfo;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 新车参数对比model
 * 
 */
public class GetNewCarGroup implements Serializable
{
    /**
     * Response keys; each field simply holds the key text it is named after.
     */
    private String              GroupID   = "GroupID";
    private String              Name      = "Name";
    private String              Fields    = "Fields";
    private String              Key       = "Key";
    private String              Title     = "Title";
    private String              Units     = "Units";
    private String              List      = "List";
    public static final String  letSize   = "Engine_EnvirStandard";
    private List<NewCarParamsInfo> lists     = new ArrayList<NewCarParamsInfo>();
    /**
     * The two-argument constructor clears this at the start of each entry of the result
     * collection, so afterwards it holds only the copies built from the last entry.
     */
    private List<NewCarParamsInfo> listOver = new ArrayList<NewCarParamsInfo>();
    /**
     * The last value for the letSize key that passed the Util.isNull check; it stays null if no
     * row supplies one or the one-argument constructor was used.
     */
    private String                mLetSize;

    public List<NewCarParamsInfo> getListOver()
    {
        return listOver;
    }

    public GetNewCarGroup(Collection<Map<String, Object>> resultMap) throws NetException
    {
        if (resultMap == null)
        {
            throw new NetException(33,
                    "resultMap is null!");
        }
        for (Map<String, Object> mapModel : resultMap)
        {
            NewCarParamsInfo newCarParamsInfo = new NewCarParamsInfo();
            converToGroupModel(mapModel , newCarParamsInfo);
            lists.add(newCarParamsInfo);
        }
    }

    public GetNewCarGroup(Collection<Map<String, Object>> result , List<NewCarParamsInfo> list) throws NetException
    {
        if (result == null)
        {
            throw new NetException(33,
                    "resultMap is null!");
        }
        for (Map<String, Object> mapModel : result)
        {
            if (listOver == null)
            {
                listOver = new ArrayList<NewCarParamsInfo>();
            }else{
                listOver.clear();
            }
            // Rows to fill sit under each entry's "List" key; an entry without that key adds
            // nothing.
            Collection<Map<String , Object>> ListModels = (Collection<Map<String, Object>>) mapModel.get(List);
            if (ListModels != null)
            {
                Iterator<Map<String, Object>> mapIterator = ListModels
                        .iterator();
                while (mapIterator.hasNext())
                {
                    Map<String, Object> map = mapIterator.next();
                    // Every template group is copied once per row, so 2 rows and 3 template groups
                    // give 6 entries.
                    for(NewCarParamsInfo info :list){
                        NewCarParamsInfo newinfo = new NewCarParamsInfo();
                        newinfo.setGroupID(info.getGroupID());
                        newinfo.setName(info.getName());
                        for(NewCarItemInfo itemInfo : info.getFields()){
                            String key = itemInfo.getKey();
                            String unit = itemInfo.getUnit();
                            // Each row gets its own field, so the template's unit stays as given.
                            NewCarItemInfo field = new NewCarItemInfo();
                            field.setKey(key);
                            field.setTitle(itemInfo.getTitle());
                            field.setKeys(itemInfo.getKeys());
                            // Pads the unit list so that splitting it gives one slot per key. For
                            // example, key "A,B" with unit ",mm" becomes " ,mm", which splits into
                            // " " and "mm"; with A=1 and B=2 the field unit becomes "1 ,2mm".
                            unit = initData(unit);
                            // A key with commas names several response values shown together in
                            // one field, and parts for which Util.isNull is true are left out.
                            if(key.contains(",")){
                                String[] keys = key.split(",");
                                String[] units = unit.split(",");
                                StringBuilder sBuilder = new StringBuilder();
                                for(int i =0; i<keys.length; i++){
                                    String valueitem = String.valueOf(map.get(keys[i]));
                                    if(!Util.isNull(valueitem)){
                                        // A part past the last unit has no unit.
                                        String unititem = String.valueOf(i < units.length ? units[i] : "");
                                        sBuilder.append(valueitem+unititem).append(",");
                                     }
                                }
                                // The field is added only if at least one part had a value, and
                                // the last appended comma is then dropped.
                                if(sBuilder.toString().length()>0){
                                    unit = sBuilder.deleteCharAt(sBuilder.toString().length()-1).toString();
                                    field.setUnit(unit);
                                    newinfo.addFields(field);
                                }
                            }else{
                                boolean isLetSize = false;
                                if(letSize.equals(key)){
                                    isLetSize = true;
                                }
                                String value = String.valueOf(map.get(key));
                                if(!Util.isNull(value)){
                                    if(isLetSize){
                                        mLetSize = value;
                                    }
                                    // The unit is read again from the template, so any padding
                                    // initData added is not put into the shown text.
                                    unit = itemInfo.getUnit();
                                    // The value is put before the unit, on this row's own field.
                                    unit = value+unit;
                                    field.setUnit(unit);
                                    newinfo.addFields(field);
                                }
                            }
                        }
                        listOver.add(newinfo);
                    }
                }
            }
        }
    }
    
    /**
     * String.split drops trailing empty parts, so a trailing comma gets a space after it, a
     * leading comma gets one before it, and each empty slot gets a space. The loop is needed
     * because one replace pass does not cover runs: "a,,,b" becomes "a, ,,b" and then "a, , ,b".
     */
    private String initData(String unit){
        if(unit.contains(",")){
            if(unit.endsWith(",")){
                unit = unit + " ";
            }
            if(unit.startsWith(",")){
                unit = " " + unit;
            }
            while(unit.contains(",,")){
                unit = unit.replace(",,", ", ,");
            }
        }
        return unit;
    }

    /**
     * GroupID goes through Util.getValueOfInt with 0 as its second argument. Entries of Fields
     * become NewCarItemInfo objects in order, and an absent Name is stored as the text "null".
     */
    public void converToGroupModel(Map<String, Object> resultMap,
            NewCarParamsInfo newCarParamsInfo)
    {
        String name = String.valueOf(resultMap.get(Name));
        newCarParamsInfo.setName(name);
        String groupID = String.valueOf(resultMap.get(GroupID));
        newCarParamsInfo.setGroupID(Util.getValueOfInt(groupID, 0));
        Collection<Map<String, Object>> FieldsModels = (Collection<Map<String, Object>>) resultMap
                .get(Fields);
        if (FieldsModels != null)
        {
            Iterator<Map<String, Object>> it = FieldsModels.iterator();
            while (it.hasNext())
            {
                NewCarItemInfo newCarItemInfo = new NewCarItemInfo();

                converToFieldsModel(it.next(), newCarItemInfo);

                newCarParamsInfo.addFields(newCarItemInfo);
            }
        }
    }

    /**
     * An absent key is stored as the string "null", which has no comma, so the two-argument
     * constructor handles it as a single key.
     */
    public void converToFieldsModel(Map<String, Object> resultMap,
            NewCarItemInfo newCarItemInfo)
    {
        String key = String.valueOf(resultMap.get(Key));
        newCarItemInfo.setKey(key);
        String title = String.valueOf(resultMap.get(Title));
        newCarItemInfo.setTitle(title);
        String units = String.valueOf(resultMap.get(Units));
        newCarItemInfo.setUnit(units);
    }

    public List<NewCarParamsInfo> getLists()
    {
        return lists;
    }

    public String getmLetSize()
    {
        return mLetSize;
    }
    
}
