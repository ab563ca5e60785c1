/*
 * Holds a response made of a GOUSHIHUI_DATA from the "data" sub-object and a RESULT; fromJson
 * rebuilds each from JSON, and toJson writes each back only when it is set.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * fromJson reads the RESULT from "status", and toJson writes it under "status" too.
 */
@Table(name = "goushihuidataResponse")
public class goushihudataResponse extends Model{
		           
				@Column(name = "data")
				public GOUSHIHUI_DATA data;

				@Column(name = "result")
				public RESULT result;				

				   

	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
		     		
	     			
			  		// result is built before data, so if parsing data throws, result already holds
			  		// the new value.
			  		RESULT result = new  RESULT();
			  		result.fromJson(jsonObject.optJSONObject("status"));
			  		this.result = result;
	     		
	     		
			  		GOUSHIHUI_DATA data = new  GOUSHIHUI_DATA();
			  		data.fromJson(jsonObject.optJSONObject("data"));
			  		this.data = data;			  					  		 			  		 
	     		
			  		
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    
		     		
		     		    
		     		   if(result != null){
		     			  localItemObject.put("status",result.toJson());
		     		   }
		     		    
		     		
			     		// An instance that fromJson never filled serializes to {}; after fromJson
			     		// both keys are present.
			     		if(data != null){
			     			  localItemObject.put("data",data.toJson());
			     		}
		     		    
		     		    return localItemObject;
		     	}

}
