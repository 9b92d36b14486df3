/*
 * Maps network type numbers to adapter classes for the banner, interstitial and splash kinds. The
 * first getInstance fills the maps by calling each adapter's static load, which registers a class
 * only when its SDK class can be loaded. AdConfig looks types up here to drop rations that no
 * installed adapter can serve.
 */
package org.cocos2dx.lib.filter;

import android.util.SparseArray;

import org.cocos2dx.lib.adapters.AdBannerAdapter;
import org.cocos2dx.lib.adapters.AdInstlAdapter;
import org.cocos2dx.lib.adapters.AdSplashAdapter;
import org.cocos2dx.lib.adapters.baidu.AdBaiduBannerAdapter;
import org.cocos2dx.lib.adapters.baidu.AdBaiduInstlAdapter;
import org.cocos2dx.lib.adapters.baidu.AdBaiduSplashAdapter;
import org.cocos2dx.lib.adapters.gdt.GdtBannerAdapter;
import org.cocos2dx.lib.adapters.gdt.GdtInstlAdapter;
import org.cocos2dx.lib.adapters.gdt.GdtSplashAdapter;

public class AdRegistry {
	private static AdRegistry mInstance = null;

	private SparseArray<Class<? extends AdBannerAdapter>> bannerList;
	private SparseArray<Class<? extends AdInstlAdapter>> instlList;
	private SparseArray<Class<? extends AdSplashAdapter>> splashList;

	private AdRegistry() {

		bannerList = new SparseArray<Class<? extends AdBannerAdapter>>();
		instlList = new SparseArray<Class<? extends AdInstlAdapter>>();
		splashList = new SparseArray<Class<? extends AdSplashAdapter>>();
	}

	public static AdRegistry getInstance() {
		if (mInstance == null) {
			mInstance = new AdRegistry();
			mInstance.loadAdapters();
		}

		return mInstance;
	}

	/**
	 * Each load is wrapped on its own. An Error such as NoClassDefFoundError from one missing SDK
	 * then skips only that adapter.
	 */
	private void loadAdapters() {

		try {
			AdBaiduBannerAdapter.load(this);
		} catch (Error e) {
		}

		try {
			GdtBannerAdapter.load(this);
		} catch (Error e) {
		}

		try {
			AdBaiduInstlAdapter.load(this);
		} catch (Error e) {
		}

		try {
			GdtInstlAdapter.load(this);
		} catch (Error e) {
		}

		try {
			AdBaiduSplashAdapter.load(this);
		} catch (Error e) {
		}

		try {
			GdtSplashAdapter.load(this);
		} catch (Error e) {
		}

	}

	/**
	 * put replaces any class already registered for the same type.
	 */
	public void registerBannerClass(Integer adType,
			Class<? extends AdBannerAdapter> adapterClass) {
		bannerList.put(adType, adapterClass);
	}

	/**
	 * Returns null for an unregistered type; AdConfig's filters use that to leave the ration out.
	 */
	public Class<? extends AdBannerAdapter> getBannerClass(Integer adType) {
		return bannerList.get(adType);
	}

	public void registerInstlClass(Integer adType,
			Class<? extends AdInstlAdapter> adapterClass) {
		instlList.put(adType, adapterClass);
	}

	public Class<? extends AdInstlAdapter> getInstlClass(Integer adType) {
		return instlList.get(adType);
	}

	public void registerSplashClass(Integer adType,
			Class<? extends AdSplashAdapter> adapterClass) {
		splashList.put(adType, adapterClass);
	}

	public Class<? extends AdSplashAdapter> getSplashClass(Integer adType) {
		return splashList.get(adType);
	}

}
