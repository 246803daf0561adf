package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Baidu ad service's shared part (its app id, the ad request, the ad view): a request
 * is refused when the app id was never set or the ad code is empty; an ad is a plain view whose body
 * is the click (tag "ad") and whose corner mark is the close (tag "close"). Answers come on the main looper.
 */
public final class AdService {
	static String sAppSid;

	private AdService() {
	}

	/** Why a request for this code is refused, or null when it is served. */
	public static String refusal(String code) {
		if (sAppSid == null || sAppSid.isEmpty()) {
			return "app id not set";
		}
		if (code == null || code.isEmpty()) {
			return "ad code is empty";
		}
		return null;
	}

	public static boolean appSidSet() {
		return sAppSid != null && !sAppSid.isEmpty();
	}

	public static void later(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	public static View plainAd(Context context, String text, View.OnClickListener click, View.OnClickListener close) {
		FrameLayout frame = new FrameLayout(context);
		TextView body = new TextView(context);
		body.setTag("ad");
		body.setText(text);
		body.setGravity(Gravity.CENTER);
		body.setBackgroundColor(Color.rgb(255, 200, 0));
		body.setTextColor(Color.BLACK);
		body.setOnClickListener(click);
		frame.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView mark = new TextView(context);
		mark.setTag("close");
		mark.setText("X");
		mark.setOnClickListener(close);
		frame.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		return frame;
	}

	static JSONObject info(String code) {
		try {
			return new JSONObject().put("code", code);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
