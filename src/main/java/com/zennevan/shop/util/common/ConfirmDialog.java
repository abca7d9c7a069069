/*
 * Confirmation dialog built entirely in code: an optional title, a description, then cancel and
 * confirm buttons that share one row. Confirm only calls the listener and leaves closing to it,
 * while cancel calls the listener and then closes the dialog unless isReLoad is set.
 * setTextVisiable reads isReLoad at the moment it is called, so it must come after setIsReLoad.
 */
package com.zennevan.shop.util.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认框：可选标题、说明文字、确定/取消按钮。
 * isReLoad 为 true 时（如强制更新）不能用返回键关闭，由调用方在回调里关闭；
 * setTextVisiable 按 isReLoad 决定是否显示取消按钮。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
	private final TextView descView;
	private final Button confirmButton;
	private final Button cancelButton;
	/**
	 * May stay null; clicks then do nothing beyond the cancel close.
	 */
	private ClickListenerInterface clickListener;
	private boolean isReLoad = false;

	public interface ClickListenerInterface {
		void doConfirm();

		void doCancel();
	}

	public ConfirmDialog(Context context, String title, String confirmButtonText, String cancelButtonText) {
		super(context);
		context = getContext(); // the dialog's themed context: text colours that read on its panel
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = AndroidUtil.dip2px(context, 16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		root.setMinimumWidth(AndroidUtil.dip2px(context, 280));

		TextView titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setText(title);
		// A null title removes the view entirely instead of leaving empty space.
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
		root.addView(titleView);

		descView = new TextView(context);
		descView.setPadding(0, pad, 0, pad);
		root.addView(descView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		cancelButton = new Button(context);
		cancelButton.setText(cancelButtonText);
		cancelButton.setOnClickListener(this);
		// Zero width with weight 1 on both buttons splits the row in half; when cancel is GONE,
		// confirm takes the whole row.
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		confirmButton = new Button(context);
		confirmButton.setText(confirmButtonText);
		confirmButton.setOnClickListener(this);
		buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		// Confirm never closes the dialog here; the listener must dismiss it.
		if (v == confirmButton) {
			if (clickListener != null) {
				clickListener.doConfirm();
			}
		} else {
			if (clickListener != null) {
				clickListener.doCancel();
			}
			// In forced mode the dialog stays open after cancel, and the listener decides what
			// follows.
			if (!isReLoad) {
				cancel();
			}
		}
	}

	public void setClicklistener(ClickListenerInterface clickListener) {
		this.clickListener = clickListener;
	}

	public void setDesc(String desc) {
		descView.setText(desc);
	}

	/** true：必须处理（不可用返回键关闭），false：可关闭 */
	public void setIsReLoad(boolean isReLoad) {
		this.isReLoad = isReLoad;
		// setCancelable(false) also stops the dialog from closing on a touch outside it.
		setCancelable(!isReLoad);
	}

	/** 强制时隐藏取消按钮，否则显示 */
	public void setTextVisiable() {
		// Hides cancel only if setIsReLoad(true) ran before this call.
		cancelButton.setVisibility(isReLoad ? View.GONE : View.VISIBLE);
	}
}
