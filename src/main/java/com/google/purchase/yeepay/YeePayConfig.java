/*
 * Holds the request settings as static strings that every caller shares, sets them from a packed
 * string or from separate values, and joins them into a query-style string.
 */
package com.google.purchase.yeepay;

public class YeePayConfig {
	public static String D = "";
	public static String KV ="";
	public static String KN = "";
	public static String KP = "";
	public static String KD = "";
	public static String UN = "";
	
	public static String REQUEST_URL = "http://api.example:9092/plugins/porkListenRoomInfo/accypay";
	
	public static String getConfigString() {
		// With every field empty this gives "d=&kv=&kn=&kp=&kd=&username=".
		return "d="+D+"&kv="+KV+"&kn="+KN+"&kp="+KP+"&kd="+KD+"&username="+UN;
	}
	
	/**
	 * Expects "d=…;kv=…;kn=…;kp=…;kd=…" in that order, for example "d=1;kv=2;kn=3;kp=4;kd=5" gives
	 * D "1" and KD "5". A missing marker makes substring throw, UN is left unchanged, and the
	 * return value is always 0.
	 */
	public static int setConfig(String config) {
		String d = "d=";
		String kv = "kv=";
		String kn = "kn=";
		String kp = "kp=";
		String kd = "kd=";
		D = config.substring(config.indexOf(d)+d.length(), config.indexOf(";kv="));
		KV = config.substring(config.indexOf(kv)+kv.length(), config.indexOf(";kn="));
		KN = config.substring(config.indexOf(kn)+kn.length(), config.indexOf(";kp="));
		KP = config.substring(config.indexOf(kp)+kp.length(), config.indexOf(";kd="));
		KD = config.substring(config.indexOf(kd)+kd.length(), config.length());
		return 0;
	}
	
	/**
	 * un is the second parameter, and it is stored in UN.
	 */
	public static void setConfig(String d, String un, String kv, String kn, String kp, String kd){
		D = d;
		KV = kv;
		KN = kn;
		KP = kp;
		KD = kd;
		UN = un;
	}
}
