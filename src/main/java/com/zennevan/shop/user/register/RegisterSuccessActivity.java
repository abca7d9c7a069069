/*
 * Shows the registration-complete screen, with a title and a next button whose tap
 * RegisterSuccessClickListener handles.
 */
package com.zennevan.shop.user.register;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.home.BaseActivity;

public class RegisterSuccessActivity extends BaseActivity {

	private TextView titleView;
	private Button nextButton;
	private View.OnClickListener clickListener = new RegisterSuccessClickListener(this);

	@Override
	protected int getLayout() {
		return R.layout.activity_register_success;
	}

	@Override
	protected void initData() {
		// Setting the title here needs initUI to have already assigned titleView.
		titleView.setText("完成注册");
	}

	@Override
	protected void initUI(View v) {
		titleView = (TextView) v.findViewById(R.id.tv_left_);
		nextButton = (Button) v.findViewById(R.id.btn_next);
		nextButton.setOnClickListener(clickListener);
	}

}
