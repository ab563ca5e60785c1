/*
 * Loads the home-screen content, checks app versions and fetches recommended goods for coupons,
 * keeping each result in public lists for the views to read. On construction it rebuilds the home
 * lists from a JSON file in the cache directory, so a screen can show saved content before the
 * network answers. fetchHomeData writes each successful raw reply back to that file and then
 * refreshes the same lists, so cached and live data are parsed in the same way. checkversion and
 * fetchyouhuiRecommend each fill their own list. Every callback parses the reply, copies non-empty
 * lists over the old ones, then calls OnMessageResponse.
 */
package com.veltara.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.androidquery.callback.AjaxStatus;
import com.veltara.R;
import com.veltara.protocol.HOME_DATA;
import com.veltara.protocol.HOT_BRAND;
import com.veltara.protocol.HOT_CATEGORY;
import com.veltara.protocol.INDEX_SLIDE;
import com.veltara.protocol.NEW_GOODS;
import com.veltara.protocol.OBJGROUP;
import com.veltara.protocol.PROMOTION;
import com.veltara.protocol.RECOMMEND_GOODS;
import com.veltara.protocol.RESULT;
import com.veltara.protocol.VERSION_DATA;
import com.veltara.protocol.YOUHUIRDATA;
import com.veltara.protocol.checkversionResponse;
import com.veltara.protocol.homedataResponse;
import com.veltara.protocol.youhuirecommendResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeModel extends BaseModel {

    /**
     * Set only from a live home reply. Loading from the cache leaves it null.
     */
    public RESULT results;
    /**
     * Starts as a non-null empty object. A cache load or a live reply replaces it with the parsed
     * data.
     */
    public HOME_DATA home_data = new HOME_DATA();
    public ArrayList<PROMOTION> promotion_list = new ArrayList<PROMOTION>();
    public ArrayList<HOT_CATEGORY> hot_category_list = new ArrayList<HOT_CATEGORY>();
    public ArrayList<HOT_BRAND> hot_brand_list = new ArrayList<HOT_BRAND>();
    public ArrayList<NEW_GOODS> new_goods_list = new ArrayList<NEW_GOODS>();
    public ArrayList<RECOMMEND_GOODS> recommend_goods_list = new ArrayList<RECOMMEND_GOODS>();
    public ArrayList<INDEX_SLIDE> index_slide_list = new ArrayList<INDEX_SLIDE>();
    public ArrayList<OBJGROUP> objGroup_list = new ArrayList<OBJGROUP>();
    /**
     * Filled only by fetchyouhuiRecommend and kept apart from recommend_goods_list, so coupon
     * recommendations and home recommendations do not overwrite each other.
     */
    public ArrayList<RECOMMEND_GOODS> recommend_goods_list_to_youhui = new ArrayList<RECOMMEND_GOODS>();
    public ArrayList<VERSION_DATA> version_data_list = new ArrayList<VERSION_DATA>();
    /**
     * Points at the most recently constructed model and is null until one is built.
     */
    public static HomeModel instance = null;

    /**
     * Copied from the home data both when the cache is loaded and when a live fetch succeeds.
     */
    public String end_time;
    String pkname;
    String rootpath;
    public String versionCode, versionName, apk_url;

    public static HomeModel getInstance() {
        return instance;
    }

    public HomeModel(Context context) {
        super(context);
        instance = this;
        // Both parts of the cache path must be set before readHomeDataCache runs, because the file
        // location is built from them.
        pkname = mContext.getPackageName();
        rootpath = context.getCacheDir() + "/Veltara/cache";
        // Runs synchronously inside the constructor, so the file is read and parsed on the
        // caller's thread. Any cached lists are already filled when construction returns.
        readHomeDataCache();
    }

    private void readHomeDataCache() {
        // Example: package com.veltara gives <cacheDir>/Veltara/cache/com.veltara/homeData.dat.
        String path = rootpath + "/" + pkname + "/homeData.dat";
        File f1 = new File(path);
        if (f1.exists()) {
            try {
                InputStream is = new FileInputStream(f1);
                InputStreamReader input = new InputStreamReader(is, "UTF-8");
                BufferedReader bf = new BufferedReader(input);
                // Only the first line is read. The file is written from JSONObject.toString(),
                // which produces compact JSON with no line breaks, so one line holds the whole
                // reply. An empty file gives null, which homeDataCache ignores.
                String result = bf.readLine();
                homeDataCache(result);
                bf.close();
                input.close();
                is.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeHomeDataCache(String result) {
        File f1 = new File(rootpath + "/" + pkname + "/homeData.dat");
        // Creates the missing cache directories first. Without them FileOutputStream throws
        // FileNotFoundException, which the IOException handler only prints, and no cache would be
        // written.
        f1.getParentFile().mkdirs();
        try {
            OutputStream os = new FileOutputStream(f1);
            // The stream is opened without append, so the file is replaced and holds only the
            // latest successful reply.
            os.write(result.getBytes("UTF-8"));
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a cached reply the same way as a live one and fills the lists, but leaves
     * objGroup_list and results untouched. The broad Exception catch means a corrupt file only
     * prints a trace, and any lists not yet reached keep their current contents.
     */
    private void homeDataCache(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                homedataResponse response = new homedataResponse();
                response.fromJson(jsonObject);
                if (response.result.status == 0) {
                    HOME_DATA home_data2 = response.data;
                    end_time = response.data.end_time;
                    home_data = response.data;
                    // Unlike the live path, loading from the cache also copies end_time into the
                    // shared HOME_DATA instance.
                    HOME_DATA.getInstance().end_time = response.data.end_time;

                    // home_data2 and home_data refer to the same object here, so this check also
                    // covers the reads from home_data below.
                    if (home_data2 != null) {
                        ArrayList<HOT_BRAND> hot_brandlist = home_data.hot_brand;
                        // Follows the same rule as the live path: an empty or missing section in
                        // the cache keeps whatever the list already holds.
                        if (hot_brandlist != null && hot_brandlist.size() > 0) {
                            hot_brand_list.clear();
                            hot_brand_list.addAll(hot_brandlist);
                        }
                        ArrayList<HOT_CATEGORY> hot_categorytlist = home_data.hot_category;
                        if (hot_categorytlist != null && hot_categorytlist.size() > 0) {
                            hot_category_list.clear();
                            hot_category_list.addAll(hot_categorytlist);
                        }
                        ArrayList<INDEX_SLIDE> index_slidelist = home_data.index_slide;
                        if (index_slidelist != null && index_slidelist.size() > 0) {
                            index_slide_list.clear();
                            index_slide_list.addAll(index_slidelist);
                        }
                        ArrayList<NEW_GOODS> new_goodslist = home_data.new_goods;
                        if (new_goodslist != null && new_goodslist.size() > 0) {
                            new_goods_list.clear();
                            new_goods_list.addAll(new_goodslist);
                        }
                        ArrayList<PROMOTION> promotionlist = home_data.promotion;
                        if (promotionlist != null && promotionlist.size() > 0) {
                            promotion_list.clear();
                            promotion_list.addAll(promotionlist);
                        }
                        ArrayList<RECOMMEND_GOODS> recommend_goodslist = home_data.recommend_goods;
                        if (recommend_goodslist != null && recommend_goodslist.size() > 0) {
                            recommend_goods_list.clear();
                            recommend_goods_list.addAll(recommend_goodslist);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void fetchHomeData() {

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                Log.d("B0", "执行");

                try {
                    homedataResponse response = new homedataResponse();
                    Log.d("home_data", jo.toString());
                    response.fromJson(jo);

                    if (response.result.status == 0) {
                        // The raw reply is saved before any field changes, and only when status is
                        // 0, so a failed request never replaces a good cache.
                        writeHomeDataCache(jo.toString());

                        home_data = response.data;
                        results = response.result;
                        end_time = response.data.end_time;

                        // OnMessageResponse is called only inside this block, after every section
                        // has been copied.
                        if (home_data != null) {
                            ArrayList<HOT_BRAND> hot_brandlist = home_data.hot_brand;

                            // Each section below follows one rule. A non-empty list from the reply
                            // replaces the model's list. A null or empty one keeps the previous
                            // entries, whether they came from the cache or from an earlier fetch.
                            if (hot_brandlist != null && hot_brandlist.size() > 0) {
                                hot_brand_list.clear();
                                for (int i = 0; i < hot_brandlist.size(); i++) {
                                    HOT_BRAND hot_brand = hot_brandlist.get(i);
                                    hot_brand_list.add(hot_brand);
                                }
                            }

                            ArrayList<HOT_CATEGORY> hot_categorytlist = home_data.hot_category;

                            if (hot_categorytlist != null && hot_categorytlist.size() > 0) {
                                hot_category_list.clear();
                                for (int i = 0; i < hot_categorytlist.size(); i++) {
                                    HOT_CATEGORY hot_category = hot_categorytlist.get(i);
                                    hot_category_list.add(hot_category);
                                }
                            }

                            ArrayList<INDEX_SLIDE> index_slidelist = home_data.index_slide;

                            if (index_slidelist != null && index_slidelist.size() > 0) {
                                index_slide_list.clear();
                                for (int i = 0; i < index_slidelist.size(); i++) {
                                    INDEX_SLIDE index_slide = index_slidelist.get(i);
                                    index_slide_list.add(index_slide);
                                }
                            }

                            ArrayList<NEW_GOODS> new_goodslist = home_data.new_goods;

                            if (new_goodslist != null && new_goodslist.size() > 0) {
                                new_goods_list.clear();
                                for (int i = 0; i < new_goodslist.size(); i++) {
                                    NEW_GOODS new_goods = new_goodslist.get(i);
                                    new_goods_list.add(new_goods);
                                }
                            }

                            ArrayList<PROMOTION> promotionlist = home_data.promotion;

                            if (promotionlist != null && promotionlist.size() > 0) {
                                promotion_list.clear();
                                for (int i = 0; i < promotionlist.size(); i++) {
                                    PROMOTION promotion = promotionlist.get(i);
                                    promotion_list.add(promotion);
                                }
                            }

                            ArrayList<RECOMMEND_GOODS> recommend_goodslist = home_data.recommend_goods;

                            if (recommend_goodslist != null && recommend_goodslist.size() > 0) {
                                recommend_goods_list.clear();
                                for (int i = 0; i < recommend_goodslist.size(); i++) {
                                    RECOMMEND_GOODS recommend_goods = recommend_goodslist.get(i);
                                    recommend_goods_list.add(recommend_goods);
                                }
                            }

                            // objGroup is filled only from live replies, because loading from the
                            // cache does not restore it. It stays empty after startup until a
                            // fetch succeeds.
                            ArrayList<OBJGROUP> objGrouplist = home_data.objGroup;

                            if (objGrouplist != null && objGrouplist.size() > 0) {
                                objGroup_list.clear();
                                for (int i = 0; i < objGrouplist.size(); i++) {
                                    Log.d("objGroup", "我");
                                    OBJGROUP objgroup = objGrouplist.get(i);
                                    objGroup_list.add(objgroup);
                                }
                            }

                            OnMessageResponse(url, jo, status);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        cb.url("http://www.shop.example/mobile/app_home").type(JSONObject.class);

        // The progress dialog is attached to this request through aq.progress and uses the hold_on
        // string as its message.
        MyProgressDialog pd = new MyProgressDialog(mContext,
                mContext.getResources().getString(R.string.hold_on));

        aq.progress(pd.mDialog).ajax(cb);
    }

    public void checkversion() {

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                Log.d("B0", "执行");

                try {
                    checkversionResponse response = new checkversionResponse();
                    Log.d("version_data", jo.toString());
                    response.fromJson(jo);

                    if (response.result.status == 0) {

                        ArrayList<VERSION_DATA> version_datalist = response.data;

                        // A null or empty version list keeps the earlier entries in
                        // version_data_list.
                        if (version_datalist != null && version_datalist.size() > 0) {
                            version_data_list.clear();
                            for (int i = 0; i < version_datalist.size(); i++) {
                                Log.d("objGroup", "我");
                                VERSION_DATA version_data = version_datalist.get(i);
                                version_data_list.add(version_data);
                            }
                        }

                    }
                    // Unlike in fetchHomeData, listeners are notified whether or not status is 0,
                    // so they must check the status themselves. Only a JSONException skips this
                    // call.
                    OnMessageResponse(url, jo, status);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        cb.url("http://www.shop.example/mobile/app_version").type(JSONObject.class);

        aq.ajax(cb);
    }

    public void fetchyouhuiRecommend() {

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                Log.d("优惠劵推荐fetchyouhuiRecommend", "执行");
                try {
                    youhuirecommendResponse response = new youhuirecommendResponse();
                    Log.d("youhuirdata", jo.toString());
                    response.fromJson(jo);

                    if (response.result.status == 0) {

                        YOUHUIRDATA youhuirdata = response.data;

                        if (youhuirdata != null) {
                            // Only the recommend_goods section of the coupon reply is used.
                            ArrayList<RECOMMEND_GOODS> recommend_goodslist = youhuirdata.recommend_goods;

                            if (recommend_goodslist != null && recommend_goodslist.size() > 0) {
                                recommend_goods_list_to_youhui.clear();
                                for (int i = 0; i < recommend_goodslist.size(); i++) {
                                    RECOMMEND_GOODS bean = recommend_goodslist.get(i);
                                    recommend_goods_list_to_youhui.add(bean);
                                }
                            }
                        }
                    }
                    // Also called for a non-zero status, so listeners receive failed replies as
                    // well.
                    OnMessageResponse(url, jo, status);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        cb.url("http://www.shop.example/mobile/app_recommend_goods").type(JSONObject.class);

        MyProgressDialog pd = new MyProgressDialog(mContext,
                mContext.getResources().getString(R.string.hold_on));
        // Shows the same hold_on progress dialog as fetchHomeData while this request runs.
        aq.progress(pd.mDialog).ajax(cb);
    }

}
