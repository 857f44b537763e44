// Stand-in for the ShareSDK one-key share screen (not available here): builds the share for the
// chosen platform, runs the customise callback and logs what would be posted; see README.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnekeyShare {

	private static final List<String> PLATFORMS = Arrays.asList(Wechat.NAME, WechatMoments.NAME,
			SinaWeibo.NAME, TencentWeibo.NAME, QZone.NAME);

	private final Platform.ShareParams params = new Platform.ShareParams();
	private final List<String> hidden = new ArrayList<String>();
	private String platform;
	private ShareContentCustomizeCallback callback;

	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
		params.put("address", address);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.setUrl(url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSilent(boolean silent) {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void addHiddenPlatform(String name) {
		hidden.add(name);
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		String name = platform;
		for (int i = 0; name == null && i < PLATFORMS.size(); i++) {
			if (!hidden.contains(PLATFORMS.get(i))) {
				name = PLATFORMS.get(i);
			}
		}
		Platform target = ShareSDK.getPlatform(context, name);
		Platform.ShareParams share = new Platform.ShareParams();
		share.putAll(params);
		if (callback != null) {
			callback.onShare(target, share);
		}
		Log.i("OnekeyShare", name + " " + share);
	}
}
