package com.mintegral.msdk.base.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Stand-in for the ad SDK's record database (table "shortcut": the launcher shortcuts made). */
public class i extends SQLiteOpenHelper {
	private i(Context context) {
		super(context, "mintegral_records.db", null, 1);
	}

	public static i a(Context context) {
		return new i(context.getApplicationContext());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE shortcut (id TEXT, package_name TEXT, app_name TEXT, code INTEGER, app_id TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
