package com.zennevan.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennevan.shop.home.GuideActivity;
import com.zennevan.shop.home.SplashActivity;

import java.time.Duration;

import org.junit.Test;

public class ShellTest extends AppTestBase {
	@Test
	public void splashOpensTheGuideOnAFirstRun() {
		open(SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		next(GuideActivity.class);
	}
}
