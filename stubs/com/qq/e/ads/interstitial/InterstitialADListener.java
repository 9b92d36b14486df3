// Stand-in for the GDT ad SDK: the interstitial listener (see InterstitialAD).
package com.qq.e.ads.interstitial;

public interface InterstitialADListener {

	void onADReceive();

	void onNoAD(int errorCode);

}
