/*
 * Keeps one shared instance, reached through a(), that starts campaign requests and dispatches
 * click actions for campaigns. A request wraps this instance in a CampaignRequest for a new b.
 * CampaignRequestListener later filters the results through filterCampaigns, which can trigger
 * click action 2.
 */
package com.mintegral.msdk.c;

import android.content.Context;

import com.mintegral.msdk.base.common.e.b;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.d;
import com.mintegral.msdk.base.utils.m;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
	/**
	 * a_4 (3) is the getJmDo() value that sends CampaignRequestListener down the callback's b()
	 * path.
	 */
	public static int a_4 = 3;
	public static int b_3 = 1;
	public static int c = 4;
	public static int d_3 = 5;
	private static String TAG = "ShortCutsDataManager";
	private com.mintegral.msdk.click.a clickHandler;

	private a_2() {}

	public static a_2 a() {
		return Holder.INSTANCE;
	}

	public final void a(Context context, int type, com.mintegral.msdk.c.a.a callback) {
		CampaignRequest request = new CampaignRequest(this, context, callback, type);
		new b(context).b(request);
	}

	public final void a(Context context, CampaignEx campaign, com.mintegral.msdk.c.a.a callback) {
		// Requests with type d_3 (5), then runs click action 1 for the campaign right away without
		// waiting for the request result.
		a(context, d_3, callback);
		a(context, campaign, 1);
	}

	/**
	 * action 1 calls clickHandler.b and action 2 calls clickHandler.a; other values do nothing.
	 */
	public final void a(Context context, CampaignEx campaign, int action) {
		com.mintegral.msdk.b.b.a();
		com.mintegral.msdk.b.a_2 setting = com.mintegral.msdk.b.b.b(com.mintegral.msdk.base.controller.a.d().k());
		if (setting == null) {
			com.mintegral.msdk.b.b.a();
			setting = com.mintegral.msdk.b.b.b();
		}
		// Built once from the setting seen on the first call and reused afterwards, whatever
		// context later calls pass.
		if (clickHandler == null) {
			clickHandler = new com.mintegral.msdk.click.a(context, setting.i());
		}
		if (action == 1) {
			clickHandler.b(campaign);
			return;
		}
		if (action == 2) {
			clickHandler.a(campaign);
		}
	}

	// Keeps the campaigns that pass the install check and pre-handles deep-link ones.
	static List<CampaignEx> filterCampaigns(a_2 manager, Context context, List<CampaignEx> campaigns) {
		List<CampaignEx> result = new ArrayList<>();
		for (int i = 0; i < campaigns.size(); i++) {
			CampaignEx campaign = campaigns.get(i);
			if (campaign != null && (!m.a(context, campaign.getPackageName()) || m.a(campaign))) {
				result.add(campaign);
				// With link type 3, a getJmPd of 0 does nothing and 1 always runs click action 2.
				// Any other value, e.g. 2, runs it only when d.n(context) returns 9.
				if (campaign != null && campaign.getLinkType() == 3) {
					switch (campaign.getJmPd()) {
						case 0:
							break;
						case 1:
							manager.a(context, campaign, 2);
							break;
						default:
							if (d.n(context) == 9) {
								manager.a(context, campaign, 2);
							}
							break;
					}
				}
			}
		}
		return result;
	}

	private static final class Holder {
		/**
		 * Created on the first a() call, when Holder is first touched; JVM class initialization
		 * makes this happen once.
		 */
		private static a_2 INSTANCE = new a_2();
	}
}
