package com.garvilia.ge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvilia.ge.R;
import com.garvilia.ge.domain.NewsDetail;
import com.garvilia.ge.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid cells of a category page: thumbnail and title. HomeActivity reads and replaces mList.
 */
public class GridViewAdapter extends BaseAdapter {
	public List<NewsDetail> mList;
	protected LayoutInflater mInflater;
	protected DisplayImageOptions options = Options.getListOptions();

	public GridViewAdapter(Context context, List<NewsDetail> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gridview_item, parent, false);
		}
		NewsDetail detail = mList.get(position);
		((TextView) convertView.findViewById(R.id.ItemText)).setText(detail.getTitle());
		ImageLoader.getInstance().displayImage(detail.getThumb(),
				(ImageView) convertView.findViewById(R.id.ItemImage), options);
		return convertView;
	}
}
