/*
 * Requests goods data from the shop's mobile service and keeps the latest parsed reply in public
 * fields that screens read once they are told. Each request builds its own BeeCallback. Its
 * callback first runs the base callback, then parses the JSON into a protocol object, stores it in
 * the fields, and calls OnMessageResponse to reach the listeners. Requests about the user add the
 * user_token read from the "userInfo" preferences. comment_list is shared by goods comments and
 * the user's own comments, so it holds whichever of those replies arrived last.
 */
package com.veltara.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.androidquery.callback.AjaxStatus;
import com.veltara.protocol.CommentResponse;
import com.veltara.protocol.GOODS_AGENCY;
import com.veltara.protocol.GOODS_COMMENT_DATA;
import com.veltara.protocol.GOODS_DATAL;
import com.veltara.protocol.GOODS_LISTS;
import com.veltara.protocol.GOODS_PAGEHTML;
import com.veltara.protocol.GOODS_SELLER;
import com.veltara.protocol.MyCommentResponse;
import com.veltara.protocol.RESULT;
import com.veltara.protocol.goodsDetail_secondResponse;
import com.veltara.protocol.goods_listsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods lists, the goods detail with its favourite state, and goods comments. Listeners are told
 * only about replies with status 0.
 */
public class GoodsModel extends BaseModel {

	/**
	 * Emptied and refilled by each successful list reply; the list object itself is kept, so an
	 * adapter holding it sees the new goods after a refresh.
	 */
	public ArrayList<GOODS_LISTS> GOODS_LISTS_list = new ArrayList<GOODS_LISTS>();
	/**
	 * Set from the detail reply together with the three fields below, which are parts of the same
	 * detail.
	 */
	public GOODS_DATAL goods_detail;
	public GOODS_AGENCY goods_agency;
	public GOODS_SELLER goods_seller;
	public GOODS_PAGEHTML pagehtml;
	public ArrayList<GOODS_COMMENT_DATA> comment_list = new ArrayList<GOODS_COMMENT_DATA>();

	/**
	 * Source of user_token; an empty string is sent when none is stored.
	 */
	private SharedPreferences shared;

	public GoodsModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	public void fetchGoodslists_cat(String cat, String type) {
		fetchGoodslists("cat", cat, type);
	}

	public void fetchGoodslists_keyword(String keyword, String type) {
		fetchGoodslists("keyword", keyword, type);
	}

	public void fetchGoodslists_bid(String bid, String type) {
		fetchGoodslists("bid", bid, type);
	}

	/**
	 * kind names the filter parameter; for example, fetchGoodslists_cat("5", "1") sends cat=5 and
	 * type=1.
	 */
	private void fetchGoodslists(String kind, String value, String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(kind, value);
		params.put("type", type);
		fetchGoodslists(params);
	}

	/**
	 * Asks app_type_search with the given params (cat, keyword or bid, and order) and replaces
	 * GOODS_LISTS_list with the goods of the reply.
	 */
	public void fetchGoodslists(Map<String, String> params) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base callback runs before any parsing, whether or not the reply turns out
				// usable.
				GoodsModel.this.callback(url, jo, status);
				try {
					goods_listsResponse response = new goods_listsResponse();
					response.fromJson(jo);
					// Only a status 0 reply replaces the list and reaches listeners; any other
					// status keeps the previous list, and listeners hear nothing.
					if (jo != null && response.result.status == 0) {
						GOODS_LISTS_list.clear();
						GOODS_LISTS_list.addAll(response.data);
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					// A parse error is only logged; the fields keep their old values and listeners
					// are not told.
					e.printStackTrace();
				}
			}
		};
		cb.url("http://www.shop.example/mobile/app_type_search").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * Asks app_goods_details for one goods; the reply also carries whether the signed-in user has
	 * it among the favourites.
	 */
	public void fetchGoodsData(String goods_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				GoodsModel.this.callback(url, jo, status);
				try {
					goodsDetail_secondResponse response = new goodsDetail_secondResponse();
					response.fromJson(jo);
					if (jo != null && response.result.status == 0) {
						goods_detail = response.data;
						goods_agency = goods_detail.agency;
						goods_seller = goods_detail.seller;
						// The paging info comes from the comment block nested inside the goods
						// detail.
						pagehtml = goods_detail.comment.pagehtml;
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", goods_id);
		// The token lets the reply carry this user's favourite state; when none is stored, an
		// empty token is sent.
		params.put("user_token", shared.getString("user_token", ""));
		cb.url("http://www.shop.example/mobile/app_goods_details").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	public void GoodsCollect(String goods_id, String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", goods_id);
		params.put("type", type);
		// Adding and removing a favourite both go through sendCollect, and listeners are told with
		// the request url, so a listener tells the two apart by url.
		sendCollect("http://www.shop.example/mobile/app_shop_collection", params);
	}

	public void CancelCollect(String favorite_id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("favorite_id", favorite_id);
		sendCollect("http://www.shop.example/mobile/app_del_collection", params);
	}

	private void sendCollect(String url, Map<String, String> params) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				GoodsModel.this.callback(url, jo, status);
				try {
					RESULT result = new RESULT();
					result.fromJson(jo == null ? null : jo.optJSONObject("result"));
					// Logs the url and result status of every parsed reply, successful or not.
					Log.d("GoodsModel collect", url + ":" + result.status);
					if (jo != null && result.status == 0) {
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// The token is added in place to the map the caller built.
		params.put("user_token", shared.getString("user_token", ""));
		cb.url(url).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * Asks app_goods_comment for the comments of a goods; type "1" all, "2" good, "3" medium, "4"
	 * bad. comment_list holds only this reply's comments.
	 */
	public void fetchGoodsComment(String goods_id, String type) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				GoodsModel.this.callback(url, jo, status);
				try {
					CommentResponse response = new CommentResponse();
					response.fromJson(jo);
					if (jo != null && response.result.status == 0) {
						// Cleared first, so comment_list holds only this reply's comments rather
						// than adding them to earlier ones.
						comment_list.clear();
						// The comments sit one level down, in the data array inside the reply's
						// data object.
						comment_list.addAll(response.data.data);
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", goods_id);
		params.put("type", type);
		cb.url("http://www.shop.example/mobile/app_goods_comment").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * Asks app_my_comments for the signed-in user's comments; comment_list holds only this reply's
	 * comments.
	 */
	public void fetchMyGoodsComment() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				GoodsModel.this.callback(url, jo, status);
				try {
					MyCommentResponse response = new MyCommentResponse();
					response.fromJson(jo);
					if (jo != null && response.result.status == 0) {
						comment_list.clear();
						// Reuses comment_list, replacing any goods comments fetched before with
						// the user's own.
						comment_list.addAll(response.data);
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_token", shared.getString("user_token", ""));
		cb.url("http://www.shop.example/mobile/app_my_comments").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
