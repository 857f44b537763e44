/*
 * An offline-related screen with a titled top bar and a back button that closes it with a slide
 * animation. On creation it also asks the Umeng update agent to check for a new version on any
 * network type.
 */
package com.garvilia.ge.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvilia.ge.R;
import com.umeng.update.UmengUpdateAgent;

public class LiXianActivity extends Activity {
	private TextView  itext;
	private ImageButton ibtn;
	private View iview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The update check is started before the layout is set and uses the application context.
		UmengUpdateAgent.update(getApplicationContext());
		UmengUpdateAgent.setUpdateOnlyWifi(false); //false 允许所有网络检测更新
		setContentView(R.layout.lixian_layout);
		iview = findViewById(R.id.sc_top);
		itext = (TextView) iview.findViewById(R.id.top_title);
		ibtn = (ImageButton) iview.findViewById(R.id.top_back);
		itext.setText(R.string.left_lixian);
		ibtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The slide-right animation is applied after finish() so it is used for this exit.
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
}
