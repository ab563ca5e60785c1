/*
 * Lets the user pick a region from three lists in a popup. The regions file is read once in the
 * constructor into mProvinces. Tapping a province fills the city list from its "cities" array and
 * clears the area list; tapping a city fills the area list from its "areas" array. The tapped
 * province and city indexes are kept in fields alongside mCities and mAreas, so the area click can
 * look up all three objects, post their ids and names to the handler, and dismiss.
 */
package com.veltara.extra;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.veltara.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Region picker: a province, then one of its cities, then one of its areas. Picking the area sends
 * message 23 with the ids (province, city, area) and names (province_val, city_val, area_val).
 * The regions come from res/raw/regions.json.
 */
public class NewAddressPupopwindow extends PopupWindow {
	private Handler mHandler;
	private JSONArray mProvinces;
	private JSONArray mCities;
	private JSONArray mAreas;
	/**
	 * Index into mProvinces of the last tapped province; read only when an area is tapped.
	 */
	private int mProvince;
	/**
	 * Index into mCities of the last tapped city; read only when an area is tapped.
	 */
	private int mCity;
	private ListView mCityList;
	private ListView mAreaList;

	public NewAddressPupopwindow(Context context, Handler handler) {
		super(context);
		this.mHandler = handler;
		View view = LayoutInflater.from(context).inflate(R.layout.new_address_popup, null);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		mProvinces = readRegions(context);
		ListView provinceList = (ListView) view.findViewById(R.id.lv_province);
		mCityList = (ListView) view.findViewById(R.id.lv_city);
		mAreaList = (ListView) view.findViewById(R.id.lv_area);
		provinceList.setAdapter(names(context, mProvinces));
		provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				mProvince = position;
				mCities = mProvinces.optJSONObject(position).optJSONArray("cities");
				mCityList.setAdapter(names(v.getContext(), mCities));
				// Clearing the areas stops an area of the previous province's city from being
				// picked against the new province's cities.
				mAreaList.setAdapter(null);
			}
		});
		mCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				mCity = position;
				mAreas = mCities.optJSONObject(position).optJSONArray("areas");
				mAreaList.setAdapter(names(v.getContext(), mAreas));
			}
		});
		mAreaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Bundle data = new Bundle();
				// The area list is only filled after a city tap, and a province tap clears it, so
				// mProvince and mCity always match the areas on screen here.
				put(data, "province", mProvinces.optJSONObject(mProvince));
				put(data, "city", mCities.optJSONObject(mCity));
				put(data, "area", mAreas.optJSONObject(position));
				Message msg = new Message();
				msg.what = 23;
				msg.setData(data);
				mHandler.sendMessage(msg);
				dismiss();
			}
		});
	}

	/**
	 * Stores the region's "id" under key and its "name" under key + "_val"; key "city" gives city
	 * and city_val. A missing field is stored as the empty string optString returns.
	 */
	private static void put(Bundle data, String key, JSONObject region) {
		data.putString(key, region.optString("id"));
		data.putString(key + "_val", region.optString("name"));
	}

	/**
	 * Lists the "name" of each region in array order, so a tapped list position is directly the
	 * array index the click handlers use.
	 */
	private static ArrayAdapter<String> names(Context context, JSONArray regions) {
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < regions.length(); i++) {
			names.add(regions.optJSONObject(i).optString("name"));
		}
		return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names);
	}

	private static JSONArray readRegions(Context context) {
		try {
			InputStream in = context.getResources().openRawResource(R.raw.regions);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The whole file is decoded as UTF-8 at once, so a multi-byte character split across
			// two chunks still decodes correctly.
			return new JSONArray(out.toString("UTF-8"));
		} catch (IOException e) {
			// Either failure is rethrown unchecked, so the constructor fails instead of showing an
			// empty picker.
			throw new IllegalStateException(e);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
