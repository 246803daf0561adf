package com.google.purchase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.purchase.ui.ImageTools;
import com.google.purchase.ui.OtherPayDlg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import standin.NoticeRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/** What the game's listener was told. */
	static class Rec implements OnPurchaseListener {
		/**
		 * -1 means never called. Billing results pile up in order, one per order.
		 */
		int init = -1, query = -1;
		List<Integer> codes = new ArrayList<>();
		List<HashMap<String, String>> maps = new ArrayList<>();
		public void onInitFinish(int c) { init = c; }
		public void onBillingFinish(int c, HashMap<String, String> m) { codes.add(c); maps.add(m); }
		public void onQueryFinish(int c, HashMap<String, String> m) { query = c; maps.add(m); }
		public void onBeforeApply() {}
		public void onAfterApply() {}
		public void onBeforeDownload() {}
		public void onAfterDownload() {}
	}

	Activity act;
	Rec rec = new Rec();
	Purchase p = Purchase.getInstance();

	@Before
	public void setUp() throws Exception {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(act.getApplication()).grantPermissions("android.permission.SEND_SMS");
		// The paid flag is static, so it is reset before each test.
		PurchaseProxy.setPaid(false);
		p.init(act, rec);
		idle();
	}

	static void idle() {
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void initReportsReadyAndRejectsBadArguments() {
		// 100 is init's ready code. init needs an Activity, not the Application, and a listener.
		assertEquals(100, rec.init);
		assertThrows(Exception.class, () -> p.init(act.getApplication(), rec));
		assertThrows(Exception.class, () -> p.init(act, null));
	}

	@Test
	public void orderOpensTheChooserAndEndsUnpaidBySms() throws Exception {
		p.order(act, "1", "", rec);
		idle();
		Dialog progress = ShadowDialog.getShownDialogs().get(0);
		assertTrue(progress instanceof ProgressDialog && !progress.isShowing()); // shown (241), closed (240)
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser instanceof OtherPayDlg && chooser.isShowing());
		assertTrue(click(chooser, "短信支付"));
		// Runs the main looper through the delayed check after the SMS entry is tapped.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(List.of(0), rec.codes); // the 3 s check stood down
		assertEquals("1", rec.maps.get(0).get(OnPurchaseListener.PAYCODE));
		// Pay code 1 is priced 100. Code 2 is 600 and code 3 is 1000, as the tests below show.
		assertEquals("100", rec.maps.get(0).get(OnPurchaseListener.ORDERPRICE));
		List<OrderInfo> queue = p.getOrderQueue(act);
		assertEquals(queue.get(queue.size() - 1).getOrderId(), rec.maps.get(0).get(OnPurchaseListener.ORDERID));
	}

	@Test
	public void paidOrderReportsOkWithReason() throws Exception {
		// With paid set, the same path ends with 102 and a success reason.
		PurchaseProxy.setPaid(true);
		p.order(act, "2", "", rec);
		idle();
		click(ShadowDialog.getLatestDialog(), "短信支付");
		idle();
		assertEquals(List.of(102), rec.codes);
		assertEquals("600", rec.maps.get(0).get(OnPurchaseListener.ORDERPRICE));
		assertEquals("尊敬的用户，商品购买成功", rec.maps.get(0).get(OnPurchaseListener.REASON));
	}

	@Test
	public void noOrderCheckReportsNoNetworkNoSmsPermissionOrEngineStatus() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// No active network: the order ends with 110 before any chooser.
		shadowOf(cm).setActiveNetworkInfo(null);
		p.order(act, "1", "", rec);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(List.of(110), rec.codes);
		assertEquals(PurchaseCode.getReason(110), rec.maps.get(0).get(OnPurchaseListener.REASON));

		shadowOf(cm).setActiveNetworkInfo(online);
		// With the network back but SMS denied, the order ends with 470. Codes keep piling up in
		// rec.codes.
		shadowOf(act.getApplication()).denyPermissions("android.permission.SEND_SMS");
		p.order(act, "1", "", rec);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(List.of(110, 470), rec.codes);

		shadowOf(act.getApplication()).grantPermissions("android.permission.SEND_SMS");
		p.order(act, "9", "", rec); // no such pay code: the engine's -104, not a success
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(List.of(110, 470, 244), rec.codes);
	}

	@Test
	public void queryAnswersAtOnceAndNeedsPayCode() throws Exception {
		// query answers synchronously, with no looper run. A blank pay code throws.
		p.query(act, "1", rec);
		assertEquals(101, rec.query);
		assertEquals("1", rec.maps.get(0).get(OnPurchaseListener.PAYCODE));
		assertThrows(Exception.class, () -> p.query(act, " ", rec));
	}

	@Test
	public void orderQueueDecodesTheEngineBuffer() throws Exception {
		p.order(act, "2", "", rec);
		p.order(act, "3", "", rec);
		idle();
		List<OrderInfo> queue = p.getOrderQueue(act);
		// The two orders are the last two queue entries, in the order they were placed.
		OrderInfo a = queue.get(queue.size() - 2), b = queue.get(queue.size() - 1);
		assertEquals("钻石礼包", a.getSubject());
		assertEquals(600, a.getPrice());
		assertEquals("解锁全部关卡", b.getSubject());
		assertEquals("解锁全部关卡 10.00元", b.getContent());
		assertEquals(1, b.getConfirmCodeFlag());
		// getOrderInfo looks an order up by subject. An unknown subject gives null.
		assertEquals(1000, p.getOrderInfo(act, "解锁全部关卡").getPrice());
		assertNull(p.getOrderInfo(act, "none"));
	}

	/**
	 * Subject and price are fixed. Only the flag and confirm bits vary between tests.
	 */
	static OrderInfo order(int flag, int confirm) {
		OrderInfo o = new OrderInfo();
		o.setFlag(flag);
		o.setConfirmCodeFlag(confirm);
		o.setSubject("金币100");
		o.setPrice(100);
		return o;
	}

	@Test
	public void payOrderChoosesBetweenChooserAndConfirm() throws Exception {
		p.payOrder(act, "1", order(1 << 7, 0), rec); // others off, no confirm: straight to the engine
		assertEquals(List.of(0), rec.codes);
		assertFalse(ShadowDialog.getLatestDialog() instanceof OtherPayDlg);
		p.payOrder(act, "1", order(1 << 7, 2), rec); // confirm bit: chooser
		assertTrue(ShadowDialog.getLatestDialog() instanceof OtherPayDlg);
		p.payOrder(act, "1", order(0, 0), rec); // others allowed: chooser
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof OtherPayDlg);
		// Backing out of the chooser ends with 401.
		d.onBackPressed();
		idle();
		assertEquals(List.of(0, 401), rec.codes);
	}

	@Test
	public void chooserWithoutOrderOffersOnlyBack() throws Exception {
		p.payOrder(act, "1", null, rec);
		Dialog d = ShadowDialog.getLatestDialog();
		List<TextView> labels = new ArrayList<>();
		texts(d.getWindow().getDecorView(), labels);
		// Labels are listed in view-tree order.
		assertEquals("[选择支付方式, 返回]", labels.stream().map(TextView::getText).collect(Collectors.toList()).toString());
		click(d, "返回");
		idle();
		assertEquals(List.of(401), rec.codes);
	}

	/**
	 * The colour behind a view: its own background's current state, or the nearest parent's. A scaled
	 * bitmap keeps no pixels here, so an image's colour is read from the placeholder it was made from.
	 */
	int behind(View v) throws Exception {
		while (v.getBackground() == null) v = (View) v.getParent();
		// getCurrent follows the pressed state, so a pressed button's colour can be compared with
		// its normal colour.
		Drawable d = v.getBackground().getCurrent();
		if (d instanceof ColorDrawable) return ((ColorDrawable) d).getColor();
		for (String name : act.getAssets().list("qpay/image/vertical")) {
			// Matched by identity: readImageFile must give back the very Bitmap the view uses.
			// Pixel (0, 0) stands for the whole placeholder.
			if (ImageTools.readImageFile(act, "qpay/image/vertical/" + name) == ((BitmapDrawable) d).getBitmap())
				return BitmapFactory.decodeStream(act.getAssets().open("qpay/image/vertical/" + name)).getPixel(0, 0);
		}
		throw new AssertionError("no placeholder behind " + v);
	}

	/** Text can be read when its contrast with what lies behind it is at least 4.5 (WCAG AA). */
	void assertReadable(TextView v) throws Exception {
		// Example: white on black gives (1 + 0.05) / (0 + 0.05) = 21, and equal colours give 1.
		double a = Color.luminance(v.getCurrentTextColor()), b = Color.luminance(behind(v));
		assertTrue(v.getText() + " can't be read", (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05) >= 4.5);
	}

	@Test
	public void chooserLabelsCanBeReadAndSmsIsOnlyForEngineOrders() throws Exception {
		OrderInfo o = order(0, 0);
		o.setPaymode(1); // not an engine order: no SMS entry
		p.payOrder(act, "1", o, rec);
		// click gives false when no view has the text, so it also checks that the entry is absent.
		assertFalse(click(ShadowDialog.getLatestDialog(), "短信支付"));
		p.payOrder(act, "1", order(0, 0), rec);
		List<TextView> labels = new ArrayList<>();
		texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), labels);
		assertEquals(8, labels.size()); // title, order, five entries, back
		for (TextView label : labels) assertReadable(label);
		Dialog d = ShadowDialog.getLatestDialog();
		click(d, "充值卡支付");
		ArrayList<View> confirm = new ArrayList<>();
		d.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
		for (TextView button : new TextView[] { labels.get(7), (TextView) confirm.get(0) }) { // 返回, the card's 确定
			assertReadable(button);
			int normal = behind(button);
			// A pressed button must get another background and still be readable.
			button.setPressed(true);
			assertNotEquals(normal, behind(button));
			assertReadable(button);
		}
	}

	static void texts(View v, List<TextView> out) {
		if (v instanceof TextView) out.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}

	static boolean click(Dialog d, String text) {
		ArrayList<View> found = new ArrayList<>();
		d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty() && found.get(0).performClick();
	}

	/**
	 * Waits up to 100 x 50 ms, 5 s. The count must be exact, so an extra hit fails too.
	 */
	static void awaitHits(int n) throws InterruptedException {
		for (int i = 0; i < 100 && NoticeRoutes.HITS.size() < n; i++) Thread.sleep(50);
		assertEquals(n, NoticeRoutes.HITS.size());
	}

	static Bitmap bannerOf(View v) {
		if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable)
			return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Bitmap b = bannerOf(((ViewGroup) v).getChildAt(i));
			if (b != null) return b;
		}
		return null;
	}

	/** Idles until the banner the stand-in draws (64 x 32) is shown. */
	static void awaitBanner(Supplier<Bitmap> shown) throws InterruptedException {
		// Waits up to 100 x 50 ms, running the main looper after each sleep so the loaded banner
		// gets shown.
		for (int i = 0; i < 100 && shown.get() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(64, shown.get().getWidth());
		assertEquals(32, shown.get().getHeight());
	}

	@Test
	public void notifyShowsInAppOrInStatusBarAndReportsExposure() throws Exception {
		StandInServer.start();
		NoticeRoutes.HITS.clear();
		// The banner argument carries the image URL as bytes. Its w and h parameters ask for the
		// 64 x 32 image that awaitBanner checks.
		byte[] banner = "http://pay.example:8998/mobads/img?w=64&h=32&code=n".getBytes();
		// Mode 0 shows an in-app dialog titled with the second text. Mode 1 posts a status-bar
		// notification showing the first text.
		Purchase.Notify(act, 0, 0, 0, 0, "新活动", "限时礼包", "http://pay.example:8998/notice?id=7", banner);
		idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("限时礼包", shadowOf(d).getTitle());
		awaitHits(1);
		assertEquals("1", NoticeRoutes.HITS.get(0).get("t"));
		awaitBanner(() -> bannerOf(d.getWindow().getDecorView()));

		// The second notice reports its own id, 8, to the server.
		Purchase.Notify(act, 1, 0, 0, 0, "新活动", "限时礼包", "http://pay.example:8998/notice?id=8", banner);
		NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("新活动", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));
		awaitHits(2);
		assertEquals("8", NoticeRoutes.HITS.get(1).get("id"));
		awaitBanner(() -> {
			Icon large = shadowOf(nm).getAllNotifications().get(0).getLargeIcon();
			return large == null ? null : ((BitmapDrawable) large.loadDrawable(act)).getBitmap();
		});
	}

	@Test
	public void activeVersionReasonsDaemonAndCache() throws Exception {
		p.Active(act, 1001);
		assertTrue(PurchaseProxy.getRecord().contains("active 1001 300008"));
		assertEquals("3.1.0", p.getSDKVersion(act));
		assertEquals("尊敬的用户，网络未连接，暂时无法购买。返回码：110", Purchase.getDescription(110));
		assertEquals("尊敬的用户，您目前话费余额不足，请充值后在继续购买本应用内商品。返回码271", Purchase.getReason(271));
		// 102 has no description of its own, so UNDEFINED_ERR comes back.
		assertEquals(PurchaseCode.UNDEFINED_ERR, Purchase.getDescription(102));
		Robolectric.buildService(DaemonService.class).create().startCommand(0, 1);
		List<String> rec = PurchaseProxy.getRecord();
		// Starting the daemon leaves requestUpdate as the last recorded call.
		assertEquals("requestUpdate", rec.get(rec.size() - 1));
		Bitmap bg = ImageTools.readImageFile(act, "qpay/image/vertical/bg.png");
		p.clearCache(act);
		// clearCache recycles the bitmaps readImageFile cached.
		assertTrue(bg.isRecycled());
	}

	@Test
	public void mmSmsNeedsChinaMobileAndReportsTheSentResult() throws Exception {
		p.orderByMMsms(act, "1", "10658008", "MM#1", "u", 100, rec, "");
		idle();
		// Without a China Mobile SIM, the MM order ends with 1100 and no SMS is sent.
		assertEquals(List.of(1100), rec.codes);

		TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46000");
		// RESULT_OK for the sent report ends with 1001. Any other result, here 1, ends with 1213.
		for (int result : new int[] { Activity.RESULT_OK, 1 }) {
			p.orderByMMsms(act, "1", "10658008", "MM#1", "u", 100, rec, "");
			ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
			assertEquals("10658008", sms.getDestinationAddress());
			assertEquals("MM#1", sms.getText());
			Intent sent = shadowOf(sms.getSentIntent()).getSavedIntent();
			// The ordered broadcast with a result code plays the system's SMS-sent report.
			act.sendOrderedBroadcast(sent, null, null, null, result, null, null);
			idle();
		}
		assertEquals(List.of(1100, 1001, 1213), rec.codes);
		assertEquals("100", rec.maps.get(2).get(OnPurchaseListener.ORDERPRICE));
	}

	@Test
	public void cmgbAsksForTheCodeOnceThenReports() {
		OrderInfo o = order(0, 0);
		p.mPurchaseContext = act; // as the chooser's order call leaves it
		// With an empty code, message 9 asks for one. Cancelling the prompt ends with 401.
		com.google.purchase.cmgbpay.CmgbPayConfig.S = "";
		p.getPurchaseHandler().obtainMessage(9, 5, 0, o).sendToTarget();
		idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("请输入验证码", shadowOf(d).getTitle());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		com.google.purchase.cmgbpay.CmgbPayConfig.S = "1234";
		// With a code set, arg1 5 ends with 102 and arg1 -1 ends with 401.
		p.getPurchaseHandler().obtainMessage(9, 5, 0, o).sendToTarget();
		p.getPurchaseHandler().obtainMessage(9, -1, 0, o).sendToTarget();
		idle();
		assertEquals(List.of(401, 102, 401), rec.codes);
	}
}
