/*
 * Shows a centered, full-width alert with a title and either a cancel/confirm pair or a single
 * acknowledge button, chosen by knownOnly. onCreate inflates the layout, binds the views through
 * ButterKnife, fills them, then sizes the window. Each button click passes through onViewClicked
 * to the matching OnAlertClickListener method and then dismisses the dialog. With no listener set,
 * clicks are only logged and the dialog stays open.
 */
package com.ralranix.readerphone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralranix.readerphone.R;

/**
 * 自定义 AlertDialog 封装
 */

public class CustomAlertDialog extends Dialog {
    
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_known)
    Button btnKnown;
    private String title;
    /**
     * When true only btnKnown is shown, otherwise only cancel and confirm; it is read in
     * updateViews during onCreate, so later changes would not reach the buttons.
     */
    private boolean knownOnly = false;
    private OnAlertClickListener listener;
    
    public CustomAlertDialog(Context context, String title) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
    }
    
    public void setListener(OnAlertClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_alert);
        // Binding must follow setContentView because it looks the views up in the inflated
        // content, and must precede updateViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        updateViews();
        configureWindow();
    }
    
    private void updateViews() {
        tvTitle.setText(title);
        // The three ternaries keep the two button layouts mutually exclusive, so exactly one of
        // them is visible.
        btnKnown.setVisibility(knownOnly ? View.VISIBLE : View.GONE);
        btnConfirm.setVisibility(knownOnly ? View.GONE : View.VISIBLE);
        btnCancel.setVisibility(knownOnly ? View.GONE : View.VISIBLE);
    }
    
    private void configureWindow() {
        final Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(true);
            setCancelable(false);
        }
    }
    
    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.btn_known})
    public void onViewClicked(View view) {
        // Returning early here also skips dismiss, so the dialog stays on screen until a listener
        // is set.
        if (listener == null) {
            Log.e("CustomAlertDialog",
                "onViewClicked: DialogOnClickListener callback is not set");
            return;
        }
        
        switch (view.getId()) {
            case R.id.btn_cancel:
                // The callback runs before dismiss, so it still sees the dialog as showing.
                listener.onCancelClick(view);
                dismiss();
                break;
            case R.id.btn_confirm:
                listener.onConfirmClick(view);
                dismiss();
                break;
            case R.id.btn_known:
                listener.onKnownClick(view);
                dismiss();
                break;
            default:
                break;
        }
    }
    
    public interface OnAlertClickListener {
        
        void onConfirmClick(View view);
        
        void onCancelClick(View view);
        
        void onKnownClick(View view);
    }
    
    /**
     * Call only after onCreate has bound tvTitle; before that the field is null and setText
     * throws.
     */
    public void setTitleText(String title) {
        this.title = title;
        tvTitle.setText(this.title);
    }
}
