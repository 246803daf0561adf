package com.google.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.util.Log;

import com.google.dmservice.Defender;
import com.google.dmservice.MMPayUtils;
import com.google.dmservice.Param;
import com.google.dmservice.Util;
import com.google.psoffers.ProgressNotify;
import com.google.psoffers.Utils;
import com.google.purchase.events.EventController;
import com.google.purchase.mmsms.SmsPay;
import com.google.purchase.ui.ImageTools;
import com.google.purchase.ui.OtherPayDlg;
import com.google.purchase.yeepay.YeePayConfig;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Purchase {

	public String getPrjId()
	{
		return mPrjId;
	}
	public static Purchase getInstance() {
		return PurchaseHolder.INSTANCE;
	}

	public Context getContext() {
		return mContext;
	}

	public Handler getPurchaseHandler() {
		return mPurchaseHandler;
	}

	public static void requestOrderCallBack(int rc) {
		EventController.getInstance().fireAfterDownloadEvent();

		Context context = Purchase.getInstance().getContext();
		
		if (rc > 0) {
			Message msg = new Message();
			msg.what = 240;
			OrderInfo order = new OrderInfo();
			order.setPaymode(0);
			order.setOrderIdInt(rc);// 订单ID
			order.setOrderId("" + rc);

			int product = PurchaseProxy.getOrderPrice(context, rc);
			order.setPrice(product);


			// The flag is copied through unchanged; payOrder later tests its bit 1.
			int codeFlag = PurchaseProxy.getOrderSignCodeStaus(context, rc);
			// codeFlag == 1 -----指令已确认, 并且需要付款
			// codeFlag == 2 -----指令未确认, 需要获取用户支付确认码. 再进行验证后付款
			order.setConfirmCodeFlag(codeFlag);
			String uname = Util.gbmcGetActiveImsi();
			if (uname == null) {
				uname = "";
			}
			order.setUserName(uname);


			int otherPayStaus = PurchaseProxy.getOtherPayStaus(context, rc);

			//otherPayFlag == 0 -----不支持 第三方支付 , 只需要验证码付费
			int otherPayFlag = PurchaseProxy.isOtherPayment(context, rc);
			if ( otherPayFlag ==0  ){
				// Bit 7 of the flag marks "other payment methods disabled". payOrder tests the
				// same bit, so both places must use the same bit position.
				otherPayStaus = otherPayStaus | 1<<7;//禁用其他付费方式
			}
			
			order.setFlag(otherPayStaus);

			String smsType = "";
			smsType = PurchaseProxy.getOrderServiceName(context, rc);
			order.setSubject(smsType);
			smsType = PurchaseProxy.getOrderContent(context, rc);
			order.setContent(smsType);
			smsType = PurchaseProxy.getOrderTips(context, rc);
			order.setTips(smsType);

			order.setPaycode(mPayCode);
			msg.obj = order;
			((Purchase) Purchase.getInstance()).sendPurchaseMessage(msg);

		} else {
			// Only non-positive results are stored; the delayed check in order reads this value.
			s_status = rc;
		}

	}

	public static void requestInitCallBack(int Status) {
		Log.e("Purchase", "Status=" + Status);
		Message msg = new Message();
		msg.what = 176;
		msg.arg1 = Status;
		((Purchase) Purchase.getInstance()).sendPurchaseMessage(msg);

	}

	protected void setAppInfo(String appId, String appKey) throws Exception {
		if (null == appId || null == appKey || appId.trim().length() == 0 || appKey.trim().length() == 0) {
			throw new Exception("invalid app parameter, pls check it");
		}
		mAppId = appId;
		mAppKey = appKey;
	}

	public String getAppId() {
		return mAppId;
	}

	public String getAppKey() {
		return mAppKey;
	}

	public static String getMMID(Context context) {
		String value = MMPayUtils.getMMChannelID(context);
		if (value == null) {
			value = "";
		}

		return value;
	}

	public void init(Context context, OnPurchaseListener listener) throws Exception {
		if (context == null || !(context instanceof Activity))
			throw new Exception("Context Object is null or Context Object is not instance of Activity");
		if (listener == null)
			throw new Exception("OnPurchaseListener Object is null");
		mContext = context;

		int product_id = getProductId(context);
		String appId;
		if (product_id > 0) {
			appId = "" + product_id;
		} else {
			appId = "";
		}

		// getAppKey returns null when the metadata cannot be read, and setAppInfo then throws. So
		// init fails before the listener is registered.
		setAppInfo(appId, getAppKey(context)); // appid,appkey

		EventController.getInstance().addPurchaseListener(listener);

		String mmID = getMMID(context);
		if (mmID == null) {
			mmID = "";
		}
		PurchaseProxy.setmmid(mmID);
		mPrjId = "" + Util.gbmcGetProjectId();
		// setAppInfo has already rejected an empty appId, so this parse only runs when
		// getProductId returned a positive number.
		PurchaseProxy.init(context, Integer.parseInt(mAppId));

	}

	public void deinit(Context context, OnPurchaseListener listener) throws Exception {

		EventController.getInstance().clearPurchaseListener();
	}

	public void query(Context context, String paycode, OnPurchaseListener listener) throws Exception {
		if (context == null || !(context instanceof Activity))
			throw new Exception("Context Object is null or Constext Objext is not instanse of Activity");
		if (listener == null)
			throw new Exception("OnPurchaseListener Object is null!");
		if (paycode == null || paycode.trim().length() == 0)
			throw new Exception("Error! Paycode is null!");
		HashMap<String, String> request = new HashMap<String, String>();
		request.put("OrderId", "");
		request.put("Paycode", paycode);
		request.put("TradeID", PurchaseProxy.getOrderInfo(context, 0));
		// Always answers at once with 101 and an empty OrderId. The TradeID comes from order slot
		// 0.
		listener.onQueryFinish(101, request);
	}

	public void order(Context context, String paycode, String orderTitle, OnPurchaseListener listener)
			throws Exception {
		order(context, paycode, orderTitle, 1, false, listener);
	}

	public void order(Context context, String paycode, String orderTitle, int orderCount, boolean signflag,
			OnPurchaseListener listener) throws Exception {
		if (context == null || !(context instanceof Activity))
			throw new Exception("Context Object is null or Context Object is not instance of Activity");
		if (listener == null)
			throw new Exception("OnPurchaseListener Object is null");
		if (paycode == null || paycode.trim().length() == 0)
			throw new Exception("Paycode is null");
		if (orderCount <= 0)
			throw new Exception("orderCout must be greater than 0 ");
		// Without a prior init, mContext is null and the order is silently dropped, with no
		// listener call.
		if (mContext == null)
			return;
		mPurchaseContext = context;
		mPayCode = paycode;
		EventController.getInstance().addPurchaseListener(listener);

		// 242 and then 241 are queued before requestOrder, so the handler processes them in that
		// order ahead of any callback message.
		mPurchaseHandler.sendMessage(mPurchaseHandler.obtainMessage(242));

		Message msg = mPurchaseHandler.obtainMessage(241);
		mPurchaseHandler.sendMessage(msg);

		// paycode must be numeric; otherwise Integer.parseInt throws NumberFormatException after
		// the listener was already added.
		PurchaseProxy.requestOrder(context, Integer.parseInt(mAppId), Integer.parseInt(paycode), mAppKey);

		// 3 秒后仍无下单结果时, 检查网络与短信权限
		mPurchaseHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Only a non-positive result in requestOrderCallBack writes s_status, so this
				// check runs unless s_status was set positive elsewhere. The checks go in order:
				// no network reports -101, then a missing SEND_SMS permission reports -106, and
				// otherwise the engine's status, where 0 is reported as success.
				if (s_status <= 0) {
					if (Utils.getNetwork(mPurchaseContext).length() == 0) {
						handlerOrderStatus(-101);
					} else if (!Utils.checkPermission(context, "android.permission.SEND_SMS")) {
						handlerOrderStatus(-106);
					} else {
						handlerOrderStatus(s_status);
					}
				}
			}
		}, 3000);
	}

	
	static void handlerOrderStatus( int status)
	{

		Message msg = new Message();
		msg.what = 160;
		msg.obj = PurchaseConfig.getOrderJsonString("", "", "", 0, "");
		// Non-zero statuses map to result codes; unlisted values give 121, and -102 and -103 both
		// give 0. Status 0 sends 102 once, and the non-zero branch below sends exactly one message
		// otherwise.
		if (status != 0) {
			switch (status) {
			case -106: // 没有SMS Permission 权限, 无法发送短信
				msg.arg1 = 470;
				break;
			case -105:
				msg.arg1 = 246;
				break;
			case -104:
				msg.arg1 = 244;
				break;
			case -103:
			case -102:
				msg.arg1 = 0;
				break;
			case -101:
				msg.arg1 = 110;
				break;
			case -100:
				msg.arg1 = 261;
				break;
			default:
				msg.arg1 = 121;
				break;
			}
		} else {
			msg.arg1 = 102;
			((Purchase) Purchase.getInstance()).sendPurchaseMessage("支付成功", msg);
		}
		// The text argument is ignored by sendPurchaseMessage(String, Message); only msg reaches
		// the handler.
		if (status != 0)
			((Purchase) Purchase.getInstance()).sendPurchaseMessage(PurchaseCode.getReason(msg.arg1), msg);
	};

	public void clearCache(Context context) throws Exception {
		if (context == null || !(context instanceof Activity))
			throw new Exception("Context Object is null or Context Object is not instance of Activity");
		ImageTools.clearImageCache();
	}

	public String getSDKVersion(Context context) throws Exception {
		if (context == null || !(context instanceof Activity))
			throw new Exception("Context Object is null or Context Object is not instance of Activity");
		String sdk_version = PurchaseProxy.getSDKVersion(context);
		if (sdk_version == null) {
			sdk_version = "unknown";
		}

		return sdk_version.trim();
	}

	private List<OrderInfo> getOrderInfoQueue(byte[] bodyPing, int length) {
		List<OrderInfo> orderInfoQueue = new CopyOnWriteArrayList<OrderInfo>();
		// Fewer than 4 bytes gives an empty list, not null. The caller in getOrderQueue returns
		// null only when the proxy returns no buffer at all.
		if (length < 4) {
			return orderInfoQueue;
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(bodyPing);
		DataInputStream dis = new DataInputStream(bais);
		// 解析订单数量
		try {
			// Buffer layout: a 1-byte order count, then for each order an int id, a short price,
			// an int flag, an int confirm-code flag, then a short length and bytes for the name,
			// then a short length and bytes for the content. Every number goes through
			// Util.gbmcSwapInt or Util.gbmcSwapShort before use.
			int orderCount = dis.readByte() & 0xFF;
			// 解析各个订单
			for (int i = 0; i < orderCount; i++) {
				OrderInfo orderInfo = new OrderInfo();
				// Masking with 0xFFFFFFFF keeps all 32 bits, so the id is stored exactly as
				// swapped.
				orderInfo.setOrderIdInt(Util.gbmcSwapInt(dis.readInt()) & ORDER_ID_SUM);
				orderInfo.setOrderId("" + orderInfo.getOrderIdInt());
				// The short is read signed, and the 0xFFFF mask turns it into 0..65535. For
				// example, a raw -1 becomes 65535.
				orderInfo.setPrice(Util.gbmcSwapShort(dis.readShort()) & PRICESUM);
				int serviceNameFlag = Util.gbmcSwapInt(dis.readInt()) & ORDER_ID_SUM;
				orderInfo.setFlag(serviceNameFlag);
				// codeFlag == 1 -----指令已确认, 并且需要付款
				// codeFlag == 2 -----指令未确认, 需要获取用户支付确认码. 再进行验证后付款
				int codeFlag = Util.gbmcSwapInt(dis.readInt()) & ORDER_ID_SUM;
				orderInfo.setConfirmCodeFlag(codeFlag);

				int serviceNameSize = Util.gbmcSwapShort(dis.readShort()) & PRICESUM;
				if (serviceNameSize > 0) {
					byte[] serviceName = new byte[serviceNameSize];
					dis.read(serviceName);
					// Java's "unicode" charset is UTF-16. A byte-order mark is honoured, and
					// without one big-endian is assumed, so the sizes here count bytes, not
					// characters.
					String serviceNameStr = new String(serviceName, "unicode");
					orderInfo.setSubject(serviceNameStr);
				}
				int contentSize = Util.gbmcSwapShort(dis.readShort()) & PRICESUM;
				if (contentSize > 0) {
					byte[] content = new byte[contentSize];
					dis.read(content);
					String contentStr = new String(content, "unicode");
					orderInfo.setContent(contentStr);
				}

				String uname = Util.gbmcGetActiveImsi();
				if (uname == null) {
					uname = "";
				}
				orderInfo.setUserName(uname);
				orderInfoQueue.add(orderInfo);
			}

		} catch (Exception e) {
			// Any read failure, including a buffer that ends before the declared count, is
			// rethrown unchecked. Callers then get a RuntimeException instead of the declared
			// Exception.
			throw new RuntimeException(e);
		}
		return orderInfoQueue;
	}

	public List<OrderInfo> getOrderQueue(Context context) throws Exception {
		if (context == null || !(context instanceof Activity))
			throw new Exception("Context Object is null or Context Object is not instance of Activity");
		byte[] bodyPing = PurchaseProxy.getOrderQueue(context);
		List<OrderInfo> orderInfoQueue = null;
		if (bodyPing != null) {
			orderInfoQueue = getOrderInfoQueue(bodyPing, bodyPing.length);
		}
		return orderInfoQueue;
	}

	public OrderInfo getOrderInfo(Context context, String serviceName) throws Exception {
		if (context == null || !(context instanceof Activity))
			throw new Exception("Context Object is null or Context Object is not instance of Activity");
		OrderInfo orderInfo = null;
		byte[] bodyPing = PurchaseProxy.getOrderQueue(context);
		if (bodyPing != null) {
			List<OrderInfo> orderInfoQueue = getOrderInfoQueue(bodyPing, bodyPing.length);
			if (orderInfoQueue != null && orderInfoQueue.size() > 0) {
				for (OrderInfo info : orderInfoQueue) {
					if (info.getSubject().equals(serviceName)) {
						orderInfo = info;
						break;
					}
				}
			}
		}
		return orderInfo;
	}

	public int payOrder(Context context, String paycode, OrderInfo orderInfo, OnPurchaseListener listener) throws Exception {
		if (context == null || !(context instanceof Activity))
			throw new Exception("Context Object is null or Context Object is not instance of Activity");

		if (listener == null)
			throw new Exception("OnPurchaseListener Object is null");

		EventController.getInstance().addPurchaseListener(listener);
		mPurchaseContext = context;

		choosePayWay(context, orderInfo);
		return 0;
	}

	/** 选择支付方式界面或直接确认支付 (payOrder 与下单结果 240 共用) */
	void choosePayWay(Context context, OrderInfo orderInfo) {
		if (orderInfo == null) {
			// 需要显示支付方式UI
			new OtherPayDlg(context, mPurchaseHandler, null).show();

		} else {
			// When other methods are allowed, the chooser dialog is always shown. When they are
			// disabled, the dialog still appears if bit 1 of the confirm-code flag asks for user
			// confirmation.
			if ((orderInfo.getFlag() & 1 << 7) == 0) { // 未禁用其他付费方式
				// 需要显示支付方式接口
				new OtherPayDlg(context, mPurchaseHandler, orderInfo).show();
			} else {
				if ((orderInfo.getConfirmCodeFlag() & 0x0002) == 0) { // 不需要确认取消费用的
					// 不需要显示支付方式接口
					doUserConfirm(context, orderInfo);
				} else {
					// 需要显示支付方式接口
					new OtherPayDlg(context, mPurchaseHandler, orderInfo).show();
				}
			}
		}
	}

	public void doUserConfirm(Context context, OrderInfo orderInfo) {
		HashMap<String, String> request = new HashMap<String, String>();
		request.put("OrderId", "" + orderInfo.getOrderId());
		request.put("Paycode", "" + orderInfo.getPaycode());
		request.put("TradeID", "");
		request.put("Paymode", "0");
		request.put("OrderPrice", "" + orderInfo.getPrice());

		int rcm = PurchaseProxy.pay(context, orderInfo.getOrderIdInt());

		// Only a pay result of -1 or below reports back here, with result code 0. Other results
		// are left to later callbacks.
		if (rcm <= -1) {
			EventController.getInstance().fireBillingFinishEvent(0, request);
		}
	}

	public static String getDescription(int pResult) {
		return PurchaseCode.getDescription(pResult);
	}

	public static void saveFile(Context pc, String pName, byte[] pData) {

		// MODE_PRIVATE without append replaces any existing file content. IO errors are
		// swallowed.
		try (FileOutputStream fos = pc.openFileOutput(pName, Context.MODE_PRIVATE)) {
			fos.write(pData);
		} catch (IOException ie) {
		}
	}

	public static void cleanFile(Context pc, String pName) {

		try {
			FileOutputStream fos;
			// Opening without append empties the file, creating it if it is missing.
			fos = pc.openFileOutput(pName, Context.MODE_PRIVATE);

			fos.close();
		} catch (IOException ie) {
		}
	}

	public static String getFilePath(Context pc) {

		return pc.getFilesDir().getPath();
	}

	public static String getAndroidId(Context pc) {
		return Settings.Secure.getString(pc.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The holder class is loaded on first getInstance, which gives lazy, thread-safe creation of
	 * the single instance.
	 */
	private static final class PurchaseHolder {
		private static final Purchase INSTANCE = new Purchase();
	}

	public static int getProductId(Context context) {
		// The first context passed in stays in Util.context; later calls do not replace it.
		if (Util.context == null) {
			Util.context = context;
		}
		return Util.gbmcGetProductId();
	}

	public static int getProjectId(Context context) {
		if (Util.context == null) {
			Util.context = context;
		}
		if (Param.context == null) {
			Param.context = context;
		}
		return Util.gbmcGetProjectId();
	}

	public static String getAppKey(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// The key "com.google.purchase.appkey" takes precedence, with "com.vigame.sdk.appkey"
			// as the fallback and "" if neither is present.
			String v1 = info.metaData.getString("com.vigame.sdk.appkey", "");
			String v2 = info.metaData.getString("com.google.purchase.appkey", v1);
			return v2;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static PendingIntent getPendingIntent(Context mContext, //
			String mAction, //
			int smsId, //
			int mPrice, //
			String mTo, //
			String mText) //
	{

		Intent mIntent = new Intent(mAction);
		mIntent.setClass(mContext, SmsEventReceiver.class);
		mIntent.putExtra("SMS_TOKEN", smsId);
		mIntent.putExtra("SMS_PRICE", mPrice);
		mIntent.putExtra("SMS_TO", mTo);
		mIntent.putExtra("SMS_TEXT", mText);
		// With request code 0 and FLAG_UPDATE_CURRENT, calls with the same action share one
		// PendingIntent, and its extras are replaced by the latest call.
		return PendingIntent.getBroadcast(mContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public void sendPurchaseMessage(String message, Message one) {
		mPurchaseHandler.sendMessage(one);
	}

	public void sendPurchaseMessage(Message one) {
		mPurchaseHandler.sendMessage(one);
	}

	public static String getReason(int pResult) {

		return PurchaseCode.getReason(pResult);
	}

	public static Context mPushContext = null;

	public static void Notify(Context c, //
			int type, //
			int showType, //
			int showProgress, //
			int installType, //
			String tip, //
			String title, //
			String url, //
			byte[] img) {

		Defender defender = new Defender();
		defender.notiType = type;
		defender.openType = showType;
		defender.installType = installType;
		defender.showProgress = showProgress;
		defender.title = title;
		defender.tip = tip;
		defender.message = tip;
		defender.linkUrl = url;
		String picUrl = null;
		if (img != null && img.length > 0) {
			// A banner whose first four bytes spell "http" is taken as a URL; anything else is
			// decoded as image bytes.
			if (img[0] == 'h' && img[1] == 't' && img[2] == 't' && img[3] == 'p') {
				picUrl = new String(img);
				defender.banner = null;
				defender.bannerUrl = picUrl;
			} else {
				defender.banner = BitmapFactory.decodeByteArray(img, 0, img.length);
				defender.bannerUrl = null;
			}
		} else {
			defender.banner = null;
			defender.bannerUrl = null;
		}
		// Type 0 is shown through the purchase handler, and mPushContext keeps the caller's
		// context for that later step. Every other type posts the notification directly.
		if (type == 0) {

			mPushContext = c;

			Message msg = new Message();
			msg.what = 11;

			msg.arg1 = 0;
			msg.arg2 = 0;
			msg.obj = defender;

			Purchase.getInstance().sendPurchaseMessage(msg);
		} else {
			ProgressNotify progressNotify = new ProgressNotify(c);
			progressNotify.Notify(defender);
			
			final String furl = url + "&t=1";// 设置展示记录
			// The exposure report is made on a separate thread because Android forbids network
			// access on the main thread.
			new Thread() {
				@Override
				public void run() {
					Utils.exposure(furl, "");
				}
			}.start();
		}

	}

	// 易宝支付下单
	public void orderByYee(Context context, String server, String info, String user, int bankId, int price) {

		if (mContext == null)
			return;

		if (context == null || !(context instanceof Activity))
			return;

		mPurchaseContext = context;
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setUserName(server);
		orderInfo.setPrice(price);
		orderInfo.setPaymode(4); // 易宝支付
		orderInfo.setOrderId(PurchaseConfig.getOutTradeNo(server, orderInfo.getPaymode()));
		// Integer division drops fen, so 150 becomes "1" and 99 becomes "0".
		int yuanPrice = price / 100;
		String product = null;
		// 0 selects SZX, 1 selects UNICOM, and any other value selects TELECOM.
		if (bankId == 0) {
			product = "SZX";
		} else if (1 == bankId) {
			product = "UNICOM";
		} else {
			product = "TELECOM";
		}
		YeePayConfig.setConfig(orderInfo.getOrderId(), server, "" + yuanPrice, info, user, product);
		Message msg = mPurchaseHandler.obtainMessage(208, orderInfo.getPaymode(), 0, orderInfo);
		mPurchaseHandler.sendMessage(msg);
	}

	Context getPurchaseContext() {
		return mPurchaseContext;
	}

	public void orderByAlixSDK(Context context, String account, String subject, String orderBody, String userName,
			int price) {

		if (mContext == null)
			return;

		if (context == null || !(context instanceof Activity))
			return;

		mPurchaseContext = context;
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setUserName(account);
		orderInfo.setPrice(price);
		orderInfo.setPaymode(1); // 支付宝支付
		orderInfo.setOrderId(PurchaseConfig.getOutTradeNo(account, orderInfo.getPaymode()));
		orderInfo.setSubject(subject);
		orderInfo.setContent(orderBody);
		orderInfo.setTips(userName);
		Message msg = mPurchaseHandler.obtainMessage(208, orderInfo.getPaymode(), 0, orderInfo);
		mPurchaseHandler.sendMessage(msg);
	}

	public void orderByAlixWebAlone(Context context, String account, String userdata, int price, String notify_url) {

		orderByAlixWebAlone(context, account, userdata, price, notify_url, 0);
	}

	public void orderByAlixWebAlone(Context context, String account, String userdata, int price, String notify_url,
			int pattern) {

		if (mContext == null)
			return;

		if (context == null || !(context instanceof Activity))
			return;

		mPurchaseContext = context;
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setUserName(account);
		orderInfo.setSubject(userdata);
		orderInfo.setUserdata(notify_url);
		orderInfo.setPrice(price);
		orderInfo.setConfirmCodeFlag(pattern);

		orderInfo.setPaymode(1); // ALiXWEB支付
		orderInfo.setOrderId(PurchaseConfig.getOutTradeNo(account, orderInfo.getPaymode()));
		Message msg = mPurchaseHandler.obtainMessage(225, orderInfo.getPaymode(),
				0, orderInfo);
		mPurchaseHandler.sendMessage(msg);
	}
	
	/**
	 * 支付宝_网页支付
	 * account  用户名, 用于生成订单号
	 * ticket   计费点ID
	 * pattern  支付模式
	 * */
	public void orderByAlixWeb(Context context,String account, int ticket,int pattern){
		if (mContext == null)
			return;

		if (context == null || !(context instanceof Activity))
			return;

		mPurchaseContext = context;
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setUserName(account);
		orderInfo.setPrice(ticket);
		orderInfo.setConfirmCodeFlag(pattern);

		orderInfo.setPaymode(1); // ALiXWEB支付
		orderInfo.setOrderId(PurchaseConfig.getOutTradeNo(account, orderInfo.getPaymode()));
		Message msg = mPurchaseHandler.obtainMessage(224, orderInfo.getPaymode(),
				0, orderInfo);
		mPurchaseHandler.sendMessage(msg);
	}

	// 支付接口
	public void orderByUp(Context context, String userName, int price) {

		if (mContext == null)
			return;

		if (context == null || !(context instanceof Activity))
			return;

		mPurchaseContext = context;
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setUserName(userName);
		orderInfo.setPrice(price);
		orderInfo.setPaymode(2); // 银联支付
		orderInfo.setOrderId(PurchaseConfig.getOutTradeNo(userName, orderInfo.getPaymode()));
		Message msg = mPurchaseHandler.obtainMessage(208, orderInfo.getPaymode(), 0,
				orderInfo);
		mPurchaseHandler.sendMessage(msg);
	}

	public void orderByMMsms(Context context,//
			String paycode,//
			String serverName,//
			String info, //
			String userName, //
			int price,//
			OnPurchaseListener listener,//
			String tips) {
		
		if (mContext == null)
			return;

		if (context == null || !(context instanceof Activity))
			return;
		
		mPurchaseContext = context;
		EventController.getInstance().addPurchaseListener(listener);
		int token = PurchaseConfig.getOutTradeNo(userName, 0).hashCode() & 0x7FFFFFFF;
		if (!"SZX".equals(SmsPay.getSimOperator(context))) { // 非中国移动用户
			Message msg = mPurchaseHandler.obtainMessage(160, PurchaseCode.MMSMS_NOT_CMCC_ERR, 0,
					PurchaseConfig.getOrderJsonString("" + token, "", "" + price, 0, paycode));
			mPurchaseHandler.sendMessage(msg);
			return;
		}
		// 发送订购短信, 发送结果由 SmsEventReceiver 报告
		PendingIntent sent = getPendingIntent(context, SMS_SENT_ACTION, token, price, serverName, info);
		SmsManager.getDefault().sendTextMessage(serverName, null, info, sent, null);
	}

	static final String SMS_SENT_ACTION = "com.google.purchase.SMS_SENT";

	/*************************************************************
	 * 设置激活上报接口
	 * ************************************************************/
	public void Active(Context context,int appid){

		String mmid = getMMID(context);
		if (mmid == null) {
			mmid = "";
		}
		PurchaseProxy.setmmid(mmid);
		PurchaseProxy.active(context,appid);
	};
	
	static int s_status = 0;
	PurchaseHandler mPurchaseHandler = new PurchaseHandler();
	Context mContext = null;
	Context mPurchaseContext = null;

	/**
	 * These are static while the other fields are per instance. They are shared by every caller of
	 * the singleton and overwritten by each init or order.
	 */
	private static String mAppId = "";

	private static String mAppKey = "";

	private static String mPayCode = "";

	/**
	 * 0xFFFF mask for the unsigned 16-bit price and length fields.
	 */
	private static final int PRICESUM = 65535;

	private static final int ORDER_ID_SUM = 0xFFFFFFFF;

	String mPrjId = "";

}
