/*
 * Lists the news items stored locally in the "news" table and lets the user open one or remove it
 * with a swipe. The list is reloaded from the database in every onResume, and huadongshanchu then
 * builds a new adapter over that fresh list. A swipe deletes the row by its _id, drops the entry
 * from list and refreshes the view. The empty-state text isnull shows exactly when list is empty.
 */
package com.garvilia.ge.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvilia.ge.R;
import com.garvilia.ge.adapter.ShouCangAdapter;
import com.garvilia.ge.db.DBHelper;
import com.garvilia.ge.domain.NewsDetail;
import com.garvilia.ge.view.SlideCutListView;

import java.util.ArrayList;
import java.util.List;

public class ShouCangActivity extends Activity implements SlideCutListView.RemoveListener{
	private View iview;
	private TextView itext;
	private ImageButton ibtn;
	private TextView iright,isnull;
	/**
	 * Replaced by a new helper in getDB and in each removeItem call.
	 */
	public DBHelper dbHelper;
	/**
	 * Backs the adapter, and list view positions index straight into it, so it must stay in step
	 * with what the adapter shows.
	 */
	private List<NewsDetail> list;
	
	private ImageView news_xiaxian;
	private SlideCutListView slideCutListView;
	private ShouCangAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soucang_layout);
		initTop();
		iright=(TextView)findViewById(R.id.top_right);
		isnull=(TextView)findViewById(R.id.sc_isnull);
		// top_right is looked up on the whole activity, not inside the sc_top header the way
		// initTop does it.
		iright.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate runs a fresh query each time the user comes back
		// to the screen.
		list =getDB();
		if (list.size()>0) {
			isnull.setVisibility(View.GONE);
		}else {
			isnull.setVisibility(View.VISIBLE);
		}
		huadongshanchu();
	}
	
	
	
	public void initTop(){
		iview=findViewById(R.id.sc_top);
		itext=(TextView)iview.findViewById(R.id.top_title);
		ibtn=(ImageButton)iview.findViewById(R.id.top_back);
		itext.setText(R.string.left_shoucang);
		ibtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
	

	
	//获取本地数据
	public List<NewsDetail> getDB() {
		// Builds one NewsDetail per row and reads each column by name; an empty table yields an
		// empty list.
		List<NewsDetail> list =new ArrayList<>();
		dbHelper=new DBHelper(this);
		Cursor cursor=dbHelper.query("news");
		// The cursor starts before the first row, so moveToNext visits each row once.
		if (cursor!=null&&cursor.getCount()>=1) {
			while(cursor.moveToNext()){
				NewsDetail dd =new NewsDetail();
				dd.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				dd.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				Log.w("tag", dd.getTitle());
				dd.setBrieftitle(cursor.getString(cursor.getColumnIndex("brieftitle")));
				dd.setUpdate(cursor.getString(cursor.getColumnIndex("updatetime")));
				dd.setContentUrl(cursor.getString(cursor.getColumnIndex("contenturl")));
				dd.setCategory(cursor.getString(cursor.getColumnIndex("category")));
				dd.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
				dd.setEditor(cursor.getString(cursor.getColumnIndex("editor")));
				dd.setOrigin(cursor.getString(cursor.getColumnIndex("origin")));
				dd.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				list.add(dd);
			}
		}
		// Cursor and helper are closed before returning, so the list no longer needs the open
		// cursor.
		cursor.close();
		dbHelper.close();
		return list;
	}
	
	//滑动删除
	public void huadongshanchu() {
		// Runs from onResume, so each call replaces the previous adapter with one over the current
		// list.
		slideCutListView = (SlideCutListView) findViewById(R.id.listView);
		adapter=new ShouCangAdapter(this, list);
		slideCutListView.setAdapter(adapter);
		slideCutListView.setRemoveListener(this);
		slideCutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes list directly, and no header views are added to this list view.
				NewsDetail newss = list.get(position);
				Intent in = new Intent(ShouCangActivity.this, NeiRongActivity.class);
				Bundle bundle = new Bundle();
				// The chosen item travels as a Serializable extra under the key "news".
				bundle.putSerializable("news", newss);
				in.putExtras(bundle);
				startActivity(in);
			}
		});
	}

	@Override
	public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
		switch (direction) {
		case RIGHT:
			dbHelper=new DBHelper(this);
			dbHelper.delId("news", ""+list.get(position).getId());
			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
			break;
		case LEFT:
			dbHelper=new DBHelper(this);
			dbHelper.delId("news", ""+list.get(position).getId());
			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
			break;
		}
		// Must come after the database call, because the id is read from this entry; removing it
		// first would delete the next item's row or go out of range.
		list.remove(position);
		adapter.notifyDataSetChanged();
		// Applies the same empty-state rule as onResume after each removal.
		if (list.size()>0) {
			isnull.setVisibility(View.GONE);
		}else {
			isnull.setVisibility(View.VISIBLE);
		}
	}
	
	
	
	
	
}
