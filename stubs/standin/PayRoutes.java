/*
 * Stand-in for the pay servers: Alipay signing and web pay pages (pay.example:8998 /alisign /aComit /alimit), CMGB
 * (pay.example:6502 /AnzWap), UnionPay transaction numbers (pay.example:9092 .../cmitpara) and Yeepay card pay
 * (api.example:9092 .../accypay). Billing answers unpaid unless a test's own call sets it paid (setPaid).
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

public final class PayRoutes {

	private static volatile boolean paid;
	/** CMGB verification codes sent, by order id. */
	private static final Map<String, String> CODES = new ConcurrentHashMap<>();

	private PayRoutes() {
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The verification code the CMGB server sent (by SMS) for an order, or null. */
	public static String sentCode(String orderId) {
		return CODES.get(orderId);
	}

	static void register() {
		StandInServer.route("/alisign", (q, body) -> StandInServer.text(aliOrder(value(q.get("value")))));
		StandInServer.route("/aComit", (q, body) -> StandInServer.text(page(q)));
		StandInServer.route("/alimit", (q, body) -> StandInServer.text(page(q)));
		StandInServer.route("/AnzWap", (q, body) -> StandInServer.text(cmgb(form(body))));
		StandInServer.route("/plugins/porkListenRoomInfo/cmitpara", (q, body) -> StandInServer.text(unionPay(form(body))));
		StandInServer.route("/plugins/porkListenRoomInfo/accypay", (q, body) -> StandInServer.text(yeePay(form(body))));
	}

	/** The parameters Base64-encoded in a value= text. */
	static Map<String, String> value(String base64) {
		String plain = new String(Base64.getMimeDecoder().decode(base64 == null ? "" : base64), StandardCharsets.UTF_8);
		return StandInServer.params(plain);
	}

	/** A form body "value=BASE64" (Base64 with line breaks, not URL-encoded) decoded. */
	static Map<String, String> form(byte[] body) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		return value(text.startsWith("value=") ? text.substring(6) : "");
	}

	/** Alipay's order string for the app (payV2): the goods and price of the request, signed. */
	static String aliOrder(Map<String, String> r) throws Exception {
		if (r.get("payPrice") == null || r.get("appid") == null) {
			return "";
		}
		String tradeNo = r.get("appid") + "_" + r.get("payGoodsId") + "_" + Math.abs(r.hashCode());
		String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + yuan(r.get("payPrice"))
				+ "\",\"subject\":\"" + r.get("paySubject") + "\",\"body\":\"" + r.get("payBody")
				+ "\",\"passback_params\":\"" + r.get("userdata") + "\"}";
		String content = "app_id=" + r.get("appid") + "&biz_content=" + biz
				+ "&charset=utf-8&method=alipay.trade.app.pay&version=1.0";
		// The sign is a SHA-256 hex of the content plus lsn, not the RSA2 signature a real Alipay
		// order string carries.
		return content + "&sign=" + sha256(content + r.get("lsn"));
	}

	/** The Alipay web pay page for the order; it reports back through the app's wap_pay bridge. */
	static String page(Map<String, String> q) {
		String call = paid ? "wap_pay.onPaySuccess()" : "wap_pay.onPayFailed()";
		return "<html><body><h3>" + q.getOrDefault("subject", "") + "</h3><p>" + q.get("username") + ": " + yuan(q.get("price"))
				+ "</p><p>" + (paid ? "paid" : "not paid") + "</p><button onclick=\"" + call + "\">OK</button></body></html>";
	}

	/** CMGB: without a sign, send a verification code; with one, pay if it is the code sent. */
	static String cmgb(Map<String, String> r) {
		String order = r.get("d");
		if (order == null || order.isEmpty() || !positive(r.get("v"))) {
			return result(1, "bad order");
		}
		String sign = r.get("s");
		if (sign == null) {
			CODES.put(order, String.format("%04d", ThreadLocalRandom.current().nextInt(10000)));
			return result(0, "code sent");
		}
		return paid && sign.equals(CODES.get(order)) ? result(0, "paid") : result(1, "not paid");
	}

	/** UnionPay: a transaction number for the order and amount. */
	static String unionPay(Map<String, String> r) throws Exception {
		String order = r.get("d");
		if (order == null || order.isEmpty() || !positive(r.get("v"))) {
			return result(1, "bad order");
		}
		String tn = sha256(order + "|" + r.get("v")).replaceAll("[^0-9]", "");
		return result(0, "ok") + "<resultNum>" + tn.substring(0, Math.min(21, tn.length())) + "</resultNum>";
	}

	/** Yeepay: a prepaid card (number kn, password kp, kind kd) submitted for the order's amount kv. */
	static String yeePay(Map<String, String> r) {
		boolean card = positive(r.get("kv")) && !empty(r.get("kn")) && !empty(r.get("kp")) && !empty(r.get("kd"));
		if (!card) {
			return result(0, "card refused");
		}
		return paid ? result(1, "submitted") : result(0, "card not accepted");
	}

	static String result(int code, String msg) {
		return "<resultCode>" + code + "</resultCode><resultMsg>" + msg + "</resultMsg>";
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	static boolean positive(String s) {
		try {
			return Integer.parseInt(s) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Fen to yuan text. */
	static String yuan(String fen) {
		try {
			return String.format("%.2f", Integer.parseInt(fen) / 100.0);
		} catch (NumberFormatException e) {
			return "0.00";
		}
	}

	static String sha256(String s) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
