package com.garvilia.ge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garvilia.ge.activity.HomeActivity;
import com.garvilia.ge.view.CustomListView;

import java.io.IOException;
import java.net.Socket;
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
			shadowOf(Looper.getMainLooper()).idle();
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
}
