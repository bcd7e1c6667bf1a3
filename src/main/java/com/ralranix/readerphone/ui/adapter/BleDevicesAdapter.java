/*
 * Lists Bluetooth LE scan results, one row per result, showing the device name and the received
 * signal strength. Rows come from item_ble_device, and binding reads the ScanResult at the row's
 * position. A click hands the view and current adapter position to the listener, which then looks
 * up the result itself. The adapter reads the list it was given and has no method to replace it.
 */
package com.ralranix.readerphone.ui.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralranix.readerphone.R;

import java.util.List;

public class BleDevicesAdapter extends RecyclerView.Adapter<BleDevicesAdapter.MyViewHolder> {

    private Activity activity;
    private List<ScanResult> scanResults;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BleDevicesAdapter(Activity activity, List<ScanResult> scanResults) {
        this.activity = activity;
        this.scanResults = scanResults;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_ble_device, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ScanResult scanResult = scanResults.get(position);
        BluetoothDevice device = scanResult.getDevice();
        // getName returns null for a device that reports no name, and the row's name text is then
        // empty.
        holder.deviceName.setText(device.getName());
        // Concatenating with an empty string turns the int RSSI, a negative dBm value such as -67,
        // into the text "-67".
        holder.deviceSignal.setText("" + scanResult.getRssi());
        if (itemClickListener != null) {
            // The position is read at click time, so it follows the row if the list has changed
            // since it was bound.
            holder.itemView.setOnClickListener(v -> {
                Log.i("BleDevicesAdapter", "onBindViewHolder: 连接中...");
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return scanResults == null ? 0 : scanResults.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_device_name)
        TextView deviceName;
        @BindView(R.id.tv_device_level)
        TextView deviceSignal;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
