/*
 * A dialog for confirming a Wi-Fi network and typing its password. The constructor and setters
 * only store values in fields, and updateViews copies them into the views once onCreate has
 * created them. setBleConnected changes only the OK label. Both buttons call the optional listener
 * first and then always dismiss the dialog.
 */
package com.ralranix.readerphone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.core.ble.client.BleClientManager;

/**
 * Shows a Wi-Fi name with a password field. OK hands both to the listener; the OK wording says
 * whether they go to the reader over BLE or into a QR code.
 */
public class WifiEnterDialog extends Dialog {

    private TextView tvWifiName;
    private EditText etWifiPwd;
    private Button btnConfirm;
    private String wifiName;
    private String password;
    /**
     * True fills the password field with the given (saved) password; false leaves it empty.
     */
    private boolean dataSync;
    private boolean bleConnected;
    private WifiEnterListener listener;

    public WifiEnterDialog(Context context, String wifiName, String password, boolean dataSync) {
        super(context);
        this.wifiName = wifiName;
        this.password = password;
        this.dataSync = dataSync;
        // The connection state is read once here. After that the label changes only through
        // setBleConnected.
        this.bleConnected = BleClientManager.getInstance().isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, or the platform throws.
        // It removes the dialog's title area.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_enter);
        tvWifiName = findViewById(R.id.tv_dialog_wifi_name);
        etWifiPwd = findViewById(R.id.et_dialog_wifi_pwd);
        btnConfirm = findViewById(R.id.btn_dialog_confirm);
        btnConfirm.setOnClickListener(this::onConfirmClick);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this::onCancelClick);
        Window window = getWindow();
        if (window != null) {
            // Makes the dialog as wide as the screen, with its height following the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Pushes values that were given before onCreate into the views that now exist.
        updateViews();
    }

    public void setWifiEnterListener(WifiEnterListener listener) {
        this.listener = listener;
    }

    public void setDataSync(boolean dataSync) {
        // Has no effect on a dialog already showing until updateViews runs again, through
        // setWifiInfo or onCreate.
        this.dataSync = dataSync;
    }

    public void setWifiInfo(String wifiName, String password) {
        this.wifiName = wifiName;
        this.password = password;
        // updateViews also rewrites the password field, so any text the user has typed is
        // replaced.
        updateViews();
    }

    public void setBleConnected(boolean bleConnected) {
        this.bleConnected = bleConnected;
        // Only the OK wording changes, so a password being typed is kept.
        if (btnConfirm != null) {
            btnConfirm.setText(bleConnected ? R.string.wifi_dialog_send : R.string.wifi_dialog_qr);
        }
    }

    private void updateViews() {
        // Views exist only after onCreate; until then the values wait in the fields.
        if (tvWifiName == null) {
            return;
        }
        tvWifiName.setText(wifiName);
        // The saved password is shown only when dataSync is true, and a null password reads as
        // empty. The cursor is then moved to the end of whatever was filled in.
        etWifiPwd.setText(dataSync && password != null ? password : "");
        etWifiPwd.setSelection(etWifiPwd.getText().length());
        btnConfirm.setText(bleConnected ? R.string.wifi_dialog_send : R.string.wifi_dialog_qr);
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            // Passes the name held in the field together with the password exactly as typed, which
            // may be empty.
            listener.onPositiveClick(view, wifiName, etWifiPwd.getText().toString());
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onNegativeClick(view);
        }
        dismiss();
    }

    /**
     * Both callbacks run before the dialog is dismissed.
     */
    public interface WifiEnterListener {

        void onNegativeClick(View view);

        void onPositiveClick(View view, String name, String pwd);
    }
}
