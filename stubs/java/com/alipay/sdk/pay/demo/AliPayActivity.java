// Plain stand-in for the Alipay payment screen (a billing service, not rebuilt): it shows the order
// number and amount and answers unpaid; only a test's own call to setPaid may make it answer paid.
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AliPayActivity extends Activity {
	private static boolean sPaid = false;

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean fromConfirm = "2".equals(getIntent().getStringExtra("payfororder"));
		String orderNo = getIntent().getStringExtra(fromConfirm ? "order_nou" : "order_no");
		String amount = getIntent().getStringExtra(fromConfirm ? "order_priceu" : "order_amount");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView order = new TextView(this);
		order.setText("订单号：" + orderNo + "\n金额：" + amount + "元");
		layout.addView(order);
		Button pay = new Button(this);
		pay.setText("支付宝支付");
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(AliPayActivity.this, sPaid ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
				setResult(sPaid ? RESULT_OK : RESULT_CANCELED);
				finish();
			}
		});
		layout.addView(pay);
		setContentView(layout);
	}
}
