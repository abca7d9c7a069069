/*
 * Registration screen where the user enters the SMS code sent to their phone and a new password
 * twice. On entry it registers an SMS receiver and starts a 60-second resend countdown. It keeps
 * the phone number and captcha key from the previous screen in a ShopEditInfo, which checkInputs
 * completes. PasswordSettingClickListener and PasswordSettingHandler read and write its
 * package-private fields to make requests and handle replies. A resend first fetches an image
 * captcha, which showCaptchaDialog displays.
 */
package com.zennevan.shop.user.register;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.home.BaseActivity;
import com.zennevan.shop.model.Captcha;
import com.zennevan.shop.model.ShopEditInfo;
import com.zennevan.shop.receiver.SMSReceiveAndRead;
import com.zennevan.shop.util.ui.BitmapUtil;
import com.zennevan.shop.util.toast.ToastUtil;

import java.util.Timer;

public class PasswordSettingActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;
	private TextView phoneTipView;
	EditText codeInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private TextView finishButton;
	TextView resendButton;
	String phoneNumber;
	String captchaKey;
	String phoneCaptchaKey;
	/**
	 * A value of -1 means no countdown has started yet; startCountdown sets it to 60.
	 */
	int countdown = -1;
	/**
	 * Set by PasswordSettingHandler when an image captcha arrives, and read by showCaptchaDialog.
	 */
	Captcha captchaInfo = null;
	private SMSReceiveAndRead smsReceiver;
	private String smsAction = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * Stays null unless initData finds intent extras. checkInputs and PasswordSettingHandler write
	 * into it, so they need the screen to have been opened with extras.
	 */
	ShopEditInfo userInfo = null;
	/**
	 * Passed as the reply target to every HttpForServer call made for this screen.
	 */
	public Handler handler = new PasswordSettingHandler(this);
	
	private View.OnClickListener clickListener=new PasswordSettingClickListener(this);
	
	Handler countdownHandler = new ResetCodeHandler(this);
	private Timer timer;

	/**
	 * Checks the fields in order and toasts only the first problem. Only when all checks pass does
	 * it copy the code and both passwords into userInfo, so a failed check leaves userInfo
	 * unchanged.
	 */
	final boolean checkInputs() {
		boolean valid = false;
		if (codeInput.getText() == null || TextUtils.isEmpty(codeInput.getText().toString())) {
			ToastUtil.show(this, "请输入验证码");
		} else if (newPasswordInput.getText() == null || TextUtils.isEmpty(newPasswordInput.getText().toString())) {
			ToastUtil.show(this, "请输入新密码");
		} else if (confirmPasswordInput.getText() == null || TextUtils.isEmpty(confirmPasswordInput.getText().toString())) {
			ToastUtil.show(this, "请输入确认密码");
		} else if (!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
			ToastUtil.show(this, "两次密码不一致");
		} else {
			valid = true;
			userInfo.setCaptcha_content(codeInput.getText().toString());
			userInfo.setNew_password(newPasswordInput.getText().toString());
			userInfo.setRepeat_password(confirmPasswordInput.getText().toString());
		}
		return valid;

	}

	/**
	 * Builds the image-captcha dialog from captchaInfo. captchaKey is updated here so the OK
	 * listener can submit against the captcha being shown. If the image is null or empty, the
	 * ImageView stays blank but the dialog still opens.
	 */
	final void showCaptchaDialog() {
		View captchaDialog = View.inflate(this, R.layout.dialog_code, null);
		ImageView captchaImage = (ImageView) captchaDialog.findViewById(R.id.img_code_);
		if (captchaInfo != null) {
			String base64 = captchaInfo.getCaptcha_base64();
			captchaKey = captchaInfo.getCaptcha_key();
			if (!TextUtils.isEmpty(base64)) {
				Bitmap bitmap = BitmapUtil.base64ToBitmap(base64);
				captchaImage.setImageBitmap(bitmap);
			}
		}
		
		AlertDialog dialog = new AlertDialog.Builder(this).setView(captchaDialog).create();
		dialog.show();
		final EditText captchaInput = (EditText) captchaDialog.findViewById(R.id.et_code_);
		TextView okButton = (TextView) captchaDialog.findViewById(R.id.button_ok);
		okButton.setOnClickListener(new CaptchaClickListener(this, captchaInput,dialog));
		TextView cancelButton = (TextView) captchaDialog.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new DismissClickListener(this, dialog));
	}

	/**
	 * Disables resend, then schedules CountdownTask with no delay and a 1000 ms period, so the
	 * first tick runs at once.
	 */
	final void startCountdown() {
		countdown = 60;
		resendButton.setEnabled(false);
		startTimer();
	}

	private void startTimer() {
		// Each call creates a new Timer and stores it in this field; onDestroy cancels the one
		// held here.
		timer = new Timer();
		timer.schedule(new CountdownTask(this,timer), 0, 1000);
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_password_setting;
	}

	@Override
	protected void initData() {
		// The receiver is registered for SMS_RECEIVED with the highest priority, and onDestroy
		// unregisters it.
		smsReceiver = new SMSReceiveAndRead();
		IntentFilter smsFilter = new IntentFilter();
		smsFilter.addAction(smsAction);
		smsFilter.setPriority(Integer.MAX_VALUE);
		this.registerReceiver(smsReceiver, smsFilter);
		Bundle bundle = getIntent().getExtras();
		// Without extras, phoneNumber, phoneCaptchaKey and userInfo stay null and the tip text is
		// not set.
		if (bundle != null) {
			phoneNumber = bundle.getString("phone_number");
			phoneCaptchaKey = bundle.getString("captcha_key");
			phoneTipView.setText("验证码已发送到手机" + phoneNumber);
			userInfo = new ShopEditInfo();
			userInfo.setCaptcha_key(phoneCaptchaKey);
			userInfo.setShop_phone(phoneNumber);
		}
		// The countdown starts here only while countdown still holds its initial -1.
		if (countdown == -1) {
			startCountdown();
		}
	}

	@Override
	protected void initUI(View v) {
		backButton = (ImageView) v.findViewById(R.id.activity_back);
		titleView = (TextView) v.findViewById(R.id.tv_left);
		titleView.setText("设置密码");
		phoneTipView = (TextView) v.findViewById(R.id.tv_phone);
		codeInput = (EditText) v.findViewById(R.id.et_num);
		newPasswordInput = (EditText) v.findViewById(R.id.et_password_new);
		confirmPasswordInput = (EditText) v.findViewById(R.id.et_password_confirm);
		finishButton = (TextView) v.findViewById(R.id.btn_finish);
		resendButton = (TextView) v.findViewById(R.id.btn_re_code);
		
		backButton.setOnClickListener(clickListener);
		finishButton.setOnClickListener(clickListener);
		resendButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered, so its failure is caught.
		// The timer is cancelled so ticks stop once the screen is gone.
		try {
			if (smsReceiver != null) {
				unregisterReceiver(smsReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
