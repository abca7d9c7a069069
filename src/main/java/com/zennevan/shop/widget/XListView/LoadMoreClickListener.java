/*
 * Click handler that forwards a click on its view to the list's load-more routine, whichever view
 * was clicked.
 */
package com.zennevan.shop.widget.XListView;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final XListView listView;

    LoadMoreClickListener(final XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.startLoadMore();
    }
}
