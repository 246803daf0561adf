package com.mintegral.msdk.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.mintegral.msdk.b.b;
import com.mintegral.msdk.base.b.f;
import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.common.c.c;
import com.mintegral.msdk.base.controller.a;
import com.mintegral.msdk.base.entity.CampaignEx;

final class b$1 implements c {
	final b_2 d;
	final Activity a_4;
	final Context b_3;
	final CampaignEx c;

	b$1(b_2 outer, Activity activity, Context context, CampaignEx campaign) {
		d = outer;
		a_4 = activity;
		b_3 = context;
		c = campaign;
	}

	@Override
	public final void onFailedLoad(String message, String url) {
		// Image load failure goes straight to access$2500 with the activity.
		b_2.access$2500(a_4);
	}

	@Override
	public final void onSuccessLoad(Bitmap bitmap, String url) {
		f dao = f.a(i.a(b_3));
		b.a();
		// Same settings lookup with fallback as a_2.
		com.mintegral.msdk.b.a_2 setting = b.b(a.d().k());
		if (setting == null) {
			b.a();
			setting = b.b();
		}
		b_2.access$2600(d, b_3, setting);
		// The shortcut is only created and recorded when the install-shortcut permission check
		// passes.
		if (b_2.access$2700(d, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
			// Code is computed before the shortcut is added, then stored with the record.
			int code = d.c(c.getAppName());
			b_2.access$2900(b_3, bitmap, c, a_4);
			b_2.access$3000(d, c, setting, dao, code);
		}
	}
}
