// Stand-in for the ShareSDK sign-in and sharing service (not available here): keeps one Platform
// per name for the process; see README.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	public static synchronized Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}

	public static void stopSDK(Context context) {
	}
}
