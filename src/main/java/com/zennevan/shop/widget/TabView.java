/*
 * Horizontal container that hosts a TabIndicatorView and forwards position, selection, listener
 * and title setup to it. The indicator is created only by the attribute-set constructor used when
 * inflating from layout XML.
 */
package com.zennevan.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout {

    private TabIndicatorView tabIndicatorView;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        tabIndicatorView = new TabIndicatorView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(tabIndicatorView, lp);
    }

    public int getCurrentPosition() {
        return tabIndicatorView.getCurrentIndex();
    }

    public void setCurrent(int position) {
        tabIndicatorView.setCurrentTab(position);
    }

    public void setOnTabChangeListener(TabChangeListener listener) {
        tabIndicatorView.setOnIndicateChangeListener(listener);
    }

    public void setupLayout(List<String> titles) {

        // A missing or empty title list is rejected with a NullPointerException rather than
        // building a strip with no tabs.
        if (titles == null || titles.size() == 0) {
            throw new NullPointerException();
        }

        // The titles are copied into a new list, so later changes to the caller's list are not
        // seen through the one handed to the indicator.
        List<String> newList = new ArrayList<String>();
        for (int i = 0; i < titles.size(); i++) {
            newList.add(titles.get(i));
        }
        this.tabIndicatorView.setupLayout(newList);
    }
}
