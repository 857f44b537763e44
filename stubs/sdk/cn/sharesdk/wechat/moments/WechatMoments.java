// Stand-in for the ShareSDK WechatMoments platform (not available here): only its name; see README.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
