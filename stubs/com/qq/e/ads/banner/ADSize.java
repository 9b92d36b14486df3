// Stand-in for the GDT ad SDK: the banner size (see BannerView).
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
