/*
 * Each field is a string parsed to float, so dishes sort in numeric order, not text order.
 * Descending orders come from passing rhs before lhs, and an unknown sortType makes all dishes
 * compare equal.
 */
package com.miteto.orderapp.payment;

import com.miteto.orderapp.bean.DishBean;

import java.util.Comparator;

/**
 * 菜品排序(R.array.category_key的第n项): 1价格由低到高, 2人气, 3点击数, 4收藏数(由高到低)
 */
public class DishSortComparator implements Comparator<DishBean> {

	private int sortType;

	public DishSortComparator(int sortType) {
		this.sortType = sortType;
	}

	@Override
	public int compare(DishBean lhs, DishBean rhs) {
		switch (sortType) {
		case 1:
			return Float.compare(toNumber(lhs.getDishPrice()), toNumber(rhs.getDishPrice()));
		case 2:
			return Float.compare(toNumber(rhs.getDishpopular()), toNumber(lhs.getDishpopular()));
		case 3:
			return Float.compare(toNumber(rhs.getClickNumber()), toNumber(lhs.getClickNumber()));
		case 4:
			return Float.compare(toNumber(rhs.getDishCollectionnumber()), toNumber(lhs.getDishCollectionnumber()));
		default:
			return 0;
		}
	}

	/**
	 * Null, blank or non-numeric strings count as 0, so they sort together with "0"; in ascending
	 * price order they come first.
	 */
	private static float toNumber(String value) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
