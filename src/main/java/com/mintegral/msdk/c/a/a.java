package com.mintegral.msdk.c.a;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.List;

/**
 * The answer to a shortcut campaign request.
 */
public interface a {
	/**
	 * May be null or empty; the shown callers then use no campaign.
	 */
	void a(List<CampaignEx> campaigns);

	/** The server's "do" code was a_2.a_4: no campaigns this time. */
	void b();

	/** The request failed. */
	void a();
}
