/*
 * Walks the app from the splash screen: it builds each activity the previous one started, prints
 * the texts visible on it, and stops when a screen starts nothing more. Output lines read like
 * "SCREEN name: [text] [text]".
 */
package com.zennevan.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennevan.shop.home.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: runs the app from SplashActivity against the stand-in server and prints each screen it reaches. */
public class StartApp extends AppTestBase {
	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(screen);
		// Three seconds of looper time let the splash's delayed start fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (next != null) {
			// The started Intent names the class; building with that same Intent gives the screen
			// its extras.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next).setup().get();
			print(screen);
			// Runs the new screen's queued work, which may start the next screen.
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
	}

	static void print(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("SCREEN " + screen.getClass().getSimpleName() + ":" + texts);
	}

	static void collect(View v, StringBuilder texts) {
		// A view that is not visible is skipped along with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts add nothing to the line.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
