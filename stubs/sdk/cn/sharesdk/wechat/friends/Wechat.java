// Stand-in for the ShareSDK Wechat platform (not available here): only its name; see README.
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
