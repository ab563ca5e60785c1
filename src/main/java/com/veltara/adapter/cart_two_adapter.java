/*
 * Binds each good of one seller group into a cart row with image, title, selling price,
 * struck-through market price, stock and an editable quantity. Every state change goes to the
 * shared Handler as a Message whose data carries goods_id. Each bind also reports the good's
 * stored in_settlement state (DELETE for "1", UNDELETE for "0"), so the Handler gets these
 * messages every time a row is drawn, not only on user action. Checkbox clicks send CHECK_S or
 * UNCHECK_S. The minus and plus buttons change the shown quantity and send CLICKNUM with the new
 * goods_number, which they keep between 1 and the stock count. The list must be set through the
 * constructor or addAll before the adapter is attached, since getCount reads it directly.
 */
package com.veltara.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.activity.CartActivty;
import com.veltara.model.cartModel;
import com.veltara.protocol.CART_GOODS;

import java.util.ArrayList;

public class cart_two_adapter extends BaseAdapter {

    ImageLoader imageLoader = ImageLoader.getInstance();

    public cartModel mCartModel;
    SharedPreferences sp;
    SharedPreferences.Editor mEditor;
    public LayoutInflater inflater;
    public ArrayList<CART_GOODS> list_g;
    public ArrayList<String> goods_id_list = new ArrayList<String>();
    private Context mContext;
    public Handler mHandler;
    cart_one_adapter mCart_one_adapter;

    CartActivty mCartActivty;

    /**
     * Message.what codes for the shared Handler; CHECK_F and UNCHECK_F hold the same values 2 and
     * 3 that cart_one_adapter sends for group clicks, so those arrive with identical what values.
     */
    public static final int CHECK_F = 2;
    public static final int UNCHECK_F = 3;
    public static final int CHECK_S = 4;
    public static final int UNCHECK_S = 5;
    public static final int CLICKNUM = 6;
    public static final int DELETE = 202;
    public static final int UNDELETE = 201;
    public static final int ALLCHECK = 401;
    /**
     * chooseNum and editnum are single fields shared by the listeners of every row; each click
     * reparses the quantity text before use, so a value left by another row is overwritten first.
     */
    String chooseNum;
    int editnum;
    String store_nums;

    /**
     * Leaves inflater, context, Handler and list_g null; getCount and getView need them.
     */
    public cart_two_adapter() {

    }

    /**
     * list may be null here, as cart_one_adapter passes null and then calls addAll.
     */
    public cart_two_adapter(Context mContext, ArrayList<CART_GOODS> list, Handler mHandler) {

        inflater = LayoutInflater.from(mContext);
        list_g = list;
        this.mContext = mContext;
        this.mHandler = mHandler;


    }


    /**
     * Replaces the list reference without calling notifyDataSetChanged, so it must run before the
     * adapter is set on its list view.
     */
    public void addAll(ArrayList<CART_GOODS> list) {

        list_g = list;

    }

    @Override
    public int getCount() {

        return list_g.size();
    }

    @Override
    public Object getItem(int position) {

        return list_g.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // 复用View的标准语句
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 通过inflater 获得XML的布局 赋予菜单布局 形成菜单条目 设置给每个ListView的每个条目
            Log.d("cart_two", "执行");
            convertView = inflater.inflate(R.layout.cart_listitem_second, null);

            viewHolder.miv_check = (CheckBox) convertView.findViewById(R.id.iv_check);

            viewHolder.mproduct_iv = (ImageView) convertView.findViewById(R.id.product_iv);
            viewHolder.mtitle_tv = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.msellprice_tv = (TextView) convertView.findViewById(R.id.sellprice_tv);
            viewHolder.mmarketprice_tv = (TextView) convertView.findViewById(R.id.marketprice_tv);
            viewHolder.mstore_num_tv = (TextView) convertView.findViewById(R.id.tv_store_num);
            viewHolder.miv_shop_car_item_min = (ImageView) convertView.findViewById(R.id.shop_car_item_min);
            viewHolder.miv_shop_car_item_sum = (ImageView) convertView.findViewById(R.id.shop_car_item_sum);
            viewHolder.met_shop_car_item_editNum = (EditText) convertView.findViewById(R.id.shop_car_item_editNum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The "cart" preferences are opened again on every bind, and the "isChecked" entry is read
        // for the log line below.
        sp = mContext.getSharedPreferences("cart", Context.MODE_PRIVATE);
        mEditor = sp.edit();

        Log.d("checkbox", "" + sp.getString("isChecked", "nothing"));

        imageLoader.displayImage("http://www.shop.example/" + list_g.get(position).img, viewHolder.mproduct_iv,
                BeeFrameworkApp.options);
        viewHolder.mtitle_tv.setText(list_g.get(position).goods_name);
        // Same price rule as the subtotal in cart_one_adapter: promoted_price when is_promoted is
        // "1".
        if (list_g.get(position).is_promoted.equals("1")) {
            viewHolder.msellprice_tv.setText("￥" + list_g.get(position).promoted_price + "元");
        } else {
            viewHolder.msellprice_tv.setText("￥" + list_g.get(position).goods_price + "元");
        }

        viewHolder.mmarketprice_tv.setText("￥" + list_g.get(position).market_price + "元");
        // setFlags replaces the paint's flags instead of adding to them, so strike-through is the
        // only flag left on this paint.
        viewHolder.mmarketprice_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.mstore_num_tv.setText("库存：" + list_g.get(position).store_nums + "件");
        // Holds only the stock of the last bound row; the plus button reads the stock from list_g
        // instead.
        store_nums = list_g.get(position).store_nums;
        viewHolder.met_shop_car_item_editNum.setText(list_g.get(position).goods_number);

        Message msg = new Message();
        Bundle data = new Bundle();
        // Bind-time report of the stored selection; an in_settlement value other than "0" or "1"
        // sends nothing and leaves the checkbox as the reused view had it.
        if (list_g.get(position).in_settlement.equals("0")) {
            viewHolder.miv_check.setChecked(false);
            Log.d("in_settlement", list_g.get(position).goods_id+"::"+list_g.get(position).in_settlement);
            data.putString("goods_id", list_g.get(position).goods_id);
            msg.setData(data);
            msg.what = UNDELETE;
            mHandler.sendMessage(msg);
        } else if (list_g.get(position).in_settlement.equals("1")) {
            viewHolder.miv_check.setChecked(true);
            data.putString("goods_id", list_g.get(position).goods_id);
            Log.d("in_settlement", list_g.get(position).goods_id+"::"+list_g.get(position).in_settlement);
            msg.setData(data);
            msg.what = DELETE;
            mHandler.sendMessage(msg);
        }





        // 改变checkbox选择状态
        viewHolder.miv_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                Bundle data = new Bundle();
                // The CheckBox has already toggled, so unchecked means the user just cleared it
                // (UNCHECK_S); checked sends CHECK_S and also keeps the current quantity text in
                // chooseNum.
                if (!viewHolder.miv_check.isChecked()) {


                    data.putString("goods_id", list_g.get(position).goods_id);
                    msg.setData(data);
                    msg.what = UNCHECK_S;
                    mHandler.sendMessage(msg);

                } else if (viewHolder.miv_check.isChecked()) {
                    chooseNum = "" + viewHolder.met_shop_car_item_editNum.getText();
                    data.putString("goods_id", list_g.get(position).goods_id);
                    msg.setData(data);
                    msg.what = CHECK_S;
                    mHandler.sendMessage(msg);

                }

            }
        });

        // 商品减按钮
        String edit = "" + viewHolder.met_shop_car_item_editNum.getText();
        // The text was just set from goods_number, so a non-numeric goods_number throws
        // NumberFormatException during bind.
        editnum = Integer.valueOf(edit);
        viewHolder.miv_shop_car_item_min.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("editNum", viewHolder.met_shop_car_item_editNum.getText() + "click");
                editnum = Integer.valueOf(""+viewHolder.met_shop_car_item_editNum.getText());
                // The quantity never goes below 1: e.g. 3 becomes 2 and sends goods_number "2",
                // while at 1 the click does nothing.
                if (editnum - 1 > 0) {
                    editnum -= 1;
                    // Only the EditText is updated here; list_g's goods_number is unchanged, so a
                    // rebind shows the model value unless the Handler side updates it.
                    viewHolder.met_shop_car_item_editNum.setText(String.valueOf(editnum));
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("goods_id", list_g.get(position).goods_id);
                    data.putString("goods_number", editnum+"");
                    msg.setData(data);
                    msg.what = CLICKNUM;
                    mHandler.sendMessage(msg);
                } else
                    return;
            }
        });
        // 商品加按钮
        viewHolder.miv_shop_car_item_sum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                editnum = Integer.valueOf("" + viewHolder.met_shop_car_item_editNum.getText());
                // editnum > stock − 1 means editnum ≥ stock: with stock 5, quantity 4 goes to 5
                // and is sent, while at 5 a "stock insufficient" toast is shown; with stock 0
                // every click shows the toast.
                if (editnum > Integer.valueOf(list_g.get(position).store_nums) - 1) {
                    ToastView toast = new ToastView(mContext, "库存不足");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                else {
                    // The new quantity is shown first and then sent as CLICKNUM with goods_id and
                    // goods_number.
                    editnum += 1;
                    viewHolder.met_shop_car_item_editNum.setText(String.valueOf(editnum));
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("goods_id", list_g.get(position).goods_id);
                    data.putString("goods_number", editnum+"");
                    msg.setData(data);
                    msg.what = CLICKNUM;
                    mHandler.sendMessage(msg);

                }
            }
        });

        return convertView;

    }

    /**
     * Caches the row views found once per inflation; package-private, used only inside this
     * adapter.
     */
    class ViewHolder {
        CheckBox miv_check;
        ImageView mproduct_iv;
        TextView mtitle_tv, msellprice_tv, mmarketprice_tv, mstore_num_tv;
        ImageView miv_shop_car_item_min, miv_shop_car_item_sum;
        EditText met_shop_car_item_editNum;

    }

}
