/*
 * Static helpers for swapping fragments in a container and going back through the back stack.
 */
package com.miteto.orderapp.payment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentHelper {

	// 替换容器中的fragment, 已有fragment时加入回退栈
	public static void replaceFragment(FragmentManager fm, Fragment fragment, int containerId, String tag) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(containerId, fragment, tag);
		// The first fragment put into an empty container is not added to the back stack, so
		// pressing back does not leave the container empty.
		if (fm.findFragmentById(containerId) != null) {
			ft.addToBackStack(tag);
		}
		ft.commit();
	}

	// 返回上一个fragment
	public static void popFragment(FragmentManager fm, Fragment fragment) {
		// Pops the latest back stack entry; like any popBackStack call, this takes effect
		// asynchronously.
		fm.popBackStack();
	}
}
