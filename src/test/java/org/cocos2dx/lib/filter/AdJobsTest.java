/*
 * Drives the ad flows end to end. Each test serves a config string, starts the app through
 * AppTestBase, issues the game's commands through commonCall, and advances the main looper with
 * idle so that posted callbacks and retries run. Results are read back from the banner layout's
 * texts and gravity, the latest dialog, the stored local config and the started activities.
 */
package org.cocos2dx.lib.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;

import org.cocos2dx.lib.adapters.baidu.AdBaiduBannerAdapter;
import org.cocos2dx.lib.adapters.baidu.AdBaiduInstlAdapter;
import org.cocos2dx.lib.adapters.baidu.AdBaiduSplashAdapter;
import org.cocos2dx.lib.adapters.gdt.GdtBannerAdapter;
import org.cocos2dx.lib.adapters.gdt.GdtInstlAdapter;
import org.cocos2dx.lib.adapters.gdt.GdtSplashAdapter;
import org.cocos2dx.lib.blue.BlueActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AdJobsTest extends AppTestBase {

	// Baidu first at weight 0, so the weighted pick takes GDT, whose empty app id fails; the next ration is Baidu.
	static final String GDT_FAILS = "38,app,0,bannerid,0,instlid,0,splashid&59,,100,b,100,i,100,s";

	@Test
	public void registryHasBothNetworksForEveryKind() {
		AdRegistry registry = AdRegistry.getInstance();
		assertEquals(AdBaiduBannerAdapter.class, registry.getBannerClass(38));
		assertEquals(AdBaiduInstlAdapter.class, registry.getInstlClass(38));
		assertEquals(AdBaiduSplashAdapter.class, registry.getSplashClass(38));
		assertEquals(GdtBannerAdapter.class, registry.getBannerClass(59));
		assertEquals(GdtInstlAdapter.class, registry.getInstlClass(59));
		assertEquals(GdtSplashAdapter.class, registry.getSplashClass(59));
	}

	@Test
	public void splashShowsGdtAdThenMovesToNext() throws Exception {
		// An empty config is served; the stored config must then end with a ration built from the
		// splash call's GDT ids, with weights 0, 0 and splash weight 100.
		serve("", null);
		BlueActivity splash = Robolectric.buildActivity(BlueActivity.class).setup().get();
		FilterMgr.showSplash(splash, BlueActivity.class, "gdtapp", "gdtsplash",
				android.R.color.white, android.R.drawable.sym_def_app_icon, android.R.drawable.star_on, android.R.color.black);
		joinHttp(AdConfig.class);
		idle(1);

		assertTrue(AdDataBase.getInstance().getLocalAdConfig().endsWith("&59,gdtapp,0,test,0,test,100,gdtsplash"));
		assertTrue(texts(splash.getWindow().getDecorView()).contains("GDT splash gdtsplash"));
		assertFalse(splash.isFinishing());
		// Five more seconds of looper time pass the splash display, after which the next activity
		// is started and this one finishes.
		idle(5);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(BlueActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashWithNoAdMovesOnAfterTwoSeconds() throws Exception {
		// With GDT_FAILS no splash ad is shown, so the activity must move on by itself after about
		// two seconds.
		serve(GDT_FAILS, null);
		BlueActivity splash = Robolectric.buildActivity(BlueActivity.class).setup().get();
		FilterMgr.showSplash(splash, BlueActivity.class, "gdtapp", "gdtsplash",
				android.R.color.white, android.R.drawable.sym_def_app_icon, android.R.drawable.star_on, android.R.color.black);
		joinHttp(AdConfig.class);
		long begin = System.currentTimeMillis();
		idle(1);
		// Polls in real time, at most 50 × 100 ms = 5 s, and stops as soon as the activity is
		// finishing.
		for (int i = 0; i < 50 && !splash.isFinishing(); ++i) {
			Thread.sleep(100);
		}

		assertTrue(splash.isFinishing());
		assertTrue(System.currentTimeMillis() - begin >= 1900);
		assertNotNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void bannerFailureTriesNextRationAtPosition() throws Exception {
		// showBanner gives an empty string because the GDT pick fails; three seconds of idle then
		// let the retry show the Baidu ration with place bannerid, keeping the topright position.
		start(GDT_FAILS, null);
		assertEquals("", showBanner("topright"));
		idle(3);
		assertEquals("Baidu banner bannerid;", banner());
		assertEquals(Gravity.RIGHT | Gravity.TOP, gravity());
	}

	@Test
	public void bannerRules() throws Exception {
		start("", null);
		assertEquals("Baidu banner BANNER_PLACE_ID;", showBanner("middle"));
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity());

		// A banner key of "false" must show nothing, even at banner weight 100.
		start("38,app,100,false,100,instlid,0,splashid", null);
		assertEquals("", showBanner("top"));
	}

	@Test
	public void hideRemovesBannerAndPendingRetry() throws Exception {
		start("", null);
		assertEquals("Baidu banner BANNER_PLACE_ID;", showBanner("bottom"));
		FilterMgr.getInstance().commonCall("hideb", "", 0);
		idle(1);
		assertEquals(0, FilterMgr.getInstance().getBannerLayout().getChildCount());

		start(GDT_FAILS, null);
		showBanner("bottom");
		FilterMgr.getInstance().commonCall("hideb", "", 0);
		idle(10);
		assertEquals(0, FilterMgr.getInstance().getBannerLayout().getChildCount());

		// hidden before its failure comes: not retried
		start(GDT_FAILS, null);
		// There is no idle between the three calls, so hideb runs before any posted callback can.
		FilterMgr.getInstance().commonCall("initload", "", 0);
		FilterMgr.getInstance().commonCall("showb", "bottom", 0);
		FilterMgr.getInstance().commonCall("hideb", "", 0);
		idle(10);
		assertEquals(0, FilterMgr.getInstance().getBannerLayout().getChildCount());
	}

	/** The game's showf; the interstitial shown a second later, or null. */
	private static Dialog showf() {
		FilterMgr.getInstance().commonCall("showf", "", 0);
		idle(1);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void interstitialPreloadsShowsAndLoadsNext() throws Exception {
		start("", null);
		FilterMgr.getInstance().commonCall("initload", "", 0);
		idle(4);
		Dialog first = showf();
		assertTrue(first.isShowing());
		assertTrue(texts(first.getWindow().getDecorView()).contains("Baidu interstitial INSTL_PLACE_ID;"));
		// A second showf must give a different dialog, which holds only if another interstitial
		// was loaded after the first was shown.
		assertTrue(showf() != first);
	}

	@Test
	public void interstitialFailureLoadsNextRation() throws Exception {
		// Two showf calls a second apart still find nothing to show; only after three more seconds
		// has the next ration, Baidu with place instlid, loaded.
		start(GDT_FAILS, null);
		assertNull(showf());
		assertNull(showf());
		idle(3);
		assertTrue(texts(showf().getWindow().getDecorView()).contains("Baidu interstitial instlid;"));
	}

}
