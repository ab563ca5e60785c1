/*
 * Carries the two string values of a second-level category request; toJson writes them under the
 * same keys that fromJson reads.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "classify_secondRquest")
public class classify_secondRquest extends Model{
		         
				@Column(name = "category_id")
		     	public String category_id;				
				
				@Column(name = "api_token")
		     	public String api_token;				

	     	/**
	     	 * Null input keeps both values. Otherwise each becomes the key's string, or an empty
	     	 * string when the key is missing.
	     	 */
	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
	     			
	         	    
	     			api_token = jsonObject.optString("api_token");
	     			
		     		category_id = jsonObject.optString("category_id");
		     		 
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		    		    
		     		    // put skips a null value, so a field that was never set is left out of the
		     		    // object rather than written as null.
		     		    localItemObject.put("api_token",api_token);
		     		    
		     		    localItemObject.put("category_id",category_id);
		     		    
		     		   
		     		    
		     		    return localItemObject;
		     	}

}
