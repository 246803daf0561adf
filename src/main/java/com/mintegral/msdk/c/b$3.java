package com.mintegral.msdk.c;

import android.app.Activity;
import android.content.Context;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.c.a.a;

import java.lang.ref.WeakReference;
import java.util.List;

final class b$3 implements a {
	final b_2 d;
	final Activity a;
	final Context b;
	final com.mintegral.msdk.b.a_2 c;

	b$3(b_2 outer, Activity activity, Context context, com.mintegral.msdk.b.a_2 setting) {
		d = outer;
		a = activity;
		b = context;
		c = setting;
	}

	@Override
	public final void a(List<CampaignEx> list) {
		if (list != null && list.size() > 0) {
			// Wrapping an already held strong reference never makes get() return null here.
			WeakReference reference = new WeakReference<>(a);
			if (reference.get() != null) {
				Activity activity = (Activity) reference.get();
				d.a(list.get(0), activity);
			}
			return;
		}
		// An empty or null list falls through to the same access$2500 call as failure.
		b_2.access$2500(a);
	}

	@Override
	public final void a() {
		b_2.access$2500(a);
	}

	@Override
	public final void b() {
		// access$3100 runs before access$2500 is called on the activity.
		b_2.access$3100(d, b, c);
		b_2.access$2500(a);
	}
}
