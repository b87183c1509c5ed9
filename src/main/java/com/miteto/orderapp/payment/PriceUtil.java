/*
 * Price and date helpers; prices are decimal strings handled with BigDecimal.
 */
package com.miteto.orderapp.payment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import com.miteto.orderapp.bean.DishBean;

public class PriceUtil {

	// 折后价: discount为0~1之间的折扣(如0.8)时返回 价格*折扣, 否则返回原价
	public static String getDiscountPrice(String discount, String price) {
		BigDecimal p;
		try {
			// A null or unparseable price gives "0".
			p = new BigDecimal(price.trim());
		} catch (Exception e) {
			return "0";
		}
		try {
			BigDecimal d = new BigDecimal(discount.trim());
			// Only a discount strictly between 0 and 1 applies. Example: "25" with "0.8" gives
			// 20.00, returned as "20"; with "0.85" it gives "21.25". A discount of "0", "1" or an
			// invalid one leaves the price unchanged.
			if (d.signum() > 0 && d.compareTo(BigDecimal.ONE) < 0) {
				p = p.multiply(d).setScale(2, RoundingMode.HALF_UP);
			}
		} catch (Exception e) {
		}
		return p.stripTrailingZeros().toPlainString();
	}

	// 菜品折后价 * 份数 的合计
	public static float getTotalPrice(List<DishBean> dishes) {
		float total = 0;
		for (DishBean dish : dishes) {
			total += Float.parseFloat(getDiscountPrice(dish.getDishDiscount(), dish.getDishPrice())) * dish.getBugCount();
		}
		return total;
	}

	public static Calendar getCalendar() {
		return Calendar.getInstance();
	}

	// 第n天的日期(1今天, 2昨天, 3前天), field为Calendar字段
	public static String getDateString(int n, int field) {
		Calendar calendar = getCalendar();
		// n = 1 adds 0; n = 3 with Calendar.DAY_OF_MONTH moves two days back.
		calendar.add(field, -(n - 1));
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}
}
