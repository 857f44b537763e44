package com.garvilia.ge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garvilia.ge.activity.HomeActivity;
import com.garvilia.ge.view.CustomListView;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the stand-in news server when none answers, and waits on the app's background work. */
public final class TestSupport {

	private TestSupport() {
	}

	public static void startServer() throws Exception {
		try (Socket socket = new Socket("www.newsapp.example", 80)) {
			return;
		} catch (IOException notRunning) {
			Class.forName("NewsServer").getMethod("start", int.class).invoke(null, 80);
		}
	}

	/** Runs the main looper until the condition holds, while background threads do their work. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.nanoTime() + 15_000_000_000L;
		while (System.nanoTime() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("condition not met in time");
	}

	/** Runs what the main looper has due, frames included. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Starts the manifest's launcher activity and waits for the essence list. */
	public static ActivityController<HomeActivity> launchHome() throws Exception {
		startServer();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<HomeActivity> launcher = (Class<HomeActivity>) Class.forName(launch.getComponent().getClassName());
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(launcher, launch).setup();
		CustomListView list = (CustomListView) controller.get().views.get(0).findViewById(R.id.mListView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		return controller;
	}

	/** Draws target's window frame by frame for 600 ms, so that scroll animations, which run as it draws, come to rest. */
	private static void settle(View target) {
		View root = target.getRootView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 36; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(canvas);
		}
	}

	/** A finger put down on target at (x1, y1), in its own coordinates, moved to (x2, y2) and lifted. */
	public static void drag(View target, float x1, float y1, float x2, float y2) {
		settle(target);
		long down = SystemClock.uptimeMillis();
		touch(target, down, down, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(target, down, down + i * 20, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(target, down, down + 220, MotionEvent.ACTION_UP, x2, y2);
		idle();
	}

	/** A tap on target at (x, y), in its own coordinates. */
	public static void tap(View target, float x, float y) {
		settle(target);
		long down = SystemClock.uptimeMillis();
		touch(target, down, down, MotionEvent.ACTION_DOWN, x, y);
		touch(target, down, down + 50, MotionEvent.ACTION_UP, x, y);
		// a list reports its item click once the pressed state has shown
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private static void touch(View target, long downTime, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
		target.dispatchTouchEvent(event);
		event.recycle();
	}
}
