/*
 * Exercises the personal centre and the screens reached from it: shop info, platform binding,
 * order statistics, message paging and refresh, the update check and download, pushes, network
 * changes and the date dialog. Tests seed orders, messages and shop state through StubServer and
 * deliver pushes and notifications through JPushInterface. The usual path is login or loginAs,
 * then centre, which switches to the third tab, waits for the balance and empties the queue of
 * started activities so later checks see only new starts. platformDialog, row and marked read the
 * binding dialog's list; messageList and message read the message XListView, offsetting positions
 * by its header views.
 */
package com.zennevan.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.home.*;
import com.zennevan.shop.model.Platform;
import com.zennevan.shop.model.PushMessage;
import com.zennevan.shop.model.ShopStats;
import com.zennevan.shop.server.StubServer;
import com.zennevan.shop.user.*;
import com.zennevan.shop.user.money.UserMoneyActivity;
import com.zennevan.shop.util.common.ConfirmDialog;
import com.zennevan.shop.util.common.SharedValueUtil;
import com.zennevan.shop.util.download.ApkDownloader;
import com.zennevan.shop.util.download.DownloadQuery;
import com.zennevan.shop.widget.XListView.XListView;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class UserCentreTest extends AppTestBase {
	static final String SHOP2 = "13800138001"; // a shop of a non-city branch: it binds platforms
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theCentreShowsTheShopAndOpensItsScreens() {
		// centre emptied the started-activity queue, so each click's next started activity is the
		// screen that row opened.
		HomeActivity home = centre(login());
		assertEquals("鲜果时光（望京店）", text(home, R.id.tv_shopName));
		assertEquals("望京分站", text(home, R.id.tv_branchName));
		// rows and screens are parallel: row i must open screen i.
		int[] rows = { R.id.ll_money, R.id.ll_opinion, R.id.ll_password, R.id.ll_we, R.id.ll_statistical, R.id.ll_msg };
		Class<?>[] screens = { UserMoneyActivity.class, OpinionActivity.class, PasswordModifyActivity.class, WeActivity.class,
				OrderStatisticalActivity.class, XJSMessageActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(home, rows[i]);
			assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void bindingMarksTheBoundPlatformsAndRebindsThem() {
		HomeActivity home = centre(loginAs(SHOP2));
		ListView list = platformDialog(home);
		// marked lists, in list order, the ids of platforms whose is_enabled is "1".
		assertEquals("1,5", marked(list));
		// row builds a fresh row view through the adapter; clicking it toggles the platform at
		// position 1, which shows up as id 2 below.
		row(list, 1).performClick(); // 饿了么
		click(shownView(R.id.sure));
		waitToast("平台绑定成功");
		// Reopening the dialog reloads the list, now with three platforms marked.
		assertEquals("1,2,5", marked(platformDialog(home)));
	}

	@Test
	public void bindingNoPlatformIsRefused() {
		ListView list = platformDialog(centre(loginAs(SHOP2)));
		row(list, 0).performClick();
		row(list, 3).performClick();
		// After the two clicks above, no platform is chosen, which the sure button refuses.
		click(shownView(R.id.sure));
		waitToast("您还没有选择平台");
	}

	@Test
	public void statisticsShowTodayARangeAndAll() throws Exception {
		login();
		// A 30.00 order with collection on, and a 20.00 one set to status 99; the screen counts
		// one waiting and one cancelled, and both amount totals read ￥30.00.
		StubServer.placeOrder(StubServer.PHONE, "30.00", true);
		StubServer.setOrderStatus(StubServer.placeOrder(StubServer.PHONE, "20.00", false), 99);
		OrderStatisticalActivity sta = open(OrderStatisticalActivity.class);
		// Label and count are separated by three spaces.
		waitFor(() -> "待取单   1".equals(text(sta, R.id.tv_order_wait)));
		assertEquals("已取消   1", text(sta, R.id.tv_order_cancel));
		assertEquals("￥30.00", text(sta, R.id.tv_bill_ammount_total));
		assertEquals("￥30.00", text(sta, R.id.tv_daishou));
		click(sta, R.id.tv_history);
		settle();
		// Yesterday as both start and end leaves today's orders out, so the query shows 0 waiting.
		LocalDate day = LocalDate.now().minusDays(1);
		for (int field : new int[] { R.id.tv_start_time, R.id.tv_end_time }) {
			click(sta, field);
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// The picker's months run from 0, hence getMonthValue() minus 1.
			picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
			picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
			// The dialog must close before the next field opens a picker of its own.
			waitFor(() -> !picker.isShowing());
		}
		assertEquals(day.toString(), text(sta, R.id.tv_end_time));
		click(sta, R.id.tv_query);
		settle();
		assertEquals("待取单   0", text(sta, R.id.tv_order_wait));
		click(sta, R.id.tv_all);
		settle();
		assertEquals("待取单   1", text(sta, R.id.tv_order_wait));
		// a reply without its counts shows 0
		((android.os.Handler) field(field(sta, "statisticalFragment"), "handler")).obtainMessage(100, new ShopStats()).sendToTarget();
		waitFor(() -> true);
		assertEquals("待取单   0", text(sta, R.id.tv_order_wait));
	}

	@Test
	public void messagesLoadMoreRefreshAndOpen() {
		login();
		// Three seeded messages plus eight make 11; the first page shows 10 of them.
		XListView lv = messageList(8);
		// The footer loads the next page, bringing in the 11th and oldest message.
		footer(lv).performClick();
		waitFor(() -> rows(lv) == 11);
		assertEquals("欢迎使用商家版", message(lv, 10).getTitle());
		StubServer.pushMessage(0, "新通知", "新内容", null);
		// Refresh reloads from the top, so the newly pushed message lands at row 0.
		lv.autoPullRefresh();
		waitFor(() -> "新通知".equals(message(lv, 0).getTitle()));
		// Positions here count header views; position 1 is the row that message(lv, 0) reads.
		lv.performItemClick(null, 1, 0);
		XJSMessageDetail detail = next(XJSMessageDetail.class);
		waitFor(() -> "新内容".equals(text(detail, R.id.tv_content)));
		assertEquals("新通知", text(detail, R.id.tv_title));
		assertEquals(message(lv, 0).getCreate_time(), text(detail, R.id.tv_time));
	}

	@Test
	public void anErrorReplyStopsTheListSpinner() {
		login();
		XListView lv = messageList(8);
		// A disabled shop makes the next page request return an error.
		StubServer.setShopEnabled(StubServer.PHONE, false);
		footer(lv).performClick();
		// The footer shows the loading text right after the click, before any reply.
		assertEquals("正在加载...", footer(lv).getText().toString());
		waitToast("该账号已被停用");
		// After the error toast the footer is back to its idle text.
		assertEquals("查看更多", footer(lv).getText().toString());
	}

	@Test
	public void checkingForUpdatesOffersANewerVersionAndDownloadsIt() {
		HomeActivity home = centre(login());
		PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// With 1.1 installed there is nothing newer; at 1.0 the server's 1.1 build is offered.
		installed.versionName = "1.1";
		click(home, R.id.ll_update);
		waitToast("没有新版本");
		installed.versionName = "1.0";
		// External storage is mounted and a package under the download provider's name is
		// installed before the second check.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PackageInfo downloads = new PackageInfo();
		downloads.packageName = "com.android.providers.downloads";
		downloads.applicationInfo = new ApplicationInfo();
		shadowOf(app.getPackageManager()).installPackage(downloads);
		click(home, R.id.ll_update);
		ConfirmDialog update = waitDialog();
		assertEquals(1, find(update, "1. 订单搜索支持按平台筛选\n2. 修复若干问题").size());
		clickText(update, "确定");
		DownloadManager dm = app.getSystemService(DownloadManager.class);
		assertEquals(1, shadowOf(dm).getRequestCount());
		// The expected download URL is the server URL with "/rest" swapped for the file path; the
		// request is looked up by the id stored under downloadId.
		assertEquals(HttpForServer.url.replace("/rest", "/download/shop-1.1.apk"),
				shadowOf(shadowOf(dm).getRequest(SharedValueUtil.getLong(app, "downloadId"))).getUri().toString());
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(progress.findViewById(R.id.download_progress));
		// Destroying another screen must leave the progress dialog up.
		Robolectric.buildActivity(WeActivity.class).setup().pause().stop().destroy(); // another screen closes
		assertTrue(progress.isShowing());
		// Counted before a download the system refuses; afterwards the progress dialog is closed
		// and the observer count is unchanged.
		int observers = shadowOf(app.getContentResolver()).getContentObservers(DownloadQuery.CONTENT_URI).size();
		new ApkDownloader(home).startDownload("ftp://example.com/shop.apk"); // DownloadManager takes http(s) only
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(observers, shadowOf(app.getContentResolver()).getContentObservers(DownloadQuery.CONTENT_URI).size());
	}

	@Test
	public void pushesReachTheCentreAndOfferTheMessage() {
		HomeActivity home = login(); // 发单 shows: the centre has not registered for pushes yet
		JPushInterface.deliverMessage(app, "新品上架通知", StubServer.pushMessage(0, "新品上架通知", "新品上架", null));
		// 以后再看 closes the message dialog without opening the message.
		clickText(waitDialog(), "以后再看");
		centre(home);
		// The centre shows the unread dot for that push.
		assertEquals(View.VISIBLE, home.findViewById(R.id.update_tip_).getVisibility());
		click(home, R.id.ll_msg); // the message list opens: the dot goes
		StubServer.setOrderStatus(StubServer.placeOrder(StubServer.PHONE, "30.00", false), 40); // 5.00 fee
		JPushInterface.deliverMessage(app, "余额变动", StubServer.pushMessage(6, "余额变动", "配送费5.00元", null));
		// The balance push refreshes the balance; having opened the message list has cleared the
		// dot.
		waitFor(() -> "380.00元".equals(text(home, R.id.tv_balance)));
		assertEquals(View.GONE, home.findViewById(R.id.update_tip_).getVisibility());
		JPushInterface.deliverMessage(app, "调价通知", StubServer.pushMessage(0, "调价通知", "配送费下调", null));
		waitFor(() -> home.findViewById(R.id.update_tip_).getVisibility() == View.VISIBLE);
		// Moving to another tab and back keeps the dot set by the latest push.
		tab(home, 1);
		tab(home, 2);
		assertEquals(View.VISIBLE, home.findViewById(R.id.update_tip_).getVisibility());
		clickText(waitDialog(), "去查看");
		XJSMessageDetail detail = next(XJSMessageDetail.class);
		waitFor(() -> "配送费下调".equals(text(detail, R.id.tv_content)));
		// A second home screen whose centre is shown and then destroyed; the balance push below
		// must reach no live centre on it.
		ActivityController<HomeActivity> closed = Robolectric.buildActivity(HomeActivity.class).setup();
		centre(closed.get()).finish();
		closed.pause().stop().destroy(); // its centre gets no balance push any more
		JPushInterface.deliverMessage(app, "余额变动", StubServer.pushMessage(6, "余额变动", "配送费5.00元", null));
		waitFor(() -> true);
	}

	@Test
	public void backOnTheMessageListAPushGoesOnTopAndIsOfferedThere() {
		login();
		ActivityController<XJSMessageActivity> list = Robolectric.buildActivity(XJSMessageActivity.class).setup();
		XListView lv = list.get().findViewById(R.id.lv_message);
		// With no messages pushed, the list holds the three seeded ones.
		waitFor(() -> rows(lv) == 3);
		// Pausing and resuming around a detail screen that opens and closes brings the list back
		// to the front.
		list.pause(); // a message opened and closed again
		ActivityController<XJSMessageDetail> detail = Robolectric.buildActivity(XJSMessageDetail.class).setup();
		detail.get().finish();
		detail.pause().stop().destroy();
		list.resume();
		JPushInterface.deliverMessage(app, "新通知", StubServer.pushMessage(0, "新通知", "新内容", null));
		waitFor(() -> "新通知".equals(message(lv, 0).getTitle()));
		// The offer dialog belongs to the resumed list screen.
		assertSame(list.get(), ((ContextWrapper) waitDialog().getContext()).getBaseContext());
	}

	@Test
	public void anOpenedNotificationShowsItsMessage() {
		login();
		JPushInterface.openNotification(app, "调价通知", StubServer.pushMessage(0, "调价通知", "配送费下调", null));
		XJSMessageDetail detail = next(XJSMessageDetail.class);
		waitFor(() -> "配送费下调".equals(text(detail, R.id.tv_content)));
	}

	@Test
	public void theNetworkComingBackSendsThePushToken() {
		JPushInterface.setRegistered(false); // the device had no network to register for push
		HomeActivity home = centre(login());
		// No push token has reached the server yet.
		assertNull(StubServer.pushToken(StubServer.PHONE));
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkInfo up = cm.getActiveNetworkInfo();
		// A null active network plus the broadcast puts the app offline, which shows the nonet
		// view.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> home.findViewById(R.id.nonet).getVisibility() == View.VISIBLE);
		JPushInterface.setRegistered(true);
		shadowOf(cm).setActiveNetworkInfo(up);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// After reconnecting, the registration id must reach the server as the shop's push token.
		waitFor(() -> JPushInterface.getRegistrationID(app).equals(StubServer.pushToken(StubServer.PHONE)));
		assertEquals(View.GONE, home.findViewById(R.id.nonet).getVisibility());
	}

	@Test
	public void theDateDialogOffersTheDaysOfTheMonthItShows() {
		SearchActivity search = open(SearchActivity.class);
		for (int step : new int[] { R.id.last_month, R.id.last_day }) { // a month back, then back from its 1st
			click(search, R.id.layout_select_start_time);
			ShadowDialog.getLatestDialog().findViewById(step).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		}
		LocalDate picked = LocalDate.parse(text(search, R.id.select_start_time));
		// Stepping back a day from a month's 1st lands on the last day of the month before, so the
		// day equals that month's length.
		assertEquals(picked.lengthOfMonth(), picked.getDayOfMonth());
		// From January 31, the next month is February 2016, which has 29 days, so the day becomes
		// 29.
		type(search, R.id.select_start_time, "2016-01-31"); // the month turns to one that is shorter
		click(search, R.id.layout_select_start_time);
		ShadowDialog.getLatestDialog().findViewById(R.id.next_month).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		assertEquals("2016-02-29", text(search, R.id.select_start_time));
	}

	// ---------------------------------------------------------------- helpers

	static HomeActivity loginAs(String phone) {
		UserLoginActivity login = open(UserLoginActivity.class);
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_password, StubServer.PASSWORD);
		click(login, R.id.btn_login);
		return next(HomeActivity.class);
	}

	/** The dialog's views showing exactly that text. */
	static ArrayList<View> find(Dialog dialog, String label) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches text that contains the label, ignoring case, so the next line
		// keeps only views whose text is the label exactly.
		dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(v -> !label.equals(((TextView) v).getText().toString()));
		return found;
	}

	/** The message list after the backend sent that many more messages; its first page (10) is shown. */
	static XListView messageList(int more) {
		// Each message is pushed with type 0 and numbered title and content.
		for (int i = 0; i < more; i++)
			StubServer.pushMessage(0, "通知" + i, "内容" + i, null);
		XListView lv = open(XJSMessageActivity.class).findViewById(R.id.lv_message);
		waitFor(() -> rows(lv) == 10);
		return lv;
	}

	static void tab(HomeActivity home, int index) {
		// Index 2 is the centre tab, as centre uses it.
		home.getBottomPanelLayout().getChildAt(index).performClick();
		waitFor(() -> true);
	}

	/** Opens 个人中心 and waits for shop.get. */
	static HomeActivity centre(HomeActivity home) {
		tab(home, 2);
		// The balance leaves "0.00元" once shop.get has replied.
		waitFor(() -> !"0.00元".equals(text(home, R.id.tv_balance)));
		// The empty body drains every queued started activity.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return home;
	}

	/** Opens the picker once the full platform list, asked for when the centre shows, has come. */
	static ListView platformDialog(HomeActivity home) {
		Object centre = home.getSupportFragmentManager().findFragmentByTag("个人中心");
		// field reads the fragment's private platformList_all reflectively; the dialog is opened
		// only once that list has arrived.
		waitFor(() -> field(centre, "platformList_all") != null);
		click(home, R.id.ll_binding);
		waitFor(() -> shownView(R.id.dialog_listview) != null);
		return (ListView) shownView(R.id.dialog_listview);
	}

	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static String marked(ListView list) {
		String ids = "";
		for (int i = 0; i < list.getCount(); i++) {
			Platform p = (Platform) list.getItemAtPosition(i);
			ids += "1".equals(p.getIs_enabled()) ? "," + p.getPlatform_id() : "";
		}
		// substring(1) drops the leading comma; with no platform marked the string is empty and
		// substring(1) throws, so at least one must be marked.
		return ids.substring(1);
	}

	/** Waits for the loading dialog of the last request to close. */
	static void settle() {
		// Needs a dialog to have been shown; the latest one is taken to be the loading dialog.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	static ConfirmDialog waitDialog() {
		ConfirmDialog[] found = new ConfirmDialog[1];
		waitFor(() -> {
			// Later matches overwrite earlier ones, so the last showing ConfirmDialog in list
			// order is returned.
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof ConfirmDialog && d.isShowing()) found[0] = (ConfirmDialog) d;
			return found[0] != null;
		});
		return found[0];
	}

	static PushMessage message(XListView lv, int row) {
		// Adds the header count, so row 0 is the first message.
		return (PushMessage) lv.getItemAtPosition(row + lv.getHeaderViewsCount());
	}

}
