package com.norneVio.ADAgents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the ad tests share: a game activity, an agent set up as a game does, looper and view helpers. */
final class AdKit {
	static Activity game;

	static List<String> setUp(BaseADAgent agent) {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		agent.init(game);
		// Every agent gets the same ad source. The report list is cleared afterwards, so setup
		// reports never count.
		agent.loadAdSource(new ADSourceParam("10042"));
		List<String> reports = ADManager.getInstance().getReports();
		reports.clear();
		return reports;
	}

	static ADParam param(int id, String code, String... keyValues) {
		HashMap<String, String> values = new HashMap<>();
		// Arguments are read as key/value pairs. An odd count throws on the last key.
		for (int i = 0; i < keyValues.length; i += 2) {
			values.put(keyValues[i], keyValues[i + 1]);
		}
		return new ADParam(id, code, values);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (background loads post back to it). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 250 rounds of 20 ms, about 5 s, then the wait fails.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/**
	 * Depth first, checking the root before its children. Returns null when nothing matches.
	 */
	static View find(View root, Predicate<View> match) {
		if (match.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void click(View root, Predicate<View> match) {
		// Throws NullPointerException when nothing matches.
		find(root, match).performClick();
		idle();
	}

	static void clickTag(View root, String tag) {
		click(root, v -> tag.equals(v.getTag()));
	}
}
