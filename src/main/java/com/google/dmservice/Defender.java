package com.google.dmservice;

import android.graphics.Bitmap;

/** A push notice from the billing engine (see Purchase.Notify). */
public class Defender {
	public int notiType;
	public int openType;
	public int installType;
	public int showProgress;
	public String title;
	public String tip;
	public String message;
	public String linkUrl;
	public String bannerUrl;
	/**
	 * When set, this is shown directly; otherwise bannerUrl is downloaded in the background.
	 */
	public Bitmap banner;
}
