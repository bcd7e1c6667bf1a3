/*
 * Lists stored OCR log records a page at a time, with pull-to-refresh, load-more and per-row
 * preview, copy, delete and upload actions. initData builds the adapter and posts 257 to
 * RecordHandler, which asks RecordPresenter for pageSize rows at offset pageIndex * pageSize.
 * Results arrive through the OcrLogContract.View methods showOcrLogs, onLoadComplete, onLoadResult
 * and onItemRemoved. Refresh and load-more set pageIndex and loadMode, then start LoadRecordsTask,
 * which posts 257 again with the fetch flag. These callbacks share pageIndex, loadMode, noMoreData
 * and records, so each request must set loadMode before it starts.
 */
package com.ralranix.readerphone.ui.activity.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.ralranix.commonlibrary.util.AppInfoUtils;
import com.ralranix.commonlibrary.util.PermissionUtils;
import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.commonlibrary.db.entity.OcrLogEntity;
import com.ralranix.commonlibrary.view.refresh.BaseQuickAdapter;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.activity.account.AccountLoginActivity;
import com.ralranix.readerphone.ui.activity.mine.MineHomeActivity;
import com.ralranix.readerphone.ui.adapter.RecordAdapter;
import com.ralranix.readerphone.ui.contract.ocr.OcrLogContract;
import com.ralranix.readerphone.ui.presenter.ocr.RecordPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecordActivity extends BaseActivity<RecordPresenter> implements OcrLogContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rel_mine)
    RelativeLayout relMine;
    @BindView(R.id.rv_records)
    RecyclerView rvRecords;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * These values are only compared against loadMode.
     */
    private static int MODE_REFRESH = 100;
    private static int MODE_LOAD_MORE = 200;
    private RecordAdapter adapter;
    /**
     * pageIndex is zero-based. Refresh resets it to 0, and each load-more increments it before the
     * request; a failed load-more takes it back.
     */
    private int pageIndex = 0;
    /**
     * Page length and end-of-data threshold. A page with fewer than 10 rows marks the end, and
     * page n starts at offset n * 10.
     */
    private int pageSize = 10;
    /**
     * Decides whether showOcrLogs replaces or appends rows, and whether a failed load rolls
     * pageIndex back.
     */
    private int loadMode = MODE_REFRESH;
    /**
     * Built when the activity is constructed, so it uses the main thread's looper and its messages
     * run on the main thread.
     */
    private RecordHandler handler = new RecordHandler(this);
    /**
     * The same list is handed to the adapter in initData and is updated here as pages arrive or
     * rows are deleted.
     */
    private List<OcrLogEntity> records = new ArrayList<>();
    /**
     * Set by showOcrLogs from the size of the last page; loadNextPage reads it to skip the
     * request.
     */
    private boolean noMoreData = false;
    private String activityType = "";
    /**
     * True from onResume until onStop (not onPause), and reported through isInForeground.
     */
    private boolean resumed = false;
    private String localIpAddress = "";


    /**
     * Only statuses 3 and -3 are logged; any other value is ignored.
     */
    @Override
    protected void handleBleStatus(int status) {
        switch (status) {
            case 3: {
                Log.i("RecordActivity", "onStatChange: is connected");
                break;
            }
            case -3: {
                Log.i("RecordActivity", "onStatChange: is disconnected");
                break;
            }
        }
    }

    @Override
    protected void initListeners() {
        // With no extras, activityType is "". With extras but no "activity_type" key,
        // Bundle.getString returns null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            activityType = extras.getString("activity_type");
        } else {
            activityType = "";
        }
        tvTitle.setText(getResources().getString(R.string.page_records));
        toolbar.setNavigationContentDescription(getResources().getString(R.string.page_search));
        toolbar.setNavigationOnClickListener(this::onSearchClick);
        // Clicks on the mine row are throttled so only the first in each second passes, and clicks
        // while the row is disabled are filtered out. The subscription is added to the presenter's
        // disposables.
        presenter.addDisposable(RxView.clicks(relMine)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter((Object o) -> isMineEnabled(o))
                .subscribe(this::onMineClick));
    }

    private void onSearchClick(View view) {
        navigateTo(SearchActivity.class);
    }

    private boolean isMineEnabled(Object o) {
        return relMine.isEnabled();
    }

    private void onMineClick(Object o) {
        // Without a stored user token, the login screen opens and this screen finishes. With a
        // token, the mine home screen opens on top of this one.
        if (TextUtils.isEmpty(PreferenceUtils.getStringWithDefault("user_token", ""))) {
            navigateTo(AccountLoginActivity.class);
            finish();
        } else {
            navigateTo(MineHomeActivity.class);
        }
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRecords.setLayoutManager(layoutManager);
        // The adapter is given the records list itself, so both start from the same list.
        adapter = new RecordAdapter(R.layout.records_item, records);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        rvRecords.setAdapter(adapter);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.bg_blue));
        swipeRefresh.setOnRefreshListener(this::onRefresh);
        // Reaching the end of the list calls loadNextPage.
        adapter.setOnLoadMoreListener(this::loadNextPage, rvRecords);
        adapter.setActionListener(new RecordAdapter.OnRecordActionListener() {
            @Override
            public void onImageClick(final String path) {
                Bundle bundle = new Bundle();
                // The path goes under "picture_path", the key ImagePreviewActivity reads.
                bundle.putString("picture_path", path);
                navigateTo(ImagePreviewActivity.class, bundle);
            }

            @Override
            public void onCopyContent(View view, String imagePath, String content) {
                presenter.copyToClipboard(imagePath, content);
                // The success toast follows the copy call without checking any result.
                showToast(getResources().getString(R.string.record_copy_success));
            }

            @Override
            public void onDeleteItem(int position, String path) {
                Log.i("RecordActivity", "onDelete: delete path" + path);
                // The row is removed and the toast shown only when the presenter reports success;
                // otherwise nothing changes.
                if (presenter.deleteRecord(path)) {
                    onItemRemoved(position);
                    showToast(getResources().getString(R.string.record_delete_success));
                }
            }

            @Override
            public void onUploadClick(String path) {
                presenter.uploadRecord(path);
            }
        });
        // 257: load the current page of records
        handler.obtainMessage(257, false).sendToTarget();
    }

    private void onRefresh() {
        // Load-more is off while the delayed refresh is pending, so the two cannot start together;
        // loadFirstPage turns it back on.
        adapter.setEnableLoadMore(false);
        // The reload starts 500 ms after the pull gesture. This Handler is separate from the handler
        // field, so onStop does not cancel it.
        new Handler().postDelayed(this::loadFirstPage, 500L);
    }

    private void loadFirstPage() {
        pageIndex = 0;
        loadMode = MODE_REFRESH;
        // The refresh spinner stops here, before LoadRecordsTask has fetched anything.
        swipeRefresh.setRefreshing(false);
        adapter.setEnableLoadMore(true);
        new LoadRecordsTask().execute();
    }

    private void loadNextPage() {
        // Swipe refresh is off only while this method runs. The load it starts finishes later,
        // after refresh has been enabled again.
        swipeRefresh.setEnabled(false);
        if (noMoreData) {
            // When the last page is already shown, no request is made, and 260 ends load-more
            // after 500 ms.
            handler.sendEmptyMessageDelayed(260, 500L);
        } else {
            // Example: after two full pages, pageIndex goes from 1 to 2, so the handler requests
            // offset 20 with limit 10.
            pageIndex++;
            adapter.removeAllFooterView();
            loadMode = MODE_LOAD_MORE;
            new LoadRecordsTask().execute();
        }
        swipeRefresh.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Refreshed on every resume, and getLocalIpAddress returns it.
        localIpAddress = AppInfoUtils.getLocalIpAddress(getContext());
        // The storage permission request runs on every resume.
        requestStoragePermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
        // Drops pending handler messages, such as a delayed 260, so they do not run after the
        // screen stops.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean isOnWifi() {
        return isWifiConnected();
    }

    @Override
    public String getLocalIpAddress() {
        return localIpAddress;
    }

    private void requestStoragePermission() {
        PermissionUtils.requestPermissions(this, 10001,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied() {
                        showToast(getResources().getString(R.string.ble_need_permission));
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to PermissionUtils first so that its onGranted or onDenied callback can run.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isInForeground() {
        return resumed;
    }

    @Override
    public void showOcrLogs(List<OcrLogEntity> logs) {
        // On refresh, the old rows and footer are removed first. records.size() is then 0 when
        // checked below, so the no-more footer can only appear on a load-more.
        if (MODE_REFRESH == loadMode) {
            adapter.removeAllFooterView();
            records.clear();
        }
        if (logs.size() == 0 && records.size() == 0) {
            showEmptyState();
            return;
        }
        // Example: a page of 10 keeps load-more open. A page of 4 sets noMoreData and ends
        // load-more. On a load-more over 10 existing rows (10 > 5), it also adds the no-more
        // footer.
        if (logs.size() >= pageSize) {
            noMoreData = false;
        } else {
            noMoreData = true;
            adapter.loadMoreEnd(true);
            if (records.size() > 5) {
                showNoMoreView();
            }
        }
        if (logs.size() > 0) {
            records.addAll(logs);
        }
        // Example: a refresh returning 4 rows leaves 4 records, fewer than 10, so load-more is
        // ended here as well.
        if (records.size() < pageSize) {
            adapter.loadMoreEnd(true);
        }
        // Refresh replaces the adapter's list with setNewData. Load-more appends with addData.
        if (loadMode == MODE_REFRESH) {
            adapter.setNewData(logs);
        } else if (loadMode == MODE_LOAD_MORE) {
            adapter.addData(logs);
        }
    }

    @Override
    public void onLoadComplete() {
        // Stops both the load-more and the refresh indicators when a query finishes.
        adapter.loadMoreComplete();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onLoadResult(int status, String message) {
        swipeRefresh.setRefreshing(false);
        adapter.loadMoreComplete();
        // Only status 1 (a failed query) is handled. With records listed, adapter.loadMoreFail is
        // called, and with none the failure view is shown.
        if (1 == status) {
            if (records.size() > 0) {
                if (MODE_LOAD_MORE == loadMode) {
                    // Going back one page lets the next load-more request the same offset again.
                    pageIndex--;
                }
                adapter.loadMoreFail();
            } else {
                showLoadFailure();
            }
        }
    }

    @Override
    public void onItemRemoved(int index) {
        // -1 means new records arrived: a toast appears and the list starts again at page 0, which
        // the presenter loads next. Other out-of-range indexes are logged and ignored.
        if (-1 == index) {
            showToast(getResources().getString(R.string.record_obtain_complete));
            pageIndex = 0;
            loadMode = MODE_REFRESH;
            adapter.notifyDataSetChanged();
        } else if (index < records.size() && index >= 0) {
            records.remove(index);
            adapter.remove(index);
        } else {
            Log.i("RecordActivity", "refreshItem: no data to remove");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.records_activity_menu;
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void showEmptyState() {
        // Inflated against the list's parent for its layout parameters but not attached, so the
        // adapter alone places it. It uses the same layout as the failure view.
        View emptyView = LayoutInflater.from(RecordActivity.this)
                .inflate(R.layout.refresh_load_error, (ViewGroup) rvRecords.getParent(), false);
        adapter.setEmptyView(emptyView);
    }

    private void showNoMoreView() {
        // Added as an adapter footer; removeAllFooterView in showOcrLogs and loadNextPage takes it
        // away again.
        View noMoreView = LayoutInflater.from(RecordActivity.this)
                .inflate(R.layout.refresh_load_no_more, (ViewGroup) rvRecords.getParent(), false);
        adapter.addFooterView(noMoreView);
    }

    private void showLoadFailure() {
        View failureView = LayoutInflater.from(RecordActivity.this)
                .inflate(R.layout.refresh_load_error, (ViewGroup) rvRecords.getParent(), false);
        adapter.setEmptyView(failureView);
    }

    /**
     * Waits 800 ms off the main thread, then posts 257 with true. The load itself runs on the main
     * thread through handler.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadRecordsTask extends AsyncTask<Void, Integer, LinearLayout> {

        @Override
        protected LinearLayout doInBackground(Void... voids) {
            try {
                Thread.sleep(800L);
                // true makes handler also call presenter.fetchNewRecords. The first load from
                // initData passes false.
                handler.obtainMessage(257, true).sendToTarget();
            } catch (InterruptedException e) {
                // If the sleep is interrupted, the message is not sent and this load never runs.
                Log.e("msg", "GetDataTask:" + e.getMessage());
            }
            return null;
        }
    }

    @SuppressLint("HandlerLeak")
    private class RecordHandler extends Handler {
        /**
         * The weak reference lets handleMessage skip work once the activity has been collected.
         */
        WeakReference<RecordActivity> activityRef;

        private RecordHandler(RecordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                // load a page; obj tells whether the presenter should also fetch new records
                case 257: {
                    if (presenter == null) {
                        Log.e("RecordActivity", "handleMessage: mPresenter is null");
                        break;
                    }
                    boolean init = (boolean) msg.obj;
                    // Example: pageIndex 3 with pageSize 10 asks for 10 rows starting at offset
                    // 30.
                    presenter.loadRecords(pageIndex * pageSize, pageSize);
                    if (init) {
                        presenter.fetchNewRecords();
                    }
                    break;
                }
                // no more pages to load
                case 260: {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd(true);
                    break;
                }
                // Same as 260, except that load-more is ended with false instead of true.
                case 258: {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd(false);
                    break;
                }
                // loading failed
                case 259: {
                    // Shows the error layout as the list's empty view.
                    showLoadFailure();
                    break;
                }
            }
        }
    }

}
