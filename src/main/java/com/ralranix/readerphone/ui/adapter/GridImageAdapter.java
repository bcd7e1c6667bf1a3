/*
 * RecyclerView adapter for grid cells inflated from item_filter_picture, each holding a picture
 * and a selection-number label bound through ButterKnife. It reports an item count of zero, so a
 * RecyclerView using it shows no cells.
 */
package com.ralranix.readerphone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralranix.readerphone.R;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.MyViewHolder> {

    private Context context;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter receives no context through a constructor, so it takes the parent's context
        // when a cell is inflated; each call overwrites the field.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_picture, parent, false);
        return new GridImageAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_picture)
        ImageView ivPicture;
        @BindView(R.id.tv_select_num)
        TextView tvSelectNum;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
