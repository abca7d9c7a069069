/*
 * Builder for XjsDialog. Setters store a title, button texts with listeners, a content view and a
 * height in dp, and create() inflates the layout and applies them. Each create() call builds a new
 * dialog from the current settings. Button clicks reach the listeners through
 * PositiveClickListener and NegativeClickListener, which read these fields at click time, so a
 * listener replaced after create() is the one that runs.
 */
package com.zennevan.shop.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.util.common.StringUtil;

/**
 * 类描述：高仿alert dialog 
 */
public class XjsDialogBuilder {
	private String title;
	private String positiveText;
	private String negativeText;
	private View contentView;
	/**
	 * Package-private so that the click wrappers can read them when a button is tapped.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private Context context;
	/**
	 * Dialog height in dp; create() converts it to pixels.
	 */
	private int height = 300;

	public XjsDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Rounds to the nearest pixel: 30 dp at density 2.0 gives 30*2+0.5 = 60.5, which truncates to
	 * 60.
	 */
	public int dipToPx(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
	public XjsDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final XjsDialog dialog = new XjsDialog(context,R.style._dialog);
		View layout = inflater.inflate(R.layout.ui_dialog_layout,null);
		dialog.addContentView(layout, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Without a title, both the title text and its divider line are hidden, so no empty header
		// strip is left.
		if(!StringUtil.isEmpty(title)){
			(layout.findViewById(R.id.line_1)).setVisibility(View.VISIBLE);
			((TextView)(layout.findViewById(R.id.dialog_title))).setVisibility(View.VISIBLE);
			((TextView)(layout.findViewById(R.id.dialog_title))).setText(title);
		}else{
			((TextView)(layout.findViewById(R.id.dialog_title))).setVisibility(View.GONE);
			(layout.findViewById(R.id.line_1)).setVisibility(View.GONE);
		}
		// set the confirm button
		TextView button = ((TextView) layout.findViewById(R.id.sure));
		// A null text hides the button; a text with no listener shows a button that gets no click
		// handler here.
		if (positiveText != null) {
			button.setText(positiveText);
			if (positiveListener != null) {
				button.setOnClickListener(new PositiveClickListener(this,dialog));
			}
		} else {
			// if no confirm button just set the visibility to GONE
			button.setVisibility(View.GONE);
		}
		// set the cancel button
		button = ((TextView) layout.findViewById(R.id.cancle));
		if (negativeText != null) {
			button.setText(negativeText);
			if (negativeListener != null) {
				button.setOnClickListener(new NegativeClickListener(this,dialog));
			}
		} else {
			// if no cancel button just set the visibility to GONE
			button.setVisibility(View.GONE);
		}
		// A custom content view replaces whatever the layout's content area held, and fills it.
		if(contentView != null){
			((LinearLayout) layout.findViewById(R.id.dialog_content))
				.removeAllViews();
			((LinearLayout) layout.findViewById(R.id.dialog_content))
				.addView(contentView, new LayoutParams(
						LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		}

		dialog.setContentView(layout);
		Window dialogWindow = dialog.getWindow();
		 WindowManager windowManager = dialogWindow.getWindowManager();
		 // Width is the screen width minus 30 dp, and height is the stored dp value: on a 1080 px
		 // wide screen at density 3, width = 1080-90 = 990 px and height = 300*3 = 900 px.
		 Display display = windowManager.getDefaultDisplay();  //为获取屏幕宽、高  
         android.view.WindowManager.LayoutParams params = dialogWindow.getAttributes();
         params.width = display.getWidth()-dipToPx(context, 30);    //宽度  
         params.height = dipToPx(context, height);    //高度 
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(params);
		return dialog;
	}

	public XjsDialogBuilder setContentView(View v) {
		this.contentView = v;
		return this;
	}

	public XjsDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public XjsDialogBuilder setPositiveButton(String text,
			OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	/**
	 * Affects only dialogs created after this call, and unlike the other setters it does not
	 * return the builder.
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	public XjsDialogBuilder setNegativeButton(String text,
			OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}
}
