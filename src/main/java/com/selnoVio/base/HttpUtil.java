package com.selnoVio.base;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP requests; the answer as UTF-8 text, or null when the request fails. */
public class HttpUtil {

	public static String get(String url) {
		return request(url, null);
	}

	/** POSTs the body; its characters go out as ISO-8859-1 bytes (callers pass UTF-8 bytes read that way). */
	public static String post(String url, String body) {
		return request(url, body);
	}

	private static String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// A stalled server fails after about 10 s for connecting and about 10 s more for
			// reading.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				// ISO-8859-1 maps each char from 0 to 255 to one byte, so UTF-8 bytes carried as
				// chars go out unchanged. Chars above 255 become '?'.
				out.write(body.getBytes("ISO-8859-1"));
				out.close();
			}
			// Any status but 200 gives null, and the body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read gives -1 at the end of the stream, and the loop stops on that.
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the server names.
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			// Every failure, a malformed URL included, gives null.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
