/*
 * Scroll listener that also receives clicks on the list's footer view.
 */
package com.zennevan.shop.widget.XListView;

import android.view.View;
import android.widget.AbsListView;

/**
 * 类描述：滚动监听类
 */
public interface XListViewScrollListener extends AbsListView.OnScrollListener {
    public void onFooterClick(View view);
}
