/*
 * Shows one product's detail page. It reads the product id from the launching intent, saves it to
 * the "userInfo" preferences and asks GoodsModel for the details. When that response arrives,
 * OnMessageResponse fills the price, seller and comment views and the stock limit, then builds a
 * square image pager from the photo list. Taps drive favorite toggling, the share board, cart and
 * buy-now; when sign-in is needed, onActivityResult finishes the action afterwards. Fields such as
 * total_num, isFavorite and agencyStock stay null until the first details response, and several
 * click handlers check for that.
 */
package com.veltara.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.ToastView;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.ZMyListView;
import com.external.viewpagerindicator.PageIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.veltara.R;
import com.veltara.adapter.B0_PromotionAdater;
import com.veltara.adapter.Comments_Adapter;
import com.veltara.adapter.Comments_Adapter_;
import com.veltara.extra.ScrollViewContainer;
import com.veltara.fragment.DetailBannerItemFragment;
import com.veltara.model.GoodsModel;
import com.veltara.model.cartModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ysnow.ysnowsslidingmenu.YsnowScrollViewPageOne;

/**
 * Implements BusinessResponse so GoodsModel can deliver network results to OnMessageResponse. The
 * XListView refresh and load-more callbacks are implemented empty. One onClick serves every view
 * that registers this activity as its listener.
 */
public class goods_detailActivity extends BaseActivity implements BusinessResponse,XListView.IXListViewListener,View.OnClickListener {
    /**
     * The editor is reused by onDestroy, the back handlers and the share action to write the
     * "weixinshare" flag. The add-to-cart and buy-now cases reassign it.
     */
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    YsnowScrollViewPageOne mScrollViewPageOne;
    GoodsModel mGoodsModel;
    cartModel mCartModel;
    /**
     * The comment total as text, from the details response's pagehtml. The more-comments tap
     * compares it against "0" and "".
     */
    String total_num;
    /**
     * One per page, so opening another detail page leaves this page's item as it is.
     */
    public String goods_id;
    /**
     * "0" or "1" from the details response; it chooses between collecting and cancelling when the
     * favorite icon is tapped.
     */
    String isFavorite;
    /**
     * Passed to CancelCollect when a favorited item is removed; it is refreshed by each details
     * response.
     */
    String favorite_id;
    /**
     * Stock count kept as a string and parsed with Integer.valueOf each time the plus button is
     * pressed.
     */
    String agencyStock;
    /**
     * Quantity held both here and in the quantity box; numInit starts it at 1, and the box's text
     * watcher keeps it in step with typed text.
     */
    int editnum;
    Comments_Adapter mComments_Adapter;
    Comments_Adapter_ mComments_Adapter_;
    ImageView miv_back;
    ImageView miv_share;
    ImageView miv_shoppngchart;
    ImageView miv_shop_car_item_min ;
    ImageView miv_shop_car_item_sum ;
    EditText met_shop_car_item_editNum;
    CountdownView mcdv_end_time;
    ScrollViewContainer mScrollViewContainer;
    ImageView miv_flag;
    ImageView miv_go;
    ImageView miv_go_;
    ImageView miv_seller_logo;
    ImageView miv_collect;
    ImageView miv_counsel;
    ImageView miv_pro_pic;
    TextView mtv_add_to_chart,mtv_buy_now;
    TextView mtv_pro;
    TextView mtv_country;
    TextView mtv_intro;
    TextView mtv_sell_price;
    TextView mtv_market_price;
    TextView mtv_sellnum;
    TextView mtv_guige;
    TextView mtv_favorite;
    TextView mtv_savem;
    TextView mtv_comment;
    TextView mtv_more_comment;
    TextView mtv_good_comment;
    TextView mtv_shop_name;
    TextView mtv_seller_num;
    TextView mtv_pro_com;
    TextView mtv_service_com;
    TextView mtv_time_com;
    TextView mtv_enter_in;
    TextView mtv_title;
    WebView mwv_detail;
    ZMyListView mzlv_comments;
    XListView mListView;
    View headerView;
    ViewPager mPager;
    PageIndicator mIndicator;
    /**
     * Photo URLs rebuilt on every details response; MyPagerAdapter reads this list for its count
     * and items, so it must be filled before initPager attaches the adapter.
     */
    private ArrayList<String> imageurl;
    /**
     * name and image are filled by the details response, and the share action reads them, so
     * sharing before the response sends null values.
     */
    public String name;
    public String image;
    //微信分享
    UMShareAPI mShareAPI;
    UMAuthListener umAuthListener;
    private TextView mtv_all_page,mtv_count_page;

    private ShareBoardlistener shareBoardlistener;

    /**
     * Static handler that only logs: a message whose what equals B0_PromotionAdater.ITEM_ID has
     * its arg1 logged, and any other message is logged without further action.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d("handleMessage","do it");
            if(msg.what == B0_PromotionAdater.ITEM_ID){
                Log.d("msg.arg",msg.arg1+"");
            }
        }
    };

    ImageLoader imageLoader = ImageLoader.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this order
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.goods_detail_main_);

        Intent intent = getIntent();
        // The launching intent must carry a "goods_id" extra; getExtras() returns null when an
        // intent has no extras at all.
        goods_id = intent.getExtras().getString("goods_id");

        Log.d("goods_d_id",goods_id);


        shared = getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = shared.edit();
        // commit writes synchronously, so any code that reads "good_id_for_url" after this point
        // sees the product opened most recently.
        editor.putString("good_id_for_url",goods_id);
        editor.commit();

        mGoodsModel = new GoodsModel(this);
        mCartModel=new cartModel(this);
        // The listener is registered before the fetch so the details response reaches
        // OnMessageResponse.
        mGoodsModel.addResponseListener(this);

        //请求商品详细数据
        mGoodsModel.fetchGoodsData(goods_id);


        miv_back = (ImageView)findViewById(R.id.back_iv);
        miv_back.setOnClickListener(this);
        miv_shoppngchart=(ImageView)findViewById(R.id.shopping_cart_iv);
        miv_shoppngchart.setOnClickListener(this);
        mtv_pro = (TextView)findViewById(R.id.product_title_tv);
        mtv_sell_price = (TextView)findViewById(R.id.sell_price);
        mtv_market_price = (TextView)findViewById(R.id.market_price);

        mcdv_end_time = (CountdownView)findViewById(R.id.ending_time);
        miv_flag = (ImageView)findViewById(R.id.iv_flag);
        mtv_country = (TextView)findViewById(R.id.tv_country);
        mtv_intro = (TextView)findViewById(R.id.tv_intro);
        mtv_sellnum = (TextView)findViewById(R.id.tv_sellnum);
        mtv_guige = (TextView)findViewById(R.id.tv_guige);
        miv_go = (ImageView)findViewById(R.id.iv_go);
        mtv_savem = (TextView)findViewById(R.id.tv_savem);
        miv_go_ = (ImageView)findViewById(R.id.iv_go_);
        mtv_comment = (TextView)findViewById(R.id.tv_comment);
        mtv_good_comment = (TextView)findViewById(R.id.tv_good_comment);
        mtv_more_comment = (TextView)findViewById(R.id.tv_more_comment);
        mtv_more_comment.setOnClickListener(this);
        mzlv_comments = (ZMyListView)findViewById(R.id.zlv_comments);

        mScrollViewPageOne = (YsnowScrollViewPageOne)findViewById(R.id.PageOne);
        mScrollViewPageOne.setOnClickListener(this);
        miv_seller_logo = (ImageView)findViewById(R.id.iv_seller_logo);
        mtv_shop_name = (TextView)findViewById(R.id.tv_shop_name);
        mtv_seller_num = (TextView)findViewById(R.id.tv_seller_num);
        mtv_favorite = (TextView)findViewById(R.id.tv_favorite);
        mtv_pro_com = (TextView)findViewById(R.id.tv_pro_com);
        mtv_service_com = (TextView)findViewById(R.id.tv_ser_com);
        mtv_time_com = (TextView)findViewById(R.id.tv_time_com);
        mtv_enter_in = (TextView)findViewById(R.id.tv_enter_in);
        mtv_enter_in.setOnClickListener(this);
        miv_share=(ImageView)findViewById(R.id.share_iv);
        miv_share.setOnClickListener(this);
        miv_collect = (ImageView)findViewById(R.id.iv_collect);
        miv_collect.setOnClickListener(this);
        miv_counsel = (ImageView)findViewById(R.id.iv_counsel);
        miv_counsel.setOnClickListener(this);

        mtv_add_to_chart=(TextView)findViewById(R.id.tv_add_to_chart);
        mtv_add_to_chart.setOnClickListener(this);
        mtv_buy_now=(TextView)findViewById(R.id.tv_buy_now);
        mtv_buy_now.setOnClickListener(this);

        mtv_all_page = (TextView)findViewById(R.id.tv_all_page);
        mtv_count_page = (TextView)findViewById(R.id.tv_count_page);
        //数量编辑框
        numInit();

    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flag that the share action set to "yes", so the flag lasts only while this
        // page is alive; the back paths write the same value.
        editor.putString("weixinshare","no");
        editor.commit();
    }
    private void numInit(){
        // Keeps the soft keyboard hidden on entry even though the quantity box could take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        met_shop_car_item_editNum = (EditText)findViewById(R.id.shop_car_item_editNum);

        editnum = 1;
        miv_shop_car_item_min = (ImageView)findViewById(R.id.shop_car_item_min);
        miv_shop_car_item_sum = (ImageView)findViewById(R.id.shop_car_item_sum);

        miv_shop_car_item_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the quantity at least 1: with editnum 1, 1-1 is 0 and nothing changes;
                // with 3, it drops to 2 and the box shows "2".
                if(editnum-1 <= 0){

                }else {
                    editnum --;
                    met_shop_car_item_editNum.setText(String.valueOf(editnum));
                }
            }
        });
        miv_shop_car_item_sum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stock is known only after the details response has set agencyStock; until
                // then the press does nothing. With store_nums "5", editnum stops at 5 because
                // 5 > 4 shows the toast.
                if(agencyStock == null){
                    return;
                }
                if(editnum > (Integer.valueOf(agencyStock)-1)){
                    ToastView toast = new ToastView(goods_detailActivity.this, "库存不足");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else {
                    editnum ++;
                    met_shop_car_item_editNum.setText(String.valueOf(editnum));
                }
            }
        });
        // The initial text is set before the watcher is added, so this call does not pass through
        // afterTextChanged. Later setText calls from the buttons do pass through it and re-parse
        // the same number.
        met_shop_car_item_editNum.setText(String.valueOf(editnum));
        met_shop_car_item_editNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves editnum at its last value; if the box is cleared and plus is
                // pressed, counting continues from the previous number.
                String etnum = s.toString();
                if(etnum.length() > 0){
                    // Any non-empty text is parsed straight into editnum, so typed digits bypass
                    // the minus and plus limits; a value outside int range puts editnum back in the
                    // box.
                    try {
                        editnum = Integer.valueOf(etnum);
                    } catch (NumberFormatException e) {
                        s.replace(0, s.length(), String.valueOf(editnum));
                    }
                }
            }
        });

    }
    //网络回调
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Each branch matches the full request address of one endpoint exactly: product details,
        // add to favorites or remove from favorites. A response from any other address is ignored
        // here.
        if(url.equals("http://www.shop.example/mobile/app_goods_details")){
            name = mGoodsModel.goods_detail.name;
            image = mGoodsModel.goods_detail.img;
            total_num = mGoodsModel.pagehtml.total_num;
            isFavorite = mGoodsModel.goods_detail.is_favorite;
            favorite_id = mGoodsModel.goods_detail.favorite_id;
            mtv_pro.setText(mGoodsModel.goods_detail.name);
            Log.d("是否是促销商品",mGoodsModel.goods_detail.is_promotion+":"+mGoodsModel.goods_detail.promote_price);
            // is_promotion "1" shows promote_price; any other value shows sell_price. For example,
            // is_promotion "1" with promote_price "59" shows the price with 59.
            if(mGoodsModel.goods_detail.is_promotion.equals("1")){
                mtv_sell_price.setText("￥"+mGoodsModel.goods_detail.promote_price+"元");
            }else{
                mtv_sell_price.setText("￥"+mGoodsModel.goods_detail.sell_price+"元");
            }
            // Only the favorited state sets the icon here; the remove-from-favorites branch
            // switches it back to no_favorite.
            if(mGoodsModel.goods_detail.is_favorite.equals("1")){
                miv_collect.setBackgroundResource(R.drawable.favorite);
            }
            mtv_market_price.setText("￥"+mGoodsModel.goods_detail.market_price+"元");
            // Strikes through the market price so it reads as the old price next to the sell
            // price; setFlags replaces the paint's whole flag set with this single flag.
            mtv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Image paths in the response are relative and get the site root prepended. The flag
            // uses the app-wide display options; the seller logo below uses the loader's defaults.
            imageLoader.displayImage("http://www.shop.example/"+mGoodsModel.goods_agency.flag,miv_flag,BeeFrameworkApp.options);
            mtv_country.setText(mGoodsModel.goods_detail.agency.agency_name);
            mtv_intro.setText(mGoodsModel.goods_agency.agency_desc);
            mtv_sellnum.setText(mGoodsModel.goods_detail.sale+"人付款");
            mtv_comment.setText("商品评论（"+mGoodsModel.pagehtml.total_num+"）");
            imageLoader.displayImage("http://www.shop.example/"+mGoodsModel.goods_seller.seller_logo,miv_seller_logo);
            mtv_shop_name.setText(mGoodsModel.goods_seller.shop_name);
            mtv_seller_num.setText(mGoodsModel.goods_seller.seller_num+"件");
            mtv_favorite.setText(mGoodsModel.goods_seller.favorite);
            // The three score lines are fixed text and do not come from the response.
            mtv_pro_com.setText("商品评分：5分");
            mtv_service_com.setText("服务评分：5分");
            mtv_time_com.setText("时效评分：5分");

            mComments_Adapter_ = new Comments_Adapter_(this,mGoodsModel.goods_detail.comment.data);
            mzlv_comments.setAdapter(mComments_Adapter_);

            // Once this is set, the plus button checks against the stock instead of doing nothing.
            agencyStock = mGoodsModel.goods_detail.store_nums;
            Log.d("轮播数量",mGoodsModel.goods_detail.photo.size()+"");
            // A new list on each response, so the refetch after a favorite toggle also rebuilds
            // the pager with a new adapter.
            imageurl = new ArrayList<String>();
            for (int i = 0; i < mGoodsModel.goods_detail.photo.size(); i++) {
                String items = mGoodsModel.goods_detail.photo.get(i).img;
                Log.d("图片地址",mGoodsModel.goods_detail.photo.get(i).img+"");
                imageurl.add(items);
            }
            Log.d("图片地址集合size",imageurl.size()+"");
            // Must follow the loop, because the adapter created in initPager reads imageurl for
            // its page count.
            initPager();
            // Shows the total as "/N", for example "/4" for four photos. The current-page label is
            // written only by onPageSelected.
            mtv_all_page.setText("/"+mGoodsModel.goods_detail.photo.size());

        }else if(url.equals("http://www.shop.example/mobile/app_shop_collection")){
            miv_collect.setBackgroundResource(R.drawable.favorite);
            // Refetches the details so isFavorite and favorite_id match the new state; otherwise a
            // second tap would repeat the same request.
            mGoodsModel.fetchGoodsData(goods_id);

        }else if(url.equals("http://www.shop.example/mobile/app_del_collection")){
            miv_collect.setBackgroundResource(R.drawable.no_favorite);
            mGoodsModel.fetchGoodsData(goods_id);

        }
    }

    /**
     * Empty implementations required by XListView.IXListViewListener.
     */
    public void onRefresh(int id){
    }
    public void onLoadMore(int id) {
    }

    public void onClick(View v){
        switch(v.getId()) {
            case R.id.back_iv:
                // finish() does not return early, so the flag reset below still runs before the
                // page closes.
                finish();
                editor.putString("weixinshare","no");
                editor.commit();

                break;
            case R.id.share_iv:
                // The share board offers four platforms: WeChat, WeChat Moments, QQ and QZone. The
                // listener only shows a toast for success, error or cancel.
                mShareAPI = UMShareAPI.get(this);
                ShareAction shareAction = new ShareAction(this);

                //设置平台显示列表
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE
                };

                //设置分享监听器
                UMShareListener umshareListener = new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastView to = new ToastView(goods_detailActivity.this,"分享成功！");
                        to.show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastView to = new ToastView(goods_detailActivity.this,"分享失败！");
                        to.show();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastView to = new ToastView(goods_detailActivity.this,"分享取消！");
                        to.show();

                    }
                };
                // Set to "yes" before the board opens and reset to "no" when the page is closed or
                // destroyed.
                editor.putString("weixinshare","yes");
                editor.commit();
                // This local shadows the imageurl field, so the pager's photo list is left
                // untouched.
                UMImage imageurl = new UMImage(this,"http://www.shop.example/"+image);
                ShareContent mShareContent = new ShareContent();
                mShareContent.mText = name;
                // The shared target page is built from goods_id, and the title adds a prefix to
                // the product name.
                mShareContent.mTargetUrl = "http://www.shop.example/products/id/"+goods_id;
                mShareContent.mMedia = imageurl;
                mShareContent.mTitle = "好物店:" + name;

                shareAction.setDisplayList(displaylist)
                        .setShareContent(mShareContent)
                        .setCallback(umshareListener)
                        .open();
                break;

            case R.id.shopping_cart_iv:
                Intent intent=new Intent(this,CartActivty.class);
                // onActivityResult has no branch for request code 1; the result only reaches the
                // share API forwarding at its end.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_more_comment:
                // total_num is set only by the details response; until then it is null and the
                // comments screen opens. Total "0" or an empty string shows the no-more-comments
                // toast instead.
                if(!"0".equals(total_num) && !"".equals(total_num)){
                    Intent intent1 = new Intent(this,CommentActivity.class);
                    intent1.putExtra("goods_id",goods_id);
                    Log.d("goods_id",goods_id);
                    startActivity(intent1);
                }else {
                    ToastView toast = new ToastView(this, "没有更多评论！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
                break;
            case R.id.tv_enter_in:
                ToastView toast = new ToastView(this, "暂未开启");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                break;
            case R.id.iv_collect:
                // isFavorite comes from the last details response, so a tap before it does nothing;
                // after collecting or removing, the details are fetched again so this flag matches
                // the icon.
                if("0".equals(isFavorite)){
                    // Collecting sends the product id and a fixed "0"; cancelling needs only the
                    // favorite record id from the last response.
                    mGoodsModel.GoodsCollect(goods_id,"0");
                }else if("1".equals(isFavorite)){
                    mGoodsModel.CancelCollect(favorite_id);
                }

                break;
            case R.id.iv_counsel:
                // Opens a fixed customer-chat address inside WebViewActivity.
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("url", "http://kefu.qycn.com/vclient/chat/?m=m&websiteid=YOUR_WEBSITE_ID");
                startActivity(intent2);
                break;
            case R.id.tv_add_to_chart:
                // Re-reading the preferences here picks up a token that a sign-in screen stored
                // after onCreate ran.
                shared = getSharedPreferences("userInfo", MODE_PRIVATE);
                editor = shared.edit();
                // Without a token the sign-in screen opens; request code 2 makes onActivityResult
                // call joinCart once signed in.
                if(shared.getString("user_token","").equals("")) {
                    Intent intent1 = new Intent(this, SigninActivity.class);
                    startActivityForResult(intent1, 2);
                    break;
                }
                // The quantity sent is the box's text, not editnum, so a cleared box sends an
                // empty string.
                String goods_num = ""+ met_shop_car_item_editNum.getText();
                mCartModel.joinCart(goods_id,goods_num);
                Log.d("加入购物车",goods_id+";;"+goods_num);
                break;

            case R.id.tv_buy_now:
                shared = getSharedPreferences("userInfo", MODE_PRIVATE);
                editor = shared.edit();
                // Without a token, request code 3 brings the purchase back to onActivityResult.
                // With a token, the item is added to the cart, the cart opens and this page
                // closes.
                if(shared.getString("user_token","").equals("")) {
                    Intent intent1 = new Intent(this, SigninActivity.class);
                    startActivityForResult(intent1, 3);
                }else{
                    String goods_num_ = ""+ met_shop_car_item_editNum.getText();
                    mCartModel.joinCart(goods_id,goods_num_);
                    Intent intent3 = new Intent(this, CartActivty.class);
                    startActivity(intent3);
                    finish();
                }

                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)//按返回键关闭当前页
    {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            editor.putString("weixinshare","no");
            editor.commit();

        }
        return false;
    }
    /**
     * Returns the shorter screen side, so a 1080x1920 screen gives 1080 in either orientation.
     */
    public int getDisplayMetricsWidth() {
        int i = getWindowManager().getDefaultDisplay().getWidth();//屏幕的宽度和高度
        int j = getWindowManager().getDefaultDisplay().getHeight();
        return Math.min(i, j);

    }
    //商品图片轮播
    private void initPager() {
        mPager = (ViewPager) findViewById(R.id.banner_viewpager);
        ViewGroup.LayoutParams mParams_t = mPager.getLayoutParams();
        mParams_t.width = getDisplayMetricsWidth();
        mParams_t.height = mParams_t.width;
        mPager.setLayoutParams(mParams_t);
        FragmentManager fm = getSupportFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(fm);
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the third photo, position 2, shows "3".
                mtv_count_page.setText(position+1+"");
            }
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 comes from add-to-cart and 3 from buy-now; sign-in finishes without a
        // result, so the stored token tells whether the user signed in or backed out.
        if(requestCode==2 && !shared.getString("user_token","").equals(""))
        {
            // As in the direct path, the quantity comes from the box's text.
            String goods_num=""+ met_shop_car_item_editNum.getText();
            mCartModel.joinCart(goods_id,goods_num);
        }
        if(requestCode==3 && !shared.getString("user_token","").equals("")){
            String goods_num=""+ met_shop_car_item_editNum.getText();
            Log.d("未登录状态，购物车结算","goods_id:"+goods_id+"goods_num:"+goods_num);
            mCartModel.joinCart(goods_id,goods_num);

            Intent intent2 = new Intent(this, CartActivty.class);
            startActivity(intent2);
            // Closes this page after opening the cart, matching the signed-in buy-now path.
            finish();
        }

        // Every result, whatever its request code, is also passed to the share API so callbacks
        // from the sharing platforms' apps arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Builds one DetailBannerItemFragment per photo, giving it the URL and position at the same
     * index of imageurl. The state pager adapter keeps only nearby fragments, so getItem may be
     * called again for a page that was shown before.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            DetailBannerItemFragment fragment = new DetailBannerItemFragment();
            fragment.setUrl(imageurl.get(position));
            fragment.setPosition(position);
            return fragment;

        }
        @Override
        public int getCount() {
                // The count follows imageurl, which initPager's caller fills before the adapter is
                // attached.
                return imageurl.size();

        }
    }
}
