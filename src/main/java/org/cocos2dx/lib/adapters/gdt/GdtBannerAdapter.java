/*
 * Shows a GDT banner for a ration. load registers it under key 59 when the SDK's BannerView class
 * is present. rotateBanner builds a banner-size view from app id key1 and place id key2, reports a
 * missing ad to FilterMgr.failBannerAd with the SDK's error code, and adds the view to the banner
 * layout.
 */
package org.cocos2dx.lib.adapters.gdt;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;

import org.cocos2dx.lib.adapters.AdBannerAdapter;
import org.cocos2dx.lib.filter.AdRegistry;
import org.cocos2dx.lib.filter.FilterMgr;
import org.cocos2dx.lib.filter.Ration;

public class GdtBannerAdapter extends AdBannerAdapter {

	private static int networkType() {
		return 59;
	}

	public static void load(AdRegistry registry) {
		try {
			Class<?> sdkClass = Class.forName("com.qq.e.ads.banner.BannerView");
			if (sdkClass != null) {
				registry.registerBannerClass(networkType(),
						GdtBannerAdapter.class);
			}

		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void rotateBanner(Ration ration) {
		BannerView banner = new BannerView(FilterMgr.getInstance().getActivity(),
				ADSize.BANNER, ration.getKey1(), ration.getKey2());
		banner.setADListener(new BannerADListener() {

			@Override
			public void onADReceiv() {
			}

			@Override
			public void onNoAD(int errorCode) {
				FilterMgr.getInstance().failBannerAd("gdt banner no ad " + errorCode);
			}
		});

		bannerView = banner;
		FilterMgr.getInstance().getBannerLayout().addView(banner);
		// Unlike the Baidu banner, loading starts only on this explicit call, made after the view
		// is already in the layout.
		banner.loadAD();
	}

}
