/*
 * Animation callback for removing a row from XListView. Only the end event does anything: it posts
 * a MoveDeleteRunnable, which passes the stored row position to the list's delete callback.
 */
package com.zennevan.shop.widget.XListView;

import android.os.Handler;
import android.view.animation.Animation;

class MoveDeleteAnimListener implements Animation.AnimationListener {

    final XListView listView;
    final int position;

    MoveDeleteAnimListener(final XListView listView, final int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting queues the callback on this thread's looper, so it runs after onAnimationEnd
        // returns rather than inside the end notification.
        new Handler().post(new MoveDeleteRunnable(this));
    }
}
