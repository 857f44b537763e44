package com.garvilia.ge.domain;

/**
 * One entry of an article body: an image, a paragraph, or both.
 */
public class NewsContent {

	private String img;
	private String width;
	private String height;
	private String content;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
