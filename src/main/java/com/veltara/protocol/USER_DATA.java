/*
 * Holds a user's home-page profile as twenty-seven string fields, copied from a JSON object by
 * fromJson and back into one by toJson. Both methods use the same key for each field, so a
 * fromJson then toJson round trip yields every key again. Amounts, counts and codes are all kept
 * as text, and nothing here parses them.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用户主页数据
 */
@Table(name = "USER_DATA")
public class USER_DATA extends Model {

	
	//余额
	@Column(name = "balance")
	public String balance;
	
	//出生日期
	@Column(name = "birthday")
	public String birthday;
	
	//自定义用户
	@Column(name = "custom")
	public String custom;
	
	//收藏数量
	@Column(name = "collectNum")
	public String collectNum;
	
	
	/**
	 * Both the column and the JSON key keep the spelling email_ststus; fromJson and toJson must
	 * use the same literal, or the value is dropped on a round trip.
	 */
	@Column(name = "email_ststus")
	public String email_ststus;
	
	@Column(name = "exp")
	public String exp;
	
	//足迹数量
	@Column(name = "footprintNum")
	public String footprintNum;
	
	
	//头像
	@Column(name = "head_ico")
	public String head_ico;
	
	//爱好 
	@Column(name = "hobby")
	public String hobby;
	
	@Column(name = "id_status")
	public String id_status;
	
	//身份证
	@Column(name = "idcard")
	public String idcard;
	
	//最后一次登录时间
	@Column(name = "last_login")
	public String last_login;
	
	//消息数量
	@Column(name = "message_ids")
	public String message_ids;
	
	//电话
	@Column(name = "mobile")
	public String mobile;
	
	/**
	 * nickname is read last in fromJson and written last in toJson, but key order carries no
	 * meaning in a JSONObject.
	 */
	@Column(name = "nickname")
	public String nickname;
	
	//用户积分
	@Column(name = "point")
	public String point;
	
	@Column(name = "prop")
	public String prop;
	
	@Column(name = "qq")
	public String qq;
	
	//性别 1为男性 0为女性
	@Column(name = "sex")
	public String sex;
	
	//分享数量
	@Column(name = "shareNum")
	public String shareNum;
	
	//账户是否冻结
	@Column(name = "status")
	public String status;
	
	/**
	 * telephone and mobile are separate keys, each stored as received.
	 */
	@Column(name = "telephone")
	public String telephone;
	
	@Column(name = "ticketNum")
	public String ticketNum;
	
	@Column(name = "time")
	public String time;
	
	@Column(name = "true_name")
	public String true_name;
	
	@Column(name = "user_id")
	public String user_id;
	
	@Column(name = "zip")
	public String zip;
	

	/**
	 * optString makes an absent key an empty string and a number its text, so a balance of 10.5
	 * becomes "10.5"; a null argument returns early and leaves all twenty-seven fields unchanged.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.balance = jsonObject.optString("balance");
			this.birthday = jsonObject.optString("birthday");
			this.custom = jsonObject.optString("custom");
			this.collectNum = jsonObject.optString("collectNum");
			this.email_ststus = jsonObject.optString("email_ststus");
			this.exp = jsonObject.optString("exp");
			this.footprintNum = jsonObject.optString("footprintNum");
			this.head_ico = jsonObject.optString("head_ico");
			this.hobby = jsonObject.optString("hobby");
			this.id_status = jsonObject.optString("id_status");
			this.idcard = jsonObject.optString("idcard");
			this.last_login = jsonObject.optString("last_login");
			this.message_ids = jsonObject.optString("message_ids");
			this.mobile = jsonObject.optString("mobile");
			
			
			this.point = jsonObject.optString("point");
			this.prop = jsonObject.optString("prop");
			this.qq = jsonObject.optString("qq");
			this.sex = jsonObject.optString("sex");
			this.telephone = jsonObject.optString("telephone");
			this.shareNum = jsonObject.optString("shareNum");
			
			// status here is a string read with optString, unlike RESULT, which reads its status
			// as an int with optInt.
			this.status = jsonObject.optString("status");
			this.ticketNum = jsonObject.optString("ticketNum");
			this.time = jsonObject.optString("time");
			this.true_name = jsonObject.optString("true_name");
			this.user_id = jsonObject.optString("user_id");
			
			this.zip = jsonObject.optString("zip");
			this.nickname = jsonObject.optString("nickname");

		}
	}

	
	/**
	 * Fields that are still null are left out, because JSONObject.put with a null value stores no
	 * key; so a USER_DATA never passed through fromJson can produce an object with fewer than
	 * twenty-seven keys.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
	
		localItemObject.put("balance", this.balance);
		localItemObject.put("birthday", this.birthday);
		localItemObject.put("custom", this.custom);
		localItemObject.put("collectNum", this.collectNum);
		localItemObject.put("email_ststus", this.email_ststus);
		localItemObject.put("exp", this.exp);
		localItemObject.put("footprintNum", this.footprintNum);
		localItemObject.put("head_ico", this.head_ico);
		localItemObject.put("hobby", this.hobby);
		localItemObject.put("id_status", this.id_status);
		localItemObject.put("idcard", this.idcard);
		localItemObject.put("last_login", this.last_login);
		localItemObject.put("message_ids", this.message_ids);
		localItemObject.put("point", this.point);
		localItemObject.put("prop", this.prop);
		localItemObject.put("qq", this.qq);
		localItemObject.put("sex", this.sex);
		localItemObject.put("telephone", this.telephone);
		localItemObject.put("shareNum", this.shareNum);
		localItemObject.put("status", this.status);
		// mobile is written after status here, while fromJson reads it earlier; the order has no
		// effect on the result.
		localItemObject.put("mobile", this.mobile);
		localItemObject.put("ticketNum", this.ticketNum);
		localItemObject.put("time", this.time);
		localItemObject.put("true_name", this.true_name);
		
		localItemObject.put("user_id", this.user_id);
		localItemObject.put("zip", this.zip);
		localItemObject.put("nickname", this.nickname);

		return localItemObject;
		
	}

	
	
	
}
