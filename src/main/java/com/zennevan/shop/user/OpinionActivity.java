/*
 * Feedback screen. It inflates its layout through BaseActivity, connects the back link to
 * OpinionBackListener and the submit button to OpinionSubmitListener, and refuses blank text
 * before a submission. The server reply goes to OpinionHandler, which shows the result and closes
 * the screen on success.
 */
package com.zennevan.shop.user;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.home.BaseActivity;
import com.zennevan.shop.util.toast.ToastUtil;

public class OpinionActivity extends BaseActivity {

	private TextView backView;
	private Button submitButton;
	EditText opinionEdit;
	/**
	 * Built with the activity, so it runs on the main thread; the submit listener passes it to the
	 * request so the reply comes back here.
	 */
	Handler handler = new OpinionHandler(this);

	@Override
	protected int getLayout() {
		return R.layout.activity_opinion;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initUI(View layout) {
		this.initViews(layout);
	}

	private void initViews(View layout) {
		backView = (TextView) layout.findViewById(R.id.tv_back);
		opinionEdit = (EditText) layout.findViewById(R.id.ed_text);
		submitButton = (Button) layout.findViewById(R.id.btn_submit);

		backView.setOnClickListener(new OpinionBackListener(this));
		submitButton.setOnClickListener(new OpinionSubmitListener(this));
	}

	final boolean isInputValid() {
		boolean validated = true;
		// Trimmed only for this check, so text made of spaces counts as empty and shows a toast;
		// the submit listener sends the untrimmed text.
		if (TextUtils.isEmpty(opinionEdit.getText().toString().trim())) {
			validated = false;
			ToastUtil.show(this, "您还没有输入内容");
		}
		return validated;
	}
}
