/*
 * Tab switching goes through showTab, which finds each fragment by the tag "tab" plus its index,
 * so the two parallel arrays must keep the same order. Back handling uses isExit with a delayed
 * Handler message as a timer. The final press stores isNew=true in the userInfo preferences before
 * finishing.
 */
package com.veltara.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.BeeFramework.model.BeeQuery;
import com.veltara.R;
import com.veltara.extra.B0_Pupopwindow;
import com.veltara.fragment.B0_IndexFragment;
import com.veltara.fragment.C0_ShoppingCartFragment;
import com.veltara.fragment.D0_CategoryFragment;
import com.veltara.fragment.E0_ProfileFragment;

/**
 * Main screen: four tabs (home, web shop, cart, profile) over a bottom bar. A tab's fragment is
 * created when the tab is first chosen and kept, hidden, while another tab shows. Exiting takes
 * two Back presses within 3 seconds.
 */
public class VeltaraMainActivity extends FragmentActivity {
	/**
	 * Index i pairs bottom-bar view TAB_IDS[i] with fragment class TAB_FRAGMENTS[i]. showTab loops
	 * over TAB_IDS.length, so TAB_FRAGMENTS must be at least as long.
	 */
	private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_category, R.id.tab_cart, R.id.tab_profile};
	private static final Class<?>[] TAB_FRAGMENTS = {B0_IndexFragment.class, D0_CategoryFragment.class,
			C0_ShoppingCartFragment.class, E0_ProfileFragment.class};
	RelativeLayout mRelativeLayout;
	private boolean isExit = false;
	B0_Pupopwindow mB0_Pupopwindow;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * Any message clears isExit. The Back handler posts one 3000 ms after the first press, which
	 * closes the window for a second press.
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
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Copied into a final local so each anonymous listener captures its own index.
			final int tab = i;
			findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(tab);
				}
			});
		}
		showTab(0);
	}

	private void showTab(int tab) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Fragments are found by tag, so one the FragmentManager already holds under that tag
			// is reused, not added twice.
			Fragment fragment = fm.findFragmentByTag("tab" + i);
			// The chosen tab is added under its tag on first use and shown otherwise; other
			// existing tabs are hidden and never-created ones are skipped. For example, choosing
			// tab 2 when only tab 0 exists hides tab0, adds tab2, and leaves tabs 1 and 3
			// untouched.
			if (i == tab && fragment == null) {
				ft.add(R.id.fl_content, Fragment.instantiate(this, TAB_FRAGMENTS[i].getName()), "tab" + i);
			} else if (i == tab) {
				ft.show(fragment);
			} else if (fragment != null) {
				ft.hide(fragment);
			}
			// Selected state marks only the chosen tab's button.
			findViewById(TAB_IDS[i]).setSelected(i == tab);
		}
		ft.commit();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(!isExit){
				isExit = true;
				Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessageDelayed(0, 3000);
				BeeQuery.environment();
			}
			else {
				// commit() writes the flag synchronously before finish(), and returning false
				// skips the consumed-key return below.
				editor.putBoolean("isNew", true);
				editor.commit();
				finish();
				return false;
			}
		}

		// Back is consumed, except on the exiting press; other keys keep their default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
