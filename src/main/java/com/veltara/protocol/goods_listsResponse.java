/*
 * Parses a goods-list response into a list of GOODS_LISTS items from the "data" array and a RESULT
 * from the "status" sub-object, and toJson rebuilds the same two keys. The list has no @Column and
 * fromJson only appends to it, so parsing twice into one instance doubles the entries.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "goods_listsResponse")
public class goods_listsResponse extends Model{
		           
				@Column(name = "result")
				public RESULT result;

				/**
				 * Starts empty and is never cleared here; each element of a parsed "data" array
				 * adds one entry.
				 */
				public ArrayList<GOODS_LISTS> data  = new ArrayList();				

	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
		     		
	     			
	     		
	     			
			  		  		  		     		 		
			  		  		  		     		 		
			  		 // A missing or non-array "data" leaves the list unchanged. A non-object
			  		 // element throws from getJSONObject before result is replaced, with earlier
			  		 // items already kept.
			  		 JSONArray subItemArray = jsonObject.optJSONArray("data"); 	  		
			  		  if(subItemArray != null){		  
			  		  for (int j=0; j < subItemArray.length(); j++) {  			  
			  		  JSONObject subItemObject = subItemArray.getJSONObject(j);
			  		  GOODS_LISTS subItem = new GOODS_LISTS();
			  		  subItem.fromJson(subItemObject);
			  		  data.add(subItem);
			  		  }}		  			  		 
	     		
	     		
			  		// Replaced on every non-null input, even when "status" is absent and null
			  		// reaches RESULT.fromJson.
			  		RESULT result = new  RESULT();
			  		result.fromJson(jsonObject.optJSONObject("status"));
			  		this.result = result;
	     		
	     		
	     		 
			  		
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    JSONArray itemJSONArray = new JSONArray();
		     		    
		     		
		     		    
		     		   if(result != null){
		     			  localItemObject.put("status",result.toJson());
		     		   }
		     		    
		     		
		     		    for(int j=0;j<data.size();j++){
		     		    	GOODS_LISTS itemData = data.get(j);
		     	    		JSONObject itemJSONObject = itemData.toJson();		     		    
		     	    	    itemJSONArray.put(itemJSONObject);
		     		    }
		     		    // Always written, as [] when the list is empty, while "status" above
		     		    // appears only when result is set.
		     		    localItemObject.put("data", itemJSONArray);
			     		
			     		
		     		    
		     		    return localItemObject;
		     	}

}
