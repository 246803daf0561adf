package com.ralbeFen.WeChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.ralbeFen.SocialResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WeChatSocialAgentTest {
	private WeChatSocialAgent agent;
	private SocialResult result;

	@Before
	public void setUp() throws Exception {
		agent = new WeChatSocialAgent(WxApp.reset());
		WxApp.install();
	}

	/** WeChat gets the login request and answers it (a code when the user agrees). */
	private SendAuth.Req answerLogin(int errCode) throws Exception {
		SendAuth.Req req = new SendAuth.Req(WxApp.sent());
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		// The code is derived from the request's state, so each answer matches its own request.
		resp.code = "code-" + req.state;
		resp.state = req.state;
		WxApp.answer(resp);
		// The result can come after answer returns, so the test waits for it.
		WxApp.waitFor(() -> result != null);
		return req;
	}

	@Test
	public void logsInThenReadsUserInfo() throws Exception {
		agent.login(r -> result = r);
		// Login must ask for the snsapi_userinfo scope.
		assertEquals("snsapi_userinfo", answerLogin(BaseResp.ErrCode.ERR_OK).scope);
		WeChatLoginResult login = (WeChatLoginResult) result;
		assertEquals(1, login.getRetCode());
		assertFalse(login.getWeChatLoginAccessTokenResult().accessToken.isEmpty());
		result = null;
		agent.updateUserInfo(r -> result = r);
		WxApp.waitFor(() -> result != null);
		WeChatUserInfo info = (WeChatUserInfo) result;
		assertEquals(1, info.getRetCode());
		assertEquals(login.getWeChatLoginAccessTokenResult().openid, info.getOpenid());
		assertTrue(info.getNickname().startsWith("用户"));
		String token = login.getWeChatLoginAccessTokenResult().accessToken;
		// The access token must never appear in any log message.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(token)));
	}

	@Test
	public void userInfoLogsInFirst() throws Exception {
		agent.updateUserInfo(r -> result = r);
		// With no login yet, updateUserInfo sends a login request first; a cancelled login must
		// end with retCode 0.
		answerLogin(BaseResp.ErrCode.ERR_USER_CANCEL);
		assertEquals(0, result.getRetCode());
		result = null;
		agent.updateUserInfo(r -> result = r);
		answerLogin(BaseResp.ErrCode.ERR_OK);
		assertEquals(1, result.getRetCode());
		// A successful login makes the result the same object WeChatApi keeps as userInfo.
		assertSame(WeChatApi.getInstance().userInfo, result);
	}

	/** The request WeChat got carries what the game gave; WeChat's answer becomes the result. */
	private SendMessageToWX.Req shared(String title, String desc, int scene, int errCode, int retCode) throws Exception {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.fromBundle(WxApp.sent());
		assertEquals(title, req.message.title);
		assertEquals(desc, req.message.description);
		assertEquals(scene, req.scene);
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		// The transaction is copied so the answer matches the request it belongs to.
		resp.transaction = req.transaction;
		WxApp.answer(resp);
		assertEquals(retCode, result.getRetCode());
		// Nulled here so the next share's result can't be confused with this one.
		result = null;
		return req;
	}

	@Test
	public void sharesEachKind() throws Exception {
		Bitmap pic = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		agent.shareText("标题", "分享的文字", SendMessageToWX.Req.WXSceneSession, r -> result = r);
		// The scenes are WXSceneSession 0, WXSceneTimeline 1 and WXSceneFavorite 2. Each errCode
		// maps to a retCode: OK gives 1, USER_CANCEL gives 2 and COMM gives 0.
		assertEquals("分享的文字", ((WXTextObject) shared("标题", "分享的文字", 0, BaseResp.ErrCode.ERR_OK, 1).message.mediaObject).text);
		agent.shareImage(pic, "图", "一张图", SendMessageToWX.Req.WXSceneTimeline, r -> result = r);
		assertTrue(shared("图", "一张图", 1, BaseResp.ErrCode.ERR_USER_CANCEL, 2).message.mediaObject instanceof WXImageObject);
		agent.shareWebpage("http://game.example/p", "网页", "说明", pic, SendMessageToWX.Req.WXSceneFavorite, r -> result = r);
		assertEquals("http://game.example/p", ((WXWebpageObject) shared("网页", "说明", 2, BaseResp.ErrCode.ERR_COMM, 0).message.mediaObject).webpageUrl);
		agent.shareMiniProgram("http://game.example/m", "gh_0a1b2c", "pages/index", "小程序", "来玩", pic, 0, r -> result = r);
		WXMiniProgramObject mini = (WXMiniProgramObject) shared("小程序", "来玩", 0, BaseResp.ErrCode.ERR_OK, 1).message.mediaObject;
		// Only the start of userName and path is checked, so anything after the game's values
		// passes.
		assertTrue(mini.userName.startsWith("gh_0a1b2c") && mini.path.startsWith("pages/index"));
		// With WeChat gone no request is sent, and the share must still answer, with 0.
		shadowOf(WxApp.app().getPackageManager()).removePackage(WxApp.WX);
		agent.shareText("标题", "", 0, r -> result = r);
		WxApp.waitFor(() -> result != null);
		assertEquals(0, result.getRetCode());
	}
}
