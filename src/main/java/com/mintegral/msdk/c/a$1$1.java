package com.mintegral.msdk.c;

import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.c.b.b;

final class a$1$1 extends b {
	final a$1 a;

	a$1$1(a$1 outer) {
		super();
		a = outer;
	}

	@Override
	public final void a(CampaignUnit unit) {
		// With no callback the result is dropped.
		if (a.b_3 == null) {
			return;
		}
		// A matching getJmDo code signals the b() path rather than delivering ads.
		if (unit.getJmDo() == a_2.a_4) {
			a.b_3.b();
			return;
		}
		a.b_3.a(a_2.access$2500(a.d, a.a_4, unit.getAds()));
	}

	@Override
	public final void b(CampaignUnit unit) {
		if (a.b_3 == null) {
			return;
		}
		// Failure may carry a null unit, so it is checked before getJmDo.
		if (unit != null && unit.getJmDo() == a_2.a_4) {
			a.b_3.b();
			return;
		}
		a.b_3.a();
	}
}
