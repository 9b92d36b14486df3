// Stand-in for the GDT ad SDK's interstitial: loadAD receives it when the app id and the place id
// are not empty, else the listener gets onNoAD; show puts a plain placeholder dialog over the
// Activity. Callbacks come on the main thread.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import ads.AdPlaceholder;

public class InterstitialAD {

	private final Activity activity;
	private final String appId;
	private final String posId;
	private InterstitialADListener listener = null;

	public InterstitialAD(Activity activity, String appId, String posId) {
		this.activity = activity;
		this.appId = appId;
		this.posId = posId;
	}

	public void setADListener(InterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!AdPlaceholder.canShow(appId, posId)) {
				listener.onNoAD(501);
				return;
			}
			listener.onADReceive();
		});
	}

	public void show() {
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(AdPlaceholder.view(activity, "GDT interstitial " + posId, 0xFF1B5E20));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

}
