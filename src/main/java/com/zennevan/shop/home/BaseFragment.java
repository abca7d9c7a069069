/*
 * Maps a tab title to a new fragment: "发单" to OrderFragment, "列表" to OrderListFragment, "个人中心" to
 * UserHomeFragment; any other title, or null, gives null.
 */
package com.zennevan.shop.home;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

public abstract class BaseFragment extends Fragment {
	public abstract void ChangeTitle();

	public static BaseFragment newInstance(String title) {
		BaseFragment baseFragment = null;
		if (TextUtils.equals(title, "发单")) {
			baseFragment = new OrderFragment();
		} else if (TextUtils.equals(title, "列表")) {
			baseFragment = new OrderListFragment();
		} else if (TextUtils.equals(title, "个人中心")) {
			baseFragment = new UserHomeFragment();
		}
		return baseFragment;
	}

}
