/*
 * Base for the upgrade tests. Before each test the app holds the storage permissions, its
 * installed package reports KEY as its signature, and an activity accepts APK view intents. Tests
 * then describe the downloaded archive with archive, may take the installer away with
 * installer(false), and wait with awaitDownload. awaitDownload also runs FileDownloader's service,
 * because Robolectric only records service starts.
 */
package com.ralranix.readerphone.mine;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.ralranix.readerphone.app.AppPaths;

import com.liulishuo.filedownloader.services.FileDownloadService;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Robolectric cannot parse APK archives, so each test tells the package manager what Android
 * would read from the downloaded file; the installed app is signed with KEY.
 */
/**
 * A signed app with a package installer. Robolectric cannot parse APK archives, so each test tells
 * the package manager what Android would read from the downloaded file; the installed app is signed
 * with KEY. Each class touches AppPaths in one test only: its paths are fixed at first use.
 */
public abstract class UpgradeTestBase extends MineTestBase {

    static final Signature KEY = new Signature(new byte[]{1, 2, 3});
    /**
     * The app's own package name, whose installed signature the setup replaces.
     */
    final String pkg = RuntimeEnvironment.getApplication().getPackageName();
    private final ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    @Before
    public void signedAppWithAnInstaller() throws Exception {
        // The storage permissions are granted up front, so code that checks for them finds them
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Changes the installed package's record in place, so the app reads KEY as its own
        // signature.
        pm.getInternalMutablePackageInfo(pkg).signatures = new Signature[]{KEY};
        installer(true);
    }

    /** A package installer on the phone, or none. */
    void installer(boolean present) throws Exception {
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        // addActivityIfNotPresent keeps one installer component across calls. Clearing its filters
        // first lets installer(false) remove a filter that an earlier call added.
        pm.addActivityIfNotPresent(installer);
        pm.clearIntentFilterForActivity(installer);
        if (present) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addDataType("application/vnd.android.package-archive");
            // The DEFAULT category is needed because startActivity resolves implicit intents only
            // to filters that declare it.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(installer, filter);
        }
    }

    /**
     * Sets what the package manager returns for the archive at AppPaths.APK_FILE_PATH: a package
     * name, one signature and a version code. A test can thus describe a file from another
     * package, signed with another key, or of any version.
     */
    void archive(String packageName, Signature key, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{key};
        info.versionCode = versionCode;
        pm.setPackageArchiveInfo(AppPaths.APK_FILE_PATH, info);
    }

    /**
     * Runs the main looper until the condition holds; FileDownloader's in-process download service,
     * which the library starts with startService, is run as the system would run it.
     */
    static void awaitDownload(BooleanSupplier done) {
        await(() -> {
            // Each round takes one started-service intent, if there is one, and creates and starts
            // the service with it, using flags 0 and start id 1. Without this the download service
            // would never run.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
            }
            return done.getAsBoolean();
        });
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

}
