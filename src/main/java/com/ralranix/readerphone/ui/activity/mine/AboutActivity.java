/*
 * Shows the app name with the installed version, asks the presenter for the server's version, and
 * makes the upgrade row clickable only when that version is newer. A click first asks for storage
 * read and write permission. On grant, it builds the upgrade dialog once and reuses it after that.
 * Permission results come back through onRequestPermissionsResult and are handed to
 * PermissionUtils, which leads to the callback built in requestStoragePermission.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.Manifest;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralranix.commonlibrary.util.AppInfoUtils;
import com.ralranix.commonlibrary.util.PermissionUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.core.http.domain.VersionBean;
import com.ralranix.readerphone.ui.contract.setting.VersionContract;
import com.ralranix.readerphone.ui.dialog.UpgradeAlertDialog;
import com.ralranix.readerphone.ui.mine.AboutPresenter;

public class AboutActivity extends BaseActivity<AboutPresenter> implements VersionContract.View {

    /**
     * Holds the last server version from showVersion; the dialog is built from it, and the row
     * only gets a listener once this is set.
     */
    private VersionBean versionBean;
    /**
     * Created on the first grant and kept, so repeated clicks update and reshow one dialog instead
     * of creating new ones.
     */
    private UpgradeAlertDialog upgradeDialog;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_local_version)
    TextView tvLocalVersion;

    @BindView(R.id.rel_upgrade)
    RelativeLayout relUpgrade;

    @BindView(R.id.tv_upgrade_desc)
    TextView tvUpgradeDesc;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    /**
     * local version
     */
    private String localVersion = "";

    @Override
    protected void initListeners() {
        tvTitle.setText(getResources().getString(R.string.about));
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        // 为toolbar左上角图标添加点击回调事件
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        // 1.显示本地版本名称
        localVersion = AppInfoUtils.getVersionName(this);
        String appName = getResources().getString(R.string.start_welcome_logo);
        // For example, a version name of 2.1 gives the app name followed by " V2.1".
        String version = appName + " V" + localVersion;
        tvLocalVersion.setText(version);

        // 2.查询云端版本
        presenter.checkVersion(localVersion);
    }

    @Override
    public void showVersion(VersionBean version) {
        // 1.查询出该版本
        this.versionBean = version;

        // 2.更新显示当前版本信息
        boolean needUpgrade = AppInfoUtils.isNewerVersion(version.getVersion_num(), localVersion);
        // needUpgrade is true when isNewerVersion judges the server's version_num newer than
        // localVersion; the text starts as the up-to-date string and is swapped only in that case.
        String desc = getResources().getString(R.string.about_version_newest);
        if (needUpgrade) {
            desc = getResources().getString(R.string.about_version_upgrade);
            tvUpgradeDesc.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
        } else {
            tvUpgradeDesc.setTextColor(ContextCompat.getColor(this, R.color.text_black_light));
        }
        tvUpgradeDesc.setText(desc);
        ivArrow.setVisibility(needUpgrade ? View.VISIBLE : View.INVISIBLE);
        // Setting the listener to null means a later response with no upgrade also removes a
        // listener that an earlier response set.
        if (needUpgrade) {
            relUpgrade.setOnClickListener(this::onUpgradeClick);
        } else {
            relUpgrade.setOnClickListener(null);
        }
    }

    private void onUpgradeClick(View view) {
        requestStoragePermission();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_about;
    }

    @Override
    protected void handleBleStatus(int status) {

    }

    /**
     * 申请存储权限
     */
    private void requestStoragePermission() {
        PermissionUtils.PermissionCallback callback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // The first grant builds the dialog with versionBean; later grants pass the
                // current versionBean into the existing dialog through updateVersion.
                if (upgradeDialog == null) {
                    upgradeDialog = new UpgradeAlertDialog(AboutActivity.this, versionBean);
                } else {
                    // update
                    upgradeDialog.updateVersion(versionBean, true);
                }

                // isShowing stops show from being called on a dialog that is already on screen.
                if (!upgradeDialog.isShowing()) {
                    upgradeDialog.show();
                }
            }

            @Override
            public void onDenied() {
                showToast(getResources().getString(R.string.ble_need_permission));
            }
        };

        // Read and write storage are requested in one call under this request code, and the result
        // is reported through callback.
        int requestCode = 10001;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtils.requestPermissions(this, requestCode, permissions, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils gets the raw results here, which is how the callback from
        // requestStoragePermission is reached; the super call keeps the base Activity handling.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
