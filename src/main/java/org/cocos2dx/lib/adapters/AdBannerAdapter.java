/*
 * Base for banner adapters: rotateBanner builds a network's view and, in the Baidu and GDT
 * subclasses, stores it in bannerView before adding it to FilterMgr's banner layout, so
 * getBannerView gives null until then.
 */
package org.cocos2dx.lib.adapters;

import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.filter.Ration;

public abstract class AdBannerAdapter {

	protected ViewGroup bannerView = null;
	private int adVisible = View.VISIBLE;

	/**
	 * Puts this network's banner for the ration into FilterMgr's banner layout.
	 */
	public abstract void rotateBanner(Ration ration);

	public ViewGroup getBannerView() {
		return bannerView;
	}

	public void setAdVisible(int visible) {
		adVisible = visible;
	}

	public int getAdVisible() {
		return adVisible;
	}

}
