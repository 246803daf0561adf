package com.lanreLio.PayAgents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanreLio.PayParams;
import com.ralbeFen.WeChat.WeChatPayActivityHandler;
import com.ralbeFen.WeChat.WxApp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatAgentTest {
	@Test
	public void initThenPayAnsweredByWeChat() throws Exception {
		Activity act = WxApp.reset();
		WxApp.install(); // the WeChat app, signed as the OpenSDK expects

		WeChatAgent agent = new WeChatAgent();
		List<String> heard = Game.listen(agent);
		assertTrue(agent.init(act));
		// This pay is answered -2, heard before "init".
		agent.pay(act, new PayParams(1, 600, null, "u0")); // WeChat keys not fetched yet
		Game.await(agent::isInited);
		// The three answers are expected to be reported in order as 0, 1 and 2.
		int[] answers = { PayResp.ErrCode.ERR_OK, PayResp.ErrCode.ERR_COMM, PayResp.ErrCode.ERR_USER_CANCEL };
		for (int answer : answers) {
			agent.pay(act, new PayParams(1, 600, null, "u1"));
			Intent[] sent = { null };
			// Each pay must start the WeChat package before its response is delivered.
			Game.await(() -> (sent[0] = shadowOf(act.getApplication()).getNextStartedActivity()) != null);
			assertEquals(WxApp.WX, sent[0].getComponent().getPackageName());
			PayResp resp = new PayResp();
			resp.errCode = answer;
			new WeChatPayActivityHandler().onResp(resp);
		}
		agent.pay(act, new PayParams(2, 300, null, "u2"));
		// The closing pay for id 2 is answered -3 with no await.
		assertEquals("[-2, init, 0, 1, 2, -3]", heard.toString());
	}
}
