/*
 * Shows a modal loading dialog in the CommonLoadingDialog style, built from common_dialog_loading,
 * with the given title put into tv_loading_title.
 */
package com.ralranix.commonlibrary.widgit.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.widget.TextView;

import com.ralranix.readerphone.R;

/**
 * A spinner with a title; a touch outside does not close it, the back key does.
 */
public class LoadingDialog extends AppCompatDialog {

    public LoadingDialog(Context context, String title) {
        super(context, R.style.CommonLoadingDialog);
        setContentView(R.layout.common_dialog_loading);
        ((TextView) findViewById(R.id.tv_loading_title)).setText(title);
        setCanceledOnTouchOutside(false);
    }
}
