/*
 * Model of one goods comment: fourteen string fields plus a list of GOODS_COMMENT_IMAGE entries.
 * fromJson copies each string from its same-named key and appends one image per element of the
 * "images" array. toJson writes the strings back and rebuilds "images" from the list.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODS_COMMENT_DATA")
public class GOODS_COMMENT_DATA extends Model{
	/**
	 * Not a Column. It is filled only by appending in fromJson, so parsing into the same object
	 * twice repeats every image.
	 */
	public ArrayList<GOODS_COMMENT_IMAGE> images=new ArrayList<GOODS_COMMENT_IMAGE>();	
	@Column(name = "comment_time")
	public String comment_time;	
	@Column(name = "contents")
	public String contents;	
	@Column(name = "experience")
	public String experience;	
	@Column(name = "goods_id")
	public String goods_id;	
	@Column(name = "order_no")
	public String order_no;	
	/**
	 * point, status and the time fields hold the raw strings from the reply, with no conversion or
	 * range check.
	 */
	@Column(name = "point")
	public String point;	
	@Column(name = "recomment_time")
	public String recomment_time;	
	@Column(name = "status")
	public String status;	
	@Column(name = "time")
	public String time;	
	@Column(name = "user_id")
	public String user_id;	
	@Column(name = "username")
	public String username;	
	/**
	 * The comment's own "img" key, separate from the "img" inside each element of images.
	 */
	@Column(name = "img")
	public String img;	
	@Column(name = "name")
	public String name;	
	@Column(name = "nickname")
	public String nickname;	
	
public void fromJson(JSONObject jsonObject) throws JSONException {
if(jsonObject==null){return;}
int i;
JSONObject subItemObject;
comment_time=jsonObject.optString("comment_time");
contents=jsonObject.optString("contents");
experience=jsonObject.optString("experience");
goods_id=jsonObject.optString("goods_id");
order_no=jsonObject.optString("order_no");
point=jsonObject.optString("point");
recomment_time=jsonObject.optString("recomment_time");
status=jsonObject.optString("status");
time=jsonObject.optString("time");
user_id=jsonObject.optString("user_id");
username=jsonObject.optString("username");
img=jsonObject.optString("img");
name=jsonObject.optString("name");
nickname=jsonObject.optString("nickname");

// A missing "images" key leaves the list as it was. An element that is not an object makes
// getJSONObject throw JSONException, after earlier images have already been appended.
JSONArray subItemArray = jsonObject.optJSONArray("images");
GOODS_COMMENT_IMAGE subItemData_image;
if(subItemArray!=null){
	 for (i = 0; i < subItemArray.length(); i++) {
	   subItemObject = subItemArray.getJSONObject(i);
	   subItemData_image=new GOODS_COMMENT_IMAGE();
	   subItemData_image.fromJson(subItemObject);
	   images.add(subItemData_image);
	}}

}
public  JSONObject toJson() throws JSONException {
JSONObject localItemObject = new JSONObject();
int i;
// Created before the loop, so "images" is always present, as [] when there are no images.
JSONArray itemJSONArray = new JSONArray();
JSONObject itemJSONObject;
// The keys match those read in fromJson, so a round trip keeps every string; only null fields are
// omitted.
localItemObject.put("comment_time",comment_time);
localItemObject.put("contents",contents);
localItemObject.put("goods_id",goods_id);
localItemObject.put("experience",experience);
localItemObject.put("order_no",order_no);
localItemObject.put("point",point);
localItemObject.put("recomment_time",recomment_time);
localItemObject.put("status",status);
localItemObject.put("time",time);
localItemObject.put("user_id",user_id);
localItemObject.put("username",username);
localItemObject.put("img",img);
localItemObject.put("name",name);
localItemObject.put("nickname",nickname);

GOODS_COMMENT_IMAGE itemData_image;
for(i=0;i<images.size();i++)
{
	itemData_image= images.get(i);
 itemJSONObject=itemData_image.toJson();
 itemJSONArray.put(itemJSONObject);
}
localItemObject.put("images",itemJSONArray);
return localItemObject;



}
}
