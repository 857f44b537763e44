/*
 * Shows one image full screen, loaded from the URL in the launching Intent, and lets the user save
 * it to external storage or share the news item it belongs to. onCreate binds the views and one
 * shared click listener, then reads the "image" URL and the serialized "news" extra before
 * starting the load. initImage also works out the file name used when saving. Sharing builds a
 * OnekeyShare dialog from the news title and thumbnail plus the link in NeiRongActivity.shareUrl,
 * and a callback adjusts the content for each platform.
 */
package com.garvilia.ge.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garvilia.ge.R;
import com.garvilia.ge.domain.NewsDetail;
import com.garvilia.ge.util.Options;
import com.garvilia.ge.util.utilTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NeiRongTuActivity extends Activity {
	
	private ImageView back,xiazai,fenxiang,tu;
	private FrameLayout tiao;
	private NewsDetail news;
	private String imageName;
	/**
	 * Universal Image Loader singleton, used here only to display the image in initImage.
	 */
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neirongtu_layout);
		// Views are bound first so that initImage can hand tu to the loader.
		chushihua();
		String image=getIntent().getStringExtra("image");
		// news is read only by fenxiang and the share callback, which use its title and thumbnail.
		news=(NewsDetail) getIntent().getSerializableExtra("news");
		initImage(image);
	}
	
	private void chushihua(){
		back=(ImageView)findViewById(R.id.nrt_back);
		xiazai=(ImageView)findViewById(R.id.nrt_xiazai);
		fenxiang=(ImageView)findViewById(R.id.nrt_fenxiang);
		tu=(ImageView)findViewById(R.id.nrt_tu);
		tiao=(FrameLayout)findViewById(R.id.nrt_tiao);
		back.setOnClickListener(click);
		xiazai.setOnClickListener(click);
		fenxiang.setOnClickListener(click);
		tu.setOnClickListener(click);
		tiao.setOnClickListener(click);
	}
	
	/**
	 * One listener serves all five views and dispatches on view id; tiao is registered but falls
	 * through to default and does nothing.
	 */
	View.OnClickListener click=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Tapping the image itself closes the screen without the slide-out animation that the
			// back button uses.
			case R.id.nrt_tu:
				finish();
				break;
			case R.id.nrt_back:
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;
			case R.id.nrt_xiazai:
				// With the drawing cache on, getDrawingCache returns a bitmap of what the view
				// currently shows at its on-screen size, not the source file; the cache is
				// switched off again after saving.
				tu.setDrawingCacheEnabled(true);
				Bitmap mBitmap=tu.getDrawingCache();
				utilTool.savePhotoToSDCard(Environment
						.getExternalStorageDirectory()
						+ "/garvilia/images/", imageName, mBitmap,NeiRongTuActivity.this);
				tu.setDrawingCacheEnabled(false);
				break;
			case R.id.nrt_fenxiang:
				fenxiang(null, false);
				break;
			default:
				break;
			}
		}
	};
	
	private void initImage(String url) {
		options=Options.getListOptions();
		imageLoader.displayImage(url, tu, options);
		imageName=url;
		int startId=imageName.lastIndexOf("/");
		imageName=imageName.substring(startId+1, imageName.length());
	}
	
	/**
	 * A non-null str fixes a single platform, and a null str leaves the choice to the dialog; boo
	 * is not read.
	 */
	public void fenxiang(String str, boolean boo) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.zhuangtailan,"示例站分享");
		oks.setAddress("12345678901");
		oks.setTitle(news.getTitle());
		oks.setTitleUrl(NeiRongActivity.shareUrl);
		oks.setText("轻客们，忍不住小分享一下「"+news.getTitle()+"」还不错哟~"+NeiRongActivity.shareUrl+" @sampleapp");
		oks.setImageUrl(news.getThumb());
		oks.setUrl(NeiRongActivity.shareUrl);
		oks.setComment("comment");
		oks.setSite("示例站");
		oks.setSiteUrl(NeiRongActivity.shareUrl);
		if (str!=null) {
			oks.setPlatform(str);
		}
		oks.setSilent(false);
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.disableSSOWhenAuthorize();
		// Both WeChat targets are hidden from the dialog's platform list.
		oks.addHiddenPlatform(Wechat.NAME); 
		oks.addHiddenPlatform(WechatMoments.NAME); 
		oks.show(this);
	}
	
//	分享评论设置的回调函数
	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// Runs for the chosen platform before sending: Sina Weibo gets its own text with a
			// different trailing mention, WechatMoments gets the link as its URL, and every other
			// platform keeps what fenxiang set.
			if (SinaWeibo.NAME.equals(platform.getName())) {
				String text = "轻客们，忍不住小分享一下「" + news.getTitle()+ "」还不错哟~"+NeiRongActivity.shareUrl+" @示例站";
				paramsToShare.setText(text);
			}
			else if (WechatMoments.NAME.equals(platform.getName())) {
				paramsToShare.setUrl(NeiRongActivity.shareUrl);
			}
		}
	}

}
