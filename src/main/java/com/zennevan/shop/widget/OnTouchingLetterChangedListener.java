/*
 * Single-method callback receiving each newly touched SideBar letter.
 */
package com.zennevan.shop.widget;

/**
 * SideBar 上触摸到的字母变化时回调，参数为该字母（"A"-"Z" 或 "#"）。
 */
public interface OnTouchingLetterChangedListener {
	public void onTouchingLetterChanged(String s);
}
