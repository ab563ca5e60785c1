/*
 * Holds one order as a persisted Model row. fromJson fills the string fields, the goods list and
 * the seller from a JSON object, and toJson builds a new JSON object back from them. Each string
 * is read with optString, so a key that is absent comes in as an empty string rather than null.
 * The goods list is the one field with no @Column. It lives only in memory and is filled by
 * appending, so it has to start empty if a single parse should be the whole list.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "USER_ORDER_DATA")
public class USER_ORDER_DATA extends Model{
	
	      
	          @Column(name = "sums")
	  	     	public String sums;				     	
				
				@Column(name = "order_amount")
		     	public String order_amount;				
				
				@Column(name = "distribution_status")
		     	public String distribution_status;				
				
				@Column(name = "goods_nums")
		     	public String goods_nums;				
				
				@Column(name = "order_status")
		     	public String order_status;				
				
				@Column(name = "pay_status")
		     	public String pay_status;				
				
				@Column(name = "payable_amount")
		     	public String payable_amount;				
				
				/**
				 * The key is spelled payable_freigh in the annotation, in fromJson and in toJson,
				 * so any rename has to touch all three together or the value stops round-tripping.
				 */
				@Column(name = "payable_freigh")
		     	public String payable_freigh;				
				
				@Column(name = "real_amount")
		     	public String real_amount;				
				
				@Column(name = "real_freight")
		     	public String real_freight;				
				
				@Column(name = "status")
		     	public String status;				     	
				
				public ArrayList<ORDER_GOODS> goods  = new ArrayList();
				
				@Column(name = "seller")
				public SELLER seller;

				@Column(name = "taxes")
		     	public String taxes;				
								
				@Column(name = "order_id")
				public String order_id;

				@Column(name = "tax")
				public String tax;
				
				@Column(name = "is_comment")
				public String is_comment;
				
				@Column(name = "order_no")
				public String order_no;

	     	/**
	     	 * Does nothing when given null, leaving every field as it was. Otherwise it overwrites
	     	 * each string field and the seller, but appends to goods: parsing the same two-item
	     	 * array twice leaves four entries.
	     	 */
	     	public void fromJson(JSONObject jsonObject) throws JSONException{
	     		
	     		
	     		
	     		if(jsonObject != null){
	         	    
	     			sums = jsonObject.optString("sums");
	     			
	     			order_amount = jsonObject.optString("order_amount");
		     		
	     			distribution_status = jsonObject.optString("distribution_status");
	     			
		     		goods_nums = jsonObject.optString("goods_nums");
		     		
		     		order_status = jsonObject.optString("order_status");
		     		
		     		pay_status = jsonObject.optString("pay_status");
		     		
		     		payable_amount = jsonObject.optString("payable_amount");
		     		
		     		payable_freigh = jsonObject.optString("payable_freigh");
		     		
		     		real_amount = jsonObject.optString("real_amount");
		     		
		     		real_freight = jsonObject.optString("real_freight");
		     		
		     		status = jsonObject.optString("status");
		     		
		     		taxes = jsonObject.optString("taxes");
		     		
		     		order_id = jsonObject.optString("order_id");
		     		
		     		tax = jsonObject.optString("tax");
		     		
		     		is_comment = jsonObject.optString("is_comment");
		     		
		     		order_no = jsonObject.optString("order_no");
	     						  		     		 
			  		  		  		     		 		
			  		  		  		     		 		
			  		 // optJSONArray gives null when "goods" is missing or is not an array, and the
			  		 // list is then left untouched. Each element must be a JSON object:
			  		 // getJSONObject throws JSONException otherwise, which stops the parse with
			  		 // the earlier items already added and the seller not yet replaced.
			  		 JSONArray subItemArray = jsonObject.optJSONArray("goods"); 	  		
			  		  if(subItemArray != null){		  
			  		  for (int j=0; j < subItemArray.length(); j++) {  			  
			  		  JSONObject subItemObject = subItemArray.getJSONObject(j);
			  		  ORDER_GOODS subItem = new ORDER_GOODS();
			  		  subItem.fromJson(subItemObject);
			  		  goods.add(subItem);
			  		  }}		  
		     		
			  		
			  		// The local name shadows the field, hence the explicit this.seller below. A
			  		// new SELLER is made even when "seller" is absent, in which case optJSONObject
			  		// passes null to its fromJson.
			  		SELLER seller = new  SELLER();
			  		seller.fromJson(jsonObject.optJSONObject("seller"));
			  		this.seller = seller;
	     		}

	     	}

	     	/**
	     	 * Builds a fresh object on each call. "goods" is always written, as an empty array
	     	 * when the list is empty, while "seller" is written only when set.
	     	 */
	     	public JSONObject  toJson() throws JSONException{

		    		    JSONObject  localItemObject = new JSONObject();
		     		    JSONArray itemJSONArray = new JSONArray();
		     		    
		     		
		     		    for(int j=0;j<goods.size();j++){
		     		    	ORDER_GOODS itemData = goods.get(j);
		     	    		JSONObject itemJSONObject = itemData.toJson();		     		    
		     	    	    itemJSONArray.put(itemJSONObject);
		     		    }
		     		    localItemObject.put("goods", itemJSONArray);
		     		    
		     		   if(seller != null){
		     			  localItemObject.put("seller",seller.toJson());
		     		   }
		     		    
		     		   // JSONObject.put drops a key whose value is null, so fields never filled
		     		   // are left out, while fields filled by fromJson are at least empty strings
		     		   // and always appear.
		     		   localItemObject.put("tax", tax);
		     		    localItemObject.put("sums", sums);
		     		    localItemObject.put("order_amount",order_amount);
		     		    localItemObject.put("distribution_status", distribution_status);
			     		localItemObject.put("goods_nums", goods_nums);
			     		localItemObject.put("order_status", order_status);
			     		localItemObject.put("pay_status",pay_status);
			     		localItemObject.put("payable_amount", payable_amount);
			     		localItemObject.put("payable_freigh",payable_freigh);
			     		localItemObject.put("real_amount", real_amount);
			     		localItemObject.put("real_freight", real_freight);
			     		localItemObject.put("status", status);
			     		localItemObject.put("taxes", taxes);
			     		localItemObject.put("order_id", order_id);
			     		localItemObject.put("is_comment", is_comment);
			     		localItemObject.put("order_no", order_no);
		     		    
		     		    return localItemObject;
		     	}

}
