/*
 * Assigns UpgradeAlertDialog's six view fields from a root view and clears them again. The
 * constructor looks each view up by id and type and fails if one is absent or of another class. No
 * listeners are attached here, since the dialog sets its own click handlers. unbind nulls the
 * fields and may run only once.
 */
package com.ralranix.readerphone.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class UpgradeAlertDialog_ViewBinding implements Unbinder {

    private UpgradeAlertDialog target;

    public UpgradeAlertDialog_ViewBinding(UpgradeAlertDialog target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name when the id is missing or the view does
        // not match the given class.
        target.tvUpgradeContent = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_content,
            "field 'tvUpgradeContent'", TextView.class);
        target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update,
            "field 'btnUpdate'", Button.class);
        target.npbDownload = Utils.findRequiredViewAsType(source, R.id.npb_download,
            "field 'npbDownload'", NumberProgressBar.class);
        target.ivDismiss = Utils.findRequiredViewAsType(source, R.id.iv_dismiss,
            "field 'ivDismiss'", ImageView.class);
        target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version,
            "field 'tvNewVersion'", TextView.class);
        target.tvNewVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_new_version_code,
            "field 'tvNewVersionCode'", TextView.class);
    }

    @Override
    public void unbind() {
        UpgradeAlertDialog target = this.target;
        // The target is nulled before the fields, so a second unbind stops at this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvUpgradeContent = null;
        target.btnUpdate = null;
        target.npbDownload = null;
        target.ivDismiss = null;
        target.tvNewVersion = null;
        target.tvNewVersionCode = null;


    }
}
