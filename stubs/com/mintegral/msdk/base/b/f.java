package com.mintegral.msdk.base.b;

import android.content.ContentValues;
import android.database.Cursor;

import com.mintegral.msdk.base.entity.CampaignEx;

/** Stand-in for the ad SDK's shortcut records (record store over {@link i}). */
public class f {
	private final i a;

	private f(i db) {
		a = db;
	}

	public static f a(i db) {
		return new f(db);
	}

	/** Keeps the record of a shortcut made for the campaign. */
	public final void a(CampaignEx campaign, int code, String appId) {
		ContentValues row = new ContentValues();
		row.put("id", campaign.getId());
		row.put("package_name", campaign.getPackageName());
		row.put("app_name", campaign.getAppName());
		row.put("code", code);
		row.put("app_id", appId);
		row.put("time", System.currentTimeMillis());
		a.getWritableDatabase().insert("shortcut", null, row);
	}

	/** How many shortcuts were recorded for an app name. */
	public final int a(String appName) {
		try (Cursor c = a.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM shortcut WHERE app_name = ?", new String[] { appName })) {
			return c.moveToFirst() ? c.getInt(0) : 0;
		}
	}
}
