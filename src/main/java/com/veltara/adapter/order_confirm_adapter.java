/*
 * Shows the goods of an order being confirmed, one row per GOODSLIST entry, with a remotely loaded
 * image, the name and a "￥price×quantity" line. The price is promoted_price when is_promoted is
 * "1" and sell_price otherwise. Nothing is computed or sent to the Handler, which is only stored.
 */
package com.veltara.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.protocol.GOODSLIST;

import java.util.ArrayList;

public class order_confirm_adapter extends BaseAdapter {

    ImageLoader imageLoader = ImageLoader.getInstance();
    SharedPreferences sp;
    public LayoutInflater inflater;
    public ArrayList<GOODSLIST> list;
    private Context mContext;
    public Handler mHandler;

    /**
     * The list is stored by reference; getCount, getItem and getView read it directly on every
     * call.
     */
    public order_confirm_adapter(Context mContext, ArrayList<GOODSLIST> list,
                          Handler mHandler) {
        this.mContext = mContext;
        this.list = list;
        this.mHandler = mHandler;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.d("cart_0ne", "执行");
        ViewHolder viewHolder;
        // 复用View的标准语句
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 通过inflater 获得XML的布局 赋予菜单布局 形成菜单条目 设置给每个ListView的每个条目
            convertView = inflater.inflate(R.layout.user_order_listitem_second,
                    null);
            // Views are looked up once when a row is inflated and cached in the row's tag, so
            // reused rows skip the lookups.
            viewHolder.miv_product = (ImageView) convertView
                    .findViewById(R.id.product_iv);
            viewHolder.mtv_title = (TextView) convertView
                    .findViewById(R.id.title_tv);
            viewHolder.mtv_price_num = (TextView) convertView
                    .findViewById(R.id.tv_price_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The image URL is a fixed base prefix joined to the good's relative img path; ImageLoader
        // loads it asynchronously into the row using the shared display options.
        imageLoader.displayImage(
                "http://www.shop.example/" + list.get(position).img,
                viewHolder.miv_product, BeeFrameworkApp.options);
        viewHolder.mtv_title.setText(list.get(position).name);
        // Example: is_promoted "1", promoted_price "19.90", goods_number "2" shows ￥19.90×2; any
        // other flag shows sell_price instead.
        if (list.get(position).is_promoted.equals("1")) {

            viewHolder.mtv_price_num.setText("￥"
                    + list.get(position).promoted_price + "×"
                    + list.get(position).goods_number);
        } else {

            viewHolder.mtv_price_num.setText("￥"
                    + list.get(position).sell_price + "×"
                    + list.get(position).goods_number);
        }

        return convertView;

    }

    /**
     * Holds the three views of a row so rebinding only sets their contents.
     */
    public class ViewHolder {
        public ImageView miv_product;
        public TextView mtv_title, mtv_price_num;

    }

}
