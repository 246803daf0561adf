package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the push-notice server: /notice records each exposure report (its query) and answers "ok". */
public final class NoticeRoutes {

	/** The queries of the exposure reports received, in order. */
	public static final List<Map<String, String>> HITS = new CopyOnWriteArrayList<>();

	private NoticeRoutes() {
	}

	static void register() {
		StandInServer.route("/notice", (query, body) -> {
			HITS.add(query);
			return StandInServer.text("ok");
		});
	}
}
