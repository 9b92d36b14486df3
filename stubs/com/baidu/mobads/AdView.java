// Stand-in for the Baidu ad SDK's banner view. An ad is a plain placeholder: a solid colour with
// its network, kind and place id as text. It is received and shown when the app sid and the
// place id are not empty, else the listener gets onAdFailed. Callbacks come on the main thread.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import ads.AdPlaceholder;

import org.json.JSONObject;

public class AdView extends RelativeLayout {

	static String appSid = "";

	private AdViewListener listener = null;

	public static void setAppSid(Context context, String sid) {
		appSid = sid;
	}

	public AdView(final Context context, final String placeId) {
		super(context);
		final boolean canShow = AdPlaceholder.canShow(appSid, placeId);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!canShow) {
				listener.onAdFailed("empty app sid or place id");
				return;
			}
			addView(AdPlaceholder.view(context, "Baidu banner " + placeId, 0xFF1565C0));
			listener.onAdShow(new JSONObject());
		});
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

}
