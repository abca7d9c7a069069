/*
 * Clears the underline flag while drawing the covered text; as UpdateAppearance it triggers only a
 * redraw, not a relayout.
 */
package com.zennevan.shop.widget;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * 去掉文字（如自动识别的电话链接）的下划线，颜色与点击行为不变。
 */
public class NoUnderlineSpan extends CharacterStyle implements UpdateAppearance {

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
