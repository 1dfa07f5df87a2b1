// Stand-in for Material-ProgressView (com.moos.library): a horizontal bar that animates to its end progress (0-100) and prints it.
package com.moos.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class HorizontalProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float start, end, progress;
    private int textPaddingBottom = 5;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    /**
     * XML attributes are ignored here, and colours, bar height and text size are fixed; the
     * library reads these from its own view attributes.
     */
    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setStartProgress(float start) {
        this.start = start;
        progress = start;
        invalidate();
    }

    public void setEndProgress(float end) {
        this.end = end;
    }

    public void setProgressTextPaddingBottom(int padding) {
        textPaddingBottom = padding;
        invalidate();
    }

    public void startProgressAnimation() {
        ValueAnimator a = ValueAnimator.ofFloat(start, end);
        a.setDuration(1200);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        a.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), bar = Math.max(4, h / 4);
        float p = Math.max(0, Math.min(100, progress));
        paint.setColor(0xFFE0E0E0);
        canvas.drawRect(0, h - bar, w, h, paint);
        paint.setColor(0xFFE83632);
        canvas.drawRect(0, h - bar, w * p / 100, h, paint);
        paint.setColor(Color.DKGRAY);
        String text = String.format(Locale.US, "%.0f%%", p);
        float x = Math.max(0, Math.min(w - paint.measureText(text), w * p / 100 - paint.measureText(text) / 2));
        canvas.drawText(text, x, h - bar - textPaddingBottom, paint);
    }
}
