package com.norneVio.ADAgents;

import static com.norneVio.ADAgents.AdKit.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneVio.ADParam;
import com.norneVio.BaiduNativeAD.NativeBannerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Predicate;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // NativeDialogView scales its close button by (short side / 350 px)
public class BaiduMobNativeAgentTest {
	/**
	 * The ad body is the clickable LinearLayout and the close mark is the clickable ImageView;
	 * other clickable views of either type would match as well.
	 */
	private static final Predicate<View> AD_BODY = v -> v instanceof LinearLayout && v.hasOnClickListeners();
	private static final Predicate<View> CLOSE = v -> v instanceof ImageView && v.hasOnClickListeners();

	private final BaiduMobNativeAgent agent = new BaiduMobNativeAgent();
	private List<String> reports;

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() {
		// Each test gets a fresh reports list, so the expected lists below count only that test's
		// reports.
		reports = AdKit.setUp(agent);
	}

	private static boolean hasText(View root, String text) {
		return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null;
	}

	/** An image view showing a bitmap of that size, fetched from the stand-in server. */
	private static boolean hasImage(View root, int w, int h) {
		// Only a BitmapDrawable counts, so a placeholder of another drawable type, or no drawable
		// yet, reads as not loaded.
		return find(root, v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth() == w
				&& ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getHeight() == h) != null;
	}

	@Test
	public void interstitialDialogShowsTheAd() throws Exception {
		ADParam p = param(1, "na");
		agent.loadIntersitial(p);
		idle();
		assertEquals(ADParam.ADItemStaus_LoadSuccess, p.getStatus());
		// Opening twice in a row must still leave one ad view in the dialog's content, as the next
		// assertion checks.
		agent.openIntersitial(p);
		agent.openIntersitial(p);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(1, ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildCount());
		assertTrue(hasText(dialog, "Ad na"));
		assertTrue(hasText(dialog, "Native ad for code na"));
		waitFor(() -> hasImage(dialog, 640, 360) && hasImage(dialog, 96, 96));
		click(dialog, AD_BODY);
		click(dialog, CLOSE);
		assertEquals(ADParam.OpenResult_Success, p.getOpenResult());
		assertEquals(1, p.getClickCount());
		assertEquals(ADParam.ADItemStaus_Closed, p.getStatus());
		// A closed ad opens no more; it needs a new load first.
		agent.openIntersitial(p);
		assertEquals(ADParam.OpenResult_Fail, p.getOpenResult());

		// An empty code is refused by AdService.refusal, so the load must end as LoadFail.
		ADParam empty = param(2, "");
		agent.loadIntersitial(empty);
		idle();
		assertEquals(ADParam.ADItemStaus_LoadFail, empty.getStatus());
		// List.equals compares element by element, so a report that is missing, repeated or out of
		// turn fails here.
		assertEquals(List.of("na:0:1", "na:1:1", "na:1:1", "na:2:1", ":0:0"), reports);
	}

	/** Opens a banner and answers where it stands in the game's content: left, top, right gap, bottom gap. */
	private View openBanner(ADParam p, int[] place) {
		agent.loadBanner(p);
		agent.openBanner(p);
		// The stub answers on the main looper, so the banner exists and has a size only after
		// idling.
		idle();
		View content = game.findViewById(android.R.id.content);
		View banner = find(content, v -> v instanceof NativeBannerView);
		int[] at = new int[2];
		int[] origin = new int[2];
		banner.getLocationInWindow(at);
		content.getLocationInWindow(origin);
		// Offsets are taken from the content view, not the window. For example, a banner at window
		// x 60 in content at x 20 gives a left of 40.
		place[0] = at[0] - origin[0];
		place[1] = at[1] - origin[1];
		// Right gap = content width - left - banner width; for example 1080 - 40 - 1000 = 40.
		place[2] = content.getWidth() - place[0] - banner.getWidth();
		place[3] = content.getHeight() - place[1] - banner.getHeight();
		return banner;
	}

	@Test
	public void bannerIsPlacedAsAskedAndCloses() throws Exception {
		int[] place = new int[4];
		View bottom = openBanner(param(4, "nc"), place);
		// A positive top with a zero bottom gap means the default banner sits at the bottom, not
		// the top.
		assertTrue(bottom.getWidth() > 0 && place[1] > 0);
		// A tolerance of 1 px allows for rounding when centring; equal side gaps mean the banner
		// is centred.
		assertEquals(place[0], place[2], 1);
		assertEquals(0, place[3], 1);
		agent.closeBanner(param(4, "nc"));
		// Cleared so the second banner's list starts empty.
		reports.clear();

		// x and y place the banner in pixels from the content's top left, as the exact 10 and 20
		// below require.
		ADParam p = param(3, "nb", "x", "10", "y", "20");
		View banner = openBanner(p, place);
		assertEquals(10, place[0]);
		assertEquals(20, place[1]);
		assertTrue(hasText(banner, "Ad nb"));
		waitFor(() -> hasImage(banner, 96, 96));
		click(banner, AD_BODY);
		click(banner, CLOSE);
		// Closing must detach the banner from its parent, not only hide it.
		assertNull(banner.getParent());
		assertEquals(ADParam.OpenResult_Success, p.getOpenResult());
		assertEquals(1, p.getClickCount());
		assertEquals(ADParam.ADItemStaus_Closed, p.getStatus());
		assertEquals(List.of("nb:0:1", "nb:1:1", "nb:2:1"), reports);
	}
}
