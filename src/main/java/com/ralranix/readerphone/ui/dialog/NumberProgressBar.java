/*
 * A custom View that draws a thin horizontal bar with its percentage text placed at the end of the
 * filled part. The setters validate or clamp max and progress, then call invalidate. onMeasure
 * takes the height from the text size. onDraw works out every position from the current width and
 * the current values, so nothing is cached between draws.
 */
package com.ralranix.readerphone.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的水平进度条：已完成部分、百分比文字、未完成部分
 */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress = 0;
    private int reachedBarColor = 0xff3498db;
    private int progressTextColor = 0xff3498db;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once. The text size, gaps and bar height are all dp values multiplied by
     * it.
     */
    private final float density;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    public void setProgressTextColor(int color) {
        progressTextColor = color;
        invalidate();
    }

    public void setReachedBarColor(int color) {
        reachedBarColor = color;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps into 0..max: with max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setMax(int max) {
        // Zero or a negative value is ignored. This keeps max positive, so the divisions in onDraw
        // never divide by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the text size plus 8 dp plus vertical padding; at density 2 that is 24 +
        // 16 = 40 px before padding. resolveSize lets an exact spec, or a smaller at-most spec,
        // override it.
        int height = (int) (paint.getTextSize() + 8 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer arithmetic truncates: progress 1 of max 3 gives 100 / 3 = 33, shown as "33%".
        String text = progress * 100 / max + "%";
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float textWidth = paint.measureText(text);
        float gap = 4 * density;
        float barHeight = 2 * density;
        // The fill's track leaves out the text and one gap on each side of it, so at full progress
        // the text ends exactly at right. Example at density 2 (gap 8) with width 200, no padding,
        // textWidth 30 and progress 50 of 100: (200 - 30 - 16) * 50 / 100 = 77.
        float reachedEnd = left + (right - left - textWidth - gap * 2) * progress / max;

        paint.setColor(reachedBarColor);
        canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, paint);
        paint.setColor(progressTextColor);
        // ascent is negative, so subtracting half of descent + ascent centres the glyphs
        // vertically on centerY.
        canvas.drawText(text, reachedEnd + gap, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(0xffcccccc);
        // The unreached part starts after the text and its second gap and runs to right. At 100%
        // its left edge equals right, so it draws nothing.
        canvas.drawRect(reachedEnd + gap * 2 + textWidth, centerY - barHeight / 2, right, centerY + barHeight / 2, paint);
    }
}
