package com.ralranix.readerphone.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.ralranix.apiserver.ApiServer;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.ui.activity.example.HomePageActivity;
import com.ralranix.readerphone.ui.activity.settings.WifiConfigActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends MineTestBase {

    /**
     * True when any line logged under the HomePresenter tag starts with the given prefix. The test
     * checks the presenter's success callbacks only through these log lines.
     */
    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag("HomePresenter").stream().anyMatch(l -> l.msg.startsWith(start));
    }

    @Test
    public void uploadSendsTheReceivedJpgFilesThenFetchesTimeAndVersion() throws IOException {
        API.setLatest("1", "2.5.0", "pen", null);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_http).performClick();
        assertEquals("没有要上传的文件!", ShadowToast.getTextOfLatestToast());

        File dir = new File(Environment.getExternalStorageDirectory(), "AngleReader/receive");
        dir.mkdirs();
        Files.write(new File(dir, "a.jpg").toPath(), new byte[]{1});
        Files.write(new File(dir, "b.jpg").toPath(), new byte[]{2, 2});
        Files.write(new File(dir, "c.txt").toPath(), new byte[]{3});
        // A second screen, as the button takes one tap a second.
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_http).performClick();
        // Four parts are expected: two form fields, then one file part per .jpg. c.txt sits in the
        // same folder but is not sent, so only jpg files are uploaded.
        await(() -> API.uploads().size() == 4 && logged("onHttpSuccess: time = ") && logged("onHttpSuccess: VersionBean{version_num='2.5.0'"));
        List<ApiServer.Upload> parts = API.uploads();
        assertEquals("product_id=2 serial_no=123456", parts.get(0).name + "=" + new String(parts.get(0).bytes) + " "
                + parts.get(1).name + "=" + new String(parts.get(1).bytes));
        // The TreeMap sorts the file parts by name, so the check holds whatever order the two
        // files were sent in. Each name maps to its byte count: 1 for a.jpg and 2 for b.jpg.
        TreeMap<String, Integer> files = new TreeMap<>();
        for (ApiServer.Upload part : parts.subList(2, 4)) {
            assertEquals("upload_files", part.name);
            files.put(part.filename, part.bytes.length);
        }
        assertEquals("{a.jpg=1, b.jpg=2}", files.toString());

        home.findViewById(R.id.btn_device).performClick();
        assertEquals(WifiConfigActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
