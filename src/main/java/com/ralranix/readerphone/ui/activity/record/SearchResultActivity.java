/*
 * Shows the reading records that match the keyword SearchActivity passes under search_content.
 * initData reads the keyword, queries the presenter again and fills a RecyclerView through
 * RecordAdapter. The adapter's callbacks open an image preview, copy a record to the clipboard,
 * delete a record and its row, or upload a file, each through the presenter. initListeners sets
 * the title and the toolbar back action, and makes the records text switch pages through
 * AppManager.
 */
package com.ralranix.readerphone.ui.activity.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralranix.commonlibrary.db.entity.OcrLogEntity;
import com.ralranix.commonlibrary.view.refresh.BaseQuickAdapter;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppManager;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.contract.ocr.OcrEditContract;
import com.ralranix.readerphone.ui.adapter.RecordAdapter;
import com.ralranix.readerphone.ui.presenter.ocr.SearchResultPresenter;

import java.util.List;

/**
 * <p>功能描述：</p>搜索记录匹配结果显示页面
 */

public class SearchResultActivity extends BaseActivity<SearchResultPresenter>
        implements OcrEditContract.View {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_records) TextView tvRecords;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rv_records) RecyclerView rvRecords;
    /**
     * Keeps this empty default when the intent carries no extras, so the query still runs.
     */
    private String searchContent = "";

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity_result;
    }

    @Override
    protected void initListeners() {
        tvTitle.setText(getResources().getString(R.string.page_search_result));
        toolbar.setNavigationContentDescription(getResources().getString(R.string.page_exit));
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        // onRecordsClicked uses no activity state; it acts only through the AppManager singleton.
        tvRecords.setOnClickListener(SearchResultActivity::onRecordsClicked);
    }

    /**
     * 功能描述：标题栏返回点击事件
     *
     * @param view 当前点击视图
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 功能描述：主页识读记录点击事件
     *
     * @param view 当前点击视图
     */
    private static void onRecordsClicked(View view) {
        AppManager.getInstance().switchToPage(2);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            searchContent = bundle.getString("search_content");
        }
        // The list is fetched once here; later deletions change the adapter's rows, not this
        // query.
        List<OcrLogEntity> contentList = presenter.findOcrLogs(searchContent);
        // 设置列表布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvRecords.setLayoutManager(manager);
        // 初始化adapter
        final RecordAdapter recordAdapter = new RecordAdapter(R.layout.records_item, contentList);
        // Rows slide in from the bottom as they appear.
        recordAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // 设置adapter
        rvRecords.setAdapter(recordAdapter);
        // 添加监听
        recordAdapter.setActionListener(new RecordAdapter.OnRecordActionListener() {
            // 打开大图页面
            @Override
            public void onImageClick(String imagePath) {
                Bundle bundle = new Bundle();
                // The image path is passed under picture_path for ImagePreviewActivity.
                bundle.putString("picture_path", imagePath);
                navigateTo(ImagePreviewActivity.class, bundle);
            }

            @Override
            public void onCopyContent(View view, String imagePath, String content) {
                // Both the image path and the text go to the presenter, and the success toast is
                // shown right away without waiting for a result.
                presenter.copyToClipboard(imagePath, content);
                showToast(getResources().getString(R.string.record_copy_success));
            }

            @Override
            public void onDeleteItem(int position, String imagePath) {
                // The record is identified by its image path, then the row at position is removed
                // from the list.
                presenter.deleteRecord(imagePath);
                recordAdapter.remove(position);
            }

            @Override
            public void onUploadClick(String filePath) {
                presenter.uploadRecord(filePath);
            }
        });
    }

    @Override
    public void showMessage(int resId) {
        // resId is a string resource id; its text is shown as a toast.
        showToast(getResources().getString(resId));
    }

    /**
     * Bluetooth status changes are ignored on this page.
     */
    @Override
    protected void handleBleStatus(int status) {

    }
}
