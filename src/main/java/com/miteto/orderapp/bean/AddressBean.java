/*
 * Serializable city record holding a code, a name and a list of AreaBean entries, each with its
 * own code and name. Both classes fix serialVersionUID at 1, so instances serialized by this class
 * shape read back as long as the fields stay compatible.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市
 */
public class AddressBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityCode; // 城市编码
	private String cityDesc; // 城市名称
	private List<AreaBean> mAreaList; // 区域列表

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityDesc() {
		return cityDesc;
	}

	public void setCityDesc(String cityDesc) {
		this.cityDesc = cityDesc;
	}

	/**
	 * Returns the stored list itself, not a copy, and null until setAreaList has been called.
	 */
	public List<AreaBean> getAreaList() {
		return mAreaList;
	}

	public void setAreaList(List<AreaBean> mAreaList) {
		this.mAreaList = mAreaList;
	}

	/**
	 * 区域
	 */
	public static class AreaBean implements Serializable {

		private static final long serialVersionUID = 1L;

		private String code; // 区域编码
		private String desc; // 区域名称

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
}
