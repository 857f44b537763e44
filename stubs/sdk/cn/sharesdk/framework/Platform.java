// Stand-in for a ShareSDK platform account (not available here): authorize() binds it locally
// and reports onComplete on the main thread; see README.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	private final String name;
	private boolean valid;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isValid() {
		return valid;
	}

	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Reports to the listener set by the time the main thread gets to it. */
	public void authorize() {
		valid = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onComplete(Platform.this, 1, new HashMap<String, Object>());
				}
			}
		});
	}

	public void removeAccount() {
		valid = false;
	}

	public static class ShareParams extends HashMap<String, Object> {

		public void setText(String text) {
			put("text", text);
		}

		public void setUrl(String url) {
			put("url", url);
		}
	}
}
