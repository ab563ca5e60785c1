/*
 * Holds a home-screen response made of a RESULT and a HOME_DATA read from "data", each rebuilt as
 * a new object by fromJson and written back by toJson only when it is set.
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
@Table(name = "homedataResponse")
public class homedataResponse extends Model{
		           
				@Column(name = "result")
				public RESULT result;

				@Column(name = "data")
				public HOME_DATA data;				

	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
	     			// Created even when "status" is absent; optJSONObject then passes null to
	     			// RESULT.fromJson.
	     			RESULT result = new  RESULT();
			  		result.fromJson(jsonObject.optJSONObject("status"));
			  		this.result = result;  		
			  		
			  		
			  		// Built after result, so if HOME_DATA.fromJson throws, the new result is
			  		// already stored.
			  		HOME_DATA data = new HOME_DATA();
			  		data.fromJson(jsonObject.optJSONObject("data"));
			  		this.data = data;			  		
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    
		     		
		     		    
		     		   // Null checks only matter for an instance that fromJson never filled, which
		     		   // serializes to {}.
		     		   if(result != null){
		     			  localItemObject.put("status",result.toJson());
		     		   }
		     		    
		     		   
		     		   if(data != null){
			     			  localItemObject.put("data",data.toJson());
			     		   }
		     		    
		     		    
		     		    return localItemObject;
		     	}

}
