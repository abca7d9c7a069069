/*
 * Drives the account screens end to end under Robolectric: registration, password retrieval and
 * change, feedback, the about screen and logout. Each test opens a screen with open, or follows
 * the activity the app started with next. It then types into fields, clicks, and runs the main
 * looper until a toast, a view state or a new screen appears. Codes a person would read are
 * fetched instead: captchaCode and lastSms on StubServer supply them. sendSms feeds a received SMS
 * into the app as a broadcast. Countdowns driven by a Timer need waitLong, whose real-time bound
 * is far longer than waitFor's ten seconds.
 */
package com.zennevan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.home.HomeActivity;
import com.zennevan.shop.server.StubServer;
import com.zennevan.shop.user.OpinionActivity;
import com.zennevan.shop.user.PasswordConfirmActivity;
import com.zennevan.shop.user.PasswordModifyActivity;
import com.zennevan.shop.user.PasswordRetrieveActivity;
import com.zennevan.shop.user.UserLoginActivity;
import com.zennevan.shop.user.WeActivity;
import com.zennevan.shop.user.register.PasswordSettingActivity;
import com.zennevan.shop.user.register.RegisterPhoneActivity;
import com.zennevan.shop.user.register.RegisterShopActivity;
import com.zennevan.shop.user.register.RegisterSuccessActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestBase {
	/**
	 * The same number has to reach smsCode and logsIn, so that the server's last SMS and the phone
	 * stored at login both match it.
	 */
	static final String NEW_PHONE = "13900139000";

	@Test
	public void aShopRegistersAndLogsIn() throws Exception {
		RegisterPhoneActivity phone = open(RegisterPhoneActivity.class);
		String captcha = captcha(phone);
		// A seven-digit number and a guessed code go in first. The screen must refuse them with
		// the reset_input toast and stay open, so the valid retry below runs on the same activity.
		type(phone, R.id.et_num, "1390013");
		type(phone, R.id.et_auth_code, "1234");
		click(phone, R.id.btn_next);
		waitToast(phone.getString(R.string.reset_input));
		type(phone, R.id.et_num, NEW_PHONE);
		type(phone, R.id.et_auth_code, captcha);
		click(phone, R.id.btn_next);

		PasswordSettingActivity setting = next(PasswordSettingActivity.class);
		// Right after arrival the resend button is disabled. Its text then ends in a count such as
		// "(59)", which the regex accepts for any value from 50 to 59.
		assertFalse(setting.findViewById(R.id.btn_re_code).isEnabled());
		waitFor(() -> text(setting, R.id.btn_re_code).matches(".*\\(5\\d\\)"));
		waitLong(() -> setting.findViewById(R.id.btn_re_code).isEnabled());
		assertEquals(setting.getString(R.string.reset_code), text(setting, R.id.btn_re_code));
		type(setting, R.id.et_num, smsCode(NEW_PHONE));
		type(setting, R.id.et_password_new, "abc123");
		type(setting, R.id.et_password_confirm, "abc123");
		click(setting, R.id.btn_finish);

		RegisterShopActivity shop = next(RegisterShopActivity.class);
		type(shop, R.id.et_shopName, "小馆");
		type(shop, R.id.et_contactsName, "王五");
		type(shop, R.id.et_address, "人民路1号");
		type(shop, R.id.et_count, "30");
		// The type list loads in the background. Opening the dialog before it has entries would
		// leave getChildAt(1) below without a row.
		waitFor(() -> !((List<?>) field(shop, "typeList")).isEmpty());
		click(shop, R.id.ll_type);
		Dialog types = ShadowDialog.getLatestDialog();
		ListView list = (ListView) types.findViewById(R.id.dialog_listview);
		list.getChildAt(1).performClick();
		types.findViewById(R.id.sure).performClick();
		assertEquals("生鲜果蔬", text(shop, R.id.et_type));
		// freshStart clears the known addresses for every test, so this must run before btn_finish
		// for a lookup of the typed address to find coordinates.
		GeoCoder.addKnownAddress("人民路1号", 30.5, 114.3);
		click(shop, R.id.btn_finish);
		RegisterSuccessActivity success = next(RegisterSuccessActivity.class);
		click(success, R.id.btn_next);
		// Logging in with the new phone and password shows that the account now exists on the
		// server.
		logsIn(next(UserLoginActivity.class), NEW_PHONE, "abc123");
	}

	@Test
	public void theForgottenPasswordIsResetAfterACancelledResend() throws Exception {
		PasswordConfirmActivity confirm = toPasswordConfirm();
		type(confirm, R.id.et_num, smsCode(StubServer.PHONE));
		type(confirm, R.id.et_password_new, "new654");
		// The confirmation differs by one character, so the screen must refuse it before anything
		// is sent.
		type(confirm, R.id.et_password_confirm, "new655");
		click(confirm, R.id.btn_finish);
		waitToast("两次密码不一致");
		// The countdown must run out before resend is enabled. Pressing it raises a dialog, and
		// shownView skips dialogs that are not showing, such as a loading dialog.
		waitLong(() -> confirm.findViewById(R.id.btn_re_code).isEnabled());
		click(confirm, R.id.btn_re_code);
		waitFor(() -> shownView(R.id.button_cancel) != null);
		click(shownView(R.id.button_cancel));
		// The code field still holds the first SMS code, so reaching the login screen shows that
		// this code is still accepted after the resend was cancelled.
		type(confirm, R.id.et_password_confirm, "new654");
		click(confirm, R.id.btn_finish);
		logsIn(next(UserLoginActivity.class), StubServer.PHONE, "new654");
	}

	@Test
	public void anSmsCodeFillsTheCodeField() throws Exception {
		PasswordConfirmActivity confirm = toPasswordConfirm();
		// The receiver is expected to pull the digits out of the message body into et_num, which
		// is the same result smsCode gets by stripping non-digits.
		sendSms(StubServer.lastSms(StubServer.PHONE));
		assertEquals(smsCode(StubServer.PHONE), text(confirm, R.id.et_num));
	}

	@Test
	public void thePasswordIsChangedFromTheUserCentre() {
		HomeActivity home = userCentre();
		click(home, R.id.ll_password);
		PasswordModifyActivity modify = next(PasswordModifyActivity.class);
		// A wrong old password must be refused with its toast before the correct one is tried on
		// the same screen.
		type(modify, R.id.et_password_old, "wrong");
		type(modify, R.id.et_password_new, "789789");
		type(modify, R.id.et_password, "789789");
		click(modify, R.id.btn_ok);
		waitToast("原密码错误");
		type(modify, R.id.et_password_old, StubServer.PASSWORD);
		click(modify, R.id.btn_ok);
		waitToast("密码修改成功");
		// The modify screen starts no login screen, so one is opened directly to prove the new
		// password works.
		logsIn(open(UserLoginActivity.class), StubServer.PHONE, "789789");
	}

	@Test
	public void feedbackIsSent() {
		HomeActivity home = userCentre();
		click(home, R.id.ll_opinion);
		OpinionActivity opinion = next(OpinionActivity.class);
		// An empty submission is refused locally. After a success the screen is expected to finish
		// itself.
		click(opinion, R.id.btn_submit);
		waitToast("您还没有输入内容");
		type(opinion, R.id.ed_text, "希望增加夜间配送");
		click(opinion, R.id.btn_submit);
		waitToast("提交成功");
		assertTrue(opinion.isFinishing());
	}

	@Test
	public void aboutShowsTheManifestVersion() throws Exception {
		WeActivity we = open(WeActivity.class);
		// The expected text is built from the installed package's versionName, so the test follows
		// whatever the manifest declares.
		assertEquals("V" + we.getPackageManager().getPackageInfo(we.getPackageName(), 0).versionName, text(we, R.id.vcode));
	}

	@Test
	public void logOutClearsTheSessionAndOpensTheLoginOnce() {
		HomeActivity home = userCentre();
		click(home, R.id.ll_exit);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
		// Logout leaves an empty session string rather than null.
		assertEquals("", MyApplication.getInstance().getShopSession());
		int logins = 0;
		Intent started;
		// Drains every activity intent still queued on the application and counts those aimed at
		// the login screen. A count of exactly 1 means logout starts the login screen once, not
		// once per listener.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			logins += started.getComponent().getClassName().equals(UserLoginActivity.class.getName()) ? 1 : 0;
		}
		assertEquals(1, logins);
	}

	static HomeActivity userCentre() {
		// Child 2 of bottom_panel is the user centre tab. The idle lets the tab switch finish
		// before callers look up its views.
		HomeActivity home = login();
		((ViewGroup) home.findViewById(R.id.bottom_panel)).getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	static PasswordConfirmActivity toPasswordConfirm() throws Exception {
		// The retrieval screen is fed the seeded phone, so callers use StubServer.PHONE to read
		// the SMS code.
		PasswordRetrieveActivity retrieve = open(PasswordRetrieveActivity.class);
		type(retrieve, R.id.et_auth_code, captcha(retrieve));
		type(retrieve, R.id.et_num, StubServer.PHONE);
		click(retrieve, R.id.btn_next);
		return next(PasswordConfirmActivity.class);
	}

	/** The code a person reads from the captcha image once it is shown. */
	static String captcha(Activity a) throws Exception {
		// A shown image means the captcha request has completed and captchaKey holds the key that
		// the server maps to the code.
		waitFor(() -> ((ImageView) a.findViewById(R.id.img_auth_code)).getDrawable() != null);
		return StubServer.captchaCode((String) field(a, "captchaKey"));
	}

	static void logsIn(UserLoginActivity login, String phone, String password) {
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_password, password);
		click(login, R.id.btn_login);
		next(HomeActivity.class);
		// Checks that the phone the app stored after login is the one typed, not merely that the
		// home screen opened.
		assertEquals(phone, MyApplication.getInstance().getPhone());
	}

	/** The countdown runs on a java.util.Timer in real time: about a minute. */
	static void waitLong(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// The loop ends when the condition holds or after 70 seconds, idling the looper every 100
		// ms. The final assert calls the condition once more and fails on timeout.
		long end = System.currentTimeMillis() + 70000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertTrue(condition.call());
	}

	static String smsCode(String phone) {
		// \D matches every non-digit, so a body such as "code 1234." yields "1234".
		return StubServer.lastSms(phone).replaceAll("\\D", "");
	}

	/** The SMS as the phone's radio hands it on: one 3GPP SMS-DELIVER pdu in UCS-2. */
	static void sendSms(String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		String from = "10690001";
		pdu.write(0);
		pdu.write(0x04);
		// This is the number of address digits (8 here), not a number of bytes.
		pdu.write(from.length());
		pdu.write(0x81);
		// The digits are read in pairs, so the sender needs an even count of digits. Each pair is
		// stored with its second digit in the high nibble: "10" becomes 0x01 and "69" becomes
		// 0x96.
		for (int i = 0; i < from.length(); i += 2) {
			pdu.write(Character.digit(from.charAt(i + 1), 16) << 4 | Character.digit(from.charAt(i), 16));
		}
		pdu.write(0);
		pdu.write(0x08);
		pdu.write(new byte[] { 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00 }, 0, 7);
		// UTF-16BE takes two bytes for each character of these bodies. The length byte written
		// next is that byte count.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(text.length);
		pdu.write(text, 0, text.length);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// The broadcast carries the pdus extra as an Object array of byte arrays, plus a format
		// extra that names how to parse them.
		sms.putExtra("pdus", new Object[] { pdu.toByteArray() });
		sms.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		// The broadcast is only delivered when the looper runs, so the caller's assertion sees the
		// receiver's effect.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
