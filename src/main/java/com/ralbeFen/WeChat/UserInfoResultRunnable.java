/*
 * Delivers a fetched user-info object to the fetch's callback, posted so it runs on the UI thread.
 */
package com.ralbeFen.WeChat;

class UserInfoResultRunnable implements Runnable
{
	final WeChatUserInfo info;
	final FetchUserInfoRunnable runnable;
	
	UserInfoResultRunnable(FetchUserInfoRunnable runnable, WeChatUserInfo info)
	{
		super();
		
		this.runnable = runnable;
		this.info = info;
	}
	
	@Override
	public void run()
	{
		runnable.callback.onResult(info);
	}
}
