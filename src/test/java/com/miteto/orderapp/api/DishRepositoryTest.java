/*
 * Checks DishRepository over a FinalDb-backed local cart. Saving the same dish twice for one user
 * merges into one row whose getBugCount is 2, and carts of different users stay apart.
 * reassignUser then moves the anonymous user's (-1) dishes to the given user, leaving -1 with
 * nothing.
 */
package com.miteto.orderapp.api;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.miteto.orderapp.bean.DishBean;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

// 本地购物车(FinalDb)
@RunWith(RobolectricTestRunner.class)
public class DishRepositoryTest {

	/**
	 * Every test dish is in store 1, so rows differ only by dish id and user.
	 */
	private static DishBean dish(String dishid, String userid) {
		DishBean dish = new DishBean();
		dish.setDishid(dishid);
		dish.setUserid(userid);
		dish.setStoreid("1");
		return dish;
	}

	@Test
	public void cartCountsKeepsUsersApartAndMovesToLogin() {
		DishRepository repository = new DishRepository(FinalDb.create(RuntimeEnvironment.getApplication()));
		repository.saveDish(dish("11", "-1"));
		repository.saveDish(dish("11", "-1"));
		repository.saveDish(dish("12", "7"));

		List<DishBean> anonymous = repository.findDishesByUser("-1");
		assertEquals(1, anonymous.size());
		assertEquals(2, anonymous.get(0).getBugCount());
		assertEquals(1, repository.findDishesByUser("7").size());

		repository.reassignUser("7");
		assertEquals(0, repository.findDishesByUser("-1").size());
		List<DishBean> user = repository.findDishesByUser("7");
		// User 7 ends with two rows: its own dish 12 and the moved dish 11.
		assertEquals(2, user.size());
	}
}
