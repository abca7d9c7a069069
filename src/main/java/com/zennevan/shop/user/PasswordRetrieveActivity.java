/*
 * First step of password reset. It loads a picture code on start and on each tap of the image.
 * When next is tapped, it checks the phone number and the typed code, then asks the server to
 * verify the code against captchaKey. The activity is its own click listener and routes clicks by
 * view id, and server replies go to PasswordRetrieveHandler through handler.
 */
package com.zennevan.shop.user;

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

public class PasswordRetrieveActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backImage;
	private TextView titleView;
	private EditText phoneEdit;
	private EditText authCodeEdit;
	ImageView captchaImage;
	private TextView nextButton;

	private String phone;
	private String authCode;
	String captchaKey;

	public Handler handler = new PasswordRetrieveHandler(this);

	@Override
	protected int getLayout() {
		return R.layout.activity_password_retrieve;
	}

	@Override
	protected void initData() {
		this.loadCaptcha();
	}

	@Override
	protected void initUI(View layout) {
		backImage = (ImageView) layout.findViewById(R.id.activity_back);
		titleView = (TextView) layout.findViewById(R.id.tv_left);
		titleView.setText("忘记密码");
		backImage.setOnClickListener(this);
		phoneEdit = (EditText) layout.findViewById(R.id.et_num);
		authCodeEdit = (EditText) layout.findViewById(R.id.et_auth_code);
		captchaImage = (ImageView) layout.findViewById(R.id.img_auth_code);
		captchaImage.setOnClickListener(this);
		nextButton = (TextView) layout.findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back:
			this.finish();
			break;
		case R.id.btn_next:
			if (!isInputValid()) {
				// One generic message covers both a phone entry that is too short and an empty
				// code.
				ToastUtil.show(this, getString(R.string.reset_input));
				return;
			}
			// phone and authCode were refreshed by isInputValid just above, so the request uses
			// the current field texts.
			verifyCaptcha(phone, captchaKey, authCode, handler);
			break;
		case R.id.img_auth_code:
			// Tapping the picture fetches a new one, replacing the code the user sees.
			this.loadCaptcha();
			break;
		default:
			break;
		}
	}

	/** 加载图形验证码 */
	final private void loadCaptcha() {
		HttpForServer.getInstance().getcaptchaImage(this, 0, 0,
				handler, loading);
	}

	/**
	 * 校验图形验证码
	 * 
	 * @param phone
	 *            手机号码
	 * @param key
	 *            图形验证码KEY
	 * @param code
	 *            图形验证码
	 * @param handler
	 *            消息处理器
	 */
	final private void verifyCaptcha(String phone, String key, String code,
			Handler handler) {
		HttpForServer.getInstance().authCaptcha(this, phone, key, code, handler, loading);
	}

	/**
	 * 校验输入的合法性
	 * 
	 * @return 输入合法时为true
	 */
	private boolean isInputValid() {
		phone = phoneEdit.getText().toString();
		authCode = authCodeEdit.getText().toString();
		// Only the length of the phone entry is checked: a 10-character entry fails, and any 11
		// characters pass, digits or not. The code only has to be non-empty.
		return phone.length() >= 11 && !TextUtils.isEmpty(authCode);
	}
}
