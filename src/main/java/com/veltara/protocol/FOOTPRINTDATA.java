/*
 * Container for a footprint list and its paging entries. fromJson turns the "footprint" and "page"
 * arrays into FOOTPRINT and FOOTPAGES objects, and toJson rebuilds both arrays from the lists.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "FOOTPRINTDATA")
public class FOOTPRINTDATA extends Model{
	/**
	 * Unlike the string fields of the other models, neither list has a Column annotation; they are
	 * filled only by fromJson or by callers.
	 */
	public ArrayList<FOOTPRINT> footprint=new ArrayList<FOOTPRINT>();	
	public ArrayList<FOOTPAGES> page=new ArrayList<FOOTPAGES>();

/**
 * fromJson appends to the lists without clearing them, so calling it twice on one object doubles
 * the entries. For example, a "footprint" array of 3 objects read twice leaves 6.
 */
public void fromJson(JSONObject jsonObject) throws JSONException {
if(jsonObject==null){return;}
int i;
JSONObject subItemObject;
JSONArray subItemArray;
FOOTPRINT subItemData_footprint;
subItemArray = jsonObject.optJSONArray("footprint");
// If the key is missing or not an array, the loop is skipped and the list is left as is.
// getJSONObject throws JSONException when an element is not an object, and entries already added
// stay in the list.
if(subItemArray!=null){
 for (i = 0; i < subItemArray.length(); i++) {
   subItemObject = subItemArray.getJSONObject(i);
   subItemData_footprint=new FOOTPRINT();
   subItemData_footprint.fromJson(subItemObject);
   footprint.add(subItemData_footprint);
}}

FOOTPAGES subItemData_page;
subItemArray = jsonObject.optJSONArray("page");
if(subItemArray!=null){
 for (i = 0; i < subItemArray.length(); i++) {
   subItemObject = subItemArray.getJSONObject(i);
   subItemData_page=new FOOTPAGES();
   subItemData_page.fromJson(subItemObject);
   page.add(subItemData_page);
}}
}
/**
 * Both keys are always written, as empty arrays when the lists are empty.
 */
public  JSONObject toJson() throws JSONException {
JSONObject localItemObject = new JSONObject();
int i;
JSONArray itemJSONArray = new JSONArray();
JSONObject itemJSONObject;
FOOTPRINT itemData_footprint;
for(i=0;i<footprint.size();i++)
{
itemData_footprint= footprint.get(i);
itemJSONObject=itemData_footprint.toJson();
itemJSONArray.put(itemJSONObject);
}
localItemObject.put("footprint",itemJSONArray);
FOOTPAGES itemData_page;
// A new array is needed here; reusing the footprint array would mix the page entries into it.
itemJSONArray = new JSONArray();
for(i=0;i<page.size();i++)
{
itemData_page= page.get(i);
itemJSONObject=itemData_page.toJson();
itemJSONArray.put(itemJSONObject);
}
localItemObject.put("page",itemJSONArray);
return localItemObject;
}
}
