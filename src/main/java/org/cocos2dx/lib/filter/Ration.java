/*
 * One parsed ad config entry: a network type, four keys and a weight for each ad kind, held as
 * plain fields. The adapters read key1 as the app id, key2 as the banner place and key3 as the
 * interstitial place. The config strings in the tests list the fields in the order the class
 * comment gives, with entries joined by &.
 */
package org.cocos2dx.lib.filter;

/**
 * 一条广告配置：类型,key1,横幅权重,key2,插屏权重,key3,开屏权重,key4
 */
public class Ration {

	private int networkType = 0;
	private String key1 = "";
	/**
	 * Weights default to 0; the tests give a ration weight 0 for a kind so that the weighted pick
	 * passes over it, as GDT_FAILS does for Baidu.
	 */
	private double bannerWeight = 0;
	private String key2 = "";
	private double instlWeight = 0;
	private String key3 = "";
	private double splashWeight = 0;
	private String key4 = "";

	public int getNetworkType() {
		return networkType;
	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public String getKey1() {
		return key1;
	}

	public void setKey1(String key1) {
		this.key1 = key1;
	}

	public double getBannerWeight() {
		return bannerWeight;
	}

	public void setBannerWeight(double bannerWeight) {
		this.bannerWeight = bannerWeight;
	}

	public String getKey2() {
		return key2;
	}

	public void setKey2(String key2) {
		this.key2 = key2;
	}

	public double getInstlWeight() {
		return instlWeight;
	}

	public void setInstlWeight(double instlWeight) {
		this.instlWeight = instlWeight;
	}

	public String getKey3() {
		return key3;
	}

	public void setKey3(String key3) {
		this.key3 = key3;
	}

	public double getSplashWeight() {
		return splashWeight;
	}

	public void setSplashWeight(double splashWeight) {
		this.splashWeight = splashWeight;
	}

	public String getKey4() {
		return key4;
	}

	public void setKey4(String key4) {
		this.key4 = key4;
	}

}
