/*
 * Describes one displayed car parameter. The JSON constructor splits a comma-separated Key and
 * Units into parallel lists. addValues(JSONArray) then looks up each key in the first "List" entry
 * of the first array element. Found values go into values, and the combined Unit string is built
 * as "value+unit" pieces joined by commas.
 */
package com.lorvalix.hmarket.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title：显示文字
 * Key：显示Key，多个以逗号分隔
 * Units：单位，多个以逗号分隔
 */
public class NewCarItemInfo implements Serializable{
    
    private String Title;
    private String Key;
    /**
     * Starts empty and is only appended to, so calling addValues(JSONArray) twice concatenates
     * both results.
     */
    private String Unit ="";
    private List<String>keys =new ArrayList<String>();
    private List<String>units = new ArrayList<String>();
    private List<String>values =new ArrayList<String>();

     public NewCarItemInfo(){}
     
    public NewCarItemInfo(JSONObject paramsObject) {
          this.Title = paramsObject.optString("Title", "");
          this.Key = paramsObject.optString("Key", "");
          String units = paramsObject.optString("Units", "");
          // A key without commas becomes a one-element list, and an empty Key gives [""]. A split
          // result is a fixed-size list from Arrays.asList, so adding to it later throws
          // UnsupportedOperationException.
          if(this.Key.contains(",")){
              List<String> keyList = Arrays.asList(this.Key.split(","));
              if(keyList != null && !keyList.isEmpty()){
                  this.keys = keyList;
              }
          }else{
              this.keys.add(this.Key);
          }
          
          if(units.contains(",")){
              List<String> unitList = Arrays.asList(units.split(","));
              if(unitList != null && !unitList.isEmpty()){
                  this.units =  unitList;
              }
          }else{
              // Units without commas, including "", become a one-element list, so the unit at
              // index 0 may be an empty string.
              this.units.add(units);
          }
      }
     
     public String getKey() {
        return Key;
    }
    public void setKey(String key) {
        Key = key;
    }
     
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String paramsUnit) {
        Unit = paramsUnit;
    }
    
    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> paramsKeys) {
        keys = paramsKeys;
    }

    public List<String> getUnits() {
        return units;
    }


    public void setUnits(List<String> paramsUnits) {
        units = paramsUnits;
    }
    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> paramsValues) {
        values = paramsValues;
    }

    public void addValues(String paramsValues) {
        this.values.add(paramsValues);
    }
    
    public void addValues(JSONArray params) {
       try{
            if(params.length()>0){
                // Only the first array element and the first entry of its "List" array are read;
                // any others are ignored.
                JSONObject  obj = params.getJSONObject(0);
                if(obj.has("List")){
                    JSONObject jb = obj.getJSONArray("List").getJSONObject(0);
                    for(int i =0;i<keys.size();i++){
                        String key = keys.get(i);
                        // A missing or empty value is skipped, so values can end up shorter than
                        // keys and no longer aligned with them by index.
                        String value = jb.optString(key,"");
                        if(!"".equals(value)){
                            values.add(value);
                            String valueWithUnit = value;
                            // Keys beyond the units list get no unit. With keys [A,B], units [kW]
                            // and values "100" and "200", Unit becomes "100kW,200," and is then
                            // trimmed to "100kW,200".
                            if(i<units.size()){
                                valueWithUnit +=units.get(i) + ",";
                            }else{
                                valueWithUnit +=",";
                            }
                            this.Unit += valueWithUnit;
                        }
                    }
                    // 去掉末尾的逗号
                    this.Unit = this.Unit.substring(0, this.Unit.length()-1);
                }
            } 
        }catch(Exception e){
            // Any JSON or trimming exception is printed and swallowed, and values added before the
            // failure remain. This includes the trim when no value was found and Unit is still
            // empty.
            e.printStackTrace();
        }
      }
}
