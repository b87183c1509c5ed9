/*
 * Serializable pair of a display name and an id, used as a tag or a filter option. The
 * two-argument constructor sets both values, and the empty one leaves both null.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;

/**
 * 标签/筛选条件
 */
public class TagBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tag; // 显示的名称
	private String tagId; // ID

	public TagBean() {
	}

	/**
	 * The name comes first and the id second.
	 */
	public TagBean(String tag, String tagId) {
		this.tag = tag;
		this.tagId = tagId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
}
