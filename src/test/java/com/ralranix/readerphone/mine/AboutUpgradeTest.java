/*
 * Follows a full upgrade from the About screen. The API reports version 9.9.9 with a 2 MiB plus 5
 * byte APK, and an archive with this package, KEY and version code 2 is registered. The screen
 * then marks an upgrade as available. Tapping the row opens a dialog with size, version and notes.
 * Tapping update downloads the file, which must match byte for byte, hands it to the package
 * installer through the app's file provider, and kills the process. API, archive, pkg, KEY, await,
 * awaitDownload and text come from UpgradeTestBase.
 */
package com.ralranix.readerphone.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppPaths;
import com.ralranix.readerphone.ui.activity.mine.AboutActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AboutUpgradeTest extends UpgradeTestBase {

    @Test
    public void aNewerVersionIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        // The dialog shows the size in whole megabytes, so this reads as 2M. The extra 5 bytes
        // make any truncated download fail the byte comparison.
        byte[] bytes = new byte[2 * 1024 * 1024 + 5];
        Arrays.fill(bytes, (byte) 7);
        Files.write(apk.toPath(), bytes);
        API.setLatest("2", "9.9.9", "Faster sync", apk);
        // Version code 2 makes the archive newer than the app, as in ApkCheckTest, where only
        // codes above 1 count as newer.
        archive(pkg, KEY, 2);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("点读笔助手 V1.0.0", ((TextView) about.findViewById(R.id.tv_local_version)).getText().toString());
        TextView desc = about.findViewById(R.id.tv_upgrade_desc);
        await(() -> about.getString(R.string.about_version_upgrade).equals(desc.getText().toString()));
        about.findViewById(R.id.rel_upgrade).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本大小  2M", text(dialog, R.id.tv_new_version));
        assertEquals("V 9.9.9", text(dialog, R.id.tv_new_version_code));
        assertEquals("Faster sync", text(dialog, R.id.tv_upgrade_content));

        dialog.findViewById(R.id.btn_update).performClick();
        // Waits until the installer intent is queued. peek leaves it in place for the checks
        // below.
        awaitDownload(() -> shadowOf(about).peekNextStartedActivity() != null);
        // The progress bar took the button's place for the download.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.npb_download).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update).getVisibility());
        assertTrue(Arrays.equals(bytes, Files.readAllBytes(new File(AppPaths.APK_FILE_PATH).toPath())));
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through the app's fileProvider authority.
        assertEquals(pkg + ".fileProvider", install.getData().getAuthority());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
