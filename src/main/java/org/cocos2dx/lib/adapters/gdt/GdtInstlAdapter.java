/*
 * Loads and shows a GDT interstitial. load registers it under key 59 when the SDK class is
 * present. loadAdInstl builds the ad from app id key1 and place id key3 and starts loading; the
 * listener then either sets loaded or reports failure to FilterMgr.failInstlAd.
 */
package org.cocos2dx.lib.adapters.gdt;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;

import org.cocos2dx.lib.adapters.AdInstlAdapter;
import org.cocos2dx.lib.filter.AdRegistry;
import org.cocos2dx.lib.filter.FilterMgr;
import org.cocos2dx.lib.filter.Ration;

public class GdtInstlAdapter extends AdInstlAdapter {

	private InterstitialAD interAd = null;
	/**
	 * Set true only by onADReceive; nothing in this class sets it back to false.
	 */
	private boolean loaded = false;

	private static int networkType() {
		return 59;
	}

	public static void load(AdRegistry registry) {
		try {
			Class<?> sdkClass = Class.forName("com.qq.e.ads.interstitial.InterstitialAD");
			if (sdkClass != null) {
				registry.registerInstlClass(networkType(),
						GdtInstlAdapter.class);
			}

		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void loadAdInstl(Ration ration) {
		interAd = new InterstitialAD(FilterMgr.getInstance().getActivity(),
				ration.getKey1(), ration.getKey3());
		interAd.setADListener(new InterstitialADListener() {

			@Override
			public void onADReceive() {
				loaded = true;
			}

			@Override
			public void onNoAD(int errorCode) {
				FilterMgr.getInstance().failInstlAd("gdt instl no ad " + errorCode);
			}
		});
		interAd.loadAD();
	}

	@Override
	public boolean isInstlLoaded() {
		return loaded;
	}

	@Override
	public void showAdInstl() {
		interAd.show();
	}

}
