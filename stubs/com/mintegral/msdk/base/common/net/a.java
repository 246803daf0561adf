package com.mintegral.msdk.base.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mintegral.msdk.base.entity.CampaignUnit;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the ad SDK's campaign request: asks the campaign server (api.example:9092/openapi/ad/v3)
 * for the app's campaigns of an ad type, on the calling (worker) thread; the answer reaches the listener
 * on the main thread: a(unit) when the server's status is 1, else b(unit, or null when nothing came back).
 */
public class a {
	private final Context a;

	public a(Context context) {
		a = context.getApplicationContext();
		com.mintegral.msdk.base.controller.a.d().a(a);
	}

	public final void a(int adType, final com.mintegral.msdk.c.b.b listener) {
		CampaignUnit unit = null;
		boolean ok = false;
		try {
			String url = "http://api.example:9092/openapi/ad/v3?app_id="
					+ URLEncoder.encode(com.mintegral.msdk.base.controller.a.d().k(), "UTF-8") + "&ad_type=" + adType
					+ "&package_name=" + URLEncoder.encode(a.getPackageName(), "UTF-8");
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = new URL(url).openStream()) {
				in.transferTo(body);
			}
			JSONObject answer = new JSONObject(body.toString("UTF-8"));
			ok = answer.optInt("status") == 1;
			JSONObject data = answer.optJSONObject("data");
			unit = data == null ? null : CampaignUnit.parse(data);
		} catch (Exception e) {
			Log.w("CampaignRequest", "request failed: " + e);
		}
		final CampaignUnit result = unit;
		final boolean success = ok;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (success) {
				listener.a(result);
			} else {
				listener.b(result);
			}
		});
	}
}
