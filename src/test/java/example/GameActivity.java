package example;

import android.app.Activity;

import com.google.purchase.OnPurchaseListener;
import com.google.purchase.Purchase;
import com.lanreLio.BasePayAgent;
import com.lanreLio.PayAgents.AliPayAgent;
import com.lanreLio.PayAgents.QPAgent;
import com.lanreLio.PayAgents.WeChatAgent;
import com.lanreLio.PayParams;
import com.melleTo.Agents.DateEyeAgent;
import com.mintegral.msdk.c.b_2;
import com.norneVio.ADAgents.BaiduMobAgent;
import com.norneVio.ADAgents.BaiduMobNativeAgent;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.ralbeFen.WeChat.WeChatSocialAgent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A game's Activity: sets each part of the SDK going as a game does, and keeps what each answered. */
public class GameActivity extends Activity {
	/**
	 * Insertion order is kept for printing; a part reported again keeps its place with the new
	 * value.
	 */
	final Map<String, String> results = new LinkedHashMap<>();
	final ADParam interstitial = new ADParam(1, "gameInterstitial", null);
	final ADParam nativeInterstitial = new ADParam(2, "gameNative", null);

	void report(String part, Object result) {
		// String.valueOf lets a null result be reported as "null".
		results.put(part, String.valueOf(result));
		System.out.println(part + ": " + result);
	}

	void billing() throws Exception {
		Purchase.getInstance().init(this, new OnPurchaseListener() {
			public void onInitFinish(int code) {
				report("billing init", code);
				try {
					// The order is placed only after init finishes, and this listener also
					// receives its onBillingFinish.
					Purchase.getInstance().order(GameActivity.this, "1", "", this);
				} catch (Exception e) {
					report("billing order", e);
				}
			}
			public void onBillingFinish(int code, HashMap<String, String> params) {
				// PAYCODE is inherited from OnPurchaseListener.
				report("billing order", code + " (pay code " + params.get(PAYCODE) + ")");
			}
			public void onQueryFinish(int code, HashMap<String, String> params) {}
			public void onBeforeApply() {}
			public void onAfterApply() {}
			public void onBeforeDownload() {}
			public void onAfterDownload() {}
		});
	}

	/** Each pay agent: init, then when it is ready one payment of 6 yuan. */
	void payAgents() {
		// Each agent reports init and pay, so 3 agents make 6 results; with billing's 2 that is
		// the 8 GameExample waits for.
		for (final BasePayAgent agent : new BasePayAgent[] { new QPAgent(), new AliPayAgent(), new WeChatAgent() }) {
			final String name = agent.getClass().getSimpleName();
			agent.setListener(new BasePayAgent.PayAgentListener() {
				public void onInitFinish(BasePayAgent a) {
					report(name + " init", true);
					// The doc's 6 yuan is 600 here, so the amount is in hundredths of a yuan.
					a.pay(GameActivity.this, new PayParams(1, 600, null, "player1"));
				}
				public void onPayFinish(BasePayAgent a, PayParams p) {
					report(name + " pay", p.getPayResult() + " " + p.getPayDesc());
				}
			});
			agent.init(this);
		}
	}

	void ads() {
		for (BaseADAgent agent : new BaseADAgent[] { new BaiduMobAgent(), new BaiduMobNativeAgent() }) {
			// Each agent loads its own ADParam, so the two statuses are read separately.
			ADParam param = agent instanceof BaiduMobAgent ? interstitial : nativeInterstitial;
			agent.init(this);
			agent.loadAdSource(new ADSourceParam("10042"));
			agent.loadIntersitial(param);
		}
	}

	void analytics() {
		DateEyeAgent agent = new DateEyeAgent();
		agent.onCreate(this);
		agent.profileSignIn("player1");
		agent.event(this, "level_up");
		agent.onDestroy(this);
	}

	void weChatShare() {
		new WeChatSocialAgent(this).shareText("title", "Come and play", 0, r -> report("WeChat share", r.getRetCode()));
	}

	/** Last: the shortcut flow finishes the activity it is given. */
	void shortcuts() {
		new b_2().a(this, this);
	}
}
