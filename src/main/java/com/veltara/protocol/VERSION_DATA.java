/*
 * Carries four string values about a version, read from a JSON object by fromJson and written back
 * by toJson under the same keys, so a round trip keeps them.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "VERSION_DATA")
public class VERSION_DATA extends Model{
		         
				@Column(name = "versionCode")
		     	public String versionCode;				
				
				@Column(name = "versionName")
		     	public String versionName;				
				
				@Column(name = "apk_url")
		     	public String apk_url;				
				
				@Column(name = "upgrade")
		     	public String upgrade;				     					     	

	     	/**
	     	 * Null input leaves all fields unchanged. Otherwise each field is replaced, a missing
	     	 * key becomes an empty string, and a numeric versionCode arrives as its text form.
	     	 */
	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
	     			
	         	    
	     			versionCode = jsonObject.optString("versionCode");
	     			
	     			versionName = jsonObject.optString("versionName");
		     		
	     			apk_url = jsonObject.optString("apk_url");
	     			
		     		upgrade = jsonObject.optString("upgrade");
		     		
			  		
	     		}

	     	}

	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    
		     		
		     		    
		     		   
		     		    // A field that is still null is left out by put, so an object that was
		     		    // never filled serializes to {}.
		     		    localItemObject.put("versionCode", versionCode);
		     		    localItemObject.put("versionName",versionName);
		     		    localItemObject.put("apk_url", apk_url);
			     		localItemObject.put("upgrade", upgrade);
		     		    
		     		    return localItemObject;
		     	}

}
