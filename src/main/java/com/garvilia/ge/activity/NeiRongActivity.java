/*
 * Shows one news article passed in through the intent extra "news". onCreate fills the title and
 * author/date line, then starts an AsyncTask that downloads the article body from contentUrl. When
 * the task finishes, the JSON result is parsed into NewsContent items, and intcontent appends one
 * image view and/or text view per item to nr_content. The bottom bar handles like, share and
 * favorite. Favorites are stored in the "news" table through DBHelper, and the icon's starting
 * state is read from that table. A background thread makes sure a local share image exists and
 * records its path in the static TEST_IMAGE.
 */
package com.garvilia.ge.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garvilia.ge.R;
import com.garvilia.ge.db.DBHelper;
import com.garvilia.ge.domain.NewsContent;
import com.garvilia.ge.domain.NewsDetail;
import com.garvilia.ge.util.HttpConnect;
import com.garvilia.ge.util.JsonToObjectUtil;
import com.garvilia.ge.util.Options;
import com.garvilia.ge.util.utilTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class NeiRongActivity extends Activity {
	private TextView  itext;
	private ImageButton ibtn;
	private View iview;
	private ImageView top_lien;
	private TextView nr_title;
	private TextView nr_authorAndrData;
	private TextView nr_miaoshu;
	private LinearLayout nr_content;
	private TextView laiyuan;
	private ImageView nr_xihuan;
	private ImageView nr_fenxiang;
	private ImageView nr_shoucang;
	private ImageView tu1;
	private LinearLayout nr_bottom;
	private NewsDetail news ;
	private List<NewsContent> contetList =  new ArrayList<NewsContent>();//详情list
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
    private boolean isLove=false;
    private      boolean isSouCang=false;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neirong_layout);
        initTitle();
        getIntent();
        // news must be present: initTOp, getContentData, initBottom's handlers and isShouCang all
        // dereference it.
        news=(NewsDetail) getIntent().getSerializableExtra("news");
        initTOp();//初始化Top
        getContentData(news.getContentUrl());//异步加载数据  get
        initBottom();
        isShouCang();
        // Decoding and writing the image is done off the main thread. Its only result is the
        // static TEST_IMAGE, which is written from this thread.
        new Thread(){
			public void run() {
				initImagePath();
			};
		}.start();
        
    }
    private  static final String FILE_NAME = "/share_pic.jpg";  
    /** 创建分享用的本地图片文件*/  
    private void initImagePath() {  
        try {  
            String cachePath = "";  
            // External storage is used when it is mounted and its root exists; otherwise the app's
            // internal files directory is used. For example, a root of /sdcard gives
            // /sdcard/share_pic.jpg.
            if (Environment.MEDIA_MOUNTED.equals(Environment  
                    .getExternalStorageState())  
                    && Environment.getExternalStorageDirectory().exists()) {  
                cachePath = Environment.getExternalStorageDirectory()  
                        .getAbsolutePath();  
                TEST_IMAGE = cachePath + FILE_NAME;  
            } else {  
                cachePath = getApplication().getFilesDir().getAbsolutePath();  
                TEST_IMAGE = cachePath + FILE_NAME;  
            }  
  
            File file = new File(TEST_IMAGE);  
            // The file is written only once. An existing file at that path is reused as it is.
            if (!file.exists()) {  
                file.createNewFile();  
                Bitmap pic = BitmapFactory.decodeResource(getResources(),  
                        R.drawable.shili1);  
                FileOutputStream fos = new FileOutputStream(file);  
                pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);  
                fos.flush();  
                fos.close();  
            }  
        } catch (Throwable t) {  
            t.printStackTrace();  
            TEST_IMAGE = null;  
        }  
    } 
    
    private void initBottom(){//初始化底部控件
    	nr_xihuan=(ImageView) findViewById(R.id.nr_xihuan);
    	nr_fenxiang=(ImageView) findViewById(R.id.nr_fenxiang);
    	nr_shoucang=(ImageView) findViewById(R.id.nr_shoucang);
    	
    	nr_xihuan.setOnClickListener(onclik);
    	nr_fenxiang.setOnClickListener(onclik);
    	nr_shoucang.setOnClickListener(onclik);
    }
    /**
     * One listener serves all three bottom buttons and dispatches on the clicked view's id.
     */
    View.OnClickListener onclik = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nr_xihuan://喜欢的点击事件
				// Liking is one-way: once isLove is true, further clicks do nothing. The flag
				// lives only in this instance, so a new screen starts unliked.
				if (isLove==true) {
				}else{//点击喜欢
					nr_xihuan.setBackgroundResource(R.drawable.nr_xin2);
					Toast.makeText(getApplicationContext(), "赞一个", 2000).show();
					isLove=true;
				}
				break;
			case R.id.nr_fenxiang://分享的点击事件
				fenxiang(null, false);
				break;
			case R.id.nr_shoucang://收藏的点击事件
				// Toggles the favorite. Inserting a row sets the flag true and deleting the row
				// sets it false, and the icon is then redrawn from the new flag.
				if (isSouCang==false) {//收藏
					dbShouCang();
					Toast.makeText(getApplicationContext(), "收藏成功", 1000).show();
					isSouCang=true;
				}else{
					cancelDBShouCang();
					Toast.makeText(getApplicationContext(), "取消收藏", 1000).show();
					isSouCang=false;
				}
				shoucangbianhua(isSouCang);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * true shows the nr_shoucang2 icon; false shows nr_shoucang.
	 */
	public  void shoucangbianhua(boolean istrue){
		if (istrue==true) {
			nr_shoucang.setBackgroundResource(R.drawable.nr_shoucang2);
		}else{
			nr_shoucang.setBackgroundResource(R.drawable.nr_shoucang);
		}
	};
	
	/**
	 * Both fields are static, so their values are shared by every instance of this screen.
	 */
	public static String shareUrl;
	public static String TEST_IMAGE;
	/**
	 * Builds a OnekeyShare dialog from the current article. A non-null platform preselects that
	 * platform; null opens the platform picker.
	 */
	public void fenxiang(String platform, boolean silent){
        OnekeyShare oks = new OnekeyShare();
        
        oks.setNotification(R.drawable.zhuangtailan, "示例站分享");//设置通知栏
        oks.setAddress("12345678901");//收短信
        oks.setTitle(news.getTitle());//分享标题
        oks.setTitleUrl(shareUrl);//title url
        oks.setText("轻客们，忍不住小分享一下「"+news.getTitle()+"」还不错哟~"+shareUrl+" @exampleapp");//分享内容
        oks.setImageUrl(news.getThumb());//图片地址
        oks.setComment("comment");//我对这条分享的评论
        oks.setSite("示例站");//site
        oks.setSiteUrl(shareUrl);//site url
        if(platform != null) {
        	oks.setPlatform(platform);
        	
		}
        oks.setSilent(false);
        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize(); 
        // Both WeChat targets are removed from the picker.
        oks.addHiddenPlatform(Wechat.NAME);
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        // 启动分享GUI
        oks.show(this);
	};
	 public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback{
		 public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
	            // Called per platform at share time. Sina Weibo gets its own text ending in the
	            // site tag, WeChat Moments gets shareUrl as its link, and other platforms keep the
	            // text set in fenxiang.
	            if (SinaWeibo.NAME.equals(platform.getName())) {
	                String text = "轻客们，忍不住小分享一下「"+news.getTitle()+"」还不错哟~"+shareUrl+" @示例站";
	                paramsToShare.setText(text);
	            } else if (WechatMoments.NAME.equals(platform.getName())) {
	                paramsToShare.setUrl(shareUrl);
	            }
	        }
	    }
	/*title*/
	public void initTitle(){
		// Only the back button and views are wired here; the title text of the top bar is not set.
		iview = findViewById(R.id.sc_top);
		itext = (TextView) iview.findViewById(R.id.top_title);
		ibtn = (ImageButton) iview.findViewById(R.id.top_back);
		top_lien = (ImageView) iview.findViewById(R.id.top_line);
		ibtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
	/**
	 * Must run after news is read from the intent, because it reads title, editor and update time
	 * from it.
	 */
	public void initTOp(){
		nr_title = (TextView) findViewById(R.id.nr_title);//标题
		nr_authorAndrData = (TextView) findViewById(R.id.nr_authorAndDate);//作者和data
		
		nr_title.setText(news.getTitle());//标题
		nr_authorAndrData.setText("作者："+news.getEditor()+"　　日期："+news.getUpdate());//作者和日期
	}
	
	public void intcontent(List<NewsContent> contetList) {
		/*miaoshu*/
		nr_miaoshu = (TextView) findViewById(R.id.nr_miaoshu);//描述
		// The description is shown only when it is non-null and non-empty, prefixed by the
		// liakongge string.
		if(news.getDescription()!=null&&!news.getDescription().equals("")){//描述不为空 ，直接显示
			nr_miaoshu.setText(getResources().getString(R.string.liakongge)+news.getDescription());
		}
		/*contetn*/
		nr_content = (LinearLayout) findViewById(R.id.nr_content);//内容布局
	    // An empty list adds no views and also leaves the source label unset.
	    if (contetList.size() > 0 && contetList != null) {
			options = Options.getListOptions();
			for (int i = 0; i < contetList.size(); i++) {
				// An item can contribute an image, a text or both. The image view is added first,
				// and views are appended in list order.
				if (contetList.get(i).getImg() != null) {// 判断是图片或文本
					ImageView image = new ImageView(NeiRongActivity.this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 10, 0, 0);
					image.setLayoutParams(params);
					Log.e("图片url：",contetList.get(i).getImg());
					imageLoader.displayImage(contetList.get(i).getImg(), image, options);
					nr_content.addView(image);
					// A final copy of the URL lets each click listener open NeiRongTuActivity with
					// its own image plus the whole article.
					final String imageURL = contetList.get(i).getImg();
					image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent in = new Intent(NeiRongActivity.this,NeiRongTuActivity.class);
							Bundle bundle=new Bundle(); 
							bundle.putSerializable("news", news);
							bundle.putString("image",imageURL);
							in.putExtras(bundle);
							NeiRongActivity.this.startActivity(in);
						}
					});
				}
				// Text items are prefixed with the liakongge string, like the description.
				if (contetList.get(i).getContent()!=null&&!"".equals(contetList.get(i).getContent())) {//判断是文字或是图片
					TextView textView = new TextView(this);
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams( 
							 LinearLayout.LayoutParams.WRAP_CONTENT,
							 LinearLayout.LayoutParams.WRAP_CONTENT);
					params2.setMargins(10, 0, 10, 5);
					textView.setTextColor(getResources().getColor(R.color.black));
					// space (3dp converted to pixels) is added as extra line spacing together with
					// a 1.1 multiplier.
					int space = utilTool.dip2px(getApplicationContext(), 3);//行间距
					int hangjianju = utilTool.dip2px(getApplicationContext(), 1);
					textView.setText(getResources().getString(R.string.liakongge)+contetList.get(i).getContent());
					textView.setLineSpacing(space, 1.1f);
					textView.setLayoutParams(params2);
					nr_content.addView(textView);
				}
			}
		    /*laiyuan*/
	    	laiyuan = (TextView) findViewById(R.id.nr_laiyuan);//来源
	    	// The source is set only in the non-empty branch, after all content views.
	    	laiyuan.setText(getResources().getString(R.string.laiyuan)+news.getOrigin());
		}
	}
	
	private void getContentData(String url){ //获取数据
            getNewsFromServer asyncTask = new getNewsFromServer();
            // The download runs in doInBackground. Parsing and adding views happen in
            // onPostExecute on the UI thread.
            asyncTask.execute(url);
            System.out.println("url" + url);
    }
	/* 从网络下载news */
	private class getNewsFromServer extends
			AsyncTask<String, String, String> {
		public getNewsFromServer() {
		}
		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			// params[0] is the content URL; an empty parameter list is passed with it.
			return HttpConnect.getNews(params[0], values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result is reported as a timeout. A JSONException is logged and leaves
			// contetList and the content views unchanged. The progress bar is hidden in every
			// case.
			if (result != null) {
				try {
					contetList = JsonToObjectUtil.getContextData(result);

					intcontent(contetList);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.d("catch", e.getMessage());
				}
			} else {
				Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();

			}
			findViewById(R.id.pb).setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress bar is shown before the background download starts.
			findViewById(R.id.pb).setVisibility(View.VISIBLE);
		}
	}
	public DBHelper dbHelper;
	/**
	 * Each DB method creates a fresh DBHelper and stores it in the field. The row uses the article
	 * id as _id, and its keys are the "news" table's columns.
	 */
	public void dbShouCang(){
		dbHelper=new DBHelper(this);
		ContentValues content=new ContentValues();
		content.put("_id", news.getId());
		content.put("title", news.getTitle());
		content.put("brieftitle", news.getBrieftitle());
		content.put("updatetime", news.getUpdate());
		content.put("category", news.getCategory());
		content.put("thumb", news.getThumb());
		content.put("contentUrl", news.getContentUrl());
		content.put("editor", news.getEditor());
		content.put("origin", news.getOrigin());
		content.put("description", news.getDescription());
		dbHelper.insert(content,"news");
	}
	public void cancelDBShouCang(){
		dbHelper=new DBHelper(this);
		// Deletes the row whose id is the article id converted to a string.
		dbHelper.delId("news",news.getId()+"");
	}
	public void isShouCang(){//判断是否收藏过
		// Runs on the main thread during onCreate, so isSouCang starts from the stored state
		// before any click.
		dbHelper=new DBHelper(this);
		Cursor cursor =dbHelper.queryId("news", news.getId()+"");
		// The icon is switched only when a row exists; with no row the default state stays false.
		if (cursor!=null&&cursor.getCount()>=1) {
			shoucangbianhua(true);
			isSouCang=true;
		}
		cursor.close();
	}
}
