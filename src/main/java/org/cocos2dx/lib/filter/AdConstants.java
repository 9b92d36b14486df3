/*
 * Holds the splash app and place ids as static strings shared across classes.
 */
package org.cocos2dx.lib.filter;

public class AdConstants {

	// 开屏传入的广点通 id，showSplash 之前为空
	public static String preSplashAppId = "";
	public static String preSplashPlaceId = "";

}
