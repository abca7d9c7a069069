/*
 * Covers the order list, search, detail, cancellation, resend and follow-up screens. Orders are
 * created through post, which sends a JSON request with the logged-in shop_id and shop_session to
 * the app's server URL and returns the reply's data object. StubServer.setOrderStatus then moves
 * orders between statuses, and field reads a property back through order.get. The tests assume the
 * server numbers orders "1", "2" and so on in creation order after each reset. listTab, tab, row
 * and pick find tabs, rows and dialog entries by position, so a change of layout order breaks
 * them.
 */
package com.zennevan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.home.CourierActivity;
import com.zennevan.shop.home.HomeActivity;
import com.zennevan.shop.home.OrderDetailNewActivity;
import com.zennevan.shop.home.OrderSearchResultActivity;
import com.zennevan.shop.home.PinyinComparator;
import com.zennevan.shop.home.SearchActivity;
import com.zennevan.shop.home.TrackActivity;
import com.zennevan.shop.model.CourierListItem;
import com.zennevan.shop.server.StubServer;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class OrderTest extends AppTestBase {
	/** What another device of the shop would send: a request with the session the login stored. */
	static JsonObject post(String method, Object... kv) throws Exception {
		// kv alternates names and values and must have an even length. Each value is stringified,
		// so 20 is sent as "20".
		JsonObject p = new JsonObject(), req = new JsonObject();
		p.addProperty("shop_id", MyApplication.getInstance().getShopId());
		p.addProperty("shop_session", MyApplication.getInstance().getShopSession());
		for (int i = 0; i < kv.length; i += 2)
			p.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
		req.addProperty("method", method);
		req.add("params", p);
		HttpURLConnection c = (HttpURLConnection) new URL(HttpForServer.url).openConnection();
		c.setDoOutput(true);
		// Writing the body before asking for the input stream makes the connection send a POST
		// whose body is {"method":…,"params":{…}}.
		c.getOutputStream().write(req.toString().getBytes(StandardCharsets.UTF_8));
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
	}

	static String order(String phone, String address, Object... more) throws Exception {
		// The defaults go in first and more is appended after them. A repeated name in more
		// therefore replaces the default when post adds it to the JsonObject.
		List<Object> kv = new ArrayList<Object>(Arrays.asList("receive_phone", phone, "address", address, "actual_amount", 20));
		kv.addAll(Arrays.asList(more));
		return post("order.add", kv.toArray()).get("order_id").getAsString();
	}

	static String field(String orderId, String name) throws Exception {
		// Each read is a fresh order.get request, so it reflects the server's state at that
		// moment.
		return post("order.get", "order_id", orderId).get(name).getAsString();
	}

	/** Opens the "列表" tab and waits for its first page. */
	static ListView listTab(HomeActivity home) {
		((ViewGroup) home.findViewById(R.id.bottom_panel)).getChildAt(1).performClick();
		// Tab 1 of bottom_panel is the list. The idle lets the tab switch run before the header
		// hint is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) home.findViewById(R.id.xlistview_page_1);
		// The header leaves its loading text once the first page has arrived.
		waitFor(() -> !text(home, R.id.xlistview_header_hint_textview).equals(home.getString(R.string.xlistview_header_hint_loading)));
		return list;
	}

	/** Ticks row i of the open list dialog, then 确定. */
	static void pick(int i) {
		// Only a showing dialog with a sure button counts. That skips a loading dialog that may be
		// the latest one.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		// A negative i confirms without ticking any row.
		if (i >= 0) ((ListView) d.findViewById(R.id.dialog_listview)).getChildAt(i).performClick();
		d.findViewById(R.id.sure).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView results() {
		// next waits for the result screen that the search started.
		return (ListView) next(OrderSearchResultActivity.class).findViewById(R.id.xlv_searchResult);
	}

	static String text(ViewGroup tab, int i) {
		// Child 0 of the tab's first child is the title and child 1 the count badge.
		return ((TextView) ((ViewGroup) tab.getChildAt(0)).getChildAt(i)).getText().toString();
	}

	static View row(ListView list, int i) {
		// getChildAt counts visible children only. With one header and the first visible position
		// at 0, item 0 is child 1.
		return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** 追单 on the list's first row opens the follow-up form for its courier. */
	static TrackActivity followUp(HomeActivity home) {
		row(listTab(home), 0).findViewById(R.id.order_addorder).performClick();
		return next(TrackActivity.class);
	}

	/** Tab i of the "列表" pages; its first child holds the title and the count badge. */
	static ViewGroup tab(Activity a, int i) {
		return (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.viewpager_indicator_view)).getChildAt(0)).getChildAt(i);
	}

	@Test
	public void listShowsOrdersByStatusWithBadgeRefreshAndLoadMore() throws Exception {
		HomeActivity home = login();
		// Seventeen orders, then order "1" moves to status 40, leaving 16 in the first tab. That
		// is one full page of 15 plus one more behind the footer.
		for (int i = 0; i < 17; i++)
			order("1390000" + (1000 + i), "西园" + i + "号");
		StubServer.setOrderStatus("1", 40);
		ListView list = listTab(home);
		assertEquals(15, rows(list));
		assertEquals("16", text(tab(home, 0), 1));
		footer(list).performClick();
		waitFor(() -> rows(list) == 16);
		// The new order raises the badge to 17. The pull-down refresh goes back to one page of 15.
		order("13900009999", "东园1号");
		pullDown(list);
		waitFor(() -> "17".equals(text(tab(home, 0), 1)) && rows(list) == 15);
		tab(home, 1).performClick();
		// The second tab holds the one order moved to status 40. The third has none and must show
		// its empty hint.
		waitFor(() -> rows((ListView) home.findViewById(R.id.xlistview_page_2)) == 1);
		tab(home, 2).performClick();
		waitFor(() -> home.findViewById(R.id.list_hint_3).getVisibility() == View.VISIBLE);
		assertEquals("暂无订单", text(home, R.id.list_hint_3));
	}

	@Test
	public void searchFindsByPhoneTailPlatformsAndCollectWithLoadMore() throws Exception {
		HomeActivity home = login();
		for (int i = 0; i < 21; i++)
			order("13800001234", "西园" + i + "号", "is_collect", 1);
		// Of the three 东园 orders, each fails exactly one filter: the platform, the collect value
		// or the phone tail. Only the 21 西园 orders should match.
		order("13800001234", "东园1号", "is_collect", 1, "platform_id", 1);
		order("13800001234", "东园2号", "is_collect", 2);
		order("13800005678", "东园3号", "is_collect", 1);
		// The search button used next sits on the list tab, so the tab must be open first.
		listTab(home);
		click(home, R.id.img_right_);
		SearchActivity search = next(SearchActivity.class);
		type(search, R.id.phoneedit, "1234");
		click(search, R.id.select_pt);
		pick(0); // 美团外卖 off
		click(search, R.id.layout_select_ds);
		click(search, R.id.on_suosou_btn);
		ListView list = results();
		// The result pages hold 20 rows, and the footer brings in the 21st.
		waitFor(() -> rows(list) == 20);
		footer(list).performClick();
		waitFor(() -> rows(list) == 21);
	}

	@Test
	public void aSearchThatMatchesNothingSaysSo() throws Exception {
		login();
		order("13800001234", "西园1号");
		SearchActivity search = open(SearchActivity.class);
		// No order has this id, so the result screen must show its no-data hint.
		type(search, R.id.idedit, "99999");
		click(search, R.id.on_suosou_btn);
		ListView list = results();
		Activity r = (Activity) list.getContext();
		waitFor(() -> r.findViewById(R.id.list_hint_nodata).getVisibility() == View.VISIBLE);
		assertEquals("没有搜索到您要的订单", text(r, R.id.list_hint_nodata));
	}

	@Test
	public void anEndDateBeforeTheStartShowsTheServersMessageAndStopsTheSpinner() throws Exception {
		login();
		SearchActivity search = open(SearchActivity.class);
		click(search, R.id.layout_select_end_time);
		// The end date moves to last year and is confirmed without ticking a row. The start date
		// then lies after the end date.
		ShadowDialog.getLatestDialog().findViewById(R.id.last_year).performClick();
		pick(-1);
		click(search, R.id.on_suosou_btn);
		Activity r = (Activity) results().getContext();
		waitToast("开始日期不能晚于结束日期");
		// The server's message shows as a toast, and the header's return to its normal text shows
		// that the refresh indicator stopped.
		assertEquals(r.getString(R.string.xlistview_header_hint_normal), text(r, R.id.xlistview_header_hint_textview));
	}

	@Test
	public void aRowOpensTheDetailWithItsTimelineAndDialsTheReceiver() throws Exception {
		HomeActivity home = login();
		// Status 30 makes the detail screen show 配送中 and hide the finished-order section.
		StubServer.setOrderStatus(order("13800001111", "南湖东园1号", "remark", "放门口"), 30);
		row(listTab(home), 0).performClick();
		OrderDetailNewActivity d = next(OrderDetailNewActivity.class);
		waitFor(() -> "配送中".equals(text(d, R.id.tv_order_status)));
		assertEquals("收 货 地  址: 南湖东园1号", text(d, R.id.tv_address));
		assertEquals("配送员：张伟", text(d, R.id.tv_track_courier_name_));
		assertEquals(View.GONE, d.findViewById(R.id.ll_order_finish).getVisibility());
		click(d, R.id.img_phone);
		// click has already idled, so the dial intent is taken straight from the queue. Its URI
		// carries the receiver's phone.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800001111", dial.getDataString());
	}

	@Test
	public void cancellingFromTheListSendsTheReasonAndTheRowGoes() throws Exception {
		HomeActivity home = login();
		String id = order("13800001111", "南湖东园1号");
		ListView list = listTab(home);
		row(list, 0).findViewById(R.id.img_delete).performClick();
		// Row 2 of the reason dialog is the reason that the server must store as the cancel title.
		pick(2); // 送货延迟
		waitToast("取消成功");
		waitFor(() -> rows(list) == 0);
		assertEquals("送货延迟", field(id, "cancel_type_title"));
	}

	@Test
	public void theSearchResultsCancelAndFollowUp() throws Exception {
		login();
		String id = order("13800001111", "南湖东园1号");
		StubServer.setOrderStatus(order("13800002222", "西路1号"), 20);
		click(open(SearchActivity.class), R.id.on_suosou_btn);
		ListView list = results();
		// An empty search lists both orders. Row 1 is the first-created order, as the status check
		// on id below shows.
		waitFor(() -> rows(list) == 2);
		row(list, 1).findViewById(R.id.img_delete).performClick();
		pick(-1);
		waitToast("取消成功");
		// The list must drop to one row at the same time as the server marks the order cancelled.
		assertEquals("1 已取消", rows(list) + " " + field(id, "order_status_title"));
		row(list, 0).findViewById(R.id.order_addorder).performClick();
		assertEquals("张伟为您配送!", text(next(TrackActivity.class), R.id.tv_courier));
	}

	@Test
	public void anUnclaimedOrderIsResent() throws Exception {
		HomeActivity home = login();
		String id = order("13800001111", "南湖东园1号");
		// Status 10 makes the row offer a resend instead of a follow-up.
		StubServer.setOrderStatus(id, 10);
		ListView list = listTab(home);
		TextView resend = (TextView) row(list, 0).findViewById(R.id.order_addorder);
		assertEquals("重发订单", resend.getText().toString());
		resend.performClick();
		waitToast("重新发单成功");
		waitFor(() -> row(list, 0).findViewById(R.id.order_addorder).getVisibility() == View.GONE);
		// After a resend the row hides the button and the server holds is_retry as "0".
		assertEquals("0", field(id, "is_retry"));
	}

	@Test
	public void aFollowUpOrderGoesToTheCourierAfterTheAddressIsGeocoded() throws Exception {
		HomeActivity home = login();
		order("13800003333", "花家地1号");
		// Two earlier orders for the same phone give the follow-up form an address list to offer.
		order("13800003333", "花家地2号");
		StubServer.setOrderStatus(order("13800004444", "西路1号"), 20);
		TrackActivity t = followUp(home);
		type(t, R.id.et_receiver_no, "13800003333");
		// Only an AlertDialog whose list has more than one child counts, which skips the loading
		// dialog.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null // not the loading dialog: the address list
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView().getChildCount() > 1);
		android.widget.ListView addresses = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Entry 1 of the list is expected to be 花家地1号.
		addresses.performItemClick(addresses.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("花家地1号", text(t, R.id.et_receiver_address));
		type(t, R.id.et_bill_ammount, "35");
		click(t, R.id.ck_is_dianfu);
		type(t, R.id.et_remark, "加急");
		// Registering the address lets geocoding on submit return coordinates, and 39.98 later
		// reads back as the follow-up's latitude.
		GeoCoder.addKnownAddress("花家地1号", 39.98, 116.47);
		click(t, R.id.btn_fa_dan);
		waitToast("追单成功");
		// After success the form resets: the button text returns to 追单 and the receiver field
		// empties.
		assertEquals("追单", text(t, R.id.btn_fa_dan));
		assertEquals("", text(t, R.id.et_receiver_no));
		// The follow-up is the fourth order created. It is moved to status 20 before its fields
		// are read, and is_collect 1 comes from the ticked ck_is_dianfu.
		StubServer.setOrderStatus("4", 20);
		assertEquals("39.98 1 加急 张伟", field("4", "latitude") + " " + field("4", "is_collect") + " " + field("4", "remark") + " "
				+ field("4", "confirm_name"));
	}

	@Test
	public void aPickedCourierComesBackToTheFollowUpForm() throws Exception {
		HomeActivity home = login();
		StubServer.setOrderStatus(order("13800004444", "西路1号"), 20);
		TrackActivity t = followUp(home);
		click(t, R.id.tv_select_courier);
		// The courier screen is started for a result. It is built here from the queued intent, and
		// its result is handed back by hand below.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		CourierActivity c = Robolectric.buildActivity(CourierActivity.class, started).setup().get();
		ListView list = (ListView) c.findViewById(R.id.country_lvcountry);
		waitFor(() -> list.getAdapter() != null);
		String names = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names += ((CourierListItem) list.getAdapter().getItem(i)).getSortLetters() + ((CourierListItem) list.getAdapter().getItem(i)).getCourier_name();
		// Each name is prefixed by its sort letter, and the list must come out ordered by those
		// letters.
		assertEquals("C陈静L李强L刘洋W王芳Z张伟", names);
		CourierListItem a = new CourierListItem(), b = new CourierListItem(); // two names that start with no letter
		a.setSortLetters("#");
		b.setSortLetters("#");
		assertEquals(0, new PinyinComparator().compare(a, b));
		View bar = c.findViewById(R.id.sidrbar);
		// The touch lands in the middle of slot 25 of 27 equal slots on the side bar, the slot
		// that the assertion below expects to scroll to the last entry.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 25.5f / 27, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getFirstVisiblePosition() > 0); // "Z" scrolls to 张伟
		// Row 3 of the sorted list is the fourth courier, whose name must then appear on the form.
		row(list, 3).performClick();
		// The two activities run separately, so the courier screen's result code and intent are
		// passed to the form as its onActivityResult would receive them.
		shadowOf(t).receiveResult(started, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals("王芳", text(t, R.id.tv_select_courier));
		type(t, R.id.et_receiver_no, "13800005555");
		type(t, R.id.et_bill_ammount, "20");
		type(t, R.id.et_receiver_address, "望京街1号");
		click(t, R.id.btn_fa_dan);
		waitToast("追单成功");
		// The follow-up is the second order created, and its courier must be the one picked.
		StubServer.setOrderStatus("2", 20);
		assertEquals("王芳", field("2", "confirm_name"));
	}

	@Test
	public void aLongAddressExpandsAndFolds() throws Exception {
		HomeActivity home = login();
		order("13800001111", "北京市朝阳区望京街道西园三区三百二十一号楼二单元一千零一室");
		TextView address = (TextView) row(listTab(home), 0).findViewById(R.id.order_address);
		address.performClick();
		// Each tap toggles the address between two lines and one.
		assertEquals(2, address.getMaxLines());
		address.performClick();
		assertEquals(1, address.getMaxLines());
	}
}
