/*
 * Callback that receives the position of a row whose delete animation has finished.
 */
package com.zennevan.shop.widget.XListView;

public interface MoveDeleteListener {
    public void moveDeleteView(int position);
}
