/*
 * Parses a cart response into a RESULT taken from the "result" object and a list of CART_DATA
 * items taken from the "data" array; toJson rebuilds the same shape. Only result carries a
 * @Column. The list lives in memory, and fromJson adds to it rather than replacing it.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "cartResponse")
public class cartResponse extends Model{
		           
				@Column(name = "result")
				public RESULT result;

				/**
				 * Starts empty. Each fromJson call appends one CART_DATA per array element, so a
				 * second call with three items on a list that already holds three leaves six.
				 */
				public ArrayList<CART_DATA> data  = new ArrayList();				

				   

	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
		     		
	     			
	     		
	     			
			  		RESULT result = new  RESULT();
			  		result.fromJson(jsonObject.optJSONObject("result"));
			  		this.result = result;
	     		
	     		
	     		  		 
			  		  		  		     		 		
			  		  		  		     		 		
			  		 // A missing or non-array "data" leaves the list as it was. An element that is
			  		 // not an object makes getJSONObject throw, after the earlier items have
			  		 // already been added.
			  		 JSONArray subItemArray = jsonObject.optJSONArray("data"); 	  		
			  		  if(subItemArray != null){		  
			  		  for (int j=0; j < subItemArray.length(); j++) {  			  
			  		  JSONObject subItemObject = subItemArray.getJSONObject(j);
			  		  CART_DATA subItem = new CART_DATA();
			  		  subItem.fromJson(subItemObject);
			  		  data.add(subItem);
			  		  }}		  			  		 
	     		
	     		
			  		
	     		}

	     	}

	     	/**
	     	 * result is written only when set, while "data" is always written, as [] for an empty
	     	 * list.
	     	 */
	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    JSONArray itemJSONArray = new JSONArray();
		     		    
		     		
		     		    
		     		   if(result != null){
		     			  localItemObject.put("result",result.toJson());
		     		   }
		     		    
		     		
		     		    for(int j=0;j<data.size();j++){
		     		    	CART_DATA itemData = data.get(j);
		     	    		JSONObject itemJSONObject = itemData.toJson();		     		    
		     	    	    itemJSONArray.put(itemJSONObject);
		     		    }
		     		    localItemObject.put("data", itemJSONArray);
			     		
		     		    
		     		    return localItemObject;
		     	}

}
