// Stand-in for the Baidu ad SDK: the interstitial listener (see InterstitialAd).
package com.baidu.mobads;

public interface InterstitialAdListener {

	void onAdReady();

	void onAdFailed(String reason);

}
