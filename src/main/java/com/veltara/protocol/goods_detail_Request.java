/*
 * Carries a single goods_id string that toJson writes under "goods_id" and fromJson reads back
 * from the same key.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "goods_detail_Request")
public class goods_detail_Request extends Model{
		         
				@Column(name = "goods_id")
		     	public String goods_id;				

	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
	     			
	         	    
	     			// Becomes an empty string when the key is absent; null input leaves it as it
	     			// was.
	     			goods_id = jsonObject.optString("goods_id");
		     		 
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    
		     		
		     		    // A goods_id that is still null is dropped by put, which leaves an empty
		     		    // object.
		     		    localItemObject.put("goods_id",goods_id);
		     		    
		     		    return localItemObject;
		     	}

}
