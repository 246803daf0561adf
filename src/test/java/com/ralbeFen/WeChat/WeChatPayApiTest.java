package com.ralbeFen.WeChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.ralbeFen.DigestUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatPayApiTest {
	private Activity act;
	private WeChatPayResult result;

	@Before
	public void setUp() throws Exception {
		act = WxApp.reset();
	}

	private void init() throws Exception {
		// An array gives the lambda an effectively final holder it can set.
		boolean[] inited = { false };
		WeChatPayApi.getInstance().init(act, () -> inited[0] = true);
		WxApp.waitFor(() -> inited[0]);
	}

	private void pay() {
		result = null;
		// The price 600 is checked back in every result; result is nulled first so a stale answer
		// can't pass.
		WeChatPayApi.getInstance().pay(600, "60金币", "player7", r -> result = r);
	}

	@Test
	public void paysThroughWeChat() throws Exception {
		WxApp.install();
		init();
		// Each row is WeChat's errCode, then the retCode expected: OK gives 1, COMM gives 0 and
		// USER_CANCEL gives 2.
		int[][] answers = { { PayResp.ErrCode.ERR_OK, 1 }, { PayResp.ErrCode.ERR_COMM, 0 }, { PayResp.ErrCode.ERR_USER_CANCEL, 2 } };
		for (int[] answer : answers) {
			pay();
			Bundle sent = WxApp.sent();
			PayReq req = new PayReq();
			req.fromBundle(sent);
			assertEquals(WeChatApi.APP_ID, req.appId);
			assertEquals("prepay_id=" + req.prepayId, req.packageValue);
			// The sign is the digest of the fields in alphabetical key order, with the API key
			// appended last as key=.
			assertEquals(DigestUtil.getMessageDigest(("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
					+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp + "&key=" + WeChatApi.API_KEY).getBytes()), req.sign);
			PayResp resp = new PayResp();
			resp.errCode = answer[0];
			// The answer carries the request's prepayId, which must come back in the result.
			resp.prepayId = req.prepayId;
			WxApp.answer(resp);
			assertEquals(answer[1], result.getRetCode());
			assertEquals(600, result.getPrice());
			assertEquals(req.prepayId, result.getPrepayId());
		}
	}

	@Test
	public void refusesOrFailsWithItsReason() throws Exception {
		// These two refusals come back synchronously, so they are read without waiting.
		pay();
		assertTrue(result.getReason().contains("尚未初始化"));
		init();
		pay();
		assertTrue(result.getReason().contains("微信尚未安装"));
		WxApp.install();
		WeChatApi.API_KEY = "not the merchant key";
		pay();
		WxApp.waitFor(() -> result != null);
		assertEquals(0, result.getRetCode());
		assertTrue(result.getReason().contains("获取订单信息失败"));
	}
}
