/*
 * Shows one image file full screen and closes when the user taps either the image or the toolbar
 * navigation button. The file path comes from the "picture_path" extra that RecordActivity puts
 * in. initListeners reads the path and initData loads it into the zoomable image view.
 */
package com.ralranix.readerphone.ui.activity.record;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralranix.commonlibrary.widgit.image.SubsamplingScaleImageView;
import com.ralranix.commonlibrary.widgit.image.ImageSourceFactory;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.contract.ocr.OcrView;
import com.ralranix.readerphone.ui.presenter.ocr.DetailPresenter;

public class ImagePreviewActivity extends BaseActivity<DetailPresenter> implements OcrView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sub_preview)
    SubsamplingScaleImageView subPreview;

    /**
     * Starts empty, so a missing extra or key leaves it "" and initData stops with a toast.
     */
    private String picturePath = "";

    @Override
    protected void initListeners() {
        tvTitle.setText(getResources().getString(R.string.page_image_preview));
        toolbar.setNavigationContentDescription(getResources().getString(R.string.page_exit));
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        Bundle extras = getIntent().getExtras();
        // With no extras at all, picturePath keeps its empty default.
        if (extras != null) {
            picturePath = extras.getString("picture_path", "");
        }
        subPreview.setOnClickListener(this::onSubPreviewClick);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    private void onSubPreviewClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        // With no path, the screen stays open with an empty preview after the toast.
        if (TextUtils.isEmpty(picturePath)) {
            showToast("not find picture");
            return;
        }
        subPreview.setImage(ImageSourceFactory.fromPath(picturePath));
    }

    /**
     * Status changes passed here are ignored on this screen.
     */
    @Override
    protected void handleBleStatus(int status) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.record_activity_preview;
    }

}
