/*
 * Offers an app upgrade: it shows a version's number, size and notes, downloads the package with
 * FileDownloader to AppPaths.APK_FILE_PATH, and launches the system installer for it. The
 * constructor copies the VersionBean through updateVersion without touching any views. onCreate
 * binds the views; refreshContent then chooses between progress bar and button, and picks the
 * button label, from the download status and the file on disk. A tap either installs a file
 * already judged newer or starts the download, whose listener drives the bar and installs on
 * completion. Once the installer has been launched, AppManager exits the app.
 */
package com.ralranix.readerphone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.ralranix.commonlibrary.util.VersionUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppManager;
import com.ralranix.readerphone.app.AppPaths;
import com.ralranix.readerphone.core.http.common.HttpUrlConstant;
import com.ralranix.readerphone.core.http.domain.VersionBean;

import java.io.File;
import java.util.Arrays;

/**
 * 自定义升级弹窗的封装
 */

public class UpgradeAlertDialog extends Dialog {

    private String versionNum;
    private String upgradeContent;
    /**
     * Used for resources, package queries and starting the installer, including from the download
     * listener callbacks.
     */
    private Context context;

    /**
     * Holds the id returned by the last start(); it stays -1 until startDownload runs, and
     * getDownloadStatus queries with whatever value it holds.
     */
    private int downloadId = -1;
    /**
     * Byte count parsed from the bean; it feeds the size label and is the progress denominator
     * when the download reports no total.
     */
    private long fileSize = 0L;
    /**
     * Set only by refreshContent from checkLocalApk, so it reflects the disk state at the last
     * refresh.
     */
    private boolean apkDownloaded = false;

    private String downloadUrl;

    @BindView(R.id.tv_upgrade_content)
    TextView tvUpgradeContent;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.npb_download)
    NumberProgressBar npbDownload;
    @BindView(R.id.iv_dismiss)
    ImageView ivDismiss;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.tv_new_version_code)
    TextView tvNewVersionCode;

    public UpgradeAlertDialog(Context context, VersionBean bean) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        // refresh is false here because the views are bound only in onCreate and refreshContent
        // writes to them.
        updateVersion(bean, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog_alert);
        ButterKnife.bind(this);
        // setupViews relies on the fields ButterKnife has just bound.
        setupViews();
        configureWindow();
    }

    private void setupViews() {
        refreshContent();

        npbDownload.setProgressTextColor(0xffe94339);
        npbDownload.setReachedBarColor(0xffe94339);
        // Click handlers are attached here because the binding class only assigns fields.
        btnUpdate.setOnClickListener(this::onUpdateClick);
        ivDismiss.setOnClickListener(this::onDismissClick);
    }

    private void onUpdateClick(View view) {
        if (apkDownloaded) {
            // The app exits only when the installer activity was started; otherwise the dialog
            // stays open with the same button.
            if (installApk(context, AppPaths.APK_FILE_PATH)) {
                AppManager.getInstance().exitApp(context);
            }
            Log.i("UpgradeAlertDialog", "initView: install apk");

        } else {
            // start download
            startDownload();
            Log.i("UpgradeAlertDialog", "initView: start download apk file");
        }
    }

    private void onDismissClick(View view) {
        dismiss();
        Log.i("UpgradeAlertDialog", "initView: dialog dismiss");
    }

    private void configureWindow() {
        final Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(true);
            setCancelable(false);
        }
    }

    /**
     * Copies the bean's fields; a null bean keeps the previous values but still refreshes when
     * asked. Pass refresh as true only after onCreate, since refreshContent writes to the bound
     * views.
     */
    public void updateVersion(VersionBean bean, boolean refresh) {
        if (bean != null) {
            versionNum = bean.getVersion_num();
            upgradeContent = bean.getDescription();
            // The URL is built from constants alone and does not depend on the bean.
            downloadUrl = HttpUrlConstant.BASE_URL + HttpUrlConstant.DOWNLOAD_FILE_URL;
            // Long.parseLong throws NumberFormatException when the size string is null or not a
            // decimal number, and from the constructor that escapes to the caller.
            fileSize = Long.parseLong(bean.getFile_size());
            Log.e("UpgradeAlertDialog", "updateDialog: download url = " + downloadUrl);
        }
        if (refresh) {
            refreshContent();
        }
    }

    private void refreshContent() {
        String string = context.getResources().getString(R.string.upgrade_new_version);
        // The cast applies to fileSize before the integer divisions: 5,242,880 bytes gives
        // 5,242,880 / 1024 / 1024 = 5, so the label ends in 5M, and 1,500,000 bytes truncates to
        // 1M.
        String newVersion = string + "  " + (int) fileSize / 1024 / 1024 + "M";
        tvNewVersion.setText(newVersion);
        String versionCode = "V " + versionNum;
        tvNewVersionCode.setText(versionCode);
        tvUpgradeContent.setText(upgradeContent);

        // This local byte status is separate from the int field downloadId. Only the
        // progress state shows the bar in place of the button.
        byte downloadStatus = getDownloadStatus();

        if (FileDownloadStatus.progress == downloadStatus) {
            npbDownload.setVisibility(View.VISIBLE);
            btnUpdate.setVisibility(View.GONE);
        } else {
            npbDownload.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.VISIBLE);
        }

        // This runs on every refresh and may delete a stale file as a side effect, so the label
        // below and onUpdateClick follow the current disk state.
        apkDownloaded = checkLocalApk();
        if (apkDownloaded) {
            btnUpdate.setText(context.getResources().getString(R.string.upgrade_install));
        } else {
            btnUpdate.setText(context.getResources().getString(R.string.upgrade_confirm));
        }
    }

    private void startDownload() {
        // Each call builds and starts a new task; the id is kept only for later status queries.
        downloadId = buildDownloadTask().start();
    }

    private byte getDownloadStatus() {
        // The status is looked up by the stored id together with the fixed target path.
        return FileDownloader.getImpl().getStatus(downloadId, AppPaths.APK_FILE_PATH);
    }


    /**
     * Every task writes to the same APK_FILE_PATH that installApk and checkLocalApk later read.
     */
    private BaseDownloadTask buildDownloadTask() {
        return FileDownloader.getImpl()
            .create(downloadUrl)
            .setPath(AppPaths.APK_FILE_PATH)
            .setCallbackProgressTimes(1500)
            .setMinIntervalUpdateSpeed(400)
            .setListener(new FileDownloadLargeFileListener() {
                // On completion the file is installed at once without consulting apkDownloaded,
                // and the dialog is dismissed whether or not the installer could be started.
                @Override
                protected void completed(BaseDownloadTask task) {
                    // install apk
                    boolean result = installApk(context, AppPaths.APK_FILE_PATH);
                    Log.i("UpgradeAlertDialog", "completed: install result = " + result);
                    // exit app
                    if (result) {
                        AppManager.getInstance().exitApp(context);
                    }

                    if (isShowing()) {
                        dismiss();
                    }
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    Log.e("UpgradeAlertDialog", "error: download error = " + e.getMessage());
                    // Callbacks can arrive after the dialog is gone, so each view update is
                    // guarded by isShowing.
                    if (isShowing()) {
                        npbDownload.setVisibility(View.GONE);
                        btnUpdate.setVisibility(View.VISIBLE);
                        // The disabled button replaces the bar and shows the failure text; nothing
                        // here enables it again.
                        btnUpdate.setText("下载失败");
                        btnUpdate.setEnabled(false);
                    }
                }

                @Override
                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    // Swapping to the bar as soon as the task is pending keeps a second tap from
                    // starting another download.
                    if (isShowing()) {
                        btnUpdate.setVisibility(View.GONE);
                        npbDownload.setVisibility(View.VISIBLE);
                    }
                }

                // download progress; falls back to the declared file size when the total is unknown
                @Override
                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    // With 2,621,440 bytes received of 5,242,880 the fraction is 0.5, giving 50 on
                    // a bar whose maximum is 100.
                    double fraction = (double) soFarBytes / (totalBytes == -1 ? fileSize : totalBytes);

                    double progress = fraction * 100;
                    if (isShowing()) {
                        // The int cast truncates before Math.round sees the value, so 49.9 shows
                        // as 49.
                        npbDownload.setProgress(Math.round((int) progress));
                        npbDownload.setMax(100);
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                }
            });
    }

    /**
     * Returns true only once the installer activity has been started; a missing file, a failed
     * package check, no matching activity, or any exception gives false.
     */
    private boolean installApk(Context context, String apkPath) {
        File apk = new File(apkPath);
        if (!apk.exists()) {
            Log.i("UpgradeAlertDialog", "installApp: file is't exists");
            return false;
        }

        if (!isSignedAsInstalledApp(context, apkPath)) {
            Log.e("UpgradeAlertDialog", "installApp: apk package or signature does not match");
            return false;
        }

        try {
            Intent install = buildInstallIntent(context, apk);

            // Querying first avoids ActivityNotFoundException when no installed activity accepts
            // the install intent.
            if (context.getPackageManager().queryIntentActivities(install, 0).size() > 0) {
                context.startActivity(install);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True only when the archive can be parsed, carries at least one signature, declares this
     * app's package name, and has signatures equal to the installed ones element by element, in
     * the same order.
     */
    private boolean isSignedAsInstalledApp(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                PackageManager.GET_SIGNATURES);
            return context.getPackageName().equals(archive.packageName)
                && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private Intent buildInstallIntent(Context context, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N, file URIs passed to other apps are rejected, so the APK goes through
            // a FileProvider whose authority, package name plus .fileProvider, must match the
            // provider declared for the app; the read grant lets the installer open it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                Uri fileUri = FileProvider.getUriForFile(context, context.getApplicationContext
                    ().getPackageName() + ".fileProvider", apk);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android" +
                    ".package-archive");
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned only when building the intent threw.
        return null;
    }

    /**
     * Returns whether a package exists at APK_FILE_PATH and VersionUtils.isApkNewer accepts it; a
     * file it rejects is deleted, so the next tap downloads again.
     */
    private boolean checkLocalApk() {
        File apk = new File(AppPaths.APK_FILE_PATH);
        if (!apk.exists()) {
            return false;
        }

        boolean isNewer = VersionUtils.isApkNewer(context, AppPaths.APK_FILE_PATH);
        if (!isNewer) {
            Log.i("UpgradeAlertDialog", "checkoutLocalApkVersion: delete result" + apk.delete()
            );
        }
        return isNewer;
    }
}
