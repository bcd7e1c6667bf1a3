package com.ralranix.readerphone.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralranix.commonlibrary.db.entity.OcrLogEntity;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.app.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the records screens as the app does and reads their lists; closes them (and port 8080) after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class RecordsScreens {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        return show(Robolectric.buildActivity(type, intent).create());
    }

    /** Brings a created screen to the front, as setup() does. */
    <T extends Activity> T show(ActivityController<T> c) {
        started.add(c.start().postCreate(null).resume().visible());
        // The first page and its end-of-load message (500 ms later) are through.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return c.get();
    }

    /** Idles the main looper, letting io threads and AsyncTasks run, until cond holds (at most 10 s of both clocks). */
    static void await(BooleanSupplier cond) {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(cond.getAsBoolean());
    }

    static void write(String path, String text) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** A log_table row as the receiver saves it, with its text file and (if wanted) its image. */
    static String addRecord(String name, String text, boolean withImage) throws IOException {
        String image = AppPaths.IMAGE_DIR + name + ".jpg";
        if (withImage) {
            write(image, "jpeg " + name);
        }
        write(AppPaths.TXT_DIR + name + ".txt", text);
        AppApplication.getDatabase().getOcrLogDao().insert(record(image, name + ".jpg", text));
        return image;
    }

    private static OcrLogEntity record(String image, String time, String text) {
        OcrLogEntity log = new OcrLogEntity();
        log.setImagePath(image);
        log.setTime(time);
        log.setContent(text);
        log.setCreateTime(time);
        return log;
    }

    /** Starts, from its intent, the activity the screen started last, which must be of the given type. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static void click(RecyclerView list, int position, int viewId) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The text of the first text view in a row (a row of the list, the empty view or a footer). */
    static String text(View row) {
        while (row instanceof ViewGroup) {
            row = ((ViewGroup) row).getChildAt(0);
        }
        return ((TextView) row).getText().toString();
    }

    /** The OCR texts of the data rows the list's adapter holds, in order. */
    static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
                adapter.bindViewHolder(holder, i);
                texts.add(((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString());
            }
        }
        return texts;
    }
}
