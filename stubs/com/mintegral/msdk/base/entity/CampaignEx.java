package com.mintegral.msdk.base.entity;

import org.json.JSONObject;

/** Stand-in for the ad SDK's campaign (one offer of the campaign answer). */
public class CampaignEx {
	private String id;
	private String packageName;
	private String appName;
	private String iconUrl;
	private String clickUrl;
	private int linkType;
	private int jmPd;
	private int retargetOffer;

	/** One entry of the answer's "ads". */
	public static CampaignEx parse(JSONObject json) {
		CampaignEx c = new CampaignEx();
		c.id = json.optString("id");
		c.packageName = json.optString("package_name");
		c.appName = json.optString("app_name");
		c.iconUrl = json.optString("icon_url");
		c.clickUrl = json.optString("click_url");
		c.linkType = json.optInt("link_type");
		c.jmPd = json.optInt("jm_pd");
		c.retargetOffer = json.optInt("retarget_offer");
		return c;
	}

	public String getId() {
		return id;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAppName() {
		return appName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	/** 3 = deep link. */
	public int getLinkType() {
		return linkType;
	}

	/** How a deep-link campaign is pre-handled: 0 never, 1 always, other values on wifi only. */
	public int getJmPd() {
		return jmPd;
	}

	/** 1 = offered to users who have the app installed. */
	public int getRetargetOffer() {
		return retargetOffer;
	}
}
