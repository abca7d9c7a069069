/*
 * Checks the app shell: splash routing, the guide pager, first-run tips on home, bottom-tab
 * fragment switching and the double-back exit. splashTo opens the splash, advances the main looper
 * three seconds and expects a given screen next; the route depends on the stored "HadUsed" value
 * and on whether a login has happened. drag replays a horizontal touch gesture on a view.
 * panelFragment finds the attached tab fragment by tag, and tab finds a bottom-panel TextView by
 * its title.
 */
package com.zennevan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennevan.shop.home.GuideActivity;
import com.zennevan.shop.home.HomeActivity;
import com.zennevan.shop.home.OrderFragment;
import com.zennevan.shop.home.OrderListFragment;
import com.zennevan.shop.home.SplashActivity;
import com.zennevan.shop.home.UserHomeFragment;
import com.zennevan.shop.user.UserLoginActivity;
import com.zennevan.shop.util.common.ActivityManager;
import com.zennevan.shop.util.common.SharedValueUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShellTest extends AppTestBase {
	static void splashTo(Class<? extends Activity> expected) {
		open(SplashActivity.class);
		// Three seconds of looper time let the splash's delayed start fire before next checks what
		// was started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		next(expected);
	}

	@Test
	public void splashOpensTheGuideThenLoginThenHome() {
		splashTo(GuideActivity.class);
		// Storing "100" under HadUsed, the value the guide itself is expected to write, makes the
		// splash skip the guide.
		SharedValueUtil.saveSharedString(RuntimeEnvironment.getApplication(), "HadUsed", "100");
		splashTo(UserLoginActivity.class);
		// Once logged in, the splash goes straight to home.
		login();
		splashTo(HomeActivity.class);
	}

	@Test
	public void swipingPastTheLastGuidePageMarksItSeenAndGoesToLogin() {
		GuideActivity guide = open(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.ll);
		assertEquals(3, pager.getAdapter().getCount());
		// The disabled dot marks the current page: the first at start, the third after
		// setCurrentItem(2).
		assertFalse(dots.getChildAt(0).isEnabled());
		pager.setCurrentItem(2);
		assertFalse(dots.getChildAt(2).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());
		// On the last page, dragging from x 200 to 20 swipes left past it.
		drag(pager, 200, 20);
		assertEquals("100", SharedValueUtil.getSharedString(guide, "HadUsed"));
		next(UserLoginActivity.class);
	}

	static void drag(View v, float from, float to) {
		// Every event shares down time t; moves are stamped t+10 to t+50 and the up event t+60.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		for (int i = 1; i <= 5; i++) {
			// Five equal steps: from 200 to 20 the moves land at x 164, 128, 92, 56 and 20.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, 100, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, 100, 0));
		// Lets the pager's reaction, and any screen it starts, run before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homeTipsShowUntilTappedThroughThenNeverAgain() {
		HomeActivity home = login();
		// Tip overlays sit in the parent of the content view, so that parent is searched.
		ViewGroup frame = (ViewGroup) home.findViewById(R.id.ly_content).getParent();
		int taps = 0;
		View tip;
		// Each tap on a tip's container moves on or removes it; the loop ends when no img_guide
		// view is left.
		while ((tip = frame.findViewById(R.id.img_guide)) != null) {
			((View) tip.getParent()).performClick();
			taps++;
		}
		assertTrue(taps >= 2);
		assertTrue(SharedValueUtil.getSharedBoolean(home, "guideP"));
		HomeActivity again = open(HomeActivity.class);
		// A new home screen adds no tip once guideP has been stored.
		assertNull(((ViewGroup) again.findViewById(R.id.ly_content).getParent()).findViewById(R.id.img_guide));
	}

	@Test
	public void bottomTabsSwapTheFragmentAndMarkTheTab() {
		HomeActivity home = login();
		assertTrue(panelFragment(home) instanceof OrderFragment);
		TextView list = tab(home, "列表");
		list.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.isSelected());
		assertTrue(panelFragment(home) instanceof OrderListFragment);
		tab(home, "个人中心").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(list.isSelected());
		assertTrue(panelFragment(home) instanceof UserHomeFragment);
	}

	static Object panelFragment(HomeActivity home) {
		// Checked in the order 发单, 列表, 个人中心; a fragment found by tag but detached is skipped, so
		// the attached one is returned, or null if none.
		for (Object f : new Object[] { home.getSupportFragmentManager().findFragmentByTag("发单"),
				home.getSupportFragmentManager().findFragmentByTag("列表"),
				home.getSupportFragmentManager().findFragmentByTag("个人中心") }) {
			if (f != null && !((android.support.v4.app.Fragment) f).isDetached()) {
				return f;
			}
		}
		return null;
	}

	static TextView tab(HomeActivity home, String title) {
		ViewGroup panel = (ViewGroup) home.findViewById(R.id.bottom_panel);
		for (int i = 0; i < panel.getChildCount(); i++) {
			// Every child of the bottom panel is cast to TextView, so the panel must hold only
			// TextViews.
			if (title.equals(((TextView) panel.getChildAt(i)).getText().toString())) {
				return (TextView) panel.getChildAt(i);
			}
		}
		// The missing title is the error message.
		throw new AssertionError(title);
	}

	@Test
	public void backTwiceWithinTwoSecondsClosesEveryScreen() {
		HomeActivity home = login();
		// A second screen is open so the exit can be shown to close it too.
		Activity other = open(com.zennevan.shop.user.WeActivity.class);
		home.onBackPressed();
		assertEquals("再按一次退出!", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// Pressed again right away, inside the two-second window after the first press's toast.
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertTrue(other.isFinishing());
		assertNotNull(ActivityManager.getAppManager());
	}
}
