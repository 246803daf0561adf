package com.lanreLio.PayAgents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.lanreLio.PayParams;
import com.ralbeFen.WeChat.WeChatApi;
import com.ralbeFen.WeChat.WeChatPayActivityHandler;
import com.ralbeFen.WeChat.WeChatPayApi;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeChatAgentTest {
	@Test
	public void initThenPayAnsweredByWeChat() throws Exception {
		StandInServer.start();
		for (Class<?> c : new Class<?>[] { WeChatApi.class, WeChatPayApi.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// the WeChat app is installed: signed as the OpenSDK expects, with a pay-capable SDK level
		Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		sig.setAccessible(true);
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		wx.signatures = new Signature[] { new Signature((String) sig.get(null)) };
		wx.applicationInfo = new ApplicationInfo();
		wx.applicationInfo.packageName = wx.packageName;
		wx.applicationInfo.metaData = new Bundle();
		wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
		wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
		shadowOf(act.getPackageManager()).installPackage(wx);

		WeChatAgent agent = new WeChatAgent();
		List<String> heard = Game.listen(agent);
		assertTrue(agent.init(act));
		agent.pay(act, new PayParams(1, 600, null, "u0")); // WeChat keys not fetched yet
		Game.await(agent::isInited);
		int[] answers = { PayResp.ErrCode.ERR_OK, PayResp.ErrCode.ERR_COMM, PayResp.ErrCode.ERR_USER_CANCEL };
		for (int answer : answers) {
			agent.pay(act, new PayParams(1, 600, null, "u1"));
			Intent[] sent = { null };
			Game.await(() -> (sent[0] = shadowOf(act.getApplication()).getNextStartedActivity()) != null);
			assertEquals(wx.packageName, sent[0].getComponent().getPackageName());
			PayResp resp = new PayResp();
			resp.errCode = answer;
			new WeChatPayActivityHandler().onResp(resp);
		}
		agent.pay(act, new PayParams(2, 300, null, "u2"));
		assertEquals("[-2, init, 0, 1, 2, -3]", heard.toString());
	}
}
