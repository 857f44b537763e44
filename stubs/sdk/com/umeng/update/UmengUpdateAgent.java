// Stand-in for the Umeng update service (not available here): its check finds no newer version;
// see README.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	private static boolean updateOnlyWifi = true;

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "update check (only wifi: " + updateOnlyWifi + "): no newer version");
	}

	public static void forceUpdate(Context context) {
		Log.i("UmengUpdateAgent", "forced update check: no newer version");
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}
}
