package com.ralbeFen.WeChat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Plays the WeChat app for the tests: installed package, the requests it gets, the answers it sends. */
public final class WxApp {
	public static final String WX = "com.tencent.mm";

	public static Activity reset() throws Exception {
		StandInServer.start();
		// Cleared so each test starts with neither API initialised.
		WeChatApi.instance = null;
		WeChatPayApi.instance = null;
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** WeChat installed: its signing certificate (as the SDK knows it) and the SDK level it supports. */
	public static void install() throws Exception {
		// The SDK compares the installed package's signature with this private constant, so it is
		// read by reflection to keep the two equal.
		Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		sig.setAccessible(true);
		PackageInfo p = new PackageInfo();
		p.packageName = WX;
		p.signatures = new Signature[] { new Signature((String) sig.get(null)) };
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = WX;
		p.applicationInfo.metaData = new Bundle();
		// Advertising the SDK's own level means every request counts as supported.
		p.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
		p.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WX + ".plugin.base.stub.WXPayEntryActivity");
		shadowOf(app().getPackageManager()).installPackage(p);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		boolean ok = false;
		// This waits at most 400 x 25 ms, about 10 s, and idles the main looper each round so
		// posted callbacks run.
		for (int i = 0; i < 400 && !(ok = done.getAsBoolean()); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A timeout fails the test instead of returning false.
		assertTrue(ok);
	}

	/** The next request the SDK sent to WeChat. */
	public static Bundle sent() throws InterruptedException {
		Intent[] next = { null };
		// Each poll takes one started intent off the queue, so intents for other packages are
		// consumed and dropped.
		waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null && WX.equals(next[0].getComponent().getPackageName()));
		return next[0].getExtras();
	}

	/** WeChat's answer, sent as the WeChat app sends it, handed to the game's entry activity's handler. */
	public static void answer(BaseResp resp) {
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app().getPackageName();
		args.targetClassName = args.targetPkgName + ".wxapi.WXEntryActivity";
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		args.content = "weixin://sendresp?appid=" + WeChatApi.APP_ID;
		// The sender reports WeChat's package name, so the message looks sent by WeChat.
		MMessageActV2.send(new ContextWrapper(app()) {
			@Override
			public String getPackageName() {
				return WX;
			}
		}, args);
		Intent intent = shadowOf(app()).getNextStartedActivity();
		intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
		// The handler must accept this intent as a WeChat answer.
		assertTrue(WeChatPayActivityHandler.handleIntent(intent));
	}
}
