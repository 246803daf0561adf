package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dataeye.DCAgent;
import com.google.purchase.ui.OtherPayDlg;
import com.norneVio.ADParam;
import com.ralbeFen.WeChat.WxApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The example's runner: a player's phone (permissions granted, WeChat installed) runs GameActivity
 * against the stand-in servers; prints what each part returned.
 * Run: mvn -B -ntp -q test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	/**
	 * This returns instead of asserting, so the run goes on and prints whatever each part did
	 * answer; it waits at most about 10 s.
	 */
	static boolean await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is checked once more, so a success on the last round still counts.
		return done.getAsBoolean();
	}

	/** The player picks SMS in the pay chooser that an order opens. */
	static void chooseSms() throws InterruptedException {
		Dialog[] chooser = new Dialog[1];
		await(() -> (chooser[0] = ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof OtherPayDlg && d.isShowing()).findFirst().orElse(null)) != null);
		ArrayList<View> found = new ArrayList<>();
		chooser[0].getWindow().getDecorView().findViewsWithText(found, "短信支付", View.FIND_VIEWS_WITH_TEXT);
		// get(0) throws when no view shows that text.
		found.get(0).performClick();
	}

	@Test
	public void run() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// Permissions are granted and WeChat is installed before GameActivity is built, so its
		// parts find them at startup.
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.SEND_SMS",
				"com.android.launcher.permission.INSTALL_SHORTCUT");
		WxApp.install();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

		game.billing();
		chooseSms();
		// The order opens the chooser, and its result comes only after SMS is picked.
		await(() -> game.results.containsKey("billing order"));

		game.payAgents();
		chooseSms(); // QPAgent's order
		// the player answers WeChat's pay screen: paid
		await(() -> game.results.containsKey("WeChatAgent init"));
		PayReq req = new PayReq();
		req.fromBundle(WxApp.sent());
		// errCode stays at 0, which is ERR_OK, so this answer means paid.
		PayResp paid = new PayResp();
		paid.prepayId = req.prepayId;
		WxApp.answer(paid);
		// 8 results = 2 from billing + init and pay from each of the 3 pay agents.
		await(() -> game.results.size() == 8);

		game.ads();
		for (ADParam p : new ADParam[] { game.interstitial, game.nativeInterstitial }) {
			// A status of 0 means the load has not answered yet.
			await(() -> p.getStatus() != 0);
			game.report("ad " + p.getCode() + " load", p.getStatus() == ADParam.ADItemStaus_LoadSuccess ? "ready" : "failed");
		}

		game.analytics();
		game.report("DateEyeAgent uploaded", DCAgent.uploaded.size() + " reports");

		game.weChatShare();
		SendMessageToWX.Req share = new SendMessageToWX.Req(WxApp.sent());
		SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
		// The transaction is copied so the answer matches the share; errCode 0 means OK.
		shared.transaction = share.transaction;
		WxApp.answer(shared);
		await(() -> game.results.containsKey("WeChat share"));

		game.shortcuts();
		// Shortcut broadcasts are read only once the activity is finishing.
		await(game::isFinishing);
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				// Every install-shortcut broadcast reports under the same key, so the last one is
				// what remains.
				game.report("shortcut", i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			}
		}
	}
}
