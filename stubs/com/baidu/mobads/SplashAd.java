// Stand-in for the Baidu ad SDK's splash: a plain placeholder over the ad area when the app sid
// (AdView.setAppSid) and the place id are not empty, dismissed by itself 5 s after it shows;
// else the listener gets onAdFailed. Callbacks come on the main thread.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import ads.AdPlaceholder;

public class SplashAd {

	public SplashAd(final Context context, final ViewGroup adsParent,
			final SplashAdListener listener, final String placeId, boolean canClick) {
		final boolean canShow = AdPlaceholder.canShow(AdView.appSid, placeId);
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> {
			if (!canShow) {
				listener.onAdFailed("empty app sid or place id");
				return;
			}
			adsParent.addView(AdPlaceholder.view(context, "Baidu splash " + placeId, 0xFF1E88E5),
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			listener.onAdPresent();
			handler.postDelayed(listener::onAdDismissed, 5000);
		});
	}

}
