/*
 * Change-password screen for a signed-in user. It collects the old, new and confirmation
 * passwords, and PasswordModifySubmitListener sends them once isInputValid passes. isInputValid
 * also copies the three texts into package fields that the listener reads, so it must run before
 * each request. Replies go to PasswordModifyHandler, which shows the result and closes the screen
 * on success.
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

public class PasswordModifyActivity extends BaseActivity {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button submitButton;
    private TextView backView;

    /**
     * Snapshots filled by isInputValid on every submit attempt, including attempts that fail
     * validation.
     */
    String oldPassword;
    String newPassword;
    String confirmPassword;
    Handler handler = new PasswordModifyHandler(this);

    private void initViews(View layout) {
        oldPasswordEdit = (EditText) layout.findViewById(R.id.et_password_old);
        newPasswordEdit = (EditText) layout.findViewById(R.id.et_password_new);
        confirmPasswordEdit = (EditText) layout.findViewById(R.id.et_password);
        submitButton = (Button) layout.findViewById(R.id.btn_ok);
        backView = (TextView) layout.findViewById(R.id.tv_back);

        backView.setOnClickListener(new PasswordModifyBackListener(this));
        submitButton.setOnClickListener(new PasswordModifySubmitListener(this));
    }

    /**
     * Reports only the first empty field, in the order old, new, confirmation. The new password
     * and confirmation are not compared here; both go to the server as typed.
     */
    final boolean isInputValid() {
        boolean validated = false;
        // Texts are read untrimmed, so a password made only of spaces counts as filled.
        oldPassword = oldPasswordEdit.getText().toString();
        newPassword = newPasswordEdit.getText().toString();
        confirmPassword = confirmPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.show(this, "请输旧密码");
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.show(this, "请输入新密码");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.show(this, "请输入确认密码");
        } else {
            validated = true;
        }
        return validated;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_password_modify;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI(View layout) {
        this.initViews(layout);
    }
}
