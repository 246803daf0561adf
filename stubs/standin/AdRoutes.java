package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Baidu ad image server: /mobads/img?w=&h=&code= answers a w x h PNG of one colour
 * made from the code and the size (the native ads' images and icons).
 */
final class AdRoutes {
	private AdRoutes() {
	}

	static void register() {
		StandInServer.route("/mobads/img", AdRoutes::image);
	}

	private static byte[] image(Map<String, String> query, byte[] body) throws Exception {
		int w = Integer.parseInt(query.get("w"));
		int h = Integer.parseInt(query.get("h"));
		Color colour = new Color((query.get("code") + w + "x" + h).hashCode() | 0xff000000, true);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(colour);
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
