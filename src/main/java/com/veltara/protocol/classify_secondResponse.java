/*
 * Parses a second-level category response into a list of CATEGORYNO2 items from the "data" array
 * and a RESULT from the "status" sub-object, and rebuilds that shape in toJson. The list has no
 * @Column and is filled by appending, so a reused instance keeps its earlier items.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "classify_secondResponse")
public class classify_secondResponse extends Model{
		           
				@Column(name = "result")
				public RESULT result;

				/**
				 * Grows by one entry per array element on each fromJson call and is never cleared
				 * here.
				 */
				public ArrayList<CATEGORYNO2> data  = new ArrayList();				

	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
		     		
	     			
	     		
	     			
			  		  		  		     		 		
			  		  		  		     		 		
			  		 // The array is parsed before the status. If an element is not a JSON object,
			  		 // the JSONException from getJSONObject leaves result unchanged while some
			  		 // items may already be in the list.
			  		 JSONArray subItemArray = jsonObject.optJSONArray("data"); 	  		
			  		  if(subItemArray != null){		  
			  		  for (int j=0; j < subItemArray.length(); j++) {  			  
			  		  JSONObject subItemObject = subItemArray.getJSONObject(j);
			  		  CATEGORYNO2 subItem = new CATEGORYNO2();
			  		  subItem.fromJson(subItemObject);
			  		  data.add(subItem);
			  		  }}		  			  		 
	     		
	     		
			  		// A new RESULT replaces the old one on every non-null input, even when
			  		// "status" is absent and null reaches its fromJson.
			  		RESULT result = new  RESULT();
			  		result.fromJson(jsonObject.optJSONObject("status"));
			  		this.result = result;
	     		
	     		
			  		
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    JSONArray itemJSONArray = new JSONArray();
		     		    
		     		
		     		    
		     		   // Written under "status" to mirror the key fromJson reads, and only when
		     		   // set.
		     		   if(result != null){
		     			  localItemObject.put("status",result.toJson());
		     		   }
		     		    
		     		
		     		    for(int j=0;j<data.size();j++){
		     		    	CATEGORYNO2 itemData = data.get(j);
		     	    		JSONObject itemJSONObject = itemData.toJson();		     		    
		     	    	    itemJSONArray.put(itemJSONObject);
		     		    }
		     		    // Always present, as [] when the list is empty.
		     		    localItemObject.put("data", itemJSONArray);
			     		
			     		
			     		 
		     		    
		     		    return localItemObject;
		     	}

}
