/*
 * Shows a Baidu banner for a ration. load registers this class under key 38 only when the SDK's
 * AdView class can be found, since a ClassNotFoundException skips registration. rotateBanner sets
 * the app sid from key1, builds a view for place key2 and adds it to FilterMgr's banner layout.
 */
package org.cocos2dx.lib.adapters.baidu;

import android.app.Activity;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.cocos2dx.lib.adapters.AdBannerAdapter;
import org.cocos2dx.lib.filter.AdRegistry;
import org.cocos2dx.lib.filter.FilterMgr;
import org.cocos2dx.lib.filter.Ration;
import org.json.JSONObject;

public class AdBaiduBannerAdapter extends AdBannerAdapter {

	private static int networkType() {
		return 38;
	}

	public static void load(AdRegistry registry) {
		try {
			Class<?> sdkClass = Class.forName("com.baidu.mobads.AdView");
			if (sdkClass != null) {
				registry.registerBannerClass(networkType(),
						AdBaiduBannerAdapter.class);
			}

		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void rotateBanner(Ration ration) {
		Activity activity = FilterMgr.getInstance().getActivity();
		AdView.setAppSid(activity, ration.getKey1());

		AdView adView = new AdView(activity, ration.getKey2());
		adView.setListener(new AdViewListener() {

			@Override
			public void onAdShow(JSONObject info) {
			}

			@Override
			public void onAdFailed(String reason) {
				FilterMgr.getInstance().failBannerAd("baidu banner " + reason);
			}
		});

		bannerView = adView;
		FilterMgr.getInstance().getBannerLayout().addView(adView);
	}

}
