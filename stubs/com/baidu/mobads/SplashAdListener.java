// Stand-in for the Baidu ad SDK: the splash listener (see SplashAd).
package com.baidu.mobads;

public interface SplashAdListener {

	void onAdPresent();

	void onAdFailed(String reason);

	void onAdDismissed();

	void onAdClick();

}
