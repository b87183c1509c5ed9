/*
 * Serializable holder for one delivery address: id, recipient, phone and address text, plus one
 * flag for the default address and one for the address picked in the current list.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;

/**
 * 送餐地址
 */
public class DeliveryAddressBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String addressId; // 地址ID
	private String username; // 收货人
	private String phone; // 电话
	private String addressInfo; // 地址
	/**
	 * The accessors are isDefault and setDefault, so tools that derive JavaBeans property names
	 * from accessors see this property as "default".
	 */
	private boolean isDefault; // 是否默认地址
	/**
	 * Both flags start as false, and the bean does not keep either one unique; the list holding
	 * the beans must do that.
	 */
	private boolean choosed; // 是否选中

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(String addressInfo) {
		this.addressInfo = addressInfo;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}
}
