/*
 * ViewHolder whose whole item view is the TextView. The constructor casts itemView, so passing any
 * other kind of view throws ClassCastException.
 */
package com.ralranix.counttrypickerlibrary.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class LetterHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public LetterHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;
    }
}
