// Stand-in for the ShareSDK SinaWeibo platform (not available here): only its name; see README.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
