package com.mintegral.msdk.c;

import android.content.Context;

/**
 * Carries one request's inputs to the worker. Manager and context go along so the listener can
 * filter the returned ads.
 */
final class CampaignRequest implements Runnable {
	final a_2 manager;
	final Context context;
	final com.mintegral.msdk.c.a.a callback;
	final int type;

	CampaignRequest(a_2 manager, Context context, com.mintegral.msdk.c.a.a callback, int type) {
		this.manager = manager;
		this.context = context;
		this.callback = callback;
		this.type = type;
	}

	@Override
	public final void run() {
		// Runs on the loader's worker: requests this type's campaigns; CampaignRequestListener gets the answer.
		new com.mintegral.msdk.base.common.net.a(context).a(type, new CampaignRequestListener(this));
	}
}
