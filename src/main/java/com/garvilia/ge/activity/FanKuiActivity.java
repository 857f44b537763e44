/*
 * A feedback screen. On creation it loads the layout, sets the shared top bar's title and back
 * button, then wires the send button to read the content and contact fields. Both fields must be
 * non-empty. If either is empty, a warning toast is shown and the text is kept; otherwise a
 * thank-you toast is shown and both fields are cleared.
 */
package com.garvilia.ge.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvilia.ge.R;

public class FanKuiActivity extends Activity {
	private TextView  itext;
	private ImageButton ibtn;
	private ImageButton fasong;
	private View iview;
	private TextView lianxi;
	private TextView context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fankui_layout);
		initTop();
		tijiao();
	}
	private void tijiao() {
		
		context=(TextView) findViewById(R.id.fankuineirong);
		lianxi=(TextView) findViewById(R.id.fk_lianxi);
		fasong=(ImageButton) findViewById(R.id.fk_fasong);
		fasong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ccontext=context.getText().toString();
				String clianxi=lianxi.getText().toString();
				// Both texts must be non-empty. For example, content "abc" with an empty contact
				// field takes the warning branch and clears nothing.
				if(ccontext==null||ccontext.equals("")||clianxi==null||clianxi.equals("")){
					Toast.makeText(getApplicationContext(), "内容或者联系方式不能为空，谢谢", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(getApplicationContext(), "发送成功，谢谢您的提议，我们将更加努力", Toast.LENGTH_LONG).show();
					context.setText("");
					lianxi.setText("");
				}
				// This test uses clianxi, which was read before the fields were cleared, so it
				// still runs after a successful send. A contact equal to the caidan_qq string
				// shows a second toast with caidan_qqcontext.
				if(clianxi.equals(getResources().getString(R.string.caidan_qq))){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.caidan_qqcontext), Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	private void initTop(){
		iview = findViewById(R.id.sc_top);
		itext = (TextView) iview.findViewById(R.id.top_title);
		ibtn = (ImageButton) iview.findViewById(R.id.top_back);
		itext.setText(R.string.left_fankui);
		ibtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish() so that the slide-right animation replaces the
				// default exit transition.
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
}
