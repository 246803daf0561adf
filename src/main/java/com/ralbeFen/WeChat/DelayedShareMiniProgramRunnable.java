/*
 * Holds the arguments of one mini-program share: fallback web URL, user name, path, title,
 * description, scene and thumbnail. When run off the UI thread, it sleeps 100 ms before posting a
 * ShareMiniProgramRunnable, which reads these fields, to the activity's UI thread.
 */
package com.ralbeFen.WeChat;

import android.graphics.Bitmap;

class DelayedShareMiniProgramRunnable implements Runnable
{
	final WeChatApi api;
	final WeChatApi.ShareCallback callback;
	final String webpageUrl;
	final String userName;
	final String path;
	final String title;
	final String description;
	final int scene;
	final Bitmap thumb;

	DelayedShareMiniProgramRunnable(WeChatApi api, WeChatApi.ShareCallback callback,
			String webpageUrl, String userName, String path,
			String title, String description, int scene, Bitmap thumb)
	{
		super();

		this.api = api;
		this.callback = callback;
		this.webpageUrl = webpageUrl;
		this.userName = userName;
		this.path = path;
		this.title = title;
		this.description = description;
		this.scene = scene;
		this.thumb = thumb;
	}

	@Override
    public void run()
	{
		try
		{
			Thread.sleep(100);
			api.activity.runOnUiThread(new ShareMiniProgramRunnable(this));
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
}
