package com.mintegral.msdk.c;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.c.a.a;

import java.util.List;

final class b$2$1 implements a {
	final b$2 b;
	final com.mintegral.msdk.b.a_2 a;

	b$2$1(b$2 outer, com.mintegral.msdk.b.a_2 setting) {
		b = outer;
		a = setting;
	}

	@Override
	public final void a(List<CampaignEx> list) {
		// Only the first campaign is used; an empty or null list is ignored.
		if (list != null && list.size() > 0) {
			b.b_3.a(list.get(0), null);
		}
	}

	@Override
	public final void b() {
		// The b() signal hands over to access$3100 with the saved setting.
		b_2.access$3100(b.b_3, b.a_4, a);
	}

	@Override
	public final void a() {}
}
