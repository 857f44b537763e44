/*
 * Checks the in-app update flow. Before launch, tests set system properties that make version 2
 * available on startup, and they clear them afterwards. offered waits for the update dialog;
 * download registers signatures for the installed package and for the expected cache file
 * newsapp.apk, taps download and waits for the progress dialog to close. Per these tests, a forced
 * value of "0" hides cancel and lets back close the app, while "1" shows cancel; after a download,
 * the installer is opened only when the signatures match, and otherwise the file is deleted.
 */
package com.garvilia.ge;

import static com.garvilia.ge.TestSupport.launchHome;
import static com.garvilia.ge.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garvilia.ge.activity.HomeActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@After
	public void serverOffersNoUpdate() {
		// Without this, a later test in the same JVM would still get the update offer.
		System.clearProperty("newsserver.version");
		System.clearProperty("newsserver.forced");
	}

	/** Starts the app while the server offers version 2, and waits for its update dialog. */
	static HomeActivity offered(String forced) throws Exception {
		System.setProperty("newsserver.version", "2");
		System.setProperty("newsserver.forced", forced);
		HomeActivity home = launchHome().get();
		// The update dialog appears after launch, so the test polls until Robolectric records it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("发现新版本", ((TextView) offer().findViewById(R.id.updatatitle)).getText().toString());
		return home;
	}

	static Dialog offer() {
		return ShadowDialog.getLatestDialog();
	}

	/** Taps 下载 and waits for the download to reach installAPK. */
	static void download(HomeActivity home, Signature apkSignature) {
		PackageManager pm = home.getPackageManager();
		// The installed app gets signature 0a0b0c; the archive gets whatever signature the test
		// passes, for the comparison after download.
		shadowOf(pm).getInternalMutablePackageInfo(home.getPackageName()).signatures =
				new Signature[] { new Signature("0a0b0c") };
		PackageInfo archive = new PackageInfo();
		archive.packageName = home.getPackageName();
		archive.signatures = new Signature[] { apkSignature };
		// The archive info is keyed on this cache path, so it must match the file the download
		// writes.
		File apk = new File(home.getCacheDir(), "newsapp.apk");
		shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);

		offer().findViewById(R.id.update_tv_download).performClick();
		// After the tap, the newest dialog is the progress dialog, not the offer.
		Dialog progress = ShadowDialog.getLatestDialog();
		TextView done = (TextView) progress.findViewById(R.id.update_tv_download);
		waitFor(() -> !progress.isShowing());
		// The progress text begins with the downloaded prefix once the download completes.
		assertTrue(done.getText().toString().startsWith("已下载："));
	}

	@Test
	public void aForcedUpdateHasNoCancelAndBackClosesTheApp() throws Exception {
		HomeActivity home = offered("0");
		assertEquals(View.GONE, offer().findViewById(R.id.update_tv_cancel).getVisibility());
		// With no cancel button, back on the forced dialog finishes the activity.
		offer().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void aDownloadedApkSignedLikeTheAppGoesToTheInstaller() throws Exception {
		HomeActivity home = offered("1");
		assertEquals(View.VISIBLE, offer().findViewById(R.id.update_tv_cancel).getVisibility());
		download(home, new Signature("0a0b0c"));
		// A matching signature leads to an ACTION_VIEW intent with the package-archive MIME type,
		// and the file is kept.
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(home.getCacheDir(), "newsapp.apk").exists());
	}

	@Test
	public void aDownloadedApkSignedOtherwiseIsDeleted() throws Exception {
		HomeActivity home = offered("1");
		download(home, new Signature("0d0e0f"));
		// A different signature starts nothing and removes the downloaded file.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(new File(home.getCacheDir(), "newsapp.apk").exists());
	}
}
