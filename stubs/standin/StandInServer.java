package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the SDK names: the pay servers (pay.example:8998, :6502, :9092,
 * api.example:9092), the app server (HTTPS, wx.appserver.example:8998, on a loopback address of its
 * own) and WeChat's two HTTPS hosts (api.weixin.qq.com, api.mch.weixin.qq.com on 443).
 * stubs/hosts maps those names to this machine;
 * the TLS key is made by keytool at build time (system property standin.keystore).
 * Each part registers the paths it answers with {@link #route}; answers are made from the request.
 */
public final class StandInServer {

	/** Answers one request: the decoded query parameters and the raw body; returns the response bytes. */
	public interface Route {
		byte[] answer(Map<String, String> query, byte[] body) throws Exception;
	}

	private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
	private static boolean started;

	private StandInServer() {
	}

	/** Starts the listeners once per JVM and registers every part's routes. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		InetAddress here = InetAddress.getLoopbackAddress();
		for (int port : new int[] { 8998, 6502, 9092 }) {
			listen(HttpServer.create(new InetSocketAddress(here, port), 0));
		}
		HttpsServer https = HttpsServer.create(new InetSocketAddress(here, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		listen(https);
		HttpsServer app = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("wx.appserver.example"), 8998), 0);
		app.setHttpsConfigurator(https.getHttpsConfigurator());
		listen(app);
		AdRoutes.register();
		CampaignRoutes.register();
		NoticeRoutes.register();
		WeChatRoutes.register();
		PayRoutes.register();
		started = true;
	}

	public static void route(String path, Route route) {
		ROUTES.put(path, route);
	}

	public static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	/** The parameters of a query string or form body, URL-decoded, in their order. */
	public static Map<String, String> params(String query) {
		Map<String, String> map = new LinkedHashMap<>();
		if (query == null || query.isEmpty()) {
			return map;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static void listen(HttpServer server) {
		server.createContext("/", StandInServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) {
		try (exchange) {
			// Routes match the path alone, so every host and port answers every registered path,
			// unlike the separate real servers.
			Route route = ROUTES.get(exchange.getRequestURI().getPath());
			byte[] answer = null;
			if (route != null) {
				answer = route.answer(params(exchange.getRequestURI().getRawQuery()), readAll(exchange.getRequestBody()));
			}
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return bytes.toByteArray();
	}

	private static SSLContext tls() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}
}
