// Stand-in for the GDT ad SDK's splash: a plain placeholder over the ad area when the app id and
// the place id are not empty, dismissed by itself 5 s after it shows; else the listener gets
// onNoAD. Callbacks come on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import ads.AdPlaceholder;

public class SplashAD {

	public SplashAD(final Activity activity, final ViewGroup adContainer, String appId,
			final String posId, final SplashADListener listener) {
		final boolean canShow = AdPlaceholder.canShow(appId, posId);
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> {
			if (!canShow) {
				listener.onNoAD(501);
				return;
			}
			adContainer.addView(AdPlaceholder.view(activity, "GDT splash " + posId, 0xFF43A047),
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			listener.onADPresent();
			handler.postDelayed(listener::onADDismissed, 5000);
		});
	}

}
