/*
 * Tests the commands and helpers that are not about ads. Each test starts the app with an empty
 * config and changes the Robolectric shadows to set up its case. It then idles the looper and
 * checks toasts, started intents or dialogs.
 */
package org.cocos2dx.lib.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;

import org.cocos2dx.lib.blue.BlueActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CallsTest extends AppTestBase {

	@Test
	public void openAppGivesToastLaunchIntentOrMarketPage() throws Exception {
		BlueActivity activity = start("", null);
		// Registers a second package with a MAIN/LAUNCHER activity so that openapp can find a
		// launch intent for it.
		ComponentName other = new ComponentName("com.example.other", "com.example.other.Main");
		PackageInfo info = new PackageInfo();
		info.packageName = other.getPackageName();
		shadowOf(activity.getPackageManager()).installPackage(info);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(other);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(other, filter);

		// Three cases in order: the app's own package gives a toast, an installed one is launched,
		// and a missing one opens its market page.
		FilterMgr.getInstance().commonCall("openapp", PKG, 0);
		idle(1);
		assertEquals("亲，您正在打开该应用呢。", ShadowToast.getTextOfLatestToast());

		FilterMgr.getInstance().commonCall("openapp", "com.example.other", 0);
		idle(1);
		assertEquals(other, shadowOf(activity).getNextStartedActivity().getComponent());

		FilterMgr.getInstance().commonCall("openapp", "com.example.missing", 0);
		idle(1);
		assertEquals("market://details?id=com.example.missing", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void quitDialogByLocaleAndNoCloses() throws Exception {
		start("", null);
		FilterMgr.getInstance().commonCall("quit", "", 0);
		idle(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to quit?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(1);
		assertFalse(dialog.isShowing());

		// Switching the qualifiers to zh and restarting makes the quit dialog use Chinese strings,
		// so its texts depend on the locale.
		RuntimeEnvironment.setQualifiers("zh");
		start("", null);
		FilterMgr.getInstance().commonCall("quit", "", 0);
		idle(1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要退出吗？", shadowOf(dialog).getMessage().toString());
		assertEquals("否", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void newActivityGetsBannerContainerAndBanner() throws Exception {
		BlueActivity first = start("", null);
		showBanner("top");

		// A second activity passed to getInstance becomes the manager's activity; showb then puts
		// the banner in its content view, and none is left in the first.
		BlueActivity second = Robolectric.buildActivity(BlueActivity.class).setup().get();
		assertSame(second, FilterMgr.getInstance(second).getActivity());
		FilterMgr.getInstance().commonCall("showb", "top", 0);
		idle(1);
		assertEquals("Baidu banner BANNER_PLACE_ID;", texts(second.findViewById(android.R.id.content)));
		assertFalse(texts(first.findViewById(android.R.id.content)).contains("banner"));
	}

	@Test
	public void helpers() throws Exception {
		BlueActivity activity = start("", null);
		PackageManager pm = activity.getPackageManager();
		Bundle activityData = new Bundle();
		activityData.putString("channel", "activity");
		activityData.putString("store", "activity");
		Bundle appData = new Bundle();
		appData.putString("store", "app");
		// Both levels define store and only the activity defines channel. The expected values show
		// the application's value winning when both exist, the activity's used otherwise, and ""
		// when neither has the key.
		shadowOf(pm).getInternalMutablePackageInfo(PKG).activities[0].metaData = activityData;
		shadowOf(pm).getInternalMutablePackageInfo(PKG).applicationInfo.metaData = appData;
		assertEquals("activity", AdConfig.getMetaData(activity, "channel"));
		assertEquals("app", AdConfig.getMetaData(activity, "store"));
		assertEquals("", AdConfig.getMetaData(activity, "missing"));

		// Each helper is checked first in its default Robolectric state, then after one shadow
		// change that flips it.
		assertTrue(FilterMgr.isConnectInternet(activity));
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(FilterMgr.isConnectInternet(activity));

		assertFalse(FilterMgr.isScreenLocked(activity));
		shadowOf((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		assertTrue(FilterMgr.isScreenLocked(activity));

		assertEquals(1, FilterMgr.getInstance().getVersionCode());
		FilterMgr.getInstance().openMarket();
		assertEquals("market://details?id=" + PKG, shadowOf(activity).getNextStartedActivity().getDataString());
	}

}
