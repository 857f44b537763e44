/*
 * Shows the search layout under the shared top bar, titled from left_sousuo; the back button is
 * its only behaviour.
 */
package com.garvilia.ge.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvilia.ge.R;

public class SouSuoActivity extends Activity {
	private View iview;
	private TextView itext;
	private ImageButton ibtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sousuo_layout);
		iview=findViewById(R.id.sc_top);
		itext=(TextView)iview.findViewById(R.id.top_title);
		ibtn=(ImageButton)iview.findViewById(R.id.top_back);
		itext.setText(R.string.left_sousuo);
		// Closes the screen with the same push_right animation pair that the back buttons of the
		// other two activities use.
		ibtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
	

	
}
