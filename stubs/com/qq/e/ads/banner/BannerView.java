// Stand-in for the GDT ad SDK's banner view. loadAD shows a plain placeholder in it when the app
// id and the place id are not empty, else the listener gets onNoAD. Callbacks come on the main
// thread.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import ads.AdPlaceholder;

public class BannerView extends FrameLayout {

	private final String appId;
	private final String posId;
	private BannerADListener listener = null;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
		this.appId = appId;
		this.posId = posId;
	}

	public void setADListener(BannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!AdPlaceholder.canShow(appId, posId)) {
				listener.onNoAD(501);
				return;
			}
			addView(AdPlaceholder.view(getContext(), "GDT banner " + posId, 0xFF2E7D32));
			listener.onADReceiv();
		});
	}

}
