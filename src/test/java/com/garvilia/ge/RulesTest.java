/*
 * Checks parsing and storage rules outside the UI: JsonToObjectUtil's article and slide JSON
 * handling, GsonUtil's behaviour on non-JSON text, and DBHelper's favourites table. The activity
 * is never started; NeiRongActivity.shareUrl is read as a static field that the parser writes.
 */
package com.garvilia.ge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentValues;

import com.garvilia.ge.activity.NeiRongActivity;
import com.garvilia.ge.db.DBHelper;
import com.garvilia.ge.domain.AppVersion;
import com.garvilia.ge.domain.NewsDetail;
import com.garvilia.ge.util.GsonUtil;
import com.garvilia.ge.util.JsonToObjectUtil;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * The object is left without its closing brace, so each test can append more keys, such as
	 * category, before closing it.
	 */
	static final String SLIDE = "{\"news_id\":\"7\",\"shareImg\":\"s\",\"img\":\"i\",\"contentUrl\":\"c\","
			+ "\"date\":\"d\",\"editor\":\"e\",\"origin\":\"o\",\"title\":\"t\",\"description\":\"x\"";

	@Test
	public void articleJsonNeedsEveryKeyAndClearsTheOldShareLink() throws Exception {
		NeiRongActivity.shareUrl = "http://old";
		try {
			JsonToObjectUtil.getContextData("{\"content\":[]}");
			fail();
		} catch (JSONException expected) {
			assertEquals("", NeiRongActivity.shareUrl);
		}
		try {
			JsonToObjectUtil.getContextData("{\"shareUrl\":\"u\",\"content\":[{\"img\":\"\",\"width\":\"\",\"content\":\"\"}]}");
			fail();
		} catch (JSONException expected) {
			assertEquals("u", NeiRongActivity.shareUrl);
		}
	}

	@Test
	public void slideJsonGivesNullForNoTextAndNamesItsCategories() throws Exception {
		assertNull(JsonToObjectUtil.getViewPageData(null));
		assertNull(JsonToObjectUtil.getViewPageData(""));
		List<NewsDetail> slides = JsonToObjectUtil.getViewPageData(
				"[" + SLIDE + "}," + SLIDE + ",\"category\":\"beauty\"}," + SLIDE + ",\"category\":\"shoes\"}]");
		// The id is given as the string "7" and comes back as the number 7.
		assertEquals(7, slides.get(0).getId());
		// No category key gives the default label, a known English key gives its Chinese name, and
		// an unknown key such as shoes gives an empty category.
		assertEquals("暂未获取", slides.get(0).getCategory());
		assertEquals("美容护肤", slides.get(1).getCategory());
		assertEquals("", slides.get(2).getCategory());
		assertEquals("潮流服饰", JsonToObjectUtil.yinwenzhuanhuan("fashion"));
		assertEquals("男士", JsonToObjectUtil.yinwenzhuanhuan("men"));
		try {
			// A slide with its title key removed makes the whole parse throw.
			JsonToObjectUtil.getViewPageData("[" + SLIDE.replace("\"title\":\"t\",", "") + "}]");
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void gsonUtilGivesNullForTextThatIsNotTheJson() {
		// Text that is not JSON gives null instead of an exception.
		assertNull(GsonUtil.parseJsonToBean("Connection refused", AppVersion.class));
		AppVersion version = GsonUtil.parseJsonToBean(
				"{\"versionNo\":\"3\",\"downloadUrl\":\"u\",\"sForcedUpdate\":\"0\"}", AppVersion.class);
		assertEquals("3", version.getVersionNo());
		assertEquals("0", version.getSForcedUpdate());
	}

	@Test
	public void aFavouriteIsAddedFoundAndDeletedByItsId() {
		// Uses the app's own DBHelper on the Robolectric application context.
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		ContentValues row = new ContentValues();
		row.put("_id", 5);
		row.put("title", "t");
		row.put("contentUrl", "http://c");
		db.insert(row, "news");
		// The same ContentValues is reused with only _id changed, so the two rows differ only by
		// id.
		row.put("_id", 6);
		db.insert(row, "news");
		assertEquals(2, db.query("news").getCount());
		assertEquals(1, db.queryId("news", "5").getCount());
		// Deleting id 5 leaves row 6, so delId removes by id and not the whole table.
		db.delId("news", "5");
		assertEquals(0, db.queryId("news", "5").getCount());
		assertEquals(1, db.query("news").getCount());
		db.close();
	}
}
