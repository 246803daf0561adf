/*
 * Relays a CampaignRequest's outcome to its callback and does nothing when the callback is null;
 * when getJmDo() equals a_2.a_4 (3), either outcome goes to callback.b().
 */
package com.mintegral.msdk.c;

import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.c.b.b;

final class CampaignRequestListener extends b {
	final CampaignRequest request;

	CampaignRequestListener(CampaignRequest request) {
		super();
		this.request = request;
	}

	@Override
	public final void a(CampaignUnit unit) {
		if (request.callback == null) {
			return;
		}
		if (unit.getJmDo() == a_2.a_4) {
			request.callback.b();
			return;
		}
		// On success the unit's ads go through a_2.filterCampaigns, so the callback only sees the
		// kept campaigns.
		request.callback.a(a_2.filterCampaigns(request.manager, request.context, unit.getAds()));
	}

	@Override
	public final void b(CampaignUnit unit) {
		if (request.callback == null) {
			return;
		}
		// The failure path accepts a null unit and then falls through to the no-argument
		// callback.a().
		if (unit != null && unit.getJmDo() == a_2.a_4) {
			request.callback.b();
			return;
		}
		request.callback.a();
	}
}
