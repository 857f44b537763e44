package com.garvilia.ge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvilia.ge.R;
import com.garvilia.ge.domain.NewsDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the favourites screen: the saved title, category and thumbnail.
 */
public class ShouCangAdapter extends GridViewAdapter {

	public ShouCangAdapter(Context context, List<NewsDetail> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_detail, parent, false);
		}
		NewsDetail detail = mList.get(position);
		((TextView) convertView.findViewById(R.id.news_title)).setText(detail.getTitle());
		((TextView) convertView.findViewById(R.id.news_style)).setText(detail.getCategory());
		ImageLoader.getInstance().displayImage(detail.getThumb(),
				(ImageView) convertView.findViewById(R.id.news_pic), options);
		return convertView;
	}
}
