/*
 * Builds and sends a mini-program share on the UI thread from the values collected by the delayed
 * runnable. It stores the share callback on the api before sending, replacing any earlier one.
 */
package com.ralbeFen.WeChat;

import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

class ShareMiniProgramRunnable implements Runnable
{
	final DelayedShareMiniProgramRunnable runnable;

	ShareMiniProgramRunnable(DelayedShareMiniProgramRunnable runnable)
	{
		super();

		this.runnable = runnable;
	}

	@Override
	public void run()
	{
		runnable.api.shareCallback = runnable.callback;
		
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		
		// The web URL is carried alongside the mini-program user name and path in the same object.
		miniProgramObj.webpageUrl = runnable.webpageUrl;
		miniProgramObj.miniprogramType = 0;
		miniProgramObj.userName = runnable.userName;
		miniProgramObj.path =  runnable.path;
		
		runnable.api.shareMediaObject(
				runnable.title,
				runnable.description,
				runnable.scene,
				runnable.thumb,
				miniProgramObj);
	}
}
