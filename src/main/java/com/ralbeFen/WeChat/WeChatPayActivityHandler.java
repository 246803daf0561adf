package com.ralbeFen.WeChat;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answers: the game's wxapi entry activities (WXPayEntryActivity, WXEntryActivity) hand the
 * intent WeChat started them with to {@link #handleIntent(Intent)}.
 */
public class WeChatPayActivityHandler implements IWXAPIEventHandler
{
	/** When set, pay answers go to it instead of WeChatPayApi (WeChatPayApi.pay clears it). */
	public static IWXAPIEventHandler mWeChatPayActivityHandlerCallback = null;

	/** Passes WeChat's answer on; false when the intent is not one from WeChat. */
	public static boolean handleIntent(Intent intent)
	{
		// Until init has created the IWXAPI, every intent gives false.
		IWXAPI api = WeChatApi.getInstance().getIWXAPI();

		// A new handler is made for each intent. It holds no state, since the override is static.
		return api != null && api.handleIntent(intent, new WeChatPayActivityHandler());
	}

	@Override
	public void onReq(BaseReq req)
	{
		// Requests are passed on only to the override. Without one they are dropped.
		if (mWeChatPayActivityHandlerCallback != null)
			mWeChatPayActivityHandlerCallback.onReq(req);
	}

	@Override
	public void onResp(BaseResp resp)
	{
		// Login and share answers go to WeChatApi. Pay answers go to the override when one is set,
		// else to WeChatPayApi.
		if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX)
			WeChatApi.getInstance().onResp(resp);
		else if (mWeChatPayActivityHandlerCallback != null)
			mWeChatPayActivityHandlerCallback.onResp(resp);
		else
			WeChatPayApi.getInstance().onResp_Pay(resp);
	}
}
