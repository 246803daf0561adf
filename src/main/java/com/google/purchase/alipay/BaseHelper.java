package com.google.purchase.alipay;

import android.app.ProgressDialog;
import android.content.Context;

public class BaseHelper {

	/** 创建并显示进度对话框 */
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		// Shown before it is returned, so the caller only has to dismiss it.
		dialog.show();
		return dialog;
	}
}
