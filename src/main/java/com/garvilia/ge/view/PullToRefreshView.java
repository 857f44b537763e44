package com.garvilia.ge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvilia.ge.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A vertical LinearLayout around one AdapterView (the grid) with a header (refresh_header) above
 * and a footer (refresh_footer) below it. Dragging the content down past the header calls
 * OnHeaderRefreshListener; dragging it up past the footer calls OnFooterRefreshListener.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int PULL_UP = 0, PULL_DOWN = 1;

	private View mHeaderView, mFooterView;
	private ImageView mHeaderImage, mFooterImage;
	private ProgressBar mHeaderProgress, mFooterProgress;
	private TextView mHeaderText, mHeaderUpdated, mFooterText;
	private int mHeaderHeight, mFooterHeight;
	private AdapterView<?> mAdapterView;
	private int mLastY;
	private int mPullState;
	private boolean mRefreshing;
	private int mTouchSlop;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
		mHeaderImage = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		mHeaderText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdated = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
		mHeaderView.measure(0, 0);
		mHeaderHeight = mHeaderView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		params.topMargin = -mHeaderHeight;
		addView(mHeaderView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mAdapterView = (AdapterView<?>) getChildAt(1);
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterImage = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterText = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterView.measure(0, 0);
		mFooterHeight = mFooterView.getMeasuredHeight();
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			int deltaY = y - mLastY;
			return !mRefreshing && Math.abs(deltaY) > mTouchSlop && atEdge(deltaY);
		}
		return false;
	}

	/** Whether the content shows its first row (pulling down) or its last row (pulling up). */
	private boolean atEdge(int deltaY) {
		View child;
		if (deltaY > 0) {
			mPullState = PULL_DOWN;
			child = mAdapterView.getChildAt(0);
			return child == null || mAdapterView.getFirstVisiblePosition() == 0 && child.getTop() >= 0;
		}
		mPullState = PULL_UP;
		child = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		return child == null || mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& child.getBottom() <= mAdapterView.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mRefreshing) {
				changeHeaderTopMargin((y - mLastY) / 2);
			}
			mLastY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mRefreshing) {
				return true;
			}
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN && topMargin >= 0) {
				headerRefreshing();
			} else if (mPullState == PULL_UP && -topMargin >= mHeaderHeight + mFooterHeight) {
				footerRefreshing();
			} else {
				setHeaderTopMargin(-mHeaderHeight);
			}
			return true;
		default:
			return super.onTouchEvent(e);
		}
	}

	private void changeHeaderTopMargin(int deltaY) {
		int topMargin = getHeaderTopMargin() + deltaY;
		if (mPullState == PULL_DOWN) {
			topMargin = Math.max(topMargin, -mHeaderHeight);
			mHeaderText.setText(topMargin >= 0 ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_pull_label);
		} else {
			topMargin = Math.min(topMargin, -mHeaderHeight);
			mFooterText.setText(-topMargin >= mHeaderHeight + mFooterHeight
					? R.string.pull_to_refresh_footer_release_label : R.string.pull_to_refresh_footer_pull_label);
		}
		setHeaderTopMargin(topMargin);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	private void headerRefreshing() {
		mRefreshing = true;
		setHeaderTopMargin(0);
		mHeaderImage.setVisibility(View.GONE);
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mRefreshing = true;
		setHeaderTopMargin(-(mHeaderHeight + mFooterHeight));
		mFooterImage.setVisibility(View.GONE);
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterText.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	public void onHeaderRefreshComplete() {
		mHeaderUpdated.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		mHeaderImage.setVisibility(View.VISIBLE);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderText.setText(R.string.pull_to_refresh_pull_label);
		setHeaderTopMargin(-mHeaderHeight);
		mRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		mFooterImage.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterText.setText(R.string.pull_to_refresh_footer_pull_label);
		setHeaderTopMargin(-mHeaderHeight);
		mRefreshing = false;
	}
}
