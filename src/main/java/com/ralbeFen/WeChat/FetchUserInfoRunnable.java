/*
 * Fetches the WeChat user profile off the UI thread, using the access token and openid from the
 * api's stored login result, so a login must have completed first. The api's cached userInfo is
 * replaced only when parsing succeeds. The callback gets the result object on the UI thread either
 * way.
 */
package com.ralbeFen.WeChat;

import android.util.Log;

import com.selnoVio.base.HttpUtil;

class FetchUserInfoRunnable implements Runnable
{
	final WeChatApi api;
	final WeChatApi.UserInfoCallback callback;

	FetchUserInfoRunnable(WeChatApi api, WeChatApi.UserInfoCallback callback)
	{
		super();

		this.api = api;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		String userinfoUrl = String.format(
				"https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
				api.loginResult.getWeChatLoginAccessTokenResult().accessToken,
				api.loginResult.getWeChatLoginAccessTokenResult().openid);

		// The logged text leaves out the query string, so the token and openid do not appear in
		// the log.
		Log.d("WeChatApi", "userinfoUrl = https://api.weixin.qq.com/sns/userinfo");

		String buf = HttpUtil.get(userinfoUrl);
		
		final WeChatUserInfo ret = new WeChatUserInfo();
		
		if (ret.parse(buf))
			api.userInfo = ret;

		api.activity.runOnUiThread(new UserInfoResultRunnable(this, ret));
	}
}
