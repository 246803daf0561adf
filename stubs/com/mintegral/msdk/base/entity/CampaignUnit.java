package com.mintegral.msdk.base.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's campaign answer: the server's instruction (jm_do) and its campaigns. */
public class CampaignUnit {
	private int jmDo;
	private final List<CampaignEx> ads = new ArrayList<>();

	/** The answer's "data" object. */
	public static CampaignUnit parse(JSONObject data) {
		CampaignUnit unit = new CampaignUnit();
		unit.jmDo = data.optInt("jm_do");
		JSONArray ads = data.optJSONArray("ads");
		for (int i = 0; ads != null && i < ads.length(); i++) {
			unit.ads.add(CampaignEx.parse(ads.optJSONObject(i)));
		}
		return unit;
	}

	public int getJmDo() {
		return jmDo;
	}

	public List<CampaignEx> getAds() {
		return ads;
	}
}
