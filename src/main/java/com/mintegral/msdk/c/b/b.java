package com.mintegral.msdk.c.b;

import com.mintegral.msdk.base.entity.CampaignUnit;

/**
 * Listener of a campaign request.
 */
public abstract class b {
	/**
	 * a(unit) can still carry the a_4 "do" code, which means no campaigns.
	 */
	public b() {
	}

	/** The campaigns came back. */
	public abstract void a(CampaignUnit unit);

	/** The request failed; unit is null when nothing came back. */
	public abstract void b(CampaignUnit unit);
}
