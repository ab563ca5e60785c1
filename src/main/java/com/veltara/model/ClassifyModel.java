/*
 * Loads the two-level category tree from the shop server and keeps it in public lists that screens
 * read after they are notified. fetchClassifyData fills CategoryNo1_list and CategoryNo2_list from
 * one reply. fetchClassify_secondData fills the separate CategoryNo2_list_2 for a single category
 * id. Each callback passes the raw reply to the base class callback first, then parses it, and
 * calls OnMessageResponse only after a status of 0, so listeners find the lists already updated.
 * The constructor stores itself in a static field so other code can reach the latest model through
 * getInstance.
 */
package com.veltara.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.androidquery.callback.AjaxStatus;
import com.veltara.protocol.CATEGORYNO1;
import com.veltara.protocol.CATEGORYNO2;
import com.veltara.protocol.CLASSIFY_DATA;
import com.veltara.protocol.RESULT;
import com.veltara.protocol.classifyReponse;
import com.veltara.protocol.classify_secondResponse;
import com.veltara.protocol.classify_secondRquest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyModel extends BaseModel {

	public RESULT mResult;
	public CLASSIFY_DATA mClassify_DATA;   
	public CATEGORYNO2 mCategoryno2;
	
	public ArrayList<CATEGORYNO1> CategoryNo1_list = new ArrayList<CATEGORYNO1>();
	public ArrayList<CATEGORYNO2> CategoryNo2_list = new ArrayList<CATEGORYNO2>();
	public ArrayList<CATEGORYNO2> CategoryNo2_list_2 = new ArrayList<CATEGORYNO2>();

	
	/**
	 * Holds the most recently constructed model and stays null until a constructor runs, so
	 * getInstance returns null before then.
	 */
	public static ClassifyModel instance = null;
	
	public static ClassifyModel getInstance()
	{
		return instance;
	}
	
	public ClassifyModel(Context context) {
		super(context);
		instance = this;
	}
	
	public void fetchClassifyData(){
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			

			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ClassifyModel.this.callback(url, jo, status);

				try {
					classifyReponse response = new classifyReponse();
					response.fromJson(jo);
				
					Log.d("Classify",jo.toString());

					if (response.result.status == 0) {
						
							mClassify_DATA = response.data;
							mResult= response.result;
							
				
							if(mClassify_DATA!=null)
							{
								ArrayList<CATEGORYNO1> category1_list = mClassify_DATA.CategoryNo1;
								
								//判断List是否为空
								if(category1_list != null && category1_list.size()>0)
								{
									// The old entries are cleared only when the reply has at least
									// one first-level entry, so a null or empty list keeps the
									// previous entries and the screen keeps its last data.
									CategoryNo1_list.clear();
									for(int i=0;i<category1_list.size();i++)
									{
										CATEGORYNO1 category1 = category1_list.get(i);
										CategoryNo1_list.add(category1);
									}
								}
								ArrayList<CATEGORYNO2> category2_list = mClassify_DATA.CategoryNo2;
								if(category2_list != null && category2_list.size()>0)
								{
									CategoryNo2_list.clear();
									for(int i=0;i<category2_list.size();i++)
									{
										CATEGORYNO2 category2 = category2_list.get(i);
										CategoryNo2_list.add(category2);
									}
								}
								// Listeners are notified only when status is 0 and data is
								// present. A JSONException from parsing skips this call and only
								// prints the stack trace.
								OnMessageResponse(url, jo, status);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

			}
		};

		cb.url("http://www.shop.example/mobile/app_classify").type(
				JSONObject.class);

		aq.ajax(cb);
	}
	
	public void fetchClassify_secondData(String category_id){

		
		classify_secondRquest request = new classify_secondRquest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ClassifyModel.this.callback(url, jo, status);
				try {
					classify_secondResponse response = new classify_secondResponse();
					Log.d("二级接口的json",jo.toString());
					
					response.fromJson(jo);
					
					if (jo!=null&&response.result.status == 0) {

						// Drill-down results go only to CategoryNo2_list_2, so the lists filled by
						// fetchClassifyData stay as they were.
						ArrayList<CATEGORYNO2> category2_list_2 =response.data;
						if(category2_list_2 != null && category2_list_2.size()>0)
	                       {
	                         CategoryNo2_list_2.clear();
	                                     for(int i=0;i<category2_list_2.size();i++)
	                                     {
	                                    	 CATEGORYNO2 category2 = category2_list_2.get(i);
	                                    	 CategoryNo2_list_2.add(category2);
	                                     }
	                        }
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		
		request.category_id=category_id;
		Map<String, String> params = new HashMap<String, String>();
		// The id is sent as the category_id request parameter, so an id of "12" gives the map
		// {category_id=12}.
		params.put("category_id", category_id);
		cb.url("http://www.shop.example/mobile/app_tow_classify").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
	
}
