// Stand-in for the ShareSDK TencentWeibo platform (not available here): only its name; see README.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
