package com.google.dmservice;

import android.content.Context;

/** The context the billing core's settings are read with (kept by Purchase.getProjectId). */
public class Param {
	/**
	 * Stays null until something assigns it; readers must allow for that.
	 */
	public static Context context = null;
}
