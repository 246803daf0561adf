package com.google.extra.platform;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.dmservice.Util;
import com.google.purchase.Purchase;

/** Device and app identity for the agents, read with the context the billing core keeps (Util.context). */
public class Utils {

	/**
	 * Returns the same value as get_mmid.
	 */
	public static String getChannel() {
		return Purchase.getMMID(Util.context);
	}

	public static String get_mmid() {
		return Purchase.getMMID(Util.context);
	}

	/** The device id, or "" when it cannot be read. */
	public static String get_imei() {
		try {
			TelephonyManager tm = (TelephonyManager) Util.context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone permission the SecurityException lands in the catch, giving "".
			String imei = tm.getImei();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String get_imsi() {
		String imsi = Util.gbmcGetActiveImsi();
		return imsi == null ? "" : imsi;
	}

	public static String getAppName() {
		// Throws NullPointerException while Util.context is null, unlike the IMEI and IMSI
		// getters.
		return String.valueOf(Util.context.getApplicationInfo().loadLabel(Util.context.getPackageManager()));
	}

	public static String get_package_name() {
		return Util.context.getPackageName();
	}

	public static String get_appid() {
		// Concatenation turns the int id into decimal text, e.g. 0 becomes "0".
		return "" + Purchase.getProductId(Util.context);
	}

	public static String get_prjid() {
		return "" + Purchase.getProjectId(Util.context);
	}

	/** The app's licence key (meta-data com.google.purchase.appkey). */
	public static String get_lsn() {
		return Purchase.getAppKey(Util.context);
	}
}
