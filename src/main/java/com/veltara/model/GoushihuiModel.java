/*
 * Fetches the hot-search entries and the timed-sale goods and stores them in public lists for the
 * views. fetchHotSearchData fills hotsearch_data_list. fetchgshData splits the sale reply into
 * goods on sale now and goods coming soon, each with its own goods list and category list. Both
 * callbacks pass the reply to the base class callback before parsing. They replace a list only
 * when the server sends a non-empty one, and they call OnMessageResponse only after a status of 0,
 * so readers find the lists already refreshed when they are notified.
 */
package com.veltara.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.androidquery.callback.AjaxStatus;
import com.veltara.protocol.CATEGORY;
import com.veltara.protocol.GOODS;
import com.veltara.protocol.HOTSEARCH_DATA;
import com.veltara.protocol.goushihudataResponse;
import com.veltara.protocol.hot_searchResponce;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoushihuiModel extends BaseModel {

	/**
	 * Cleared only just before new entries are copied in, so a reply with a null or empty data
	 * list keeps the previous entries.
	 */
	public ArrayList<HOTSEARCH_DATA> hotsearch_data_list = new ArrayList<HOTSEARCH_DATA>();

	
	public ArrayList<GOODS> current_list = new ArrayList<GOODS>();
	public ArrayList<GOODS> SOON_list = new ArrayList<GOODS>();
	public ArrayList<CATEGORY> current_category_list = new ArrayList<CATEGORY>();
	public ArrayList<CATEGORY> soon_category_list = new ArrayList<CATEGORY>();



	public GoushihuiModel(Context context) {
		super(context);
	}

	public void fetchHotSearchData() {

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			public void callback(String url, JSONObject jo, AjaxStatus status) {

				// Forwarded before any parsing, so the base class sees every reply, including
				// replies with a non-zero status and replies that fail to parse.
				GoushihuiModel.this.callback(url, jo, status);

				try {
					hot_searchResponce response = new hot_searchResponce();
					response.fromJson(jo);

					if (jo!=null&&response.result.status == 0) {

						ArrayList<HOTSEARCH_DATA> search_list = response.data; 
						//判断List是否为空
						if(search_list != null && search_list.size()>0)
	                       {
	                         hotsearch_data_list.clear();
	                                     for(int i=0;i<search_list.size();i++)
	                                     {
	                                    	 HOTSEARCH_DATA hotsearch_data = search_list.get(i);
	                                         hotsearch_data_list.add(hotsearch_data);
	                                     }
	                        }
						
					
						OnMessageResponse(url, jo, status);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

		cb.url("http://www.shop.example/mobile/app_hot_search").type(
				JSONObject.class);

		aq.ajax(cb);
	}
	
	
	public void fetchgshData() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			

			public void callback(String url, JSONObject jo, AjaxStatus status) {
				GoushihuiModel.this.callback(url, jo, status);

				try {
					goushihudataResponse response = new goushihudataResponse();
					response.fromJson(jo);
					Log.d("goushihui_json",jo.toString());

					if (jo!=null&&response.result.status == 0) {
						
						// Goods on sale now come from data.current and goods coming soon from
						// data.soon. The two groups never share a goods list or a category list.
						ArrayList<GOODS> current =response.data.current.goods;
						if(current != null && current.size()>0)
	                       {
	                         current_list.clear();
	                                     for(int i=0;i<current.size();i++)
	                                     {
	                                    	 GOODS goods = current.get(i);
	                                    	 current_list.add(goods);
	                                    	 // each goods item replaces the category list with its own categories
	                                    	 ArrayList<CATEGORY> now_category_list = goods.category;
	                                    	 if(now_category_list != null && now_category_list.size()>0)
	                                    	 {
	                                    		 // Example: goods A with categories [x, y] followed
	                                    		 // by goods B with none leaves [x, y]. Adding goods C
	                                    		 // with [z] after them leaves only [z]. The list
	                                    		 // holds the categories of the last item whose
	                                    		 // category list is non-empty.
	                                    		 current_category_list.clear();
	                                    		 for(int j=0;j<now_category_list.size();j++)
	                                    		 {
	                                    			 CATEGORY category= now_category_list.get(j);
	                                    			 current_category_list.add(category);
	                                    		 }
	                                    	 }
	                                     }
	                        }
						ArrayList<GOODS> soon_current =response.data.soon.goods;
						if(soon_current != null && soon_current.size()>0)
	                       {
							SOON_list.clear();
	                                     for(int i=0;i<soon_current.size();i++)
	                                     {
	                                    	 GOODS goods= soon_current.get(i);
	                                    	 SOON_list.add(goods);
	                                    	 ArrayList<CATEGORY> soon_category_lists = goods.category;
	                                    	 if(soon_category_lists != null && soon_category_lists.size()>0)
	                                    	 {
	                                    		 // The coming-soon group follows the same rule, so
	                                    		 // soon_category_list holds the categories of the
	                                    		 // last soon item that has any, and is left unchanged
	                                    		 // if no item has any.
	                                    		 soon_category_list.clear();
	                                    		 for(int j=0;j<soon_category_lists.size();j++)
	                                    		 {
	                                    			 CATEGORY category= soon_category_lists.get(j);
	                                    			 soon_category_list.add(category);
	                                    		 }
	                                    	 }
	                                     }
	                        }
						
					
						// Reached only after both groups have been copied, so listeners see
						// current and soon data taken from the same reply.
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
	   };

		cb.url("http://www.shop.example/mobile/app_time_sale").type(
				JSONObject.class);

		aq.ajax(cb);
	}

}
