/*
 * Lists Wi-Fi scan results by network name in a RecyclerView. setScanResults replaces the list and
 * redraws all rows. Binding reads the SSID at the row's position, strips double quotes, and shows
 * a fixed label when nothing is left. Clicks pass the view and current adapter position to the
 * registered listener.
 */
package com.ralranix.readerphone.ui.adapter;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralranix.readerphone.R;

import java.util.List;

public class WifiConfigAdapter extends RecyclerView.Adapter<WifiConfigAdapter.MyViewHolder> {

    private Activity activity;
    private List<ScanResult> scanResults;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public WifiConfigAdapter(Activity activity, List<ScanResult> scanResults) {
        this.activity = activity;
        this.scanResults = scanResults;
    }

    public void setScanResults(List<ScanResult> scanResults) {
        this.scanResults = scanResults;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.wifi_item_config, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String ssid = scanResults.get(position).SSID;
        // The isEmpty check keeps replace from being called on a null SSID; a quoted name such as
        // "HomeNet" in quotes becomes HomeNet.
        if (!TextUtils.isEmpty(ssid)) {
            ssid = ssid.replace("\"", "");
        }
        // An SSID that is null, empty or made only of quote characters shows the text no_name.
        holder.tvWifiName.setText(TextUtils.isEmpty(ssid) ? "no_name" : ssid);

        if (itemClickListener != null) {
            // The listener runs before the log line, and it gets the adapter position at click
            // time rather than the bound position.
            holder.itemView.setOnClickListener(v -> {
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
                Log.i("WifiConfigAdapter", "onBindViewHolder: single click");
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so setScanResults(null) clears the view.
        return scanResults == null ? 0 : scanResults.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_wifi)
        ImageView iconWifi;
        @BindView(R.id.tv_wifi_name)
        TextView tvWifiName;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
