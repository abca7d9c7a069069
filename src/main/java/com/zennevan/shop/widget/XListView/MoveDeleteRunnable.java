/*
 * Task posted when a delete animation ends. It calls the list's move-delete callback with the
 * position held by the animation listener.
 */
package com.zennevan.shop.widget.XListView;

class MoveDeleteRunnable implements Runnable {

    final MoveDeleteAnimListener listener;

    MoveDeleteRunnable(MoveDeleteAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.listView.interfaceLeftMoveDelete.moveDeleteView(listener.position);
    }
}
