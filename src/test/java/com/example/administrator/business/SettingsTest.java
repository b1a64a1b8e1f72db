/*
 * Checks the settings screen's version check and its in-app upgrade against the test backend.
 * settings() logs in once per test and reopens settings from the Me tab on each call. upgrade()
 * presses through the update dialog, then advances the main looper until the download is over, and
 * returns any activity it started. The tests vary storage permissions, the proxy port and the
 * package manager's signatures to reach four outcomes: a permission request, a failed download, a
 * deleted file, or the installer.
 */
package com.example.administrator.business;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.business.Activity.Mine.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    private static final String PHONE = "13800000012";

    /**
     * Me-tab screen; it stays null until the first settings() call in a test logs in.
     */
    private Activity main;

    /** Settings as the Me tab of a logged-in user opens it. */
    private SettingActivity settings() throws IOException {
        // Logging in happens only once per test, so a second call made after a backend change just
        // reopens settings.
        if (main == null) {
            register(PHONE, "123456");
            main = login(PHONE, "123456");
            click(main, R.id.tv_tab_mine);
        }
        click(main, R.id.rl_shezhi);
        return next(main, SettingActivity.class);
    }

    private static File apk() {
        // The place the download is expected; whether it exists tells if a file was kept or
        // deleted.
        return new File(Environment.getExternalStorageDirectory(), "合商.apk");
    }

    /**
     * Upgrades from the update dialog and runs the app's clock until the download and what follows
     * it are over; the activity it started then, or null.
     */
    private Intent upgrade(SettingActivity settings) {
        click(settings, R.id.rl_banben);
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_sheng));
        Dialog progress = ShadowDialog.getLatestDialog();
        // With permission granted, pressing upgrade shows a ProgressDialog.
        assertTrue(progress instanceof ProgressDialog);
        Intent started = null;
        // Waits at most 10 s of wall time, stepping the main looper 16 ms at a time. It stops once
        // an activity starts, or once the progress is gone and no file remains.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && started == null
                && (progress.isShowing() || apk().exists())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            started = shadowOf(settings).getNextStartedActivity();
        }
        // dismissed when the progress says it is done
        assertTrue("the download did not end", shadowOf(progress).hasBeenDismissed());
        return started;
    }

    @Test
    public void versionCheckMarksOnlyANewerVersion() throws IOException {
        SettingActivity settings = settings();
        // The backend offers 2.0.0 by default, which is newer than the app, so the marker shows
        // and the version row opens the update dialog.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.banben_yuan).getVisibility());
        click(settings, R.id.rl_banben);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals("升级新版2.0.0", ((TextView) update.findViewById(R.id.tv_tan)).getText().toString());
        click(update.findViewById(R.id.btn_nosheng));
        assertFalse(update.isShowing());

        // With the offered version set to 1.0, the marker hides and tapping the row shows no new
        // dialog, so the latest dialog is still the first one.
        backend.setVersion("1.0");
        settings = settings();
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.banben_test)).getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.banben_yuan).getVisibility());
        click(settings, R.id.rl_banben);
        assertSame(update, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateThatIsNotThisAppIsDeletedNotInstalled() throws IOException {
        SettingActivity settings = settings();
        click(settings, R.id.rl_banben);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        click(update.findViewById(R.id.btn_sheng));
        // no storage permission yet: it is asked for, nothing is downloaded
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        assertSame(update, ShadowDialog.getLatestDialog());
        update.dismiss();
        // Clears any started activity so that upgrade later returns only what the download starts.
        shadowOf(settings).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With permission granted but no matching signatures, the downloaded file is deleted and
        // no installer starts.
        assertNull(upgrade(settings));
        assertFalse(apk().exists());
    }

    @Test
    public void aDownloadCutOffByTheNetworkEndsWithAMessage() throws IOException {
        SettingActivity settings = settings();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The proxy port is saved and restored in finally so that later tests keep a working
        // network.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // the network is down
        try {
            assertNull(upgrade(settings));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // A failed download dismisses the progress and toasts the retry message.
        assertEquals("下载失败,请稍后重试", toast());
    }

    @Test
    public void updateSignedAsThisAppGoesToTheInstaller() throws IOException {
        SettingActivity settings = settings();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // what the package manager would read from a build of this app signed with its key
        PackageManager pm = settings.getPackageManager();
        // The installed package and the archive at apk()'s path are given the same signature.
        Signature[] key = {new Signature("0a0b0c")};
        shadowOf(pm).getInternalMutablePackageInfo(settings.getPackageName()).signatures = key;
        PackageInfo archive = new PackageInfo();
        archive.packageName = settings.getPackageName();
        archive.signatures = key;
        shadowOf(pm).setPackageArchiveInfo(apk().getAbsolutePath(), archive);

        Intent install = upgrade(settings);
        // The installer is opened with a view intent for the APK, served through the app's
        // FileProvider.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.example.administrator.business.fileprovider", install.getData().getAuthority());
        assertEquals("/download/合商.apk", install.getData().getPath());
        assertTrue(apk().length() > 0);
    }
}
