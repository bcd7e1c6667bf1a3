/*
 * Backs the search-result screen: looking up OCR logs by keyword, copying text, deleting a log
 * with its image, and uploading an image with its companion text file. Uploads pass through
 * RxUtils scheduling and result handling, and the outcome is reported through view.showMessage.
 */
package com.ralranix.readerphone.ui.presenter.ocr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.ralranix.commonlibrary.db.entity.OcrLogEntity;
import com.ralranix.commonlibrary.util.FileUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.support.BaseObserver;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.contract.ocr.OcrEditContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SearchResultPresenter extends BasePresenter<OcrEditContract.View> implements OcrEditContract.Presenter {
    
    private DataManager repository;

    SearchResultPresenter(DataManager repository) {
        super(repository);
        this.repository = repository;
    }

    @Override
    public void attachView(OcrEditContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Delegates to the repository; the match rule for the key is the repository's.
     */
    public List<OcrLogEntity> findOcrLogs(String key) {
        return repository.findOcrLogs(key);
    }

    /**
     * Uses the application context, so it does not depend on the view; the clip label is fixed.
     */
    public void copyToClipboard(String source, String text) {
        // 获取剪切板管理器
        ClipboardManager cm = (ClipboardManager) AppApplication.getInstance().getApplicationContext().
                getSystemService(Context.CLIPBOARD_SERVICE);
        // 设置内容到剪切板
        ClipData myClip = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(myClip);
    }

    /**
     * Deletes the log keyed by this image path, then the file. Returns true when the file is
     * already gone, otherwise File.delete's result.
     */
    public boolean deleteRecord(String path) {
        repository.deleteOcrLog(path);
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * Only starts the request when the image exists. The subscription is registered through
     * addDisposable, and a missing image is only logged.
     */
    public void uploadRecord(String picture) {
        if (FileUtils.fileExists(picture)) {
            addDisposable(repository.uploadMediaFile(buildUploadParts(picture))
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(RxUtils.handleResult())
                    .subscribeWith(new BaseObserver(view) {
                        @Override
                        protected void onHttpSuccess(Object data) {
                            onUploadSuccess((String) data);
                        }

                        protected void onUploadSuccess(String url) {
                            view.showMessage(R.string.record_file_upload_success);
                        }

                        @Override
                        protected void onHttpError(ApiException ex) {
                            view.showMessage(R.string.record_file_upload_failure);
                        }
                    }));
        } else {
            Log.i("SearchResultPresenter", "uploadRecord: image file is't exists");
        }
    }

    /**
     * Every "image" is replaced with "txt" and ".jpg" with ".txt", so ".../image/a.jpg" becomes
     * ".../txt/a.txt".
     */
    private List<MultipartBody.Part> buildUploadParts(String picture) {
        String txt = picture.replace("image", "txt").replace(".jpg", ".txt");

        List<File> files = new ArrayList<>();

        files.add(new File(picture));
        files.add(new File(txt));

        return buildMultipartBody(files);
    }

    /**
     * Sends product_id "2" and an empty serial_no and, unlike RecordPresenter, no user_id field.
     * Each file is added as an upload_files part named after the file.
     */
    private List<MultipartBody.Part> buildMultipartBody(List<File> sources) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        builder.addFormDataPart("product_id", "2");
        builder.addFormDataPart("serial_no", "");

        for (int i = 0; i < sources.size(); i++) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), sources.get(i));
            builder.addFormDataPart("upload_files", sources.get(i).getName(), body);
        }

        return builder.build().parts();
    }
}
