/*
 * Turns server JSON into domain lists: one parser reads an object holding a share address and a
 * content array into NewsContent items, the other reads a top-level array into NewsDetail items
 * and maps each English category key to a Chinese label through yinwenzhuanhuan. getContextData
 * also stores the share address in the static NeiRongActivity.shareUrl. A missing required key
 * makes org.json throw JSONException, which both parsers pass to the caller.
 */
package com.garvilia.ge.util;

import com.garvilia.ge.activity.NeiRongActivity;
import com.garvilia.ge.domain.NewsContent;
import com.garvilia.ge.domain.NewsDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToObjectUtil {

	public static List<NewsContent> getContextData(String json)
			throws JSONException {
		List<NewsContent> lists = new ArrayList<NewsContent>();
		JSONObject jsonObject = new JSONObject(json);
		// Cleared first so that if reading "shareUrl" throws, the previous article's address does
		// not remain.
		NeiRongActivity.shareUrl="";
		 NeiRongActivity.shareUrl = jsonObject.getString("shareUrl");
		JSONArray jsonArray = jsonObject.getJSONArray("content");
		for (int i = 0; i < jsonArray.length(); i++) { // 遍历JSONArray
			JSONObject child = jsonArray.getJSONObject(i);// 每个item都是一个Json对象
			NewsContent newsContent = new NewsContent();
			// Each field uses getString, so one item lacking a key aborts the whole list; width
			// and height stay strings.
			newsContent.setImg(child.getString("img"));
			newsContent.setWidth(child.getString("width"));
			newsContent.setHeight(child.getString("height"));
			newsContent.setContent(child.getString("content"));
			lists.add(newsContent);
		}

		return lists;

	}

	public static List<NewsDetail> getViewPageData(String json)
			throws JSONException {
		List<NewsDetail> lists = null;
		// Null or empty input returns null rather than an empty list, so callers must check for
		// null.
		if (json == null||json.equals("")) {
			return null;
		} else {
			lists = new ArrayList<NewsDetail>();
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) { // 遍历JSONArray
				JSONObject jsonObject = jsonArray.getJSONObject(i);// 每个item都是一个Json对象
				NewsDetail newsDetail = new NewsDetail();
				// A non-numeric news_id throws NumberFormatException, which is unchecked and not
				// declared.
				newsDetail.setId(Integer
						.parseInt(jsonObject.getString("news_id")));
				newsDetail.setThumb(jsonObject.getString("shareImg"));
				newsDetail.setShareImg(jsonObject.getString("img"));
				newsDetail.setContentUrl(jsonObject.getString("contentUrl"));
				newsDetail.setUpdate(jsonObject.getString("date"));
				newsDetail.setEditor(jsonObject.getString("editor"));
				newsDetail.setOrigin(jsonObject.getString("origin"));
				// Used only when the key is absent; a present but unknown key gets an empty label
				// from yinwenzhuanhuan, e.g. "fashion" gives "潮流服饰" but "shoes" gives "".
				String category = "暂未获取";
				if (jsonObject.has("category")) {
					 category = yinwenzhuanhuan(jsonObject.optString("category"));
				}

				newsDetail.setCategory(category);
				newsDetail.setTitle(jsonObject.getString("title"));
				newsDetail.setDescription(jsonObject.getString("description"));
				lists.add(newsDetail);
			}
		}
		return lists;

	}

	// 把英文转换成中文
	public static String yinwenzhuanhuan(String English) {
		// Unmatched keys and "starwear" both return this empty string; a null argument throws
		// NullPointerException at equals.
		String str = "";

		if (English.equals("starwear")) {
			str = "";
		} else if (English.equals("fashion")) {
			str = "潮流服饰";
		} else if (English.equals("starface")) {
			str = "明星妆容";
		} else if (English.equals("beauty")) {
			str = "美容护肤";
		} else if (English.equals("luxury")) {
			str = "奢华";
		} else if (English.equals("xiebao")) {
			str = "鞋包";
		} else if (English.equals("star")) {
			str = "明星";
		} else if (English.equals("lifestyle")) {
			str = "乐活";
		} else if (English.equals("men")) {
			str = "男士";
		}

		return str;
	}

}
