package com.veltara.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.BeeFramework.model.BeeQuery;
import com.veltara.R;
import com.veltara.extra.B0_Pupopwindow;

/**
 * Main screen. Exiting takes two Back presses within 3 seconds.
 */
public class VeltaraMainActivity extends FragmentActivity {
	RelativeLayout mRelativeLayout;
	private boolean isExit = false;
	B0_Pupopwindow mB0_Pupopwindow;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * Any message clears the exit flag. It is sent 3000 ms after the first Back press, which
	 * closes the double-press window.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.veltara_main);
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		mRelativeLayout = (RelativeLayout)findViewById(R.id.rl_x);
		
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(!isExit){
				isExit = true;
				Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
				// Earlier delayed messages are not removed. If Back is pressed again after a
				// reset, an older pending message can shorten the window.
				handler.sendEmptyMessageDelayed(0, 3000);
				BeeQuery.environment();
			}
			else {
				// On exit, "isNew" is set to true in the "userInfo" preferences. commit() writes
				// synchronously before finish().
				editor.putBoolean("isNew", true);
				editor.commit();
				finish();
				return false;
			}
		}

		// Returning true consumes every key, not just Back, except on the exiting press.
		return true;
	}
}
