/*
 * Home-screen presenter whose loadHomeData runs two independent network jobs. The first uploads
 * every .jpg under AngleReader/receive on external storage as one multipart request. The second
 * fetches the server time and the version information together and logs both. buildUploadParts
 * supplies the upload parts. combineResponses merges the two replies into a map, which
 * onTimeAndVersion reads back by the same keys. Both subscriptions are registered with the base
 * presenter's disposables.
 */
package com.ralranix.readerphone.ui.home;

import android.os.Environment;
import android.util.Log;

import com.ralranix.commonlibrary.util.AppInfoUtils;
import com.ralranix.commonlibrary.util.FileUtils;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.http.domain.BaseResponse;
import com.ralranix.readerphone.core.http.domain.VersionBean;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.support.BaseObserver;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.contract.scan.ScanContract;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HomePresenter extends BasePresenter<ScanContract.View> implements ScanContract.Presenter {

    private DataManager dataManager;

    @Inject
    public HomePresenter(DataManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    @Override
    public void attachView(ScanContract.View view) {
        super.attachView(view);
    }

    /**
     * 上传接收到的图片并检查更新
     */
    public void loadHomeData() {
        String receivePath = Environment.getExternalStorageDirectory().getPath() + "/AngleReader/receive";
        List<File> picList = FileUtils.listFilesWithSuffix(receivePath, "jpg");
        // A null or empty list only shows a toast and skips the upload. The version check below
        // still runs because it sits outside this branch.
        if (picList == null || picList.isEmpty()) {
            view.showToast("没有要上传的文件!");
        } else {
            Disposable uploadDisposable = dataManager.uploadMediaFile(buildUploadParts(picList))
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(RxUtils.handleResult())
                    .subscribeWith(new BaseObserver<String>(view) {
                        @Override
                        protected void onHttpSuccess(String s) {
                            onUploadSuccess(s);
                        }

                        protected void onUploadSuccess(String result) {
                        }

                        @Override
                        protected void onHttpError(ApiException exception) {
                            Log.e("HomePresenter", "onHttpError: " + exception.getMessage());
                        }
                    });
            addDisposable(uploadDisposable);
        }

        Observable<BaseResponse<VersionBean>> verObservable = dataManager.checkoutVersion("2.4.5", "1", "1", "1234567890");
        Observable<BaseResponse<Long>> timeObservable = dataManager.getServerTime("1", "1");
        // zip emits one map only after both requests reply, pairing time first and version second;
        // an error on either source ends the zipped stream with that error. Unlike the upload, no
        // handleResult step runs here, so the raw BaseResponse wrappers reach onHttpSuccess.
        Disposable disposable = Observable.zip(timeObservable, verObservable, this::combineResponses)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<HashMap<String, Object>>(view) {
                    @Override
                    protected void onHttpSuccess(HashMap<String, Object> objectMap) {
                        onTimeAndVersion(objectMap);
                    }

                    protected void onTimeAndVersion(HashMap<String, Object> objectMap) {
                        // The keys must match those written in combineResponses. A reply whose
                        // data is null is skipped, not logged.
                        BaseResponse<Long> timeDto = AppInfoUtils.fromObject(objectMap.get("timeDto"));
                        if (timeDto.getData() != null) {
                            Log.i("HomePresenter", "onHttpSuccess: time = " + timeDto.getData());
                        }
                        BaseResponse<VersionBean> versionDto = AppInfoUtils.fromObject(objectMap.get("verDto"));
                        if (versionDto.getData() != null) {
                            Log.i("HomePresenter", "onHttpSuccess: " + versionDto.getData().toString());
                        }
                    }

                    @Override
                    protected void onHttpError(ApiException exception) {
                        Log.e("HomePresenter", "onHttpError: " + exception.getMessage());
                    }
                });
        addDisposable(disposable);
    }

    /**
     * The parameter order follows the zip call: the time response first, the version response
     * second.
     */
    private HashMap<String, Object> combineResponses(BaseResponse<Long> t1, BaseResponse<VersionBean> t2) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("timeDto", t1);
        map.put("verDto", t2);
        return map;
    }

    private List<MultipartBody.Part> buildUploadParts(List<File> fileList) {
        // Builds a form with two fixed text fields, then one part per file, all under the name
        // upload_files and each carrying its own file name. For two images that gives four parts.
        // Only the parts are returned, not the built body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("product_id", "2");
        builder.addFormDataPart("serial_no", "123456");
        for (int i = 0; i < fileList.size(); i++) {
            // Each file's bytes are read from the File itself, with the media type declared as
            // multipart/form-data.
            RequestBody uploadFiles = RequestBody.create(MediaType.parse("multipart/form-data"), fileList.get(i));
            builder.addFormDataPart("upload_files", fileList.get(i).getName(), uploadFiles);
        }
        return builder.build().parts();
    }
}
