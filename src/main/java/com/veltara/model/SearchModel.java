/*
 * Fetches the hot-search list from the server and keeps it in hotsearch_data_list for whoever
 * reads this model. fetchHotSearchData sends an asynchronous request through the inherited aq. Its
 * callback first hands the raw reply to the base model, then parses it into a hot_searchResponce.
 * On status 0 it refills the list and then calls OnMessageResponse, so listeners read the updated
 * list.
 */
package com.veltara.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.androidquery.callback.AjaxStatus;
import com.veltara.protocol.HOTSEARCH_DATA;
import com.veltara.protocol.hot_searchResponce;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchModel extends BaseModel
{
	/**
	 * Replaced only when a successful reply carries at least one entry, so an empty or failed
	 * reply leaves the previous entries in place.
	 */
	public ArrayList<HOTSEARCH_DATA> hotsearch_data_list = new ArrayList<HOTSEARCH_DATA>();
	
	
	public SearchModel(Context context)
	{
		super(context);
	}

	public void fetchHotSearchData()
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				// The base model sees the reply before any parsing, so its handling still runs if
				// parsing later throws.
				SearchModel.this.callback(url, jo, status);
				try
				{ 
					hot_searchResponce hotSearchResponse = new hot_searchResponce();
					hotSearchResponse.fromJson(jo);
					Log.d("热门搜索json", jo.toString());
					
					if (jo != null)
					{
						
						if (hotSearchResponse.result.status==0)
						{
							ArrayList<HOTSEARCH_DATA> hot_data_list = hotSearchResponse.data;
							// An empty or missing data array keeps the old list, but the reply
							// still reaches OnMessageResponse below.
							if (hot_data_list != null && hot_data_list.size() > 0)
							{	
								// Clearing first makes each successful fetch replace earlier
								// results rather than append to them.
								hotsearch_data_list.clear();
								
								for (int i = 0; i < hot_data_list.size(); i++)
								{
									HOTSEARCH_DATA data = hot_data_list.get(i);
									
									hotsearch_data_list.add(data);
								}
							}
							
							OnMessageResponse(url, jo, status);
						}
					}
					
				}catch (JSONException e){
					
					e.printStackTrace();
				}
			}
		};
		cb.url("http://www.shop.example/mobile/app_hot_search").type(JSONObject.class);
		aq.ajax(cb);
	}
	
	
}
