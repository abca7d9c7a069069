/*
 * First registration step: the user enters a phone number and the text of an image captcha. A
 * captcha is fetched on start and again whenever the image is tapped. Next checks the inputs and
 * submits the phone, captchaKey and code through authCaptcha, with replies going to
 * RegisterPhoneHandler. captchaKey is never assigned in this class, so submission sends whatever
 * value it holds at that moment.
 */
package com.zennevan.shop.user.register;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.home.BaseActivity;
import com.zennevan.shop.util.toast.ToastUtil;

public class RegisterPhoneActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private EditText phoneInput;
	private EditText authCodeInput;
	ImageView authCodeImage;
	private TextView nextButton;
	String captchaKey;
	private String phone;
	private String authCode;
	
	public Handler handler = new RegisterPhoneHandler(this);

	private void loadCaptcha() {
		// The reply goes to the same handler as the auth-code submission.
		HttpForServer.getInstance().getcaptchaImage(this, 0, 0, handler, loading);// 获取验证码
	}

	/**
	 * Replies go to the handler argument; onClick passes the activity's own handler.
	 */
	private void submitAuthCode(String phone, String key, String authCode, Handler handler) {
		HttpForServer.getInstance().authCaptcha(this, phone, key, authCode, handler, loading);
	}

	/**
	 * The phone passes with 11 or more characters of any kind: "1234567890" (10) fails and
	 * "12345678901" (11) passes. The code only has to be non-empty. Both values are cached in
	 * fields so onClick can submit them.
	 */
	private boolean checkInputs() {
		phone = phoneInput.getText().toString();
		authCode = authCodeInput.getText().toString();
		if (phone.length() >= 11 && !TextUtils.isEmpty(authCode)) {
			return true;
		}
		ToastUtil.show(this, getString(R.string.reset_input));
		return false;
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_register_phone;
	}

	@Override
	protected void initData() {
		// A captcha is requested as soon as the screen's data is set up, so an image is ready
		// before the first submit.
		loadCaptcha();
	}

	@Override
	protected void initUI(View v) {
		backButton = (ImageView) v.findViewById(R.id.activity_back);
		titleView = (TextView) v.findViewById(R.id.tv_left);
		titleView.setText("注册申请");
		backButton.setOnClickListener(this);
		phoneInput = (EditText) v.findViewById(R.id.et_num);
		authCodeInput = (EditText) v.findViewById(R.id.et_auth_code);
		authCodeImage = (ImageView) v.findViewById(R.id.img_auth_code);
		authCodeImage.setOnClickListener(this);
		nextButton = (TextView) v.findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back:
			finish();
			break;
		case R.id.img_auth_code:
			loadCaptcha();
			break;
		case R.id.btn_next:
			if (checkInputs()) {
				submitAuthCode(phone, captchaKey, authCode, handler);
			}
			break;
		}
	}
}
