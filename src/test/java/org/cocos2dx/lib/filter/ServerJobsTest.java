/*
 * Tests the jobs driven by server replies: applying, saving and reusing the ad config, falling
 * back when a network is unknown, the update dialog, and the rating dialog on the fifth start.
 */
package org.cocos2dx.lib.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.lib.blue.BlueActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ServerJobsTest extends AppTestBase {

	static final String CONFIG = "38,app,100,srvbanner,100,srvinstl,0,srvsplash";

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void serverConfigIsAppliedSavedAndUsedAtNextStart() throws Exception {
		start(CONFIG, null);
		assertEquals(CONFIG, AdDataBase.getInstance().getLocalAdConfig());
		assertEquals("Baidu banner srvbanner;", showBanner("bottom"));

		// start(null, null) serves no config, so the banner here can only come from the config
		// saved by the previous start.
		start(null, null);
		assertEquals("Baidu banner srvbanner;", showBanner("bottom"));
	}

	@Test
	public void configOfUnknownNetworksFallsBackToPreConfig() throws Exception {
		// Network 99 has no registered adapter, so the banner comes out as with an empty config,
		// with place BANNER_PLACE_ID.
		start("99,app,100,b,100,i,100,s", null);
		assertEquals("Baidu banner BANNER_PLACE_ID;", showBanner("bottom"));
	}

	@Test
	public void newerVersionShowsUpdateDialogWhoseButtonsOpenUrlOrMarket() throws Exception {
		BlueActivity activity = start("", "{\"vcode\":2,\"content1\":\"faster\",\"content2\":\"fixes\",\"url\":\"http://update.example/new.apk\"}");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// content1 and content2 are numbered into lines, giving "1.faster\n2.fixes" at the end of
		// the message.
		assertTrue(message(dialog).endsWith("1.faster\n2.fixes"));

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(1);
		assertEquals("http://update.example/new.apk", shadowOf(activity).getNextStartedActivity().getDataString());

		// showUpdate reopens the dialog on demand; its negative button opens the market page
		// rather than the url.
		FilterMgr.getInstance().commonCall("showUpdate", "", 0);
		idle(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(1);
		assertEquals("market://details?id=" + PKG, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void updateRules() throws Exception {
		// A vcode of 1 is not above the app's version code, so no dialog shows. A vcode of 2 with
		// no contents or url falls back to a default line and a download page built from the
		// package name.
		start("", "{\"vcode\":1}");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		BlueActivity activity = start("", "{\"vcode\":2}");
		assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).endsWith("1.优化游戏体验。"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(1);
		assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=" + PKG, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void fifthStartShowsRatingDialog() throws Exception {
		// Each start adds one to openTimes; starts one to four show no dialog, and the fifth does.
		start("", null);
		assertEquals(1, AdDataBase.getInstance().getLocalFeedBack().getOpenTimes());
		for (int i = 2; i <= 4; ++i) {
			start("", null);
		}
		assertEquals(4, AdDataBase.getInstance().getLocalFeedBack().getOpenTimes());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		BlueActivity activity = start("", null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(1);
		assertEquals("market://details?id=" + PKG, shadowOf(activity).getNextStartedActivity().getDataString());

		FilterMgr.getInstance().commonCall("showFeedBack", "", 0);
		idle(1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(1);
		assertFalse(dialog.isShowing());
	}

}
