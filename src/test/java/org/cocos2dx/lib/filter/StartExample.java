/*
 * Runs a single walk-through of the app and prints each step with a >>> prefix instead of
 * asserting. It serves a config with a Baidu ration, a GDT splash ration and an update reply, then
 * launches the manifest's launcher activity. It shows the splash and the update dialog and follows
 * the splash to the next activity. Finally it issues the game's commands one by one and prints
 * what each produced.
 */
package org.cocos2dx.lib.filter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import cc.flyblue.main.AppActivity;

import org.cocos2dx.lib.blue.BlueActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start command: launches the app from its manifest and does the game's part once. */
public class StartExample extends AppTestBase {

	private static void show(String what) {
		System.out.println(">>> " + what);
	}

	/**
	 * Every command is followed by one second of looper time, so whatever it posted has run before
	 * the result is read.
	 */
	private static void call(String type, String arg) {
		FilterMgr.getInstance().commonCall(type, arg, 0);
		idle(1);
	}

	@Test
	public void start() throws Exception {
		serve("38,baidu-app,100,baidu-banner,100,baidu-instl,0,baidu-splash&59,gdt-app,0,test,0,test,100,gdt-splash",
				"{\"vcode\":2,\"content1\":\"New levels\",\"url\":\"http://update.example/blue.apk\"}");
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(PKG);
		Activity first = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		View engine = ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0);
		show("launched " + first.getClass().getSimpleName() + ", engine view " + engine.getClass().getSimpleName()
				+ " #" + Integer.toHexString(((ColorDrawable) engine.getBackground()).getColor()) + ", game told " + AppActivity.getName(""));

		int icon = first.getApplicationInfo().icon;
		FilterMgr.showSplash(first, BlueActivity.class, "gdt-app", "gdt-splash",
				android.R.color.white, icon, icon, android.R.color.darker_gray);
		joinHttp(AdConfig.class);
		idle(1);
		show("splash shows: " + texts(first.getWindow().getDecorView()));
		joinHttp(AppUpdate.class);
		idle(1);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		show("update dialog: " + shadowOf(update).getMessage().toString().replace('\n', ' '));
		update.dismiss();
		idle(5);
		Intent next = shadowOf(first).getNextStartedActivity();
		show("splash dismissed, finishing " + first.isFinishing() + ", next " + next.getComponent().getShortClassName());

		// The intent the splash started is used to build the game activity, which is then handed
		// to FilterMgr as the current activity.
		BlueActivity game = Robolectric.buildActivity(BlueActivity.class, next).setup().get();
		FilterMgr.getInstance(game);
		call("initload", "");
		call("showb", "top");
		show("showb top: " + banner());
		// Three seconds of idle before showf give the interstitial time to load.
		idle(3);
		call("showf", "");
		show("showf: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		call("hideb", "");
		show("hideb: banner children " + FilterMgr.getInstance().getBannerLayout().getChildCount());
		call("openapp", PKG);
		show("openapp own: toast " + ShadowToast.getTextOfLatestToast());
		// com.example.other is not installed here, so the printed result is its market page.
		call("openapp", "com.example.other");
		show("openapp other: " + shadowOf(game).getNextStartedActivity().getDataString());
		call("quit", "");
		show("quit dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

}
