// Part of the stand-ins for the Baidu and GDT ad SDKs: the plain placeholder that stands where the
// SDK would put its ad (a solid colour with network, kind and place id as text), and the rule that
// an ad is received only when its app id and place id are not empty.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdPlaceholder {

	public static boolean canShow(String appId, String posId) {
		return !appId.isEmpty() && !posId.isEmpty();
	}

	public static TextView view(Context context, String text, int color) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(color);
		view.setGravity(Gravity.CENTER);
		return view;
	}

}
