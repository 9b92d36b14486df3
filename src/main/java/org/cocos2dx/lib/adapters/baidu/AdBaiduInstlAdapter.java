/*
 * Loads and shows a Baidu interstitial for a ration. load registers it under key 38 when the SDK's
 * InterstitialAd class can be found. loadAdInstl sets the app sid from key1 and starts loading
 * place key3, with any failure passed to FilterMgr.failInstlAd. Readiness is asked of the SDK
 * object itself rather than tracked here.
 */
package org.cocos2dx.lib.adapters.baidu;

import android.app.Activity;

import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

import org.cocos2dx.lib.adapters.AdInstlAdapter;
import org.cocos2dx.lib.filter.AdRegistry;
import org.cocos2dx.lib.filter.FilterMgr;
import org.cocos2dx.lib.filter.Ration;

public class AdBaiduInstlAdapter extends AdInstlAdapter {

	private InterstitialAd interAd = null;

	private static int networkType() {
		return 38;
	}

	public static void load(AdRegistry registry) {
		try {
			Class<?> sdkClass = Class.forName("com.baidu.mobads.InterstitialAd");
			if (sdkClass != null) {
				registry.registerInstlClass(networkType(),
						AdBaiduInstlAdapter.class);
			}

		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void loadAdInstl(Ration ration) {
		Activity activity = FilterMgr.getInstance().getActivity();
		AdView.setAppSid(activity, ration.getKey1());

		interAd = new InterstitialAd(activity, ration.getKey3());
		interAd.setListener(new InterstitialAdListener() {

			@Override
			public void onAdReady() {
			}

			@Override
			public void onAdFailed(String reason) {
				FilterMgr.getInstance().failInstlAd("baidu instl " + reason);
			}
		});
		interAd.loadAd();
	}

	@Override
	public boolean isInstlLoaded() {
		return interAd.isAdReady();
	}

	@Override
	public void showAdInstl() {
		interAd.showAd(FilterMgr.getInstance().getActivity());
	}

}
