package com.lanreLio.PayAgents;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanreLio.BasePayAgent;
import com.lanreLio.PayParams;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The game's side: what its listener on an agent heard ("init", or each PayParams' result). */
final class Game {
	/**
	 * Records "init" or each pay result as a string, in the order the listener hears them.
	 */
	static List<String> listen(BasePayAgent agent) {
		List<String> heard = new ArrayList<String>();
		agent.setListener(new BasePayAgent.PayAgentListener() {
			public void onInitFinish(BasePayAgent a) { heard.add("init"); }
			public void onPayFinish(BasePayAgent a, PayParams p) { heard.add("" + p.getPayResult()); }
		});
		return heard;
	}

	/** Runs the main looper until done (server calls answer on other threads). */
	static void await(BooleanSupplier done) throws InterruptedException {
		boolean ok = false;
		// Up to 400 rounds of 20 ms each, about 8 s. The looper idles between checks so results
		// posted to it are delivered.
		for (int i = 0; i < 400 && !(ok = done.getAsBoolean()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(ok);
	}
}
