// Stand-in for the UnionPay payment plugin (UPPayAssistEx of the UnionPay app): not installed unless a test's own call installs it.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

	private static final int PLUGIN_NOT_INSTALLED = -1;
	private static final int PLUGIN_VALID = 0;

	private static boolean installed;

	/** Starts the plugin's pay screen for the trade number; -1 when the plugin is not installed. */
	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		if (!installed) {
			return PLUGIN_NOT_INSTALLED;
		}
		if (context instanceof Activity) {
			Intent intent = new Intent("com.unionpay.uppay.PAY");
			intent.putExtra("tn", tn);
			intent.putExtra("mode", mode);
			((Activity) context).startActivityForResult(intent, 10);
		}
		return PLUGIN_VALID;
	}

	/** Installs the plugin (what the user's install would do). */
	public static void installUPPayPlugin(Context context) {
		installed = true;
	}
}
