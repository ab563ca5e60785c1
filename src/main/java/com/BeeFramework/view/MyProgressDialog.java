package com.BeeFramework.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A waiting dialog with a message; mDialog is handed to AQuery, which shows it while a request runs.
 */
public class MyProgressDialog {
	public Dialog mDialog;

	public MyProgressDialog(Context context, String message) {
		// The ProgressDialog is stored as a plain Dialog, so callers can only show or dismiss it.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		mDialog = dialog;
	}

	public void show() {
		mDialog.show();
	}
}
