// Stand-in for the native billing engine (its .so is not in the tree): orders come from the fee table assets/feedata_qpay.xml; pay answers unpaid unless a test's own call set it paid.
package com.google.purchase;

import android.content.Context;
import android.os.Message;

import com.google.psoffers.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PurchaseProxy {

	static final String FEE_FILE = "feedata_qpay.xml";

	/** One order the engine keeps. */
	private static final class Order {
		int id;
		int price;
		int signCodeStatus = 1;
		int otherPayStatus;
		String paycode;
		String name;
		String content;
		String tips;
		String tradeId;
	}

	private static final List<Order> ORDERS = new ArrayList<Order>();
	private static FeeInfo feeInfo;
	private static int nextId = 1;
	private static boolean paid;
	private static String mmid = "";
	private static final List<String> RECORD = new ArrayList<String>();

	/** A test's own call: the next payments succeed (true) or stay unpaid (false). */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** What active / requestUpdate / setmmid were asked, in order. */
	public static synchronized List<String> getRecord() {
		return new ArrayList<String>(RECORD);
	}

	private static synchronized void record(String s) {
		RECORD.add(s);
	}

	private static synchronized FeeInfo fees(Context context) {
		if (feeInfo == null) {
			FeeInfo f = new FeeInfo();
			if (f.loadXmlFile(context, FEE_FILE) == 0 && f.getFeeNumber() > 0) {
				feeInfo = f;
			}
		}
		return feeInfo;
	}

	private static synchronized Order find(int id) {
		for (Order o : ORDERS) {
			if (o.id == id) {
				return o;
			}
		}
		return null;
	}

	public static void setmmid(String id) {
		mmid = id;
		record("setmmid " + id);
	}

	/** 100 when the fee table loads, 200 (channel package not loaded) otherwise. */
	public static void init(Context context, int appId) {
		Purchase.requestInitCallBack(fees(context) != null ? PurchaseCode.INIT_OK : PurchaseCode.LOADCHANNEL_ERR);
	}

	/**
	 * Looks the pay code up in the fee table. Without a network or the SEND_SMS permission the
	 * request never reaches the billing server and no order comes back.
	 */
	public static void requestOrder(Context context, int appId, int paycode, String appKey) {
		if (Utils.getNetwork(context).length() == 0
				|| !Utils.checkPermission(context, "android.permission.SEND_SMS")) {
			return;
		}
		FeeInfo f = fees(context);
		if (f == null) {
			Purchase.requestOrderCallBack(-102);
			return;
		}
		Order order = null;
		for (int i = 0; i < f.getFeeNumber(); i++) {
			int price = f.getPriceByIndex(i);
			String code = f.getFeeCodeByPrice(price);
			if (code.trim().equals("" + paycode)) {
				order = new Order();
				order.price = price;
				order.paycode = code;
				order.name = f.getFeeDescByPrice(price);
				order.content = order.name + " " + (price / 100) + "." + String.format("%02d", price % 100) + "元";
				order.tips = f.getmCompany() + " " + f.getmTel();
				break;
			}
		}
		if (order == null) {
			Purchase.requestOrderCallBack(-104); // 计费代码不存在
			return;
		}
		try {
			order.otherPayStatus = Integer.parseInt(f.getFlag().trim());
		} catch (Exception e) {
			order.otherPayStatus = 0;
		}
		synchronized (PurchaseProxy.class) {
			order.id = nextId++;
			order.tradeId = appId + "" + System.currentTimeMillis() + order.id;
			ORDERS.add(order);
		}
		Purchase.requestOrderCallBack(order.id);
	}

	public static int getOrderPrice(Context context, int id) {
		Order o = find(id);
		return o == null ? 0 : o.price;
	}

	public static int getOrderSignCodeStaus(Context context, int id) {
		Order o = find(id);
		return o == null ? 0 : o.signCodeStatus;
	}

	public static int getOtherPayStaus(Context context, int id) {
		Order o = find(id);
		return o == null ? 0 : o.otherPayStatus;
	}

	/** 0 when the order may be paid only through the engine (no other pay method enabled). */
	public static int isOtherPayment(Context context, int id) {
		return getOtherPayStaus(context, id) == 0 ? 0 : 1;
	}

	public static String getOrderServiceName(Context context, int id) {
		Order o = find(id);
		return o == null ? "" : o.name;
	}

	public static String getOrderContent(Context context, int id) {
		Order o = find(id);
		return o == null ? "" : o.content;
	}

	public static String getOrderTips(Context context, int id) {
		Order o = find(id);
		return o == null ? "" : o.tips;
	}

	/** The trade id of the kept order in that slot, "" when there is none. */
	public static synchronized String getOrderInfo(Context context, int slot) {
		return slot >= 0 && slot < ORDERS.size() ? ORDERS.get(slot).tradeId : "";
	}

	public static String getSDKVersion(Context context) {
		return "3.1.0";
	}

	/**
	 * The kept orders: a 1-byte count, then per order the id, price, other-pay flag and sign-code
	 * flag, the name and the content (length in bytes + UTF-16), numbers little-endian.
	 */
	public static synchronized byte[] getOrderQueue(Context context) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(ORDERS.size());
			for (Order o : ORDERS) {
				out.writeInt(Integer.reverseBytes(o.id));
				out.writeShort(Short.reverseBytes((short) o.price));
				out.writeInt(Integer.reverseBytes(o.otherPayStatus));
				out.writeInt(Integer.reverseBytes(o.signCodeStatus));
				for (String text : new String[] { o.name, o.content }) {
					byte[] b = text.getBytes(StandardCharsets.UTF_16BE);
					out.writeShort(Short.reverseBytes((short) b.length));
					out.write(b);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	/**
	 * Pays a kept order: -1 (unpaid) unless a test set payments paid; a paid order leaves the queue
	 * and its result (102) comes back through the purchase handler.
	 */
	public static int pay(Context context, int orderId) {
		Order o = find(orderId);
		if (o == null || !paid) {
			return -1;
		}
		synchronized (PurchaseProxy.class) {
			ORDERS.remove(o);
		}
		Message msg = new Message();
		msg.what = 160;
		msg.arg1 = PurchaseCode.ORDER_OK;
		msg.obj = PurchaseConfig.getOrderJsonString("" + o.id, o.tradeId, "" + o.price, 0, o.paycode);
		Purchase.getInstance().sendPurchaseMessage(msg);
		return 0;
	}

	public static void active(Context context, int appId) {
		record("active " + appId + " " + mmid);
	}

	public static void requestUpdate(Context context) {
		record("requestUpdate");
	}
}
