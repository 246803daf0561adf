package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the shortcut campaign server (api.example:9092): /openapi/ad/v3 answers an app's
 * campaign request, /openapi/icon serves a campaign's icon.
 */
final class CampaignRoutes {
	private CampaignRoutes() {
	}

	static void register() {
		StandInServer.route("/openapi/ad/v3", (q, body) -> StandInServer.text(campaigns(q).toString()));
		StandInServer.route("/openapi/icon", CampaignRoutes::icon);
	}

	/**
	 * Ad types 1 and 5 get four campaigns made from the request (app id, type, the asking app's
	 * package); type 4 gets "come back later" (jm_do 3); other types, or no app id, a failure.
	 * Campaign i: package "package_name.offer<i>", name "Offer <i>", link type 3 (the last one 2),
	 * jm_pd (i + 1) % 3, retargeting when i is odd.
	 */
	static JSONObject campaigns(Map<String, String> q) throws Exception {
		String appId = q.getOrDefault("app_id", "");
		String type = q.getOrDefault("ad_type", "");
		JSONObject answer = new JSONObject();
		if (appId.isEmpty() || !type.matches("[145]")) {
			return answer.put("status", 0).put("msg", "no campaigns for app '" + appId + "' type '" + type + "'");
		}
		JSONArray ads = new JSONArray();
		for (int i = 0; !type.equals("4") && i < 4; i++) {
			String id = appId + "_" + type + "_" + i;
			ads.put(new JSONObject().put("id", id)
					.put("package_name", q.get("package_name") + ".offer" + i)
					.put("app_name", "Offer " + i)
					.put("icon_url", "http://api.example:9092/openapi/icon?c=" + id)
					.put("click_url", "http://api.example:9092/openapi/click?c=" + id)
					.put("link_type", i == 3 ? 2 : 3)
					.put("jm_pd", (i + 1) % 3)
					.put("retarget_offer", i % 2));
		}
		JSONObject data = new JSONObject().put("jm_do", type.equals("4") ? 3 : 0).put("ads", ads);
		return answer.put("status", 1).put("data", data);
	}

	/** A 48x48 PNG in one colour made from the campaign id. */
	static byte[] icon(Map<String, String> q, byte[] body) throws Exception {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((q.getOrDefault("c", "").hashCode() & 0xff) / 255f, 0.7f, 0.9f);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
