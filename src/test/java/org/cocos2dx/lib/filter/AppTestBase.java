/*
 * Gives every test a fresh app start. reset nulls the singletons' static instance fields by
 * reflection and clears the splash ids. serve replaces the HTTP server with one holding the wanted
 * config and update replies. start builds BlueActivity, creates FilterMgr, then waits for the
 * config and update fetches. The helpers wait on fetch threads, advance the main looper in seconds
 * and read back shown text or banner gravity.
 */
package org.cocos2dx.lib.filter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2dx.lib.blue.BlueActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/** Starts the app as the game does, against the server stand-in; Robolectric keeps statics between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final String PKG = "org.cocos2dx.lib.blue";

	private GameServer server = null;

	@Before
	public void reset() throws Exception {
		// Setting each instance to null makes the next getInstance build a new object, as in a
		// fresh process.
		for (Class<?> c : new Class<?>[] { FilterMgr.class, AdConfig.class, AdDataBase.class, AppUpdate.class, AppFeedBack.class }) {
			field(c, "instance").set(null, null);
		}
		AdConstants.preSplashAppId = "";
		AdConstants.preSplashPlaceId = "";
	}

	@After
	public void stopServer() throws Exception {
		// Fetch threads are joined before the server stops, so no fetch is still running against a
		// stopped server.
		joinHttp(AdConfig.class);
		joinHttp(AppUpdate.class);
		if (server != null) {
			server.stop();
		}
	}

	/** Serves config and update (null: 404) to the app. */
	void serve(String config, String update) throws Exception {
		// Stops any running server first, so a test can serve twice in a row.
		stopServer();
		server = new GameServer(config, update);
	}

	/** A new start of the app: BlueActivity, the first getInstance and its config, update and feedback checks. */
	BlueActivity start(String config, String update) throws Exception {
		reset();
		serve(config, update);
		BlueActivity activity = Robolectric.buildActivity(BlueActivity.class).setup().get();
		FilterMgr.getInstance(activity);
		// Each fetch thread is joined, then a second of looper time runs what its reply posted to
		// the main thread.
		joinHttp(AdConfig.class);
		idle(1);
		joinHttp(AppUpdate.class);
		idle(1);
		return activity;
	}

	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Waits for the background fetch of the singleton of c, if there is one. */
	static void joinHttp(Class<?> c) throws Exception {
		Object owner = field(c, "instance").get(null);
		Thread thread = owner == null ? null : (Thread) field(c, "httpThread").get(owner);
		if (thread != null) {
			thread.join();
		}
	}

	static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The texts shown in a view and its children. */
	static String texts(View view) {
		if (view instanceof TextView) {
			// A TextView ends the walk. Each text gets a trailing ";" so that several texts can be
			// told apart, e.g. "Baidu banner bannerid;".
			return ((TextView) view).getText() + ";";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	static String banner() {
		return texts(FilterMgr.getInstance().getBannerLayout());
	}

	/** The game's initload and showb; what the banner container shows a second later. */
	static String showBanner(String pos) {
		FilterMgr.getInstance().commonCall("initload", "", 0);
		FilterMgr.getInstance().commonCall("showb", pos, 0);
		idle(1);
		return banner();
	}

	static int gravity() {
		return ((FrameLayout.LayoutParams) FilterMgr.getInstance().getBannerLayout().getLayoutParams()).gravity;
	}

}
