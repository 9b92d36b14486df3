// Stand-in for the Baidu ad SDK's interstitial: loads when the app sid (AdView.setAppSid) and
// the place id are not empty, else the listener gets onAdFailed; shown, it is a plain
// placeholder dialog over the Activity. Callbacks come on the main thread.
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdPlaceholder;

public class InterstitialAd {

	private final Context context;
	private final String placeId;
	private InterstitialAdListener listener = null;
	private boolean ready = false;

	public InterstitialAd(Context context, String placeId) {
		this.context = context;
		this.placeId = placeId;
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final boolean canShow = AdPlaceholder.canShow(AdView.appSid, placeId);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!canShow) {
				listener.onAdFailed("empty app sid or place id");
				return;
			}
			ready = true;
			listener.onAdReady();
		});
	}

	public boolean isAdReady() {
		return ready;
	}

	public void showAd(Activity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(AdPlaceholder.view(context, "Baidu interstitial " + placeId, 0xFF0D47A1));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

}
