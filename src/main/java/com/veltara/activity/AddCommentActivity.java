/*
 * Lets the user rate and comment on a goods from an order. The screen reads the order id, goods
 * id, name and image path from the intent extras, shows the name and image, and on submit passes
 * the comment text and star rating to userModel. It registers as that model's listener, so the
 * reply comes back through OnMessageResponse, which closes the screen only when the comment
 * reply's result status is 0.
 */
package com.veltara.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.ToastView;
import com.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.model.userModel;
import com.veltara.protocol.ApiInterface;
import com.veltara.protocol.RESULT;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment on a bought goods (extras order_id, goods_id, name, img): the points from the stars and
 * the text are sent with userModel.add_my_comments.
 */
public class AddCommentActivity extends BaseActivity implements BusinessResponse {
	userModel mUserModel;
	RatingBar mrb_point;
	EditText met_comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_comment);
		final Bundle bundle = getIntent().getExtras();
		mUserModel = new userModel(this);
		// Registering before any request is sent ensures the add_my_comments reply reaches
		// OnMessageResponse below.
		mUserModel.addResponseListener(this);

		((TextView) findViewById(R.id.title_tv)).setText(bundle.getString("name"));
		// The extra holds a path relative to the shop's site, so the site address is put in front
		// of it.
		ImageLoader.getInstance().displayImage("http://www.shop.example/" + bundle.getString("img"),
				(ImageView) findViewById(R.id.product_iv), BeeFrameworkApp.options);
		mrb_point = (RatingBar) findViewById(R.id.rb_point);
		met_comment = (EditText) findViewById(R.id.et_comment);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rating is cast to int, which drops any half star: 3.5 stars are sent as "3".
				mUserModel.add_my_comments(bundle.getString("order_id"), bundle.getString("goods_id"),
						met_comment.getText().toString(), String.valueOf((int) mrb_point.getRating()));
			}
		});
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// The model may report other requests to this listener too; only the comment reply is
		// handled here.
		if (url.equals(ApiInterface.APP_ADD_COMMENTS)) {
			RESULT result = new RESULT();
			result.fromJson(jo.optJSONObject("result"));
			// A non-zero status leaves the screen open and shows no message.
			if (result.status == 0) {
				new ToastView(this, "评价成功").show();
				finish();
			}
		}
	}
}
