/*
 * Holds a response that pairs a RESULT, read from the "status" sub-object, with an ORDER_DATA read
 * from "data"; toJson writes them back under those same two keys.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "generateReponse")
public class generateReponse extends Model{
		        
				@Column(name = "result")
				public RESULT result;
				
				@Column(name = "data")
				public ORDER_DATA data;

	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
	     			// Both objects are created and assigned for any non-null input, so after
	     			// fromJson neither field is null even when its key was missing.
	     			RESULT result = new  RESULT();
			  		result.fromJson(jsonObject.optJSONObject("status"));
			  		this.result = result;
			  		
			  		
			  		ORDER_DATA data = new ORDER_DATA();
			  		data.fromJson(jsonObject.optJSONObject("data"));
			  		this.data = data;		  		
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    
		     		
		     		    
		     		   // The null checks only matter for an instance that fromJson never filled,
		     		   // which yields {}.
		     		   if(result != null){
		     			  localItemObject.put("status",result.toJson());
		     		   }
		     		    
		     		   
		     		   if(data != null){
			     			  localItemObject.put("data",data.toJson());
			     		   }
		     		    
		     		    return localItemObject;
		     	}

}
