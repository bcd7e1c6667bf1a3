/*
 * Runs the upgrade dialog through five APK cases to show which existing file reaches the
 * installer. Each pass writes a one-byte file at the APK path, registers an archive with the
 * case's package, key and version code, and sets whether an installer exists. Showing the dialog
 * then either keeps the file and offers install, or deletes it and offers the plain confirm. Only
 * the last case, with matching package and key, code 2 and an installer present, starts an
 * activity and kills the process.
 */
package com.ralranix.readerphone.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Process;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppPaths;
import com.ralranix.readerphone.core.http.domain.VersionBean;
import com.ralranix.readerphone.ui.activity.mine.AboutActivity;
import com.ralranix.readerphone.ui.dialog.UpgradeAlertDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ApkCheckTest extends UpgradeTestBase {

    @Test
    public void onlyANewerApkOfThisPackageAndKeyIsInstalled() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Only version_num and file_size are set. Gson's fromJson reads leniently, which accepts
        // the unquoted keys and single quotes.
        VersionBean bean = new com.google.gson.Gson().fromJson("{version_num:'9.9.9',file_size:'1'}", VersionBean.class);
        File apk = new File(AppPaths.APK_FILE_PATH);
        // package, key, version code, an installer on the phone, installed
        Object[][] cases = {{pkg, KEY, 1, true, false}, {"com.other", KEY, 2, true, false},
                {pkg, new Signature(new byte[]{9}), 2, true, false}, {pkg, KEY, 2, false, false}, {pkg, KEY, 2, true, true}};
        for (Object[] c : cases) {
            // The file is rewritten on every pass because an earlier case may have deleted it.
            apk.getParentFile().mkdirs();
            Files.write(apk.toPath(), new byte[]{1});
            archive((String) c[0], (Signature) c[1], (Integer) c[2]);
            installer((Boolean) c[3]);
            UpgradeAlertDialog dialog = new UpgradeAlertDialog(about, bean);
            dialog.show();
            // An APK not newer than the app is deleted, to be downloaded again.
            boolean newer = (Integer) c[2] > 1;
            assertEquals(about.getString(newer ? R.string.upgrade_install : R.string.upgrade_confirm), text(dialog, R.id.btn_update));
            assertEquals(newer, apk.exists());
            if (newer) {
                dialog.findViewById(R.id.btn_update).performClick();
            }
            // c[4] is the expected outcome: the installer intent and the killed process happen
            // together or not at all.
            assertEquals(c[4], shadowOf(about).getNextStartedActivity() != null);
            assertEquals(c[4], ShadowProcess.wasKilled(Process.myPid()));
            // Dismissed so the next case's dialog is the latest one.
            dialog.dismiss();
        }
    }
}
