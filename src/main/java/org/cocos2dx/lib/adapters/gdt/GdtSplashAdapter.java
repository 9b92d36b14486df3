/*
 * Shows a splash ad through the GDT SDK and hands control to the next activity once the ad closes
 * or reports no ad. load() registers the adapter under its network type only when the SDK's
 * SplashAD class can be loaded. showSplash passes key1 and key4 of the ration straight to the SDK
 * constructor. Dismissal moves on at once. The no-ad path calls moveToNextDelay with an argument
 * of 2.
 */
package org.cocos2dx.lib.adapters.gdt;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import org.cocos2dx.lib.adapters.AdSplashAdapter;
import org.cocos2dx.lib.filter.AdRegistry;
import org.cocos2dx.lib.filter.FilterMgr;
import org.cocos2dx.lib.filter.Ration;

public class GdtSplashAdapter extends AdSplashAdapter {

	private static int networkType() {
		return 59;
	}

	public static void load(AdRegistry registry) {
		try {
			// A missing SDK throws ClassNotFoundException here, so no splash class is registered
			// for this network type.
			Class<?> sdkClass = Class.forName("com.qq.e.ads.splash.SplashAD");
			if (sdkClass != null) {
				registry.registerSplashClass(networkType(),
						GdtSplashAdapter.class);
			}

		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void showSplash(Ration tempRation,
			final Class<Activity> nextClass, RelativeLayout adLayout) {
		
		SplashADListener listener = new SplashADListener() {
			@Override
			public void onADDismissed() {
				System.out.println("onADDismissedonADDismissedonADDismissed");
				FilterMgr.moveToNext(FilterMgr.getInstance().getActivity(),nextClass);
			}

			@Override
			public void onNoAD(int errorCode) {
				System.out.println("onNoADonNoADonNoADonNoADonNoAD");
				// Unlike dismissal, this path passes a delay argument of 2 before opening
				// nextClass.
				FilterMgr.moveToNextDelay(FilterMgr.getInstance().getActivity(),nextClass,2);
			}

			@Override
			public void onADPresent() {
			}

			@Override
			public void onADClicked() {
			}

			@Override
			public void onADTick(long millisUntilFinished) {
			}
		};

		// The constructor takes key1, then key4, then the listener, and starts loading, so the
		// listener must be fully built first.
		new SplashAD(FilterMgr.getInstance().getActivity(), adLayout,
				tempRation.getKey1(),tempRation.getKey4(), listener);
	}

}
