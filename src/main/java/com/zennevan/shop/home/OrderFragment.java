package com.zennevan.shop.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennevan.shop.R;

/**
 * 首页"发单"标签（默认标签）。
 */
public class OrderFragment extends BaseFragment {

	/** 当前选中的平台页；注销时重置为 0 */
	public static int currentPage = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order, container, false);
	}

	@Override
	public void ChangeTitle() {
	}
}
