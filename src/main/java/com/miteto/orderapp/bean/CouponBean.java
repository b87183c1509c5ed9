/*
 * Holds one coupon that can be offered for selection, with its amounts kept as strings and a
 * separate selection flag.
 */
package com.miteto.orderapp.bean;

/**
 * 可用优惠卷
 */
public class CouponBean {
	private String couponid; //	优惠卷iD
	private String couponsn; //	优惠卷编码
	private String couponname; //	优惠卷名称
	/**
	 * Kept as a string, so comparing it with an order total needs parsing first.
	 */
	private String minamount; //	最小使用金额
	private String couponvalue; //	折扣值
	
	/**
	 * Defaults to false, so every new coupon starts unselected until setCheck(true) is called.
	 */
	private boolean isCheck;

	/**
	 * The isCheck/setCheck pair follows the boolean bean pattern, so introspection sees a property
	 * named check.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getCouponsn() {
		return couponsn;
	}

	public void setCouponsn(String couponsn) {
		this.couponsn = couponsn;
	}

	public String getCouponname() {
		return couponname;
	}

	public void setCouponname(String couponname) {
		this.couponname = couponname;
	}

	public String getMinamount() {
		return minamount;
	}

	public void setMinamount(String minamount) {
		this.minamount = minamount;
	}

	public String getCouponvalue() {
		return couponvalue;
	}

	public void setCouponvalue(String couponvalue) {
		this.couponvalue = couponvalue;
	}
	
	
}
