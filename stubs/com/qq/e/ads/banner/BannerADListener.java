// Stand-in for the GDT ad SDK: the banner listener (see BannerView).
package com.qq.e.ads.banner;

public interface BannerADListener {

	void onADReceiv();

	void onNoAD(int errorCode);

}
