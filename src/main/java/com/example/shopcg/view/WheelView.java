/*
 * setItems pads the list with blank rows and builds a TextView per row, and onMeasure fixes the
 * height to 2 * offset + 1 rows. Scrolling recolours the row nearest the middle. After a finger
 * lift, settle waits for the scroll to stop, snaps to a row and calls the listener. Call setOffset
 * before setItems, because only setItems adds the padding.
 */
package com.example.shopcg.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: offset blank rows above and below the items, so 2 * offset + 1 rows
 * show and the middle one is selected. The index given to the listener counts the leading blank
 * rows (with offset 1, the first item is index 1).
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout views;
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 40 dp in pixels: at density 2, a row is 80 px.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        items = new ArrayList<>();
        // With offset 1 and the list [a, b, c], items becomes ["", a, b, c, ""], five rows.
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        views.removeAllViews();
        for (String s : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setText(s);
            views.addView(tv);
        }
        requestLayout();
    }

    //选中第position项(不含空白行)
    public void setSeletion(final int position) {
        // The highlight index counts blank rows, while the scroll does not. The scroll is posted
        // so that it runs after layout, when ScrollView no longer clamps it to a zero height.
        highlight(position + offset);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    private void highlight(int index) {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == index ? Color.BLACK : Color.GRAY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Offset 1 with 80 px rows gives an exact height of 240 px, whatever the parent asks for.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A scroll of 130 over 80 px rows rounds 1.625 to 2, so row 3 of items turns black.
        highlight(Math.round((float) t / itemHeight) + offset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) postDelayed(settle, 50);
        return super.onTouchEvent(ev);
    }

    //滚动停止后对齐到最近一行并回调
    private final Runnable settle = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            // Samples the scroll every 50 ms and acts only once two samples agree, that is, once
            // any fling has stopped.
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            // The position is clamped to the real items: five rows with offset 1 allow positions 0
            // to 2. With an empty list the upper bound is -1, the position becomes 0, and the
            // check below skips the callback.
            int position = Math.max(0, Math.min(Math.round((float) y / itemHeight), items.size() - 2 * offset - 1));
            smoothScrollTo(0, position * itemHeight);
            int index = position + offset;
            if (listener != null && index < items.size() - offset) listener.onSelected(index, items.get(index));
        }
    };
}
