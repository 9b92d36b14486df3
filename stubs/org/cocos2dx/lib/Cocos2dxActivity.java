// Stand-in for the cocos2d-x engine's Cocos2dxActivity: an Activity that shows an empty
// black view where the engine would draw the game.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View gameView = new View(this);
		gameView.setBackgroundColor(Color.BLACK);
		setContentView(gameView);
	}

}
