/*
 * Shows feedback records as rows of text in a RecyclerView. setRecords and refreshRecords both
 * replace the list reference and redraw every row. Binding puts each record's content into an
 * item_feedback_record row. A click passes the view and the current position to the listener and
 * also stores that position in selectedPosition.
 */
package com.ralranix.readerphone.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.core.http.domain.FeedbackRecordBean;

import java.util.List;

public class FeedbackRecordAdapter extends RecyclerView.Adapter<FeedbackRecordAdapter.MyViewHolder> {

    private Activity activity;
    private List<FeedbackRecordBean> records;
    private OnItemClickListener itemClickListener;
    /**
     * Starts at -1, meaning no row; a click overwrites it with the clicked position.
     */
    private int selectedPosition = -1;

    public FeedbackRecordAdapter(Activity activity, List<FeedbackRecordBean> records, int selectedPosition) {
        this.activity = activity;
        this.records = records;
    }

    public void setRecords(List<FeedbackRecordBean> records) {
        this.records = records;
        // notifyDataSetChanged makes the RecyclerView rebind all rows, since swapping the whole
        // list gives no finer change information.
        notifyDataSetChanged();
    }

    public void refreshRecords(List<FeedbackRecordBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public FeedbackRecordAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_feedback_record, parent, false);
        return new FeedbackRecordAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedbackRecordAdapter.MyViewHolder holder, final int position) {
        final FeedbackRecordBean bean = records.get(position);
        holder.tvContent.setText(bean.getContent());
        // The listener must be set before rows bind, because rows already on screen get no handler
        // until they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                selectedPosition = holder.getAdapterPosition();
                itemClickListener.onItemClick(view, holder.getAdapterPosition());
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so setRecords(null) empties the view.
        return records == null ? 0 : records.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
