/*
 * Checks the launcher entry. It resolves the package's launch intent from the manifest and starts
 * that activity under Robolectric. It then asserts that the activity is BlueActivity, that the
 * content view has a single child with an opaque black background, and that AppActivity.getName
 * returns the package name.
 */
package org.cocos2dx.lib.blue;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import cc.flyblue.main.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlueActivityTest {

	@Test
	public void launcherOpensEngineViewAndHandsPackageToGame() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("org.cocos2dx.lib.blue");
		// The class is read from the manifest's launch intent rather than named, so the test also
		// fails if the launcher entry points elsewhere.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		assertEquals(BlueActivity.class, activity.getClass());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertEquals(0xFF000000, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		assertEquals("org.cocos2dx.lib.blue", AppActivity.getName(""));
	}

}
