/*
 * Tests the balance screen, withdrawals and recharges against the server's seeded account.
 * openMoney reaches UserMoneyActivity through the user centre tab and returns its
 * ActivityController, so a test can stop and restart that screen while another screen is on top.
 * row builds list rows through the adapter, and pickDay drives the date dialog. The expected
 * amounts (385.00 and 55.00, ten records for today, one withdrawal yesterday) come from the
 * server's seed. PayTask and WXAPIFactory, as used here, expose the last order info and pay
 * request the app handed over, which is how the recharge tests see what would go to Alipay or
 * WeChat.
 */
package com.zennevan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zennevan.shop.home.HomeActivity;
import com.zennevan.shop.server.StubServer;
import com.zennevan.shop.user.money.PayTakeSuccessActivity;
import com.zennevan.shop.user.money.RechargeActivity;
import com.zennevan.shop.user.money.TakeMoneyActivity;
import com.zennevan.shop.user.money.UserMoneyActivity;
import com.zennevan.shop.widget.XListView.XListView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoneyTest extends AppTestBase {
	@Test
	public void theBalanceScreenShowsTheDaysRecordsLoadsMoreAndRefreshes() {
		UserMoneyActivity money = openMoney().get();
		XListView list = (XListView) money.findViewById(R.id.lv_money_deatils);
		// The first page holds ten records, and a visible footer means more are available. The
		// footer loads the eleventh, and a pull-down refresh starts again from the first page.
		waitFor(() -> rows(list) == 10);
		assertEquals("385.00", text(money, R.id.tv_branch));
		assertEquals("55.00", text(money, R.id.tv_money));
		assertEquals("配送费", row(list, 0, R.id.tv_balance_type));
		assertEquals(View.VISIBLE, footer(list).getVisibility());
		footer(list).performClick();
		waitFor(() -> rows(list) == 11);
		pullDown(list);
		waitFor(() -> rows(list) == 10);
	}

	@Test
	public void aBalancePushReloadsTheBalanceAndTheDaysRecords() {
		UserMoneyActivity money = openMoney().get();
		XListView list = (XListView) money.findViewById(R.id.lv_money_deatils);
		waitFor(() -> rows(list) == 10);
		// The order added and moved to status 40 gives the server the change that the type-6 push
		// announces.
		StubServer.setOrderStatus(StubServer.placeOrder(StubServer.PHONE, "30.00", false), 40);
		JPushInterface.deliverMessage(RuntimeEnvironment.getApplication(), "余额变动",
				StubServer.pushMessage(6, "余额变动", "配送费5.00元", null));
		// The push must trigger a reload of both figures: 385.00 drops by 5 to 380.00, and 55.00
		// rises by 5 to 60.00. The list stays at ten rows because it is fetched again from its
		// first page.
		waitFor(() -> "380.00".equals(text(money, R.id.tv_branch)) && "60.00".equals(text(money, R.id.tv_money)));
		assertEquals(10, rows(list));
	}

	@Test
	public void pickingAnotherDayReloadsThatDaysRecords() {
		UserMoneyActivity money = openMoney().get();
		XListView list = (XListView) money.findViewById(R.id.lv_money_deatils);
		waitFor(() -> rows(list) == 10);
		LocalDate yesterday = LocalDate.now().minusDays(1);
		pickDay(money, yesterday);
		// Yesterday holds one withdrawal of -100.00, and that day's income figure reads 0.00.
		waitFor(() -> rows(list) == 1);
		assertEquals("提现", row(list, 0, R.id.tv_balance_type));
		assertEquals("-100.00", row(list, 0, R.id.tv_balance_amount));
		assertEquals("0.00", text(money, R.id.tv_money));
		assertEquals(yesterday.getYear() + "年", text(money, R.id.tv_year));
		// This day is six days before today, which has no records, so the empty hint must show.
		pickDay(money, yesterday.minusDays(5));
		waitFor(() -> rows(list) == 0);
		assertEquals("暂无数据", text(money, R.id.list_hint));
		assertEquals(View.VISIBLE, money.findViewById(R.id.list_hint).getVisibility());
	}

	@Test
	public void aWithdrawalIsSubmittedAndTheBalanceDropsOnReturn() {
		ActivityController<UserMoneyActivity> money = openMoney();
		XListView list = (XListView) money.get().findViewById(R.id.lv_money_deatils);
		waitFor(() -> rows(list) == 10);
		click(money.get(), R.id.ll_moneyGet);
		TakeMoneyActivity take = next(TakeMoneyActivity.class);
		// Pausing and stopping the balance screen mirrors the lifecycle Android runs when another
		// screen covers it. restart().resume() below is what must trigger the reload.
		money.pause().stop();
		type(take, R.id.take_money, "85");
		click(take, R.id.sure_take_money);
		PayTakeSuccessActivity done = next(PayTakeSuccessActivity.class);
		assertEquals("提现申请已提交", text(done, R.id.pay_success_text));
		assertEquals("提现金额: 85元", text(done, R.id.pay_success_money));
		click(done, R.id.pay_take_back);
		assertTrue(done.isFinishing());
		money.restart().resume();
		// 385.00 minus the 85 withdrawn leaves 300.00, and the newest record at the top becomes
		// the withdrawal.
		waitFor(() -> "300.00".equals(text(money.get(), R.id.tv_branch)) && rows(list) == 10
				&& "提现".equals(row(list, 0, R.id.tv_balance_type)));
		assertEquals("-85.00", row(list, 0, R.id.tv_balance_amount));
	}

	@Test
	public void aWithdrawalAmountIsCheckedBeforeItIsSent() {
		// Logging in first gives the screen a session. The screen is opened directly, not through
		// the balance screen.
		login();
		TakeMoneyActivity take = open(TakeMoneyActivity.class);
		String[][] checks = { { "", "提现金额不能为空" }, { "0", "提现金额不能为0元" }, { ".", "提现金额输入有误" },
				{ "0.001", "提现金额最小为0.01元" }, { "385.01", "您当前可提现的最大金额为385.00元" } };
		for (String[] check : checks) {
			type(take, R.id.take_money, check[0]);
			click(take, R.id.sure_take_money);
			// the code's own message shows at once, before any reply could come
			assertEquals(check[0], check[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void anAlipayRechargeGoesToAlipayAndStaysUnpaid() {
		login();
		RechargeActivity recharge = open(RechargeActivity.class);
		click(recharge, R.id.btn_login);
		waitToast("请输入充值金额");
		GridView grid = (GridView) recharge.findViewById(R.id.gd_money);
		// Cell 1 of the amount grid is the 300 option. performItemClick selects it the way a tap
		// would.
		View cell = grid.getChildAt(1);
		assertEquals("300元", ((TextView) cell.findViewById(R.id.tv_ammount)).getText().toString());
		grid.performItemClick(cell, 1, 0);
		click(recharge, R.id.btn_login);
		// Waits until order info for 300.00 has been handed to PayTask.
		waitFor(() -> PayTask.getLastOrderInfo() != null && PayTask.getLastOrderInfo().contains("total_fee=\"300.00\""));
		long settled = System.currentTimeMillis() + 300; // Alipay's answer reaches the screen
		// Keeps idling the looper for 300 ms of real time, so a result posted back from Alipay is
		// delivered before the checks. The screen must stay open and start nothing.
		waitFor(() -> System.currentTimeMillis() > settled);
		assertFalse(recharge.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aWechatRechargeNeedsWechatThenSendsThePrepayRequest() {
		login();
		RechargeActivity recharge = open(RechargeActivity.class);
		// The request held before the tap is kept so that identity, not equality, shows whether a
		// new request was sent.
		PayReq before = WXAPIFactory.getLastReq();
		type(recharge, R.id.et_money, "50");
		click(recharge, R.id.rl_wx);
		click(recharge, R.id.btn_login);
		// freshStart marks WeChat as not installed, so the first attempt must stop at this toast
		// without building a request.
		waitToast("没有安装微信");
		assertSame(before, WXAPIFactory.getLastReq());
		WXAPIFactory.setWXAppInstalled(true);
		click(recharge, R.id.btn_login);
		// Once WeChat counts as installed, the same button must fetch a prepay order and pass a
		// new PayReq on.
		waitFor(() -> WXAPIFactory.getLastReq() != before);
		PayReq req = WXAPIFactory.getLastReq();
		assertTrue(req.prepayId.startsWith("wx"));
		assertEquals("Sign=WXPay", req.packageValue);
		assertEquals("1900000109", req.partnerId);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Logs in, opens the user centre tab and taps 余额; returns the balance screen's controller. */
	private static ActivityController<UserMoneyActivity> openMoney() {
		HomeActivity home = login();
		ViewGroup tabs = (ViewGroup) home.findViewById(R.id.bottom_panel);
		tabs.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(home, R.id.ll_money);
		// click has already idled, so the started intent is taken directly instead of through
		// next. Building the activity from that intent keeps its extras.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserMoneyActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(UserMoneyActivity.class, started).setup();
	}

	private static String row(XListView list, int position, int id) {
		// Adapter positions count the header, so the header count is added. A null convertView
		// makes getView build a fresh row whatever is on screen.
		View v = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps the date, sets the day in the dialog's picker and presses its positive button. */
	private static void pickDay(Activity a, LocalDate day) {
		click(a, R.id.tv_day);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0 while LocalDate months start at 1, so March (3) is passed
		// as 2.
		dialog.getDatePicker().updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
