package com.ralbeFen.WeChat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.dmservice.Util;
import com.selnoVio.base.HttpUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat for the game: init (the app's WeChat keys from the app server), login, user info and sharing.
 * WeChat's answers come back through {@link WeChatPayActivityHandler}.
 */
public class WeChatApi
{
	/**
	 * Tag for this class's log lines.
	 */
	private final static String TAG = "WeChatApi";
	private final static String PREFS = "wechat_api";
	private final static String PREFS_APP_INFO = "app_info";
	private final static int THUMB_SIZE = 150;

	/**
	 * These keys are filled by applyAppInfo. They stay empty until the app server's answer has
	 * been read, and initWXInfo and isSupportPay read empty as not available.
	 */
	public static String APP_ID = "";
	public static String MCH_ID = "";
	public static String API_KEY = "";
	public static String NOTIFYURL = "";
	public static String APP_SECRET = "";

	protected static WeChatApi instance;

	/**
	 * Created on first use. Every caller, WeChatPayActivityHandler included, shares this one
	 * instance and its login and callback state.
	 */
	public static WeChatApi getInstance()
	{
		if (instance == null)
			instance = new WeChatApi();

		return instance;
	}

	Activity activity = null;
	boolean initFinished = false;
	final Queue<InitListener> initListeners = new ConcurrentLinkedQueue<InitListener>(); // a listener may call init again
	ShareCallback shareCallback = null;
	LoginCallback loginCallback = null;
	WeChatLoginResult loginResult = null;
	WeChatUserInfo userInfo = null;
	private IWXAPI wxApi = null;

	/**
	 * Fetches the app's WeChat keys (a saved copy serves at once while the app server is asked again)
	 * and registers the app with WeChat; the callback hears onInitFinish(true) once that is done.
	 */
	public void init(Activity activity, InitCallback callback)
	{
		this.activity = activity;

		if (Util.context == null)
			Util.context = activity.getApplicationContext();

		// The listener is queued before the initFinished check, so it is in the queue when
		// NotifyInitListenersRunnable runs for a call made after init has finished.
		initListeners.add(new ApiInitListener(this, false, callback));

		if (initFinished)
		{
			activity.runOnUiThread(new NotifyInitListenersRunnable(this));
			return;
		}

		// A saved answer is applied before the fetch starts, so WeChat can be used without waiting
		// for the network. The thread is still started and is told whether a saved copy was
		// applied.
		String saved = activity.getSharedPreferences(PREFS, 0).getString(PREFS_APP_INFO, null);

		if (saved != null)
			applyAppInfo(activity, saved);

		new FetchAppInfoThread(this, activity.getPackageName(), saved != null).start();
	}

	/** Keeps the app server's answer for the next init. */
	static void saveAppInfo(WeChatApi api, String info)
	{
		api.activity.getSharedPreferences(PREFS, 0).edit().putString(PREFS_APP_INFO, info).apply();
	}

	/** Takes the keys from the app server's answer, creates the WeChat API and tells the init listeners. */
	void applyAppInfo(Activity activity, String info)
	{
		try
		{
			// getString throws when APP_ID is missing. In that case, or on bad JSON, no IWXAPI is
			// created and no listener is told from here.
			JSONObject json = new JSONObject(info);
			APP_ID = json.getString("APP_ID");
			// The other keys are optional. optString gives an empty string when one is absent,
			// which isSupportPay reads as no pay.
			MCH_ID = json.optString("MCH_ID");
			API_KEY = json.optString("API_KEY");
			NOTIFYURL = json.optString("NOTIFYURL");
			APP_SECRET = json.optString("APP_SECRET");
		}
		catch (JSONException e)
		{
			Log.e(TAG, "applyAppInfo fail, " + e.getMessage());
			return;
		}

		// Each call builds a new IWXAPI, and handleIntent uses whichever one was built last.
		wxApi = WXAPIFactory.createWXAPI(activity, APP_ID, true);
		wxApi.registerApp(APP_ID);

		// Listeners are always notified on the UI thread, whichever thread applied the answer.
		activity.runOnUiThread(new NotifyInitListenersRunnable(this));
	}

	boolean initWXInfo()
	{
		return wxApi != null && APP_ID.length() > 0;
	}

	/** The app server gave the merchant keys WeChat pay needs. */
	public boolean isSupportPay()
	{
		return MCH_ID.length() > 0 && API_KEY.length() > 0;
	}

	public boolean isWXAppInstalled()
	{
		return wxApi != null && wxApi.isWXAppInstalled();
	}

	public boolean isWXAppSupportAPI()
	{
		// A present but older WeChat that is below the pay SDK level counts as unsupported.
		return wxApi != null && wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
	}

	public IWXAPI getIWXAPI()
	{
		return wxApi;
	}

	/** Asks WeChat to log the user in (SendAuth); the callback gets the result with the access token. */
	public void login(LoginCallback callback)
	{
		// Only one login is tracked. A second call replaces the callback, and only the newest
		// caller hears the result.
		loginCallback = callback;
		new Thread(new DelayedLoginRunnable(this)).start();
	}

	void sendLoginReq()
	{
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// The time stamp gives each request its own state value.
		req.state = "login" + System.currentTimeMillis();

		// When WeChat does not take the request, the callback hears ERR_SENT_FAILED at once, as
		// retCode 0.
		if (!wxApi.sendReq(req))
		{
			WeChatLoginResult result = new WeChatLoginResult();
			setResult(result, BaseResp.ErrCode.ERR_SENT_FAILED, "微信登录");
			finishLogin(result);
		}
	}

	private void finishLogin(WeChatLoginResult result)
	{
		// The callback is cleared before it is called, so each login is answered once and a
		// callback that starts a new login keeps that login's callback.
		LoginCallback callback = loginCallback;
		loginCallback = null;

		if (callback != null)
			callback.onResult(result);
	}

	/** The user's info from sns/userinfo; logs in first when not logged in. */
	public void updateUserInfo(UserInfoCallback callback)
	{
		if (loginResult == null)
			login(new LoginFallbackCallback(this, callback));
		else
			fetchUserInfo(callback);
	}

	void fetchUserInfo(UserInfoCallback callback)
	{
		// This is checked again because it can be reached without a finished login.
		if (loginResult == null)
		{
			WeChatUserInfo ret = new WeChatUserInfo();
			ret.setReason("更新用户信息错误，尚未登录");
			callback.onResult(ret);
			return;
		}

		new Thread(new FetchUserInfoRunnable(this, callback)).start();
	}

	/** Shares a text: the message shows text (title when text is empty). scene: SendMessageToWX.Req.WXSceneSession, ... */
	public void shareText(String title, String text, int scene, ShareCallback callback)
	{
		new Thread(new DelayedShareTextRunnable(this, callback, text, title, scene)).start();
	}

	public void shareImage(Bitmap image, String title, String description, int scene, ShareCallback callback)
	{
		new Thread(new DelayedShareImageRunnable(this, callback, image, title, description, scene)).start();
	}

	public void shareWebpage(String url, String title, String description, Bitmap thumb, int scene, ShareCallback callback)
	{
		new Thread(new DelayedShareWebpageRunnable(this, callback, url, title, description, scene, thumb)).start();
	}

	/** Shares a mini program (userName: its original id "gh_..."; webpageUrl for old WeChat versions). */
	public void shareMiniProgram(String webpageUrl, String userName, String path, String title, String description,
			Bitmap thumb, int scene, ShareCallback callback)
	{
		new Thread(new DelayedShareMiniProgramRunnable(this, callback, webpageUrl, userName, path,
				title, description, scene, thumb)).start();
	}

	void shareMediaObject(String title, String desc, int scene, Bitmap thumb, WXMediaMessage.IMediaObject obj)
	{
		WXMediaMessage msg = new WXMediaMessage(obj);
		msg.title = title;
		msg.description = desc;

		// The thumb is scaled to 150 x 150 whatever its aspect ratio.
		if (thumb != null)
			msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "share" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;

		// A failed send is reported only when shareCallback is set.
		if (!wxApi.sendReq(req) && shareCallback != null)
		{
			WeChatShareResult result = new WeChatShareResult();
			setResult(result, BaseResp.ErrCode.ERR_SENT_FAILED, "微信分享");
			shareCallback.onResult(result);
		}
	}

	/** WeChat's answer to a login or share request (from WeChatPayActivityHandler). */
	void onResp(BaseResp resp)
	{
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
		{
			if (resp.errCode == BaseResp.ErrCode.ERR_OK)
			{
				// The one-time code is exchanged for a token on a new thread because the exchange
				// is a network call.
				final String code = ((SendAuth.Resp) resp).code;
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						fetchAccessToken(code);
					}
				}).start();
			}
			else
			{
				WeChatLoginResult result = new WeChatLoginResult();
				setResult(result, resp.errCode, "微信登录");
				finishLogin(result);
			}
		}
		else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && shareCallback != null)
		{
			WeChatShareResult result = new WeChatShareResult();
			setResult(result, resp.errCode, "微信分享");
			shareCallback.onResult(result);
		}
	}

	private void fetchAccessToken(String code)
	{
		String url = String.format(
				"https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
				APP_ID, APP_SECRET, code);
		final WeChatLoginResult result = new WeChatLoginResult();

		// loginResult changes only when a token comes back, so a failed exchange keeps the earlier
		// login. A null answer from HttpUtil makes parse return false with retCode 0.
		if (result.parse(HttpUtil.get(url)))
			loginResult = result;

		// The login callback is always run on the UI thread.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				finishLogin(result);
			}
		});
	}

	/**
	 * ERR_OK becomes retCode 1 and user cancel becomes 2. Any other code becomes 0 with the code
	 * in the reason, e.g. "微信分享失败(" + errCode + ")".
	 */
	private static void setResult(com.ralbeFen.SocialResult result, int errCode, String what)
	{
		if (errCode == BaseResp.ErrCode.ERR_OK)
		{
			result.setRetCode(1);
			result.setReason(what + "成功");
		}
		else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL)
		{
			result.setRetCode(2);
			result.setReason(what + "取消");
		}
		else
		{
			result.setRetCode(0);
			result.setReason(what + "失败(" + errCode + ")");
		}
	}

	public static interface InitListener
	{
		void onInitFinish(boolean isSupport);
	}

	public static interface InitCallback
	{
		void onInitFinish(boolean success);
	}

	public static interface ShareCallback
	{
		void onResult(WeChatShareResult result);
	}

	public static interface LoginCallback
	{
		void onResult(WeChatLoginResult result);
	}

	public static interface UserInfoCallback
	{
		void onResult(WeChatUserInfo result);
	}
}
