/*
 * Serializable description of one image: its name, its caption, and two paths, one full-size and
 * one thumbnail.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;

/**
 * 图片信息
 */
public class ImageBean implements Serializable{
	/**
	 * Fixed stream version; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -7394243171937936019L;
	private String imagename; //	图片名称
	private String imageinfo; //	图片说明
	private String bPath; //	图片路径
	private String sPath; //	图片缩略图路径
	
	public String getImagename() {
		return imagename;
	}
	public void setImagename(String imagename) {
		this.imagename = imagename;
	}
	public String getImageinfo() {
		return imageinfo;
	}
	public void setImageinfo(String imageinfo) {
		this.imageinfo = imageinfo;
	}
	/**
	 * Accessor names keep the lowercase letter after get, matching the field name bPath.
	 */
	public String getbPath() {
		return bPath;
	}
	public void setbPath(String bPath) {
		this.bPath = bPath;
	}
	public String getsPath() {
		return sPath;
	}
	public void setsPath(String sPath) {
		this.sPath = sPath;
	}
	
}
