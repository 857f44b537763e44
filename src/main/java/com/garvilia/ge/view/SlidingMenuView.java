package com.garvilia.ge.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Holds one horizontal row: the left menu, then the body at full width. The menu slides out when
 * the body is dragged right or openLeftMenu() is called, and back on a left drag or
 * closeLeftMenu(). A drag that starts on the category pager pages it instead, unless the pager is
 * on its first page and the drag goes right.
 */
public class SlidingMenuView extends HorizontalScrollView {

	private View mMenu;
	private ViewPager mViewPager;
	private boolean mMenuOpen;
	private float mDownX;
	private boolean mDownOnPager;

	public SlidingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup row = (ViewGroup) getChildAt(0);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		mMenu = row.getChildAt(0);
		mMenu.getLayoutParams().width = width * 3 / 4;
		row.getChildAt(1).getLayoutParams().width = width;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		scrollTo(mMenuOpen ? 0 : mMenu.getWidth(), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getRawX();
			mDownOnPager = !mMenuOpen && mViewPager != null && isOver(mViewPager, ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownOnPager && (mViewPager.getCurrentItem() != 0 || ev.getRawX() <= mDownX)) {
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean isOver(View view, MotionEvent ev) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return ev.getRawX() >= location[0] && ev.getRawX() < location[0] + view.getWidth()
				&& ev.getRawY() >= location[1] && ev.getRawY() < location[1] + view.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// a drag ends fully open or fully closed, whichever is nearer
			if (getScrollX() < mMenu.getWidth() / 2) {
				openLeftMenu();
			} else {
				closeLeftMenu();
			}
		}
		return handled;
	}

	public boolean menuIsOpen() {
		return mMenuOpen;
	}

	public void openLeftMenu() {
		mMenuOpen = true;
		smoothScrollTo(0, 0);
	}

	public void closeLeftMenu() {
		mMenuOpen = false;
		smoothScrollTo(mMenu.getWidth(), 0);
	}
}
