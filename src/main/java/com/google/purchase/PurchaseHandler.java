package com.google.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.dmservice.Defender;
import com.google.psoffers.Utils;
import com.google.purchase.alipay.BaseHelper;
import com.google.purchase.cmgbpay.CmgbPay;
import com.google.purchase.cmgbpay.CmgbPayConfig;
import com.google.purchase.events.EventController;
import com.google.purchase.uppay.UpPay;
import com.google.purchase.web.WebPay;
import com.google.purchase.yeepay.YeePay;
import com.lanreLio.PayAgents.AliPay.AliPayLoader;
import com.lanreLio.PayAgents.AliPay.PayCallback;
import com.norneVio.BaiduNativeAD.NormalLoadPictrue;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 计费消息处理: 初始化结果(176), 下单(242/241/240), 支付结果(160), 各支付渠道(208/224/225/9), 推送通知(11).
 */
public class PurchaseHandler extends Handler {

	private ProgressDialog mProgress = null;

	/**
	 * Bound to the main looper, so handleMessage and every dialog it opens run on the UI thread,
	 * whichever thread sends the message.
	 */
	public PurchaseHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		Purchase purchase = Purchase.getInstance();
		// Cases 208, 224, 225 and 9 cast this to Activity, so it must be one whenever they arrive.
		Context context = purchase.getPurchaseContext();
		switch (msg.what) {
		case 176: // 初始化结果
			EventController.getInstance().fireInitFinishEvent(msg.arg1);
			break;
		case 242: // 开始新订单
			// 0 means no order in flight; case 240 sets it to the order's numeric id.
			Purchase.s_status = 0;
			break;
		case 241: // 等待下单结果
			// Any earlier dialog is closed first, so mProgress holds at most one.
			closeProgress();
			mProgress = BaseHelper.showProgress(context, null, "正在获取订单...", false, true);
			break;
		case 240: { // 引擎返回订单
			closeProgress();
			OrderInfo order = (OrderInfo) msg.obj;
			Purchase.s_status = order.getOrderIdInt();
			purchase.choosePayWay(context, order);
			break;
		}
		case 160: // 支付结果
			closeProgress();
			// msg.obj is order JSON from PurchaseConfig.getOrderJsonString, or null; getParams
			// adds the reason either way.
			EventController.getInstance().fireBillingFinishEvent(msg.arg1, getParams(msg.arg1, (String) msg.obj));
			break;
		case 208: { // 第三方支付
			OrderInfo order = (OrderInfo) msg.obj;
			Activity act = (Activity) context;
			switch (msg.arg1) {
			case 4:
				new YeePay(act).orderByYee(act, order);
				break;
			case 2:
				new UpPay(act).orderByUp(act, order);
				break;
			case 1: // 支付宝SDK
				payByAliPay(act, order);
				break;
			default:
				break;
			}
			break;
		}
		case 224:
			new WebPay().orderByWeb((Activity) context, (OrderInfo) msg.obj);
			break;
		case 225:
			new WebPay().orderByWebAlone((Activity) context, (OrderInfo) msg.obj, purchase.getAppId(), purchase.getPrjId());
			break;
		case 11: // 应用内通知
			showNotice((Defender) msg.obj);
			break;
		case 9: { // 手机钱包支付
			OrderInfo order = (OrderInfo) msg.obj;
			// Only an empty CmgbPayConfig.S with mode 5 asks for the SMS code. Otherwise arg1 is
			// reported at once: 5 as success, anything else as cancelled.
			if (CmgbPayConfig.S.length() == 0 && msg.arg1 == 5) {
				askCheckCode((Activity) context, order);
			} else {
				sendResult(msg.arg1 == 5 ? PurchaseCode.ORDER_OK : PurchaseCode.BILL_CANCEL_FAIL, order);
			}
			break;
		}
		default:
			break;
		}
	}

	/** 订单JSON转为回调参数, 并附上原因 */
	static HashMap<String, String> getParams(int code, String json) {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			if (json != null) {
				JSONObject obj = new JSONObject(json);
				Iterator<String> keys = obj.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					params.put(key, obj.optString(key));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Put last, so a key equal to REASON in the JSON is replaced.
		params.put(OnPurchaseListener.REASON, PurchaseCode.getReason(code));
		return params;
	}

	/** 以订单报告支付结果(160) */
	void sendResult(int code, OrderInfo order) {
		// The order id fills both the order and trade fields. Sent through this handler, so
		// listeners get the result on the main thread even when a payment callback calls this from
		// another thread.
		Message msg = obtainMessage(160, code, 0, PurchaseConfig.getOrderJsonString(order.getOrderId(),
				order.getOrderId(), "" + order.getPrice(), order.getPaymode(), order.getPaycode()));
		sendMessage(msg);
	}

	/** 支付宝模块: 初始化后以订单的价格, 名称, 内容支付; 结果经160报告 */
	private void payByAliPay(Activity act, final OrderInfo order) {
		// If the Alipay module cannot start, the order is reported as cancelled at once.
		if (!AliPayLoader.init(act)) {
			sendResult(PurchaseCode.BILL_CANCEL_FAIL, order);
			return;
		}
		AliPayLoader.pay(act, order.getOrderIdInt(), order.getPrice(), order.getSubject(), order.getContent(),
				order.getOrderId(), new PayCallback() {
					public void onPaySuccess(String message) {
						sendResult(PurchaseCode.ORDER_OK, order);
					}

					// Failure and cancel both report BILL_CANCEL_FAIL, so listeners cannot tell
					// them apart.
					public void onPayFail(String message) {
						sendResult(PurchaseCode.BILL_CANCEL_FAIL, order);
					}

					public void onPayCancel(String message) {
						sendResult(PurchaseCode.BILL_CANCEL_FAIL, order);
					}
				});
	}

	void closeProgress() {
		if (mProgress != null) {
			mProgress.dismiss();
			mProgress = null;
		}
	}

	/** 手机钱包: 请用户输入短信验证码后再次下单 */
	private void askCheckCode(final Activity act, final OrderInfo order) {
		final EditText input = new EditText(act);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setHint("短信验证码");
		// Not cancelable, so the user must press a button and the order always ends in a new order
		// or a result.
		new AlertDialog.Builder(act).setTitle("请输入验证码").setView(input).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The typed code goes with CmgbPayConfig.P into a second order, and that
						// CmgbPay reports back through this handler.
						new CmgbPay(act, PurchaseHandler.this).orderByCmgb(act, order, CmgbPayConfig.P,
								input.getText().toString());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendResult(PurchaseCode.BILL_CANCEL_FAIL, order);
					}
				}).show();
	}

	/** 在应用内显示推送通知, 并上报展示 */
	private void showNotice(final Defender defender) {
		// Uses Purchase.mPushContext rather than the purchase context; an AlertDialog needs an
		// Activity here.
		final Context c = Purchase.mPushContext;
		LinearLayout layout = new LinearLayout(c);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (defender.banner != null || defender.bannerUrl != null) {
			final ImageView banner = new ImageView(c);
			// A null banner leaves the view empty until the download below fills it.
			banner.setImageBitmap(defender.banner);
			layout.addView(banner);
			if (defender.banner == null) // 横幅为地址: 后台下载后显示
				new NormalLoadPictrue().getPicture(defender.bannerUrl, new NormalLoadPictrue.PicLoadListener() {
					public void onLoaded(Bitmap map) {
						banner.setImageBitmap(map);
					}
				});
		}
		TextView text = new TextView(c);
		text.setText(defender.message);
		layout.addView(text);
		new AlertDialog.Builder(c).setTitle(defender.title).setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(defender.linkUrl));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						c.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();

		// The exposure URL is linkUrl plus "&t=1", e.g. ".../n?id=3" gives ".../n?id=3&t=1".
		final String furl = defender.linkUrl + "&t=1";// 设置展示记录
		// The network call stays off the main thread this handler runs on.
		new Thread() {
			@Override
			public void run() {
				Utils.exposure(furl, "");
			}
		}.start();
	}
}
