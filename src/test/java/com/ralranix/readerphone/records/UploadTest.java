package com.ralranix.readerphone.records;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.content.Intent;

import com.ralranix.apiserver.ApiServer;
import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppPaths;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;
import com.ralranix.readerphone.ui.activity.record.SearchResultActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Uploading a record (its image and its text file) from both list screens to the API stand-in. */
public class UploadTest extends RecordsScreens {

    private static final ApiServer API = ApiServer.start(0);

    static {
        System.setProperty("readerphone.api.base.url", API.baseUrl());
        System.setProperty("readerphone.web.base.url", API.baseUrl());
    }

    /** Clicks upload on the first row and waits for the result toast; returns it and the parts the server got. */
    private String upload(RecyclerView list, List<String> parts) {
        int before = API.uploads().size();
        ShadowToast.reset();
        click(list, 0, R.id.rel_upload);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        for (ApiServer.Upload u : API.uploads().subList(before, API.uploads().size())) {
            parts.add(u.name + "=" + (u.filename != null ? u.filename + ":" : "") + new String(u.bytes));
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void uploadSendsTheImageAndItsTextFile() throws Exception {
        PreferenceUtils.putString("user_token", "7");
        addRecord("20261215100000", "OCR text", true);
        List<String> parts = new ArrayList<>();
        String success = RuntimeEnvironment.getApplication().getString(R.string.record_file_upload_success);

        assertEquals(success, upload(start(RecordActivity.class, null).findViewById(R.id.rv_records), parts));
        assertEquals(List.of("product_id=2", "serial_no=", "user_id=7",
                "upload_files=20261215100000.jpg:jpeg 20261215100000", "upload_files=20261215100000.txt:OCR text"), parts);

        parts.clear();
        SearchResultActivity result = start(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("search_content", "OCR"));
        assertEquals(success, upload(result.findViewById(R.id.rv_records), parts));
        assertEquals(List.of("product_id=2", "serial_no=",
                "upload_files=20261215100000.jpg:jpeg 20261215100000", "upload_files=20261215100000.txt:OCR text"), parts);
    }

    @Test
    public void recordWithoutItsTextFileFailsToUpload() throws Exception {
        addRecord("20261215100001", "OCR text", true);
        new File(AppPaths.TXT_DIR + "20261215100001.txt").delete();
        List<String> parts = new ArrayList<>();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.record_file_upload_failure),
                upload(start(RecordActivity.class, null).findViewById(R.id.rv_records), parts));
        assertEquals(0, parts.size());
    }
}
