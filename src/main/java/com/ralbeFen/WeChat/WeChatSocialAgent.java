package com.ralbeFen.WeChat;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ralbeFen.SocialCallback;

/**
 * WeChat login, user info and sharing for the game: each call first makes sure WeChatApi is initialised,
 * then answers through the SocialCallback (SocialResult: retCode 1 ok, 0 fail, 2 cancel).
 * scene: SendMessageToWX.Req.WXSceneSession (0, a chat), WXSceneTimeline (1, moments), WXSceneFavorite (2).
 */
public class WeChatSocialAgent
{
	private final Activity activity;

	public WeChatSocialAgent(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * init is called again for every action. When init has already finished, it still answers the
	 * new listener from the queue, so the runnable is not skipped.
	 */
	private void runAfterInit(Runnable runnable)
	{
		// The listener holds this agent and the runnable, which runs once init has reported.
		WeChatApi.getInstance().init(activity, new InitRunnableListener(this, runnable));
	}

	/** The result is a WeChatLoginResult. */
	public void login(final SocialCallback callback)
	{
		runAfterInit(new Runnable()
		{
			@Override
			public void run()
			{
				// The WeChat result is forwarded to the game's SocialCallback. WeChatApi keeps
				// only the latest login callback.
				WeChatApi.getInstance().login(new LoginForwardCallback(WeChatSocialAgent.this, callback));
			}
		});
	}

	/** The result is a WeChatUserInfo (logs in first when not logged in). */
	public void updateUserInfo(final SocialCallback callback)
	{
		runAfterInit(new Runnable()
		{
			@Override
			public void run()
			{
				// updateUserInfo may log in first, so one call can end in a login prompt and then
				// a user-info request.
				WeChatApi.getInstance().updateUserInfo(new UserInfoForwardCallback(WeChatSocialAgent.this, callback));
			}
		});
	}

	public void shareText(final String title, final String text, final int scene, final SocialCallback callback)
	{
		runAfterInit(new Runnable()
		{
			@Override
			public void run()
			{
				// The callback is wrapped anew for each share.
				WeChatApi.getInstance().shareText(title, text, scene, new ShareForwardCallback(WeChatSocialAgent.this, callback));
			}
		});
	}

	public void shareImage(final Bitmap image, final String title, final String description, final int scene,
			final SocialCallback callback)
	{
		runAfterInit(new Runnable()
		{
			@Override
			public void run()
			{
				WeChatApi.getInstance().shareImage(image, title, description, scene,
						new ShareForwardCallback(WeChatSocialAgent.this, callback));
			}
		});
	}

	public void shareWebpage(final String url, final String title, final String description, final Bitmap thumb,
			final int scene, final SocialCallback callback)
	{
		runAfterInit(new Runnable()
		{
			@Override
			public void run()
			{
				WeChatApi.getInstance().shareWebpage(url, title, description, thumb, scene,
						new ShareForwardCallback(WeChatSocialAgent.this, callback));
			}
		});
	}

	public void shareMiniProgram(final String webpageUrl, final String userName, final String path, final String title,
			final String description, final Bitmap thumb, final int scene, final SocialCallback callback)
	{
		runAfterInit(new Runnable()
		{
			@Override
			public void run()
			{
				WeChatApi.getInstance().shareMiniProgram(webpageUrl, userName, path, title, description, thumb, scene,
						new ShareForwardCallback(WeChatSocialAgent.this, callback));
			}
		});
	}
}
