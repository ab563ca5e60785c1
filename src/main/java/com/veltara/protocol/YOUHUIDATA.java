/*
 * Holds a single promotion_money string that is read from a JSON object and written back to one
 * under the same key.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 优惠模型
 */
@Table(name = "YOUHUIDATA")
public class YOUHUIDATA extends Model{
		         
				@Column(name = "promotion_money")
		     	public String promotion_money;				     								     	

	     	/**
	     	 * Null input keeps the old value; a missing key gives an empty string, not null.
	     	 */
	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
	     			
	         	    
	     			promotion_money = jsonObject.optString("promotion_money");
		     		
			  		
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    
		     		
		     		    
		     		   
		     		    // While the field is still null, put leaves the key out and the result is
		     		    // an empty object.
		     		    localItemObject.put("promotion_money", promotion_money);
		     		    
		     		    return localItemObject;
		     	}

}
