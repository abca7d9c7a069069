/*
 * Login screen. It prefills the phone and password from values saved in the application object and
 * connects the login, forgot-password and register views to their listeners. When launched with
 * isAutoLogin true, it presses login itself. isInputValid copies both fields into phone and
 * password for the login listener, and replies go to UserLoginHandler through handler. It also
 * stores the push registration ID, and back calls ActivityManager's AppExit after the normal back
 * handling.
 */
package com.zennevan.shop.user;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zennevan.shop.R;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.home.BaseActivity;
import com.zennevan.shop.util.common.ActivityManager;
import com.zennevan.shop.util.common.StringUtil;
import com.zennevan.shop.util.toast.ToastUtil;

public class UserLoginActivity extends BaseActivity {

    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView retrieveView;
    private TextView registerView;
    private TextView loginButton;

    String phone;
    String password;
    /**
     * Taken from the intent's isAutoLogin extra in initData; it is false when the extra is absent.
     */
    boolean autoLogin = false;// 是否为自动登录
    Handler handler = new UserLoginHandler(this);

    /**
     * 初始化所有控件
     *
     * @param layout view实例
     */
    private void initViews(View layout) {
        phoneEdit = (EditText) layout.findViewById(R.id.et_phone);
        passwordEdit = (EditText) layout.findViewById(R.id.et_password);
        retrieveView = (TextView) layout.findViewById(R.id.tv_retrieve);
        registerView = (TextView) layout.findViewById(R.id.tv_register);
        loginButton = (TextView) layout.findViewById(R.id.btn_login);

        loginButton.setOnClickListener(new LoginClickListener(this));
        retrieveView.setOnClickListener(new ForgotPasswordClickListener(this));
        registerView.setOnClickListener(new RegisterClickListener(this));
    }

    /**
     * 校验输入合法性
     *
     * @return true/false
     */
    final boolean isInputValid() {
        // Reports only the first empty field; nothing is trimmed, so spaces count as content.
        boolean validated = false;
        phone = phoneEdit.getText().toString();
        password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入电话号码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码");
        } else {
            validated = true;
        }
        return validated;
    }

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_user_login;
    }

    /**
     * 初始化页面数据
     */
    @Override
    protected void initData() {
        // Prefilling needs initUI to have run, since phoneEdit and passwordEdit are assigned
        // there.
        if (!StringUtil.isEmpty(MyApplication.getInstance().getPhone())) {
            phoneEdit.setText(MyApplication.getInstance().getPhone());
        }
        if (!StringUtil.isEmpty(MyApplication.getInstance().getPassword())) {
            passwordEdit.setText(MyApplication.getInstance().getPassword());
        }
        autoLogin = getIntent().getBooleanExtra("isAutoLogin", false);
        if (autoLogin) {
            // performClick runs LoginClickListener at once, so the fields must be filled above
            // first. If either saved value is empty, validation shows a toast instead of logging
            // in.
            loginButton.performClick();
        }
        //保存极光推送注册ID
        MyApplication.getInstance().setRegId(
                JPushInterface.getRegistrationID(getApplicationContext()));

    }

    /**
     * 初始化UI
     *
     * @param layout view实例
     */
    @Override
    protected void initUI(View layout) {

        this.initViews(layout);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs the normal back handling first; AppExit is then called with
        // false as its second argument.
        super.onBackPressed();
        ActivityManager.getAppManager().AppExit(
                getApplicationContext(), false);
    }

}
