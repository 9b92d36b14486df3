/*
 * After the engine activity is created, calls two static methods by reflection on a class found by
 * name, passing the package name each time. If that class or either method cannot be found or
 * invoked, the process exits.
 */
package org.cocos2dx.lib.blue;

import android.os.Bundle;

import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BlueActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Class<?> c = Class.forName("cc.flyblue.main.AppActivity");
			Method m = c.getMethod("setPackageName", String.class);
			// Method.invoke ignores its target for a static method, so passing the Class object
			// works.
			m.invoke(c, getPackageName());
			m = c.getMethod("getName", String.class);
			m.invoke(c, getPackageName());
		} catch (Exception e) {
			System.exit(0);
		}
	}

}
