/*
 * Opens the secondary screens reached from the home screen's left menu or by intent, and checks
 * their titles, back buttons and form behaviour. fromMenu launches home, clicks a menu item and
 * starts the activity from the intent that the click recorded, using ArticleTest.start; text reads
 * a TextView by id.
 */
package com.garvilia.ge;

import static com.garvilia.ge.ArticleTest.start;
import static com.garvilia.ge.ArticleTest.text;
import static com.garvilia.ge.TestSupport.idle;
import static com.garvilia.ge.TestSupport.launchHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garvilia.ge.activity.FanKuiActivity;
import com.garvilia.ge.activity.FenXiangActivity;
import com.garvilia.ge.activity.HomeActivity;
import com.garvilia.ge.activity.LiXianActivity;
import com.garvilia.ge.activity.SouSuoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Taps the left menu item and returns the screen it opens. */
	static <T extends Activity> T fromMenu(Class<T> type, int item) throws Exception {
		// performClick runs the menu item's listener without opening the menu first.
		HomeActivity home = launchHome().get();
		home.findViewById(item).performClick();
		// The click only records an intent, so start builds the real activity from it.
		return start(type, shadowOf(home).getNextStartedActivity());
	}

	static void assertTitleAndBack(Activity screen, String title) {
		// Every screen here shares the top_title and top_back bar; back must finish the screen.
		assertEquals(title, text(screen, R.id.top_title));
		screen.findViewById(R.id.top_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void shareAccountsBindAndUnbindWithATap() throws Exception {
		FenXiangActivity accounts = fromMenu(FenXiangActivity.class, R.id.fenxiangshezhi);
		assertEquals("分享设置", text(accounts, R.id.top_title));
		// Each pair is a tappable row and the label that shows that row's binding state.
		int[][] rows = { { R.id.xinlang, R.id.xinlangisbangding }, { R.id.tengxun, R.id.tengxunisbangding },
				{ R.id.kongjian, R.id.kongjianisbangding } };
		for (int[] row : rows) {
			assertEquals("点击绑定账户", text(accounts, row[1]));
			accounts.findViewById(row[0]).performClick();
			// Runs posted main-thread work before the label is checked.
			idle();
			assertEquals("已绑定，点击解除", text(accounts, row[1]));
			// A second tap on a bound row unbinds it and restores the original label.
			accounts.findViewById(row[0]).performClick();
			idle();
			assertEquals("点击绑定账户", text(accounts, row[1]));
		}
	}

	@Test
	public void feedbackNeedsBothFieldsAndClearsThemWhenSent() throws Exception {
		FanKuiActivity feedback = fromMenu(FanKuiActivity.class, R.id.yuedufankui);
		TextView content = (TextView) feedback.findViewById(R.id.fankuineirong);
		TextView contact = (TextView) feedback.findViewById(R.id.fk_lianxi);
		content.setText("图片加载有点慢");
		// With no contact, sending shows the empty-field toast and keeps the typed content.
		feedback.findViewById(R.id.fk_fasong).performClick();
		assertEquals("内容或者联系方式不能为空，谢谢", ShadowToast.getTextOfLatestToast());
		assertEquals("图片加载有点慢", content.getText().toString());

		contact.setText("reader@example.com");
		// With both fields filled, sending shows the thanks toast and clears both fields.
		feedback.findViewById(R.id.fk_fasong).performClick();
		assertEquals("发送成功，谢谢您的提议，我们将更加努力", ShadowToast.getTextOfLatestToast());
		assertEquals("", content.getText().toString());
		assertEquals("", contact.getText().toString());

		content.setText("你好");
		// A contact equal to the caidan_qq string gets the caidan_qqcontext toast instead, and the
		// contact field is still cleared.
		contact.setText(feedback.getString(R.string.caidan_qq));
		feedback.findViewById(R.id.fk_fasong).performClick();
		assertEquals(feedback.getString(R.string.caidan_qqcontext), ShadowToast.getTextOfLatestToast());
		assertEquals("", contact.getText().toString());
	}

	@Test
	public void offlineReadingOpensWithItsTitleAndBack() throws Exception {
		assertTitleAndBack(fromMenu(LiXianActivity.class, R.id.lixianyuedu), "离线阅读");
	}

	@Test
	public void searchOpensFromItsIntentWithItsTitleAndBack() {
		// Search is started from a plain explicit intent rather than from the menu.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SouSuoActivity.class);
		assertTitleAndBack(start(SouSuoActivity.class, intent), "搜索");
	}
}
