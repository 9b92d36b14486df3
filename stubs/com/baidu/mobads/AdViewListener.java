// Stand-in for the Baidu ad SDK: the banner listener (see AdView).
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {

	void onAdShow(JSONObject info);

	void onAdFailed(String reason);

}
