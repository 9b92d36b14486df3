/*
 * Interstitial adapter contract, used in order: load from a ration, poll readiness, then show.
 */
package org.cocos2dx.lib.adapters;

import org.cocos2dx.lib.filter.Ration;

public abstract class AdInstlAdapter {

	public abstract void loadAdInstl(Ration ration);

	public abstract boolean isInstlLoaded();

	public abstract void showAdInstl();

}
