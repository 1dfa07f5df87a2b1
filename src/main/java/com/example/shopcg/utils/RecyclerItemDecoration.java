/*
 * Offsets each cell from its adapter position alone, leaving the first row without a top gap.
 */
package com.example.shopcg.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps (px) between the cells of a grid with spanCount columns.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public RecyclerItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        // Spacing 30 with 3 columns gives columns 0, 1 and 2 left/right offsets of 0/20, 10/10 and
        // 20/0, so each gap between neighbours totals 30 and the outer edges stay flush.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = position >= spanCount ? spacing : 0;
    }
}
