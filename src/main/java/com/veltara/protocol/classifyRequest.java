/*
 * Defines a request with no fields: fromJson reads nothing from its input, and toJson returns a
 * new empty JSON object.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "classifyRequest")
public class classifyRequest extends Model{
		        

	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
		     		
	     			
			  		
	     		
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    // A new object is made on each call, so a caller can add keys to it
		    		    // without affecting other results.
		    		    JSONObject  localItemObject = new JSONObject();
		     		    
		     		
		     		    
			  		    return localItemObject;
		     	}

}
