/*
 * Drives the order-publishing tab through its UI and checks where the orders end up. Each test
 * logs in, picks a platform tab, fills the form, taps the publish button and then reads the
 * pending orders off the list tab. tap relies on find to locate a TextView whose whole text equals
 * a title, climbs to a clickable ancestor and clicks it. pending uses tap to change tabs and reads
 * orders from the list's wrapped adapter. The expected strings join several order fields with
 * spaces, so a formatting change in any one field fails the assertion.
 */
package com.zennevan.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.zennevan.shop.home.HomeActivity;
import com.zennevan.shop.home.OrderFragment;
import com.zennevan.shop.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The "发单" tab (OrderFragment): publish orders, then find them on the "列表" tab under 待处理. */
public class PublishTest extends AppTestBase {
	static final String ADDRESS = "北京市朝阳区阜通东大街6号（发单测试）";

	@Test
	public void anOfflineOrderIsPublishedAndListed() {
		// Teaches GeoCoder this address so the form's lookup resolves it; its latitude 39.9935
		// shows up again in the expected string below.
		GeoCoder.addKnownAddress(ADDRESS, 39.9935, 116.4736);
		HomeActivity home = login();
		tap(home, R.id.tab_platform, "线下");
		type(home, R.id.et_receiver_no, "13600001111");
		type(home, R.id.et_bill_ammount, "36.5");
		((CheckBox) home.findViewById(R.id.ck_is_dianfu)).setChecked(true);
		type(home, R.id.et_receiver_address, ADDRESS);
		type(home, R.id.et_remark, "放门口");
		click(home, R.id.btn_fa_dan);
		waitToast("发单成功");
		// An emptied address field shows the form was reset after the successful publish.
		assertEquals("", text(home, R.id.et_receiver_address));
		OrderInfo o = pending(home, 1).get(0);
		// Fields in order: phone, address, amount with two decimals (36.5 reads back as 36.50),
		// collect flag 1 from the checked box, expected platform id 5, latitude, remark.
		assertEquals("13600001111 " + ADDRESS + " 36.50 1 5 39.9935 放门口", o.getReceive_phone() + " " + o.getAddress() + " "
				+ o.getActual_amount() + " " + o.getIs_collect() + " " + o.getPlatform_id() + " " + o.getLatitude() + " " + o.getRemark());
	}

	@Test
	public void twoPlatformOrdersArePublishedInOneGo() {
		HomeActivity home = login();
		tap(home, R.id.tab_platform, "美团外卖");
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.ll_platform_rows);
		row(rows, 0, "MT20240001", "28");
		row(rows, 1, "MT20240002", "45");
		// Toggles collection on the second row only; the expected summary shows that row with
		// collect flag 1 and the first row with 2.
		rows.getChildAt(1).findViewById(R.id.tv_serial_collect).performClick();
		click(home, R.id.btn_fa_dan);
		waitToast("发单成功");
		List<OrderInfo> list = pending(home, 2);
		// The second row's order is listed first, ahead of the first row's.
		assertEquals("MT20240002 45.00 1 1, MT20240001 28.00 2 1", summary(list.get(0)) + ", " + summary(list.get(1)));
	}

	@Test
	public void anOfflineOrderNeedsPhoneAmountAndAddress() {
		HomeActivity home = login();
		tap(home, R.id.tab_platform, "线下");
		// Counting from here limits the check below to toasts raised by these three clicks.
		int toasts = ShadowToast.shownToastCount();
		click(home, R.id.btn_fa_dan);
		waitToast("请输入手机号码");
		type(home, R.id.et_receiver_no, "13600002222");
		click(home, R.id.btn_fa_dan);
		waitToast("请输入订单金额");
		type(home, R.id.et_bill_ammount, "20");
		click(home, R.id.btn_fa_dan);
		waitToast("请输入送货地址");
		assertEquals(3, ShadowToast.shownToastCount() - toasts); // the checks' own, no server reply
		// With count 0 this waits for the empty-list hint, showing that failed checks sent
		// nothing.
		pending(home, 0);
	}

	static void row(ViewGroup rows, int i, String serial, String amount) {
		((TextView) rows.getChildAt(i).findViewById(R.id.et_serial_number)).setText(serial);
		((TextView) rows.getChildAt(i).findViewById(R.id.et_serial_amount)).setText(amount);
	}

	static String summary(OrderInfo o) {
		return o.getSerial_number() + " " + o.getActual_amount() + " " + o.getIs_collect() + " " + o.getPlatform_id();
	}

	/** Opens "列表" from the bottom panel and waits until 待处理 shows orders; returns the newest count. */
	static List<OrderInfo> pending(Activity home, int count) {
		tap(home, R.id.bottom_panel, "列表");
		final ListView lv = (ListView) home.findViewById(R.id.xlistview_page_1);
		final View hint = home.findViewById(R.id.list_hint_1);
		// For zero the wait is on the hint's visibility; otherwise it waits until the adapter
		// inside the header wrapper holds at least count items.
		waitFor(() -> count == 0 ? hint.getVisibility() == View.VISIBLE
				: ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() >= count);
		List<OrderInfo> list = new ArrayList<OrderInfo>();
		for (int i = 0; i < count; i++) {
			// Reads from the wrapped adapter, so position 0 is the first order, not a header view.
			list.add((OrderInfo) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getItem(i));
		}
		return list;
	}

	/** Taps the tab titled title under the view rootId, once it is shown. */
	static void tap(Activity a, int rootId, String title) {
		final View[] found = new View[1];
		// The one-element array lets the lambda store the match, since captured locals must be
		// effectively final; the last successful search is kept.
		waitFor(() -> (found[0] = find(a.findViewById(rootId), title)) != null);
		View v = found[0];
		// The matched label is often a child of the clickable tab, so parents are climbed until
		// one has a click listener.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		// Runs the work the click queued on the main looper, so the tab change has happened before
		// returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View find(View v, String text) {
		// Depth-first and exact: the first TextView in child order whose full text equals the
		// title wins.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
