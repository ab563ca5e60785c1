/*
 * Parses a hot-search response into a list of HOTSEARCH_DATA items from the "data" array and a
 * RESULT from the "result" sub-object. The list has no @Column and fromJson appends to it, so it
 * keeps items from earlier calls.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "hot_searchResponce")
public class hot_searchResponce extends Model{
		           
				@Column(name = "result")
				public RESULT result;

				/**
				 * Starts empty and grows by one entry per element of each parsed "data" array;
				 * nothing here clears it.
				 */
				public ArrayList<HOTSEARCH_DATA> data  = new ArrayList();				

	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
		     		
	     			
	     		
	     			
			  		  		  		     		 		
			  		  		  		     		 		
			  		 // A missing or non-array "data" leaves the list unchanged; a non-object
			  		 // element throws from getJSONObject before result is replaced.
			  		 JSONArray subItemArray = jsonObject.optJSONArray("data"); 	  		
			  		  if(subItemArray != null){		  
			  		  for (int j=0; j < subItemArray.length(); j++) {  			  
			  		  JSONObject subItemObject = subItemArray.getJSONObject(j);
			  		  HOTSEARCH_DATA subItem = new HOTSEARCH_DATA();
			  		  subItem.fromJson(subItemObject);
			  		  data.add(subItem);
			  		  }}		  			  		 
	     		
	     		
			  		// Read from the "result" key, not "status", and replaced with a new RESULT on
			  		// every non-null input even when that key is absent.
			  		RESULT result = new  RESULT();
			  		result.fromJson(jsonObject.optJSONObject("result"));
			  		this.result = result;
	     		
	     		
			  		
	     		}

	     	}

}
