/*
 * Shows a list of age-range strings in a RecyclerView, with at most one row marked as selected.
 * Rows are inflated from item_age_range and filled from the list by position, and a row shows its
 * check image only when its position equals selectedPosition. A click records that row as selected
 * and passes the view and position to the registered listener. The check mark moves on screen only
 * when rows are bound again.
 */
package com.ralranix.readerphone.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralranix.readerphone.R;

import java.util.List;

public class AgeRangeAdapter extends RecyclerView.Adapter<AgeRangeAdapter.MyViewHolder> {

    private Activity activity;
    private List<String> ageRanges;
    private OnItemClickListener itemClickListener;
    /**
     * -1 matches no row, so no check mark shows until a position is set or a row is clicked.
     */
    private int selectedPosition = -1;

    public AgeRangeAdapter(Activity activity, List<String> ageRanges) {
        this.activity = activity;
        this.ageRanges = ageRanges;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_age_range, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The first row hides its divider line; because rows are recycled, the else branch must
        // make the line visible again for other positions.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        final String range = ageRanges.get(position);
        holder.tvAgeRange.setText(range);
        if (selectedPosition == position) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }
        // The click handler is attached only if a listener was set before this bind; setting one
        // later affects only rows bound afterwards.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                // getAdapterPosition is read at click time instead of the captured position, which
                // can be out of date after items are inserted or removed.
                selectedPosition = holder.getAdapterPosition();
                itemClickListener.onItemClick(view, holder.getAdapterPosition());
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return ageRanges == null ? 0 : ageRanges.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.line)
        View line;
        @BindView(R.id.tv_age_range)
        TextView tvAgeRange;
        @BindView(R.id.iv_selected)
        ImageView ivSelected;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
