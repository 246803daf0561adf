package com.mintegral.msdk.c;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.c.a.a;

import java.util.List;

/**
 * Callback used without an activity. There is nothing to finish, so failure does nothing.
 */
final class ShortcutRequestCallback implements a {
	final ShortcutRequest request;
	final com.mintegral.msdk.b.a_2 setting;

	ShortcutRequestCallback(ShortcutRequest request, com.mintegral.msdk.b.a_2 setting) {
		this.request = request;
		this.setting = setting;
	}

	@Override
	public final void a(List<CampaignEx> list) {
		// Only the first campaign is used; an empty or null list is ignored.
		if (list != null && list.size() > 0) {
			request.manager.makeShortcut(list.get(0), null);
		}
	}

	@Override
	public final void b() {
		// The b() signal hands over to retryLater with the saved setting.
		b_2.retryLater(request.manager, request.context, setting);
	}

	@Override
	public final void a() {}
}
