package com.garvilia.ge.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One news item. It travels in the "news" Intent extra, and Gson fills it straight from the
 * slideshow JSON, so the field names are the JSON keys (news_id and date stand for id and update
 * there).
 */
public class NewsDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName(value = "id", alternate = "news_id")
	private int id;
	private String title;
	private String brieftitle;
	@SerializedName(value = "update", alternate = "date")
	private String update;
	private String category;
	private String thumb;
	private String contentUrl;
	private String editor;
	private String origin;
	private String description;
	private String shareImg;
	private String img;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBrieftitle() {
		return brieftitle;
	}

	public void setBrieftitle(String brieftitle) {
		this.brieftitle = brieftitle;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getEditor() {
		return editor;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getImg() {
		return img;
	}
}
