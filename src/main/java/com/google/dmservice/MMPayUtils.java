package com.google.dmservice;

import android.content.Context;

public class MMPayUtils {

	/** The game's channel id (meta-data com.google.purchase.channelid), or null when not set. */
	public static String getMMChannelID(Context context) {
		// A numeric meta-data value comes back as its decimal text.
		return Util.getMetaString(context, "com.google.purchase.channelid");
	}
}
