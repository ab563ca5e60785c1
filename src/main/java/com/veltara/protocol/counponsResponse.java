/*
 * Holds a coupon response made of a TICKETDATA read from "data" and a RESULT read from "result".
 * fromJson rebuilds both from their sub-objects, and toJson writes each back under the same key
 * only when it is set.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "counponsResponse")
public class counponsResponse extends Model{
		           
				@Column(name = "data")
				public TICKETDATA data;

				@Column(name = "result")
				public RESULT result;				

				   

	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
		     		
	     			
	     		
	     			
			  		// Both nested parts are replaced with new objects on every non-null input,
			  		// including when the keys are absent and null goes to their fromJson.
			  		TICKETDATA data = new  TICKETDATA();
			  		data.fromJson(jsonObject.optJSONObject("data"));
			  		this.data = data;
	     		
	     		
			  		RESULT result = new  RESULT();
			  		result.fromJson(jsonObject.optJSONObject("result"));
			  		this.result = result;			  					  		 			  		 
	     		
	     		
			  		
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    
		     		
		     		    
		     		   // A fresh instance has both parts null and so serializes to {}; after
		     		   // fromJson both are always present.
		     		   if(result != null){
		     			  localItemObject.put("result",result.toJson());
		     		   }
		     		    
		     		
		     		    
		     		   if(data != null){
			     			  localItemObject.put("data",data.toJson());
			     		}
		     		    
		     		    return localItemObject;
		     	}

}
