/*
 * Reserves and paints separators between RecyclerView items laid out along one axis.
 * getItemOffsets reserves a strip dividerHeight pixels thick after each child. onDraw paints that
 * strip with the theme's listDivider drawable, a solid colour from the four-argument constructor,
 * or both. The orientation fixed at construction picks the axis for both steps, and the thickness
 * is two pixels unless given.
 */
package com.ralranix.commonlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecycleView分隔线
 *
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private int dividerHeight = 2;//分割线高度，默认为2px

    /**
     * The single theme attribute read by the constructor; index 0 of the TypedArray refers to it.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private int orientation;//列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
    private Drawable divider;//用于绘制间距
    /**
     * Only the four-argument constructor creates this; while it is null, no colour fill is drawn.
     */
    private Paint paint;

    public RecycleViewDivider(Context context, int orientation) {
        // Other values are rejected, so later branches can treat anything not vertical as
        // horizontal.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // May be null when the theme defines no list divider; the draw loops then skip it.
        divider = a.getDrawable(0);
        // recycle returns the TypedArray to the framework, so a must not be read after this.
        a.recycle();
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int color) {
        // The theme drawable is still loaded here, so where both exist the colour rectangle is
        // painted over it.
        this(context, orientation);
        this.dividerHeight = dividerHeight;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A vertical list reserves dividerHeight px below each child, a horizontal one to its right.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before the children are drawn, so the strip sits under item content, in the
        // gap reserved by getItemOffsets.
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    //垂直方向绘制
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The strip spans the parent's width inside its horizontal padding, not just the child's
        // width.
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // Only attached children are visited, so off-screen items get no divider, while the last
        // visible child gets one.
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child bottom 100, bottomMargin 8 and dividerHeight 2 give a strip from 108
            // to 110.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerHeight;
            if (divider != null) {
                // These bounds force the drawable to dividerHeight thickness, ignoring its
                // intrinsic size.
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    //水平方向绘制
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors the vertical case: with right 200, margin 0 and dividerHeight 2, the strip
            // runs from 200 to 202.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
