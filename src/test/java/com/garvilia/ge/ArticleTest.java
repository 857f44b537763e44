package com.garvilia.ge;

import static com.garvilia.ge.TestSupport.drag;
import static com.garvilia.ge.TestSupport.launchHome;
import static com.garvilia.ge.TestSupport.tap;
import static com.garvilia.ge.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvilia.ge.activity.HomeActivity;
import com.garvilia.ge.activity.NeiRongActivity;
import com.garvilia.ge.activity.NeiRongTuActivity;
import com.garvilia.ge.activity.ShouCangActivity;
import com.garvilia.ge.db.DBHelper;
import com.garvilia.ge.domain.NewsDetail;
import com.garvilia.ge.util.utilTool;
import com.garvilia.ge.view.CustomListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the row of the list at position and returns the screen it opens. */
	static Intent tapRow(Activity from, ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		tap(list, 20, row.getTop() + 20);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Opens the first essence article from the home list and waits for its body. */
	static NeiRongActivity openArticle(HomeActivity home) {
		CustomListView list = HomeActivityTest.list(home, 0);
		NeiRongActivity article = start(NeiRongActivity.class, tapRow(home, list, list.getHeaderViewsCount()));
		waitFor(() -> body(article).getChildCount() > 0);
		return article;
	}

	static LinearLayout body(Activity article) {
		return (LinearLayout) article.findViewById(R.id.nr_content);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int background(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static int saved(Activity activity, String id) {
		return new DBHelper(activity).queryId("news", id).getCount();
	}

	@Test
	public void aTappedRowOpensItsArticleAndAServerThatDoesNotAnswerShowsATimeout() throws Exception {
		NeiRongActivity article = openArticle(launchHome().get());
		assertEquals("春季流行色彩指南", text(article, R.id.nr_title));
		assertEquals("作者：小林　　日期：2026-12-01", text(article, R.id.nr_authorAndDate));
		assertEquals("　　今年春季最受欢迎的几种颜色。", text(article, R.id.nr_miaoshu));
		assertTrue(body(article).getChildAt(0) instanceof ImageView);
		assertEquals("　　柔和的粉色与明亮的红色成为本季主角。", ((TextView) body(article).getChildAt(1)).getText().toString());
		assertEquals("　　搭配时可以选择同色系单品，整体更协调。",
				((TextView) body(article).getChildAt(body(article).getChildCount() - 1)).getText().toString());
		assertEquals("来源：本站原创", text(article, R.id.nr_laiyuan));

		NewsDetail unreachable = (NewsDetail) article.getIntent().getSerializableExtra("news");
		unreachable.setContentUrl("http://www.newsapp.example:9/APP/content.php?id=1");
		Intent intent = new Intent(article, NeiRongActivity.class).putExtra("news", unreachable);
		start(NeiRongActivity.class, intent);
		waitFor(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void likeWorksOnce() throws Exception {
		NeiRongActivity article = openArticle(launchHome().get());
		article.findViewById(R.id.nr_xihuan).performClick();
		assertEquals("赞一个", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.nr_xin2, background(article, R.id.nr_xihuan));
		int toasts = ShadowToast.shownToastCount();
		article.findViewById(R.id.nr_xihuan).performClick();
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void theStarSavesTheArticleKeepsItOnReopeningAndRemovesIt() throws Exception {
		NeiRongActivity article = openArticle(launchHome().get());
		article.findViewById(R.id.nr_shoucang).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, saved(article, "1"));
		assertEquals(R.drawable.nr_shoucang2, background(article, R.id.nr_shoucang));

		NeiRongActivity again = start(NeiRongActivity.class, article.getIntent());
		assertEquals(R.drawable.nr_shoucang2, background(again, R.id.nr_shoucang));
		again.findViewById(R.id.nr_shoucang).performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(0, saved(again, "1"));
		assertEquals(R.drawable.nr_shoucang, background(again, R.id.nr_shoucang));
	}

	@Test
	public void theFavouritesScreenListsOpensAndSwipesAwaySavedArticles() throws Exception {
		HomeActivity home = launchHome().get();
		home.findViewById(R.id.souchang).performClick();
		ShouCangActivity empty = start(ShouCangActivity.class, shadowOf(home).getNextStartedActivity());
		assertEquals(View.VISIBLE, empty.findViewById(R.id.sc_isnull).getVisibility());

		openArticle(home).findViewById(R.id.nr_shoucang).performClick();
		home.findViewById(R.id.souchang).performClick();
		ShouCangActivity favourites = start(ShouCangActivity.class, shadowOf(home).getNextStartedActivity());
		assertEquals(View.GONE, favourites.findViewById(R.id.sc_isnull).getVisibility());
		ListView list = (ListView) favourites.findViewById(R.id.listView);
		assertEquals("春季流行色彩指南", ((TextView) list.getChildAt(0).findViewById(R.id.news_title)).getText().toString());
		Intent opened = tapRow(favourites, list, 0);
		assertEquals(NeiRongActivity.class.getName(), opened.getComponent().getClassName());
		NewsDetail news = (NewsDetail) opened.getSerializableExtra("news");
		assertEquals("春季流行色彩指南", news.getTitle());
		assertEquals("http://www.newsapp.example/APP/content.php?id=1", news.getContentUrl());

		float y = list.getChildAt(0).getTop() + 20;
		drag(list, 300, y, 20, y);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, saved(favourites, "1"));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.sc_isnull).getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aTappedBodyImageOpensFullScreenAndSavesAsPng() throws Exception {
		NeiRongActivity article = openArticle(launchHome().get());
		body(article).getChildAt(0).performClick();
		NeiRongTuActivity image = start(NeiRongTuActivity.class, shadowOf(article).getNextStartedActivity());
		ImageView tu = (ImageView) image.findViewById(R.id.nrt_tu);
		waitFor(() -> tu.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) tu.getDrawable()).getBitmap().getWidth() == 48);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		image.findViewById(R.id.nrt_xiazai).performClick();
		assertEquals("图片下载成功，已保存到相册", ShadowToast.getTextOfLatestToast());
		File saved = new File(Environment.getExternalStorageDirectory(), "garvilia/images/red.png");
		byte[] png = Arrays.copyOf(Files.readAllBytes(saved.toPath()), 4);
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, png);
		List<Long> scanned = new ArrayList<>();
		utilTool.savePhotoToSDCard(saved.getParent(), "scanned.png", ((BitmapDrawable) tu.getDrawable()).getBitmap(),
				new ContextWrapper(image) {
					@Override
					public void sendBroadcast(Intent scan) {
						scanned.add(new File(scan.getData().getPath()).length());
					}
				});
		assertTrue(scanned.get(0) > 0);
		tu.performClick();
		assertTrue(image.isFinishing());
	}

	@Test
	public void sharingPostsTheCustomisedTextToTheFirstShownPlatform() throws Exception {
		NeiRongActivity article = openArticle(launchHome().get());
		String text = "text=轻客们，忍不住小分享一下「春季流行色彩指南」还不错哟~http://www.newsapp.example/APP/share.php?id=1 @示例站";
		article.findViewById(R.id.nr_fenxiang).performClick();
		String shared = lastShare();
		assertTrue(shared, shared.startsWith("SinaWeibo "));
		assertTrue(shared, shared.contains(text));
		assertTrue(shared, shared.contains("imageUrl=http://www.newsapp.example/APP/img/red.png"));

		body(article).getChildAt(0).performClick();
		NeiRongTuActivity image = start(NeiRongTuActivity.class, shadowOf(article).getNextStartedActivity());
		image.findViewById(R.id.nrt_fenxiang).performClick();
		shared = lastShare();
		assertTrue(shared, shared.startsWith("SinaWeibo ") && shared.contains(text));
		assertTrue(shared, shared.contains("url=http://www.newsapp.example/APP/share.php?id=1"));
	}

	static String lastShare() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("OnekeyShare");
		return logs.get(logs.size() - 1).msg;
	}
}
