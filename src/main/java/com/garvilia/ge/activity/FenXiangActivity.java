/*
 * Binds and unbinds the app's account on three ShareSDK platforms: Sina Weibo, Tencent Weibo and
 * QZone. onCreate looks up the three Platform objects, and onResume rewrites each status label
 * from isValid(). fenxiangclick toggles the clicked platform: a valid account is removed and its
 * label reset at once; otherwise authorization starts. Each platform's listener turns a completed
 * action into a message with what 1, 2 or 3. myHandler then sets the matching label to the bound
 * text on the thread that owns the handler.
 */
package com.garvilia.ge.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.garvilia.ge.R;

import java.util.HashMap;

public class FenXiangActivity extends Activity{
	private TextView itext;
	private ImageButton ibtn;
	private View iview;
	
	private Platform sinaWibo;//新浪分享
	private Platform tengxun;//腾讯分享
	private Platform kongjian;//qq空间
	private  TextView xinlangisbangding ;
	private TextView tengxunisbangding ;
	private TextView kongjianisbangding ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fenxiang_layout);
		
		xinlangisbangding=(TextView) findViewById(R.id.xinlangisbangding);
		tengxunisbangding=(TextView) findViewById(R.id.tengxunisbangding);
		kongjianisbangding=(TextView) findViewById(R.id.kongjianisbangding);
		
		initTOp();//初始化顶部
		// The platforms are looked up after the labels are found. onResume, which always follows
		// onCreate, needs both the platforms and the labels to be non-null.
		sinaWibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		tengxun = ShareSDK.getPlatform(this, TencentWeibo.NAME);
		kongjian = ShareSDK.getPlatform(this, QZone.NAME);
	}
	public void initTOp() {//初始化头部
		iview = findViewById(R.id.sc_top);
		itext = (TextView) iview.findViewById(R.id.top_title);
		ibtn = (ImageButton) iview.findViewById(R.id.top_back);
		itext.setText(R.string.left_fenxiang);
		ibtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
	@Override
	protected void onResume() { 
		
		// Runs every time the screen comes back to the foreground, for example after an
		// authorization page closes. This keeps the labels in step with the stored binding state.
		if (sinaWibo.isValid()) {//sina
			xinlangisbangding.setText("已绑定，点击解除");
		}else{
			xinlangisbangding.setText("点击绑定账户");
		}
		if (tengxun.isValid()) {//腾讯
			tengxunisbangding.setText("已绑定，点击解除");
		}else{
			tengxunisbangding.setText("点击绑定账户");
		}
		if (kongjian.isValid()) {//空间
			kongjianisbangding.setText("已绑定，点击解除");
		}else{
			kongjianisbangding.setText("点击绑定账户");
		}
		
		super.onResume(); 
	}
	public void fenxiangclick(View v){
		switch (v.getId()) {
		case R.id.xinlang://新浪
			if (sinaWibo.isValid()) {
				// Unbinding needs no callback, so the label is reset directly here.
				sinaWibo.removeAccount();
				xinlangisbangding.setText("点击绑定账户");
			}else{
				sinaWibo.SSOSetting(true);
				sinaWibo.authorize();
			}
			if (sinaWibo.isValid()) {
				
			}
			// The listener is registered on every click, after authorize() has been called, and it
			// replaces any earlier one. onError and onCancel post nothing, so a failed or
			// cancelled bind leaves the label at its unbound text.
			sinaWibo.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					
				}
				@Override
				public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {
					// The label is not touched here. A message is posted instead, so the change to
					// the view happens on myHandler's thread.
					Message message = new Message();  
					message.what = 1 ;			
					myHandler.sendMessage(message);  
				}
			
				@Override
				public void onCancel(Platform arg0, int arg1) {
					
				}
			});
			break;//sina
		case R.id.tengxun://腾讯微博
			if (tengxun.isValid()) {
				tengxun.removeAccount();
				tengxunisbangding.setText("点击绑定账户");
			}else{
				// Unlike the Sina branch, no SSOSetting call is made before authorizing.
				tengxun.authorize();
			}
			
			tengxun.setPlatformActionListener(new PlatformActionListener() {
				
				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					
				}
				@Override
				public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {
					Message message = new Message();
					message.what = 2 ;			
					myHandler.sendMessage(message);                  
				}
				
				@Override
				public void onCancel(Platform arg0, int arg1) {
					
				}
			});
			
			break;//tengxun wibo
		case R.id.kongjian://腾讯空间
			if (kongjian.isValid()) {
				kongjian.removeAccount();
				kongjianisbangding.setText("点击绑定账户");
			}else{
				kongjian.authorize();
			}
			
			kongjian.setPlatformActionListener(new PlatformActionListener() {
				
				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					
				}
				@Override
				public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {
					// what = 3 selects the QZone label in myHandler.
					Message message = new Message();
					message.what = 3 ;
					myHandler.sendMessage(message);    }
				@Override
				public void onCancel(Platform arg0, int arg1) {
					
				}
			});
			break;//qq空间
		default:
			break;
		}
	}
	
	/**
	 * Created during field initialization without an explicit Looper, so it is bound to the thread
	 * that builds the activity. Codes 1, 2 and 3 map to the Sina, Tencent and QZone labels; any
	 * other code changes nothing.
	 */
	Handler myHandler = new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 1:
				xinlangisbangding.setText("已绑定，点击解除");
				break;
			case 2:
				tengxunisbangding.setText("已绑定，点击解除");
				break;
			case 3:
				kongjianisbangding.setText("已绑定，点击解除");
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
