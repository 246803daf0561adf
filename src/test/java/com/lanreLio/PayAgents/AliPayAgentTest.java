package com.lanreLio.PayAgents;

import static org.junit.Assert.*;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.lanreLio.PayParams;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AliPayAgentTest {
	@After
	public void unpaid() {
		PayTask.setResultStatus("6001");
	}

	@Test
	public void initThenPayThroughAlipay() throws Exception {
		StandInServer.start();
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		AliPayAgent agent = new AliPayAgent();
		List<String> heard = Game.listen(agent);
		assertTrue(agent.init(act));
		PayParams p = new PayParams(1, 600, null, "u1");
		agent.pay(act, p);
		// Two entries are expected: "init" and the first pay's result (1 under "6001").
		Game.await(() -> heard.size() == 2);
		assertEquals("ali_2", p.getPayCode());
		assertTrue(p.getPayDesc().endsWith("-钻石礼包"));

		PayTask.setResultStatus("9000");
		agent.pay(act, new PayParams(2, 100, null, "u2"));
		Game.await(() -> heard.size() == 3);
		agent.pay(act, new PayParams(3, 300, null, "u3"));
		// The third pay's -3 is asserted with no await, so it must arrive synchronously.
		assertEquals("[init, 1, 0, -3]", heard.toString());
	}
}
