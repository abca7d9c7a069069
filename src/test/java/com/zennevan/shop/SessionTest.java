/*
 * Covers login and session handling against StubServer: a good and a bad password, the server
 * clock check, an unknown session, and a session replaced by a second login. post sends a raw JSON
 * request straight to HttpForServer.url, as another phone would, so the next screen that calls the
 * server meets the replaced session. Tests set or read the shop id and session on MyApplication
 * directly.
 */
package com.zennevan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;

import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.home.HomeActivity;
import com.zennevan.shop.home.XJSMessageActivity;
import com.zennevan.shop.server.StubServer;
import com.zennevan.shop.user.UserLoginActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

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

	@Test
	public void theClockCheckPassesWithoutTheWrongTimeToast() {
		login();
		// Advances the main looper's clock two seconds so the delayed clock-check request goes
		// out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A log under this tag starting with "util.date" marks the date reply as handled; only
		// after that does the absent wrong-time toast mean anything.
		waitFor(() -> ShadowLog.getLogsForTag("XAsyncHttpResponseHandler").stream()
				.anyMatch(log -> log.msg.startsWith("util.date")));
		assertNotEquals("您的手机时间不正确，请设置正确的手机时间", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnknownSessionBringsUpTheLoginScreen() {
		// Setting id and session directly skips login, so the message screen's first request
		// carries a session the server does not know.
		MyApplication.getInstance().setShopId("1001");
		MyApplication.getInstance().setShopSession("unknown");
		open(XJSMessageActivity.class);
		next(UserLoginActivity.class);
		assertTrue(ShadowToast.showedToast("亲，登陆时间过期了，请重新登陆"));
	}

	@Test
	public void aLoginElsewhereAsksToLogInAgainAndClearsTheSession() throws Exception {
		login();
		// Logs the same shop in again over plain HTTP, so the session the app holds is no longer
		// the latest one.
		post("{\"method\":\"shop.login\",\"params\":{\"shop_phone\":\"" + StubServer.PHONE + "\",\"password\":\""
				+ StubServer.PASSWORD + "\"}}");
		open(XJSMessageActivity.class);
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& text(ShadowDialog.getLatestDialog(), "亲，你的账号已在其他地方登陆了，请重新登陆") != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming is what empties the stored session and leads to the login screen.
		clickText(dialog, "确定");
		assertEquals("", MyApplication.getInstance().getShopSession());
		next(UserLoginActivity.class);
		login(); // again, and once more elsewhere: the new screen shows the dialog in its own window
		post("{\"method\":\"shop.login\",\"params\":{\"shop_phone\":\"" + StubServer.PHONE + "\",\"password\":\""
				+ StubServer.PASSWORD + "\"}}");
		XJSMessageActivity second = open(XJSMessageActivity.class);
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
				&& text(ShadowDialog.getLatestDialog(), "亲，你的账号已在其他地方登陆了，请重新登陆") != null);
		// The dialog's context is a ContextWrapper; its base context is the second message screen,
		// not the earlier, finished one.
		assertEquals(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
	}

	/** What another phone logging in to the same shop sends. */
	static void post(String body) throws Exception {
		// No method is set; setDoOutput makes HttpURLConnection send a POST.
		HttpURLConnection c = (HttpURLConnection) new URL(HttpForServer.url).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// Asking for the response code sends the request and waits; anything but 200 fails the
		// test.
		assertEquals(200, c.getResponseCode());
	}
}
