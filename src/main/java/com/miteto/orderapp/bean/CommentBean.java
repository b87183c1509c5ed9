/*
 * Plain holder for one dish comment: author, date and text, plus good, middle and bad rating
 * counts kept as strings.
 */
package com.miteto.orderapp.bean;

/**
 * 菜品评论
 */
public class CommentBean {

	private String commentName; // 评论人
	private String commenDate; // 日期
	private String commentInfo; // 内容
	/**
	 * The counts are strings, and they are null until set, so callers must parse and null-check
	 * them before any arithmetic.
	 */
	private String goodCount; // 好评数
	private String middleCount; // 中评数
	private String badCount; // 差评数

	public String getCommentName() {
		return commentName;
	}

	public void setCommentName(String commentName) {
		this.commentName = commentName;
	}

	public String getCommenDate() {
		return commenDate;
	}

	public void setCommenDate(String commenDate) {
		this.commenDate = commenDate;
	}

	public String getCommentInfo() {
		return commentInfo;
	}

	public void setCommentInfo(String commentInfo) {
		this.commentInfo = commentInfo;
	}

	public String getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public String getMiddleCount() {
		return middleCount;
	}

	public void setMiddleCount(String middleCount) {
		this.middleCount = middleCount;
	}

	public String getBadCount() {
		return badCount;
	}

	public void setBadCount(String badCount) {
		this.badCount = badCount;
	}
}
