/*
 * Shows a splash ad through the Baidu SDK and hands control to the next activity once the ad
 * closes or fails. load() registers the adapter under its network type only when the SDK's
 * SplashAd class can be loaded. showSplash reads the app id from the ration's key1 and the
 * placement from key4. Dismissal moves on at once through FilterMgr.moveToNext. Failure calls
 * moveToNextDelay with an argument of 2.
 */
package org.cocos2dx.lib.adapters.baidu;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

import org.cocos2dx.lib.adapters.AdSplashAdapter;
import org.cocos2dx.lib.filter.AdRegistry;
import org.cocos2dx.lib.filter.FilterMgr;
import org.cocos2dx.lib.filter.Ration;

public class AdBaiduSplashAdapter extends AdSplashAdapter {

	private static int networkType() {
		return 38;
	}

	public static void load(AdRegistry registry) {
		try {
			// When the SDK is absent, Class.forName throws ClassNotFoundException and registration
			// is skipped, so AdConfig drops rations of this type.
			Class<?> sdkClass = Class.forName("com.baidu.mobads.SplashAd");
			if (sdkClass != null) {
				registry.registerSplashClass(networkType(),
						AdBaiduSplashAdapter.class);
			}

		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void showSplash(Ration tempRation,
			final Class<Activity> nextClass, RelativeLayout adLayout) {

		// The app id must be set before the SplashAd below is built.
		AdView.setAppSid(FilterMgr.getInstance().getActivity(),
				tempRation.getKey1());

		SplashAdListener listener = new SplashAdListener() {

			@Override
			public void onAdPresent() {
			}

			@Override
			public void onAdFailed(String reason) {
				System.out.println("onAdFailedonAdFailedonAdFailedonAdFailed");
				FilterMgr.moveToNextDelay(FilterMgr.getInstance()
						.getActivity(), nextClass, 2);

			}

			@Override
			public void onAdDismissed() {
				FilterMgr.moveToNext(FilterMgr.getInstance().getActivity(), nextClass);
			}

			@Override
			public void onAdClick() {
			}
		};

		// Building the SplashAd starts the request, so the listener is the only route to the next
		// activity.
		new SplashAd(FilterMgr.getInstance().getActivity(), adLayout,
				listener, tempRation.getKey4(), true);

	}

}
