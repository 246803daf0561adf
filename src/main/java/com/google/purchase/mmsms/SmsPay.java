/*
 * Classifies the SIM under one of three carrier labels, SZX, UNICOM or TELECOM, and returns an
 * empty string when neither check matches.
 */
package com.google.purchase.mmsms;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * @ClassName: SmsPay
 * @Description: 根据SIM卡判断运营商
 * 
 */
public class SmsPay {
	public static String getSimOperator(Context context) {
		String SimOperator = "";

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator gives the SIM's MCC+MNC digits. Each label is matched by three prefixes,
		// tested in order, and the first match wins.
		String strSubscriberId = telephonyManager.getSimOperator();
		if (strSubscriberId != null) {
			if (strSubscriberId.startsWith("46000")
					|| strSubscriberId.startsWith("46002")
					|| strSubscriberId.startsWith("46007")) {
				// 中国移动
				SimOperator = "SZX";
			} else if (strSubscriberId.startsWith("46001")
					|| strSubscriberId.startsWith("46006")
					|| strSubscriberId.startsWith("46009")) {
				// 中国联通
				SimOperator = "UNICOM";
			} else if (strSubscriberId.startsWith("46003")
					|| strSubscriberId.startsWith("46005")
					|| strSubscriberId.startsWith("46011")) {
				// 中国电信
				SimOperator = "TELECOM";
			}
		}
		// Falls back to the first six characters of the trimmed SIM serial number. This is used
		// only when the serial is longer than six characters, so a serial of exactly six is
		// ignored.
		if (SimOperator.length() == 0) {
			strSubscriberId = telephonyManager.getSimSerialNumber();
			if (strSubscriberId != null && strSubscriberId.trim().length() > 6) {
				String mm = strSubscriberId.trim().substring(0, 6);
				if (mm.equals("898600")) {
					SimOperator = "SZX";
				} else if (mm.equals("898601")) {
					SimOperator = "UNICOM";
				} else if (mm.equals("898603")) {
					SimOperator = "TELECOM";
				}
			}
		}

		return SimOperator;
	}
}
