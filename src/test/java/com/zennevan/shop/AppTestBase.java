package com.zennevan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zennevan.shop.server.StubServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the stand-in server, points the app at it and follows the screens the app opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static {
		// Set in a static block so the URL from StubServer.start() is in place before any test of
		// any subclass builds a screen. It runs once per class load, not once per test.
		System.setProperty("shop.server.url", StubServer.start());
	}

	/**
	 * Each test is a fresh start of the app on a fresh device: the server's state, the app's
	 * statics and what tests told the SDK stand-ins begin anew.
	 */
	@Before
	public void freshStart() throws Exception {
		StubServer.reset();
		com.zennevan.shop.home.HomeActivity.currFragTag = "";
		com.zennevan.shop.home.BaseActivity.isUpdateApp = false;
		com.zennevan.shop.home.OrderFragment.currentPage = 0;
		// The field is not reachable from here, so it is read with getDeclaredField and
		// setAccessible. Passing null as the target sets the static field.
		java.lang.reflect.Field tools = com.zennevan.shop.util.common.Tools.class.getDeclaredField("tools");
		tools.setAccessible(true);
		tools.set(null, null);
		com.zennevan.shop.common.Constant.IsShow = false;
		com.zennevan.shop.home.HomeActivity.isHasNet = true;
		// Addresses one test registers through GeoCoder.addKnownAddress are dropped, so they do
		// not resolve in the next test.
		java.lang.reflect.Field known = com.baidu.mapapi.search.geocode.GeoCoder.class.getDeclaredField("known");
		known.setAccessible(true);
		((java.util.Map<?, ?>) known.get(null)).clear();
		// WeChat starts out absent; a test that needs it turns it on itself.
		com.tencent.mm.sdk.openapi.WXAPIFactory.setWXAppInstalled(false);
		cn.jpush.android.api.JPushInterface.setRegistered(true);
	}

	/** A field that the screen keeps to itself, such as a list it has loaded. */
	static Object field(Object o, String name) throws Exception {
		// getDeclaredField sees only fields declared on the object's own class, not inherited
		// ones.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Runs the main looper until the condition holds (replies arrive on background threads). */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			// The condition is checked before the first idle. One that already holds returns after
			// a single final idle.
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					// fail throws AssertionError, which is an Error and not an Exception, so the
					// timeout passes the catch below unwrapped.
					fail("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idle();
				// Sleeping lets the background threads that carry replies run between idles.
				Thread.sleep(10);
			}
			// One more idle runs main-thread work posted along with the reply, before the caller
			// asserts.
			shadowOf(Looper.getMainLooper()).idle();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits for the next screen that the app starts and opens it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> type) {
		final Intent[] started = new Intent[1];
		// Each poll takes one intent off the started list. An intent for another screen is
		// therefore consumed and lost while waiting.
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& started[0].getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	public static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	public static void click(View v) {
		assertNotNull(v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The items of an XListView, without its header and its footer. */
	public static int rows(android.widget.ListView list) {
		// For example, 12 adapter entries with one header and one footer give 10 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The 查看更多 (load more) text of an XListView's footer. */
	public static TextView footer(android.widget.ListView list) {
		android.widget.ListAdapter adapter = list.getAdapter();
		// The footer is the adapter's last entry, and its first child holds the text.
		return (TextView) ((android.view.ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
	}

	/** A finger pulls the list down from its top and lets go. */
	public static void pullDown(android.widget.ListView list) {
		long t = android.os.SystemClock.uptimeMillis();
		// Down at y 10, seven moves at 60, 110 … 360 (410 passes the bound), then up at 400: a 390
		// px drag over 500 ms.
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 400; y += 50) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** The view with this id in a dialog that shows now (not, say, the loading dialog of a request), or null. */
	public static View shownView(int id) {
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			// getShownDialogs also keeps dialogs that were dismissed, hence the isShowing check.
			if (d.isShowing() && d.findViewById(id) != null) {
				return d.findViewById(id);
			}
		}
		return null;
	}

	/** The text of the first view in a dialog that shows it, or null. */
	public static String text(android.app.Dialog dialog, String wanted) {
		TextView v = find(dialog.getWindow().getDecorView(), wanted);
		return v == null ? null : v.getText().toString();
	}

	/** Taps the view of a dialog that shows this text, as a user would. */
	public static void clickText(android.app.Dialog dialog, String wanted) {
		TextView v = find(dialog.getWindow().getDecorView(), wanted);
		assertNotNull(wanted, v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TextView find(View v, String wanted) {
		// Only shown views match. The search is depth-first, so the first match in tree order
		// wins.
		if (v instanceof TextView && wanted.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return (TextView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				TextView found = find(((android.view.ViewGroup) v).getChildAt(i), wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Logs the seeded shop in through the login screen and opens the home screen. */
	public static com.zennevan.shop.home.HomeActivity login() {
		com.zennevan.shop.user.UserLoginActivity login = open(com.zennevan.shop.user.UserLoginActivity.class);
		type(login, R.id.et_phone, StubServer.PHONE);
		type(login, R.id.et_password, StubServer.PASSWORD);
		click(login, R.id.btn_login);
		com.zennevan.shop.home.HomeActivity home = next(com.zennevan.shop.home.HomeActivity.class);
		assertEquals(StubServer.PHONE, com.zennevan.shop.common.MyApplication.getInstance().getPhone());
		return home;
	}
}
