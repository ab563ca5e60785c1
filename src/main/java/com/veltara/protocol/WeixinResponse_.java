/*
 * Wraps a response of four parts: a RESULT read from "result", a SIGNIN_DATA read from "data", a
 * message string and an integer status. fromJson builds new nested objects from the matching
 * sub-objects, and toJson writes the nested ones back only when they are set.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "WeixinResponse_")
public class WeixinResponse_ extends Model{
		           
				@Column(name = "result")
				public RESULT result;

				@Column(name = "data")
				public SIGNIN_DATA data;

				@Column(name = "msg")
				public String msg;				
				
				@Column(name = "status")
		     	public int status;				
				   

	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
		     		
	     			
	     		
	     			
			  		// A new RESULT is made and assigned even when "result" is missing, in which
			  		// case null is passed to its fromJson; the same holds for data below.
			  		RESULT result = new  RESULT();
			  		result.fromJson(jsonObject.optJSONObject("result"));
			  		this.result = result;
	     		
	     		
	     		  		 
			  		  		  		     		 		
			  		  		  		     		 		
			  		 
			  		SIGNIN_DATA data = new  SIGNIN_DATA();
			  		data.fromJson(jsonObject.optJSONObject("data"));
			  		this.data = data;
	     		 
	     		msg = jsonObject.optString("msg");
		     		
		     		 // optInt yields 0 when "status" is absent or cannot be read as a number, so a
		     		 // 0 here cannot be told apart from a missing status.
		     		 status = jsonObject.optInt("status");
			  		
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    
		     		
		     		    
		     		   if(data != null){
		     			  localItemObject.put("data",data.toJson());
		     		   }
		     		    
		     		   if(result != null){
		     			  localItemObject.put("result",result.toJson());
		     		   }
		     		    localItemObject.put("msg", msg);
		     		    // status is a primitive, so it is always written, as 0 if it was never
		     		    // set.
		     		    localItemObject.put("status",status);
		     		    
		     		    return localItemObject;
		     	}

}
