package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app server's /getWxApp (an app's WeChat keys, made from its package name) and for WeChat's
 * servers: /sns/oauth2/access_token, /sns/userinfo (api.weixin.qq.com) and /pay/unifiedorder (api.mch.weixin.qq.com).
 * Keys are derived from the app id, so each route can check what the SDK sends as WeChat does.
 */
final class WeChatRoutes {

	private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

	private WeChatRoutes() {
	}

	static void register() {
		StandInServer.route("/getWxApp", (q, body) -> {
			String pkg = new String(Base64.getDecoder().decode(q.getOrDefault("value", "")), StandardCharsets.UTF_8);
			if (pkg.isEmpty()) {
				return null;
			}
			String appId = "wx" + md5(pkg).substring(0, 16);
			return StandInServer.text(String.format("{\"APP_ID\":\"%s\",\"MCH_ID\":\"%s\",\"API_KEY\":\"%s\","
					+ "\"NOTIFYURL\":\"https://wx.appserver.example:8998/wxPayNotify\",\"APP_SECRET\":\"%s\"}",
					appId, mchId(appId), apiKey(appId), secret(appId)));
		});
		StandInServer.route("/sns/oauth2/access_token", (q, body) -> {
			String appId = q.getOrDefault("appid", ""), code = q.getOrDefault("code", "");
			if (!secret(appId).equals(q.get("secret"))) {
				return StandInServer.text("{\"errcode\":40125,\"errmsg\":\"invalid appsecret\"}");
			}
			if (code.isEmpty() || !"authorization_code".equals(q.get("grant_type"))) {
				return StandInServer.text("{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
			}
			// Any code is accepted, and the same code works again; WeChat takes each code only
			// once.
			String openid = "o" + md5(appId + code).substring(0, 27);
			String token = md5(openid + System.nanoTime());
			// Tokens here never expire, though the answer says expires_in 7200 as WeChat's does.
			TOKENS.put(token, openid);
			return StandInServer.text(String.format("{\"access_token\":\"%s\",\"expires_in\":7200,\"refresh_token\":\"%s\","
					+ "\"openid\":\"%s\",\"scope\":\"snsapi_userinfo\"}", token, md5(token), openid));
		});
		StandInServer.route("/sns/userinfo", (q, body) -> {
			String openid = q.getOrDefault("openid", "");
			if (!openid.equals(TOKENS.get(q.getOrDefault("access_token", "")))) {
				return StandInServer.text("{\"errcode\":40001,\"errmsg\":\"invalid credential, access_token is invalid\"}");
			}
			return StandInServer.text(String.format("{\"openid\":\"%s\",\"nickname\":\"用户%s\",\"sex\":1,\"province\":\"广东\","
					+ "\"city\":\"深圳\",\"country\":\"CN\",\"headimgurl\":\"https://wx.appserver.example:8998/head/%s.png\","
					+ "\"privilege\":[],\"unionid\":\"u%s\"}", openid, openid.substring(1, 7), openid, openid.substring(1)));
		});
		StandInServer.route("/pay/unifiedorder", (q, body) -> StandInServer.text(unifiedOrder(new String(body, StandardCharsets.UTF_8))));
	}

	/** As WeChat pay: the fields it needs, appid and mch_id that belong together, and the MD5 sign with the merchant key. */
	private static String unifiedOrder(String xml) {
		Map<String, String> req = new LinkedHashMap<>();
		Matcher m = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)\\]\\]>|([^<]*))</\\1>", Pattern.DOTALL).matcher(xml);
		while (m.find()) {
			req.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
		}
		String appId = req.getOrDefault("appid", "");
		for (String key : new String[] { "appid", "mch_id", "nonce_str", "sign", "body", "out_trade_no", "total_fee",
				"spbill_create_ip", "notify_url", "trade_type" }) {
			if (req.getOrDefault(key, "").isEmpty()) {
				return fail("缺少参数" + key);
			}
		}
		if (!mchId(appId).equals(req.get("mch_id"))) {
			return fail("appid和mch_id不匹配");
		}
		// Only the MD5 sign is checked and sign_type is ignored; WeChat pay also accepts
		// HMAC-SHA256.
		if (!sign(req, apiKey(appId)).equals(req.get("sign"))) {
			return fail("签名错误");
		}
		Map<String, String> ans = new LinkedHashMap<>();
		ans.put("return_code", "SUCCESS");
		ans.put("return_msg", "OK");
		ans.put("appid", appId);
		ans.put("mch_id", req.get("mch_id"));
		ans.put("nonce_str", md5(req.get("nonce_str")).substring(0, 16));
		ans.put("result_code", "SUCCESS");
		ans.put("prepay_id", "wx" + md5(req.get("mch_id") + req.get("out_trade_no")).substring(0, 30));
		ans.put("trade_type", req.get("trade_type"));
		ans.put("sign", sign(ans, apiKey(appId)));
		StringBuilder sb = new StringBuilder("<xml>");
		ans.forEach((k, v) -> sb.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
		return sb.append("</xml>").toString();
	}

	private static String fail(String msg) {
		return "<xml><return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[" + msg + "]]></return_msg></xml>";
	}

	/** WeChat pay's sign: non-empty fields but sign in ASCII order, k=v joined by &, then &key=, MD5 upper-case. */
	private static String sign(Map<String, String> fields, String key) {
		StringBuilder sb = new StringBuilder();
		new TreeMap<>(fields).forEach((k, v) -> {
			if (!k.equals("sign") && !v.isEmpty()) {
				sb.append(k).append('=').append(v).append('&');
			}
		});
		return md5(sb.append("key=").append(key).toString()).toUpperCase();
	}

	private static String mchId(String appId) {
		return "1" + String.format("%09d", Long.parseLong(md5("mch:" + appId).substring(0, 12), 16) % 1000000000L);
	}

	private static String apiKey(String appId) {
		return md5("key:" + appId);
	}

	private static String secret(String appId) {
		return md5("secret:" + appId);
	}

	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
