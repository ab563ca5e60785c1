package com.BeeFramework.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veltara.R;

/**
 * A dialog with a title, a message and two buttons; callers set the buttons' click listeners.
 */
public class MyDialog extends Dialog {
	public View positive;
	public View negative;

	public MyDialog(Context context, String title, String message) {
		super(context);
		// The feature must be requested before setContentView, or the window throws. The layout
		// supplies its own title view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_dialog);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		((TextView) findViewById(R.id.dialog_message)).setText(message);
		positive = findViewById(R.id.positive);
		negative = findViewById(R.id.negative);
	}
}
