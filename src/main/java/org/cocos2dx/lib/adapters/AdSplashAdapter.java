/*
 * Base for splash adapters; the single call gets the picked ration, the activity class to open
 * next and the layout to draw into.
 */
package org.cocos2dx.lib.adapters;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.filter.Ration;

public abstract class AdSplashAdapter {

	/**
	 * Shows the splash ad in adLayout, then moves on to nextClass.
	 */
	public abstract void showSplash(Ration tempRation,
			Class<Activity> nextClass, RelativeLayout adLayout);

}
