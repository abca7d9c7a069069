/*
 * Second step of password reset. It shows the phone number the SMS code went to, starts a
 * 60-second resend countdown, listens for incoming SMS, and collects the code and the new password
 * twice. Clicks go through PasswordConfirmClickListener, server and SMS results through
 * PasswordConfirmHandler, and ticks through CountdownTask and CountdownHandler; all of these read
 * and write this activity's package-level fields. A resend first fetches a picture code and shows
 * it in a dialog. Only after the server checks that code does a new SMS code arrive and the
 * countdown restart.
 */
package com.zennevan.shop.user;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.home.BaseActivity;
import com.zennevan.shop.model.Captcha;
import com.zennevan.shop.receiver.SMSReceiveAndRead;
import com.zennevan.shop.util.ui.BitmapUtil;
import com.zennevan.shop.util.toast.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PasswordConfirmActivity extends BaseActivity {

	private ImageView backImage;
	private TextView titleView;
	private TextView phoneView;
	EditText codeEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	private TextView finishButton;
	TextView resendButton;
	
	/**
	 * Read from the launching intent's extras and null if none were passed; it is sent as is with
	 * the picture-code check and the reset request.
	 */
	String phoneNumber;
	/** 倒计时时长 */
	int countdown = -1;
	/** 图形验证码ID */
	String captchaKey;
	/** 短信验证码ID */
	String phoneCaptchaKey;
	/** 验证码 */
	Captcha captchaResult = null;
	/** 广播接收器 */
	private SMSReceiveAndRead smsReceiver;
	/** 广播Action */
	private String smsReceivedAction = "android.provider.Telephony.SMS_RECEIVED";
	
	/**
	 * Receives every server reply for this screen, plus code 1101 messages that carry SMS text for
	 * autofill.
	 */
	public Handler handler = new PasswordConfirmHandler(this);
    /**
     * 点击监听器
     */
    private View.OnClickListener clickListener = new PasswordConfirmClickListener(this);
    /** 刷新倒计时按钮 */
    Handler countdownHandler = new CountdownHandler(this);
    /**
     * Replaced by each scheduleCountdown call; onDestroy cancels only the most recent timer.
     */
    private Timer timer;
	@Override
	protected int getLayout() {
		return R.layout.activity_password_confirm;
	}

	/**
	 * Needs initUI to have run first, because phoneView and resendButton are assigned there.
	 */
	@Override
	protected void initData() {
		//注册短信广播接收器
		smsReceiver = new SMSReceiveAndRead();
		IntentFilter filter = new IntentFilter();
		filter.addAction(smsReceivedAction);
		// The highest priority makes this receiver one of the first offered the SMS broadcast
		// among ordered receivers.
		filter.setPriority(Integer.MAX_VALUE);//设置优先级
		registerReceiver(smsReceiver, filter);
		
		// Missing extras leave phoneNumber and phoneCaptchaKey null and the phone line unchanged.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle!=null) {
			phoneNumber = bundle.getString("phone_number");
			phoneCaptchaKey = bundle.getString("captcha_key");
			phoneView.setText("验证码已发送到手机"+phoneNumber);
		}
		
		//尚未开始倒计时则启动
		if (countdown == -1) {
			// countdown starts at -1, so the first initData always starts the timer. A finished
			// countdown leaves the field at 0, not -1, so a later initData does not restart it.
			startCountdown();
		}
	}


	@Override
	protected void initUI(View layout) {
		backImage = (ImageView) layout.findViewById(R.id.activity_back);
		titleView = (TextView) layout.findViewById(R.id.tv_left);
		titleView.setText("设置密码");
		phoneView = (TextView) layout.findViewById(R.id.tv_phone);
		codeEdit = (EditText) layout.findViewById(R.id.et_num);
		newPasswordEdit = (EditText) layout.findViewById(R.id.et_password_new);
		confirmPasswordEdit = (EditText) layout.findViewById(R.id.et_password_confirm);
		finishButton = (TextView) layout.findViewById(R.id.btn_finish);
		resendButton = (TextView) layout.findViewById(R.id.btn_re_code);

		
		backImage.setOnClickListener(clickListener);
		finishButton.setOnClickListener(clickListener);
		resendButton.setOnClickListener(clickListener);
	}
	
	/**
     * 校验输入合法性
     *
     * @return true|false
     */
    final boolean isInputValid() {
		// Checks the code, the new password, the confirmation and then whether the two passwords
		// match, and reports only the first problem. For example, an empty code with mismatched
		// passwords shows only the missing-code toast. Equality is exact, with no trimming.
		boolean valid = false;
		if (codeEdit.getText() != null
				&& !TextUtils.isEmpty(codeEdit.getText().toString())) {
			if (newPasswordEdit.getText() != null
					&& !TextUtils.isEmpty(newPasswordEdit.getText().toString())) {
				if (confirmPasswordEdit.getText() != null
						&& !TextUtils.isEmpty(confirmPasswordEdit.getText()
								.toString())) {
					if (!newPasswordEdit
							.getText()
							.toString()
							.equals(confirmPasswordEdit
									.getText().toString())) {
						ToastUtil.show(this, "两次密码不一致");
					} else {
						valid = true;
					}
				} else {
					ToastUtil.show(this, "请输入确认密码");
				}
			} else {
				ToastUtil.show(this, "请输入新密码");
			}
		} else {
			ToastUtil.show(this, "请输入验证码");
		}
		return valid;
	}
    
    /**
     * 显示图形验证码对话框
     */
    final void showCaptchaDialog() {
		// A fresh dialog is built on every call. captchaKey is overwritten from captchaResult, so
		// the confirm listener sends the key of the picture now shown.
		View layout = LinearLayout.inflate(this,
				R.layout.dialog_code, null);
		ImageView image = (ImageView) layout.findViewById(R.id.img_code_);
		if (captchaResult != null) {
			String base64 = captchaResult.getCaptcha_base64();
			captchaKey = captchaResult.getCaptcha_key();
			// An empty base64 string leaves the image blank, but the dialog still opens.
			if (!TextUtils.isEmpty(base64)) {
				image.setImageBitmap(BitmapUtil.base64ToBitmap(base64));
			}
		}
		AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
		dialog.show();
		// Both listeners hold this dialog instance so they can dismiss it; the confirm listener
		// also reads this input field.
		EditText captchaInput = (EditText) layout.findViewById(R.id.et_code_);
		// 确定
		((TextView) layout.findViewById(R.id.button_ok))
				.setOnClickListener(new CaptchaDialogConfirmListener(this, captchaInput,
						dialog));
		// 取消
		((TextView) layout.findViewById(R.id.button_cancel))
				.setOnClickListener(new CaptchaDialogCancelListener(this,
						dialog));
	}
    
    /**
     * Sets 60 seconds and disables resend. The task first runs at once, so the label first shows
     * 59; after 60 ticks the count is 0, the timer stops and the button is enabled again.
     */
    final void startCountdown() {
		countdown = 60;
		resendButton.setEnabled(false);
		scheduleCountdown();
	}	
    
    /**
     * 倒计时。
     */
    private void scheduleCountdown() {
		// A new Timer is needed each time, because a cancelled Timer cannot schedule again and the
		// previous one cancels itself at zero.
		timer = new Timer();
		TimerTask task = new CountdownTask(this, timer);
		timer.schedule(task, 0, 1000);
	}
    
    

    
    /**
	 * 取消注册广播
	 */
    @Override
	protected void onDestroy() {
		// Unregistering a receiver that is not registered throws an exception, so the error is
		// only printed and teardown goes on.
		try {
			if (smsReceiver != null) {
				unregisterReceiver(smsReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cancelling the timer stops ticks that would otherwise keep posting redraws for a
		// destroyed activity.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
