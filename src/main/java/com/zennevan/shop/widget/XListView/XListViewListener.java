/*
 * Callbacks an owner implements to handle the list's refresh and load-more requests.
 */
package com.zennevan.shop.widget.XListView;

public interface XListViewListener {

    public void onRefresh();

    public void onLoadMore();

}
