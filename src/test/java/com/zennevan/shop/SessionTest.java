package com.zennevan.shop;

import static org.junit.Assert.assertFalse;

import com.zennevan.shop.home.HomeActivity;
import com.zennevan.shop.server.StubServer;
import com.zennevan.shop.user.UserLoginActivity;

import org.junit.Test;

public class SessionTest extends AppTestBase {
	@Test
	public void theSeededShopLogsInToHome() {
		HomeActivity home = login();
		assertFalse(home.isFinishing());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndStays() {
		UserLoginActivity login = open(UserLoginActivity.class);
		type(login, R.id.et_phone, StubServer.PHONE);
		type(login, R.id.et_password, "wrong");
		click(login, R.id.btn_login);
		waitToast("手机号或密码错误");
		assertFalse(login.isFinishing());
	}
}
