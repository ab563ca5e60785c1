/*
 * Holds a goods-detail response: a GOODS_DATAL from "data" and a RESULT from the "status"
 * sub-object. toJson writes both back under the same two keys.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "goodsDetail_secondResponse")
public class goodsDetail_secondResponse extends Model{
		           
				@Column(name = "data")
				public GOODS_DATAL data;

				@Column(name = "result")
				public RESULT result;				

				   

	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
		     		
	     			
	     		
	     			
			  		
			  		// data is built before result, so if GOODS_DATAL.fromJson throws, result keeps
			  		// its old value.
			  		GOODS_DATAL data = new  GOODS_DATAL();
			  		data.fromJson(jsonObject.optJSONObject("data"));
			  		this.data = data;
	     		
	     		
			  		// The RESULT is read from "status", not "result", which is the key toJson uses
			  		// as well.
			  		RESULT result = new  RESULT();
			  		result.fromJson(jsonObject.optJSONObject("status"));
			  		this.result = result;			  		
	     	
			  					  		 			  		 
	     		
	     		
			  		
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    
		     		
		     		    
		     		   // Each part is written only when non-null, so an unfilled instance gives
		     		   // {}.
		     		   if(result != null){
		     			  localItemObject.put("status",result.toJson());
		     		   }
		     		    
		     		
		     		    
		     		   if(data != null){
			     			  localItemObject.put("data",data.toJson());
			     		}
		     		    
		     		    return localItemObject;
		     	}

}
