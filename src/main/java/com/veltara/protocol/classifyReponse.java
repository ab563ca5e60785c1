/*
 * Holds a category response. The RESULT comes from the "status" sub-object rather than one named
 * "result", and the CLASSIFY_DATA comes from "data". toJson writes result back under "status", so
 * the keys match in both directions.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "classifyReponse")
public class classifyReponse extends Model{
		           
				@Column(name = "result")
				public RESULT result;

				@Column(name = "data")
				public CLASSIFY_DATA data;				

	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
		     		
	     			
	     		
	     			
			  		// Both nested objects are created and assigned on every non-null input, even
			  		// when their keys are missing and optJSONObject passes null to their fromJson.
			  		RESULT result = new  RESULT();
			  		result.fromJson(jsonObject.optJSONObject("status"));
			  		this.result = result;
	     		
	     		
	     		  		 
			  		  		  		     		 		
			  		  		  		     		 		
			  		 
			  		CLASSIFY_DATA data = new  CLASSIFY_DATA();
			  		data.fromJson(jsonObject.optJSONObject("data"));
			  		this.data = data;
			  		 			  		 
	     		
	     		
			  		
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    
		     		
		     		    
		     		   // Each nested part is written only when set, so an instance never filled
		     		   // gives {}.
		     		   if(result != null){
		     			  localItemObject.put("status",result.toJson());
		     		   }
		     		    
		     		
		     		    
			     		if(data != null){
			     			  localItemObject.put("data",data.toJson());
			     		}
		     		    
		     		    return localItemObject;
		     	}

}
