/*
 * Shows stored log entries through the BaseQuickAdapter base class, which calls convert once per
 * row. convert fills in the creation time and the content, loads the entry's image with Glide,
 * and, if an action listener is set, wires the image, copy, delete and upload controls to private
 * handlers. Each handler forwards to the listener with the entry's image path. The copy handler
 * also passes the content, and the delete handler passes the current adapter position, so the
 * hosting screen carries out each action.
 */
package com.ralranix.readerphone.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralranix.commonlibrary.db.entity.OcrLogEntity;
import com.ralranix.commonlibrary.view.refresh.BaseQuickAdapter;
import com.ralranix.commonlibrary.view.refresh.BaseViewHolder;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<OcrLogEntity, BaseViewHolder> {

    private OnRecordActionListener actionListener;

    public interface OnRecordActionListener {

        void onImageClick(String imagePath);

        void onCopyContent(View itemView, String imagePath, String content);

        void onDeleteItem(int position, String imagePath);

        void onUploadClick(String imagePath);
    }

    public void setActionListener(OnRecordActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public RecordAdapter(int layoutResId, List<OcrLogEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OcrLogEntity item) {
        final String imagePath = item.getImagePath();
        helper.setText(R.id.tv_name, item.getCreateTime());
        helper.setText(R.id.tv_content, item.getContent());
        ImageView imageView = helper.getView(R.id.iv_item_image);
        // The content description joins the record_image string, the row's adapter position and
        // the creation time, so a screen reader's label includes the row number and time.
        imageView.setContentDescription(AppApplication.getInstance().getApplicationContext().getResources().getString(R.string.record_image) + helper.getAdapterPosition() + item.getCreateTime());
        RequestOptions options = new RequestOptions();
        // DiskCacheStrategy.ALL caches both the original and the resized image on disk; centerCrop
        // fills the view, and image_placeholder shows while loading.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.centerCrop();
        options.placeholder(R.drawable.image_placeholder);
        // asBitmap decodes to a single bitmap, so an animated image shows as a still frame.
        Glide.with(context)
                .asBitmap()
                .load(imagePath)
                .apply(options)
                .into(imageView);
        // Without a listener, no click handlers are set here; this does not remove handlers that
        // an earlier bind set on a recycled view.
        if (actionListener != null) {
            imageView.setOnClickListener(v -> onImageClick(imagePath, v));
            helper.getView(R.id.rel_copy).setOnClickListener(v -> onCopyClick(imagePath, item, v));
            helper.getView(R.id.rel_delete).setOnClickListener(v -> onDeleteClick(helper, imagePath, v));
            helper.getView(R.id.rel_upload).setOnClickListener(v -> onUploadClick(imagePath, v));
        }
    }

    private void onImageClick(String imagePath, View v) {
        actionListener.onImageClick(imagePath);
    }

    private void onCopyClick(String imagePath, OcrLogEntity item, View v) {
        actionListener.onCopyContent(v, imagePath, item.getContent());
    }

    private void onDeleteClick(BaseViewHolder helper, String imagePath, View v) {
        // The position is read at click time so the delete targets the row's current place after
        // earlier deletions have shifted items.
        int adapterPosition = helper.getAdapterPosition();
        Log.e(TAG, "convert: ========= item position = " + adapterPosition);
        actionListener.onDeleteItem(adapterPosition, imagePath);
    }

    private void onUploadClick(String imagePath, View v) {
        actionListener.onUploadClick(imagePath);
    }
}
