/*
 * Drives the home screen through Robolectric against the local news server, covering the tab
 * strip, the per-category lists, the paging footer, pull-to-refresh, the list/grid toggle, the
 * slideshow, the sliding menu, the back-key exit and thumbnail loading. Every test but one starts
 * from launchHome, which returns once the essence list has more than three adapter rows, and then
 * polls with waitFor while background fetches finish. The helpers list, items and item reach a
 * page's CustomListView through home.views. items leaves header and footer rows out of its counts,
 * and item skips header rows when indexing. Two tests capture AsyncTask runnables instead of
 * running them, so they choose when each fetch runs.
 */
package com.garvilia.ge;

import static com.garvilia.ge.TestSupport.drag;
import static com.garvilia.ge.TestSupport.idle;
import static com.garvilia.ge.TestSupport.launchHome;
import static com.garvilia.ge.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garvilia.ge.activity.HomeActivity;
import com.garvilia.ge.activity.NeiRongActivity;
import com.garvilia.ge.domain.NewsDetail;
import com.garvilia.ge.view.CustomListView;
import com.garvilia.ge.view.PullToRefreshView;
import com.garvilia.ge.view.SlidingMenuView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Each entry of home.views is one pager page and holds its own list, so page 1 gives the
	 * second category's list.
	 */
	static CustomListView list(HomeActivity home, int page) {
		return (CustomListView) home.views.get(page).findViewById(R.id.mListView);
	}

	/**
	 * Returns 0 before an adapter is set, so waitFor conditions can poll a list that has not
	 * loaded yet; with 2 headers, 1 footer and 7 adapter rows it gives 4.
	 */
	static int items(CustomListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Adapter positions count header views first, so item 0 with two headers is adapter position
	 * 2.
	 */
	static NewsDetail item(CustomListView list, int index) {
		return (NewsDetail) list.getAdapter().getItem(list.getHeaderViewsCount() + index);
	}

	/** Drags across the middle of view, in window coordinates, from fromX to toX of its width. */
	static void swipe(HomeActivity home, View view, float fromX, float toX) {
		// Window coordinates are needed because the drag goes to the decor view, so the whole
		// hierarchy sees it as a user touch and the outer pager or sliding menu can intercept it.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float y = at[1] + view.getHeight() / 2f;
		// For a view at x 0 with width 480, fromX 0.9 and toX 0.1 move the finger from 432 to 48,
		// a right-to-left swipe.
		drag(home.getWindow().getDecorView(), at[0] + view.getWidth() * fromX, y, at[0] + view.getWidth() * toX, y);
	}

	@Test
	public void homeShowsSevenTabsAndTheEssenceListUnderTheSlideshow() throws Exception {
		HomeActivity home = launchHome().get();
		int[] tabs = { R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7 };
		String[] titles = { "精华", "时尚", "美容", "奢品", "明星", "乐活", "男士" };
		for (int i = 0; i < tabs.length; i++) {
			assertEquals(titles[i], ((TextView) home.findViewById(tabs[i])).getText().toString());
		}
		// The selected tab is the only one drawn in R.color.red; the third-tab test checks that
		// the previous tab turns black.
		assertEquals(home.getResources().getColor(R.color.red),
				((TextView) home.findViewById(R.id.tv_1)).getCurrentTextColor());
		CustomListView list = list(home, 0);
		// The two headers include the slideshow, which is why the pager with id vp is found inside
		// page 0's view.
		assertEquals(2, list.getHeaderViewsCount());
		assertEquals(4, items(list));
		assertEquals("春季流行色彩指南", item(list, 0).getTitle());
		assertNotNull(home.views.get(0).findViewById(R.id.vp));
	}

	/**
	 * Starts the server itself because it builds the activity directly instead of calling
	 * launchHome.
	 */
	@Test
	public void theEssenceListComesBeforeTheSlideshowAndTakesItAsItsHeaderWhenItArrives() throws Exception {
		TestSupport.startServer();
		List<Runnable> fetches = new ArrayList<>();
		// Setup queues two fetches into this list instead of running them; the executor is
		// restored right afterwards so later tasks run normally.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ShadowPausedAsyncTask.overrideExecutor(null);
		assertEquals(2, fetches.size());
		CustomListView list = list(home, 0);
		// The second queued fetch fills the list; running it first shows that four items appear
		// while the list still has one header.
		fetches.get(1).run();
		waitFor(() -> items(list) == 4);
		assertEquals(1, list.getHeaderViewsCount());
		// The first queued fetch brings the slideshow, which is then added as a second header
		// holding vp.
		fetches.get(0).run();
		waitFor(() -> list.getHeaderViewsCount() == 2);
		assertNotNull(list.findViewById(R.id.vp));
	}

	@Test
	public void aTabTapOrAPagerSwipeLoadsThatCategoryIntoItsOwnList() throws Exception {
		HomeActivity home = launchHome().get();
		home.findViewById(R.id.tv_3).performClick();
		assertEquals(2, home.lPager.getCurrentItem());
		assertEquals(home.getResources().getColor(R.color.red),
				((TextView) home.findViewById(R.id.tv_3)).getCurrentTextColor());
		assertEquals(home.getResources().getColor(R.color.black),
				((TextView) home.findViewById(R.id.tv_1)).getCurrentTextColor());
		// An animation on iv_cursor shows that the tab indicator is moving to the tapped tab.
		assertNotNull(home.findViewById(R.id.iv_cursor).getAnimation());
		waitFor(() -> items(list(home, 2)) == 2);
		assertEquals("干燥季节的护肤要点", item(list(home, 2), 0).getTitle());

		// A right-to-left swipe on the category pager moves from page 2 to page 3 and loads that
		// category into page 3's own list.
		swipe(home, home.lPager, 0.9f, 0.1f);
		assertEquals(3, home.lPager.getCurrentItem());
		waitFor(() -> items(list(home, 3)) == 2);
		assertEquals("经典手袋的保养方法", item(list(home, 3), 0).getTitle());
		// The pager swipe must not also open the left menu.
		assertFalse(((SlidingMenuView) home.findViewById(R.id.mySlidingMenuView)).menuIsOpen());
	}

	/** Scrolls the list to its end and taps the load-more footer. */
	static void loadMore(CustomListView list) {
		// Selecting the second-to-last adapter position scrolls the last rows into view, and idle
		// lays them out, so the footer is the last child on screen.
		list.setSelection(list.getCount() - 2);
		idle();
		View footer = list.getChildAt(list.getChildCount() - 1);
		TestSupport.tap(footer, 10, 10);
	}

	@Test
	public void theFooterAppendsTheNextPageToTheSameList() throws Exception {
		HomeActivity home = launchHome().get();
		CustomListView list = list(home, 0);
		ListAdapter adapter = list.getAdapter();
		loadMore(list);
		waitFor(() -> items(list) == 6);
		// The same adapter instance shows that page two is appended to the existing data, not set
		// as a new adapter.
		assertSame(adapter, list.getAdapter());
		assertEquals("春季流行色彩指南", item(list, 0).getTitle());
		assertEquals("基础款白衬衫的搭配", item(list, 5).getTitle());

		loadMore(list);
		// A second load-more call is waited out by the footer progress hiding; the count stays at
		// 6, so nothing further is appended.
		waitFor(() -> list.findViewById(R.id.pull_to_refresh_progress).getVisibility() == View.GONE);
		assertEquals(6, items(list));
	}

	@Test
	public void aBatchThatArrivesAfterTheUserLeftThePageGoesToThatPage() throws Exception {
		HomeActivity home = launchHome().get();
		home.findViewById(R.id.tv_2).performClick();
		CustomListView fashion = list(home, 1);
		waitFor(() -> items(fashion) == 2);
		loadMore(fashion);
		waitFor(() -> fashion.findViewById(R.id.pull_to_refresh_progress).getVisibility() == View.GONE);
		home.findViewById(R.id.tv_1).performClick();
		CustomListView essence = list(home, 0);
		// Waits for page 0's pb indicator to hide, so no essence load is still running when the
		// fetches are captured.
		waitFor(() -> home.views.get(0).findViewById(R.id.pb).getVisibility() == View.GONE);

		List<Runnable> fetches = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		// The essence load-more request is captured while paused, and the user switches to fashion
		// before it runs.
		loadMore(essence);
		home.findViewById(R.id.tv_2).performClick();
		ShadowPausedAsyncTask.overrideExecutor(null);
		// The captured batch still lands in the essence list, and the fashion list keeps its two
		// items.
		fetches.get(0).run();
		waitFor(() -> items(essence) == 6);
		assertEquals(2, items(fashion));
	}

	@Test
	public void pullingTheListDownReplacesItWithPageOne() throws Exception {
		HomeActivity home = launchHome().get();
		CustomListView list = list(home, 0);
		loadMore(list);
		waitFor(() -> items(list) == 6);
		list.setSelection(0);
		idle();
		// The drag starts at y 5 in list coordinates, at the top of the list, and pulls down 345
		// pixels to trigger a refresh.
		drag(list, 100, 5, 100, 350);
		// The refresh replaces the six items with page one's four.
		waitFor(() -> items(list) == 4);
		assertEquals("春季流行色彩指南", item(list, 0).getTitle());
		// Load-more after a refresh gives six items again, so paging restarts from page two.
		loadMore(list);
		waitFor(() -> items(list) == 6);
	}

	@Test
	public void theToggleShowsTheSameItemsInAGridThatRefreshesAndLoadsMore() throws Exception {
		HomeActivity home = launchHome().get();
		CustomListView list = list(home, 0);
		PullToRefreshView pull = (PullToRefreshView) home.views.get(0).findViewById(R.id.main_pull_refresh_view);
		GridView grid = (GridView) pull.findViewById(R.id.gridview);
		// body_right swaps the list for the PullToRefreshView grid, which gets the same four items
		// in the same order.
		home.findViewById(R.id.body_right).performClick();
		idle();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, pull.getVisibility());
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(item(list, 3).getTitle(), ((NewsDetail) grid.getAdapter().getItem(3)).getTitle());

		// Dragging the grid up loads more, and dragging it down again refreshes back to page one's
		// four items.
		drag(pull, 100, 300, 100, 20);
		waitFor(() -> grid.getAdapter().getCount() == 6);
		drag(pull, 100, 20, 100, 350);
		waitFor(() -> grid.getAdapter().getCount() == 4);

		home.findViewById(R.id.body_right).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, pull.getVisibility());
	}

	@Test
	public void theSlideshowAdvancesEveryFourSecondsOrOnASwipeWithItsDotsAndOpensTheTappedSlide() throws Exception {
		HomeActivity home = launchHome().get();
		ViewPager slides = (ViewPager) home.views.get(0).findViewById(R.id.vp);
		// The slideshow starts at item 600, and dot_0 is the one drawn with R.drawable.forcused.
		assertEquals(600, slides.getCurrentItem());
		View dot0 = home.views.get(0).findViewById(R.id.dot_0);
		assertEquals(R.drawable.forcused, shadowOf(dot0.getBackground()).getCreatedFromResId());
		ImageView first = (ImageView) slides.getChildAt(0);
		// Waits for the first slide's image from the server, recognised by a 48-pixel-wide bitmap.
		waitFor(() -> first.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 48);
		// With no input, the slideshow advances to 601 as the main looper runs, and focus moves to
		// dot_1.
		waitFor(() -> slides.getCurrentItem() == 601);
		View dot = home.views.get(0).findViewById(R.id.dot_1);
		assertEquals(R.drawable.forcused, shadowOf(dot.getBackground()).getCreatedFromResId());

		swipe(home, slides, 0.9f, 0.1f);
		assertEquals(602, slides.getCurrentItem());
		// The swipe is taken by the slideshow, so the outer category pager stays on page 0.
		assertEquals(0, home.lPager.getCurrentItem());
		View dot2 = home.views.get(0).findViewById(R.id.dot_2);
		assertEquals(R.drawable.forcused, shadowOf(dot2.getBackground()).getCreatedFromResId());

		TestSupport.tap(slides, 10, 10);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(NeiRongActivity.class.getName(), opened.getComponent().getClassName());
		// Tapping a slide starts NeiRongActivity with that slide's NewsDetail as the news extra.
		assertEquals("本季新品发布回顾", ((NewsDetail) opened.getSerializableExtra("news")).getTitle());
	}

	@Test
	public void theMenuButtonAndASwipeOpenAndCloseTheLeftMenuAndItsItemsRun() throws Exception {
		HomeActivity home = launchHome().get();
		SlidingMenuView menu = (SlidingMenuView) home.findViewById(R.id.mySlidingMenuView);
		home.findViewById(R.id.openLeft).performClick();
		assertTrue(menu.menuIsOpen());
		home.findViewById(R.id.openLeft).performClick();
		assertFalse(menu.menuIsOpen());
		// Lets the menu's closing scroll finish before the swipe.
		idle();
		// toX of 5 ends the drag five tab widths to the right of tv_4's left edge, a long
		// left-to-right swipe that opens the menu.
		swipe(home, home.findViewById(R.id.tv_4), 0.1f, 5f);
		assertTrue(menu.menuIsOpen());

		home.findViewById(R.id.shengji).performClick();
		assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		home.findViewById(R.id.huanchong).performClick();
		// huanchong shows two toasts, and the later one reports that the cache was cleared.
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals("已清除缓冲", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesAndOnceOnlyHints() throws Exception {
		HomeActivity home = launchHome().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		assertEquals("在按一次退出", ShadowToast.getTextOfLatestToast());
		// Sleeps 2.1 s of real time, past the two-second window in the test's name, so the next
		// back press only shows the hint again.
		Thread.sleep(2100);
		home.dispatchKeyEvent(back);
		assertFalse(home.isFinishing());
		// This press comes right after the previous one, inside the window, so the activity
		// finishes.
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
		// The menu key is consumed by onKeyDown.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
	}

	@Test
	public void listThumbnailsComeFromTheServerThroughTheConfiguredImageLoader() throws Exception {
		HomeActivity home = launchHome().get();
		assertTrue(ImageLoader.getInstance().isInited());
		CustomListView list = list(home, 0);
		// Child 2 is the first item row, below the two header rows.
		ImageView thumb = (ImageView) list.getChildAt(2).findViewById(R.id.news_pic);
		waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 48);
	}
}
