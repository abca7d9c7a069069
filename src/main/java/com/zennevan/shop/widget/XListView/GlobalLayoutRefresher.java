/*
 * One-shot layout callback for an XListView: on the next global layout it stores the measured
 * height of the header content, then starts an automatic pull refresh if it was given a non-empty
 * tag.
 */
package com.zennevan.shop.widget.XListView;

import android.view.ViewTreeObserver;

import com.zennevan.shop.util.common.StringUtil;

class GlobalLayoutRefresher implements ViewTreeObserver.OnGlobalLayoutListener{

    final XListView listView;
    final String refreshTag;

    GlobalLayoutRefresher(final XListView listView, final String refreshTag) {
        this.listView = listView;
        this.refreshTag = refreshTag;
    }

    @Override
    public void onGlobalLayout() {
        listView.mHeaderViewHeight = listView.mHeaderViewContent.getHeight();
        // Unregistering here keeps later layout passes from overwriting the stored height or
        // starting the refresh again.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (!StringUtil.isEmpty(refreshTag)) listView.autoPullRefresh();
    }
}
