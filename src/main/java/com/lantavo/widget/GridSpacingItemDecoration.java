/*
 * Adds spacing around RecyclerView items for linear, grid and staggered layouts, chosen by
 * layoutType 0, 1 and 2. getItemOffsets reads the span count from the layout manager on every
 * call, stores it in spanCount, and hands off to the linear or grid routine, which fills outRect.
 * The grid routine splits the spacing by column so that every column gets the same total
 * horizontal inset, with or without outer edges. When headerCount is set, it is subtracted from
 * positions, and the first item gets no offsets.
 */
package com.lantavo.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private boolean includeEdge;
    private int spacing;
    private int spanCount;
    /**
     * Number of items before the first grid cell. Position minus headerCount gives the cell index
     * used to find columns and rows.
     */
    private int headerCount;
    /**
     * 0线性 1 Grid 2瀑布流
     */
    private int layoutType;

    public GridSpacingItemDecoration(int spacing, boolean includeEdge, int layoutType) {
        this(spacing, 0, includeEdge, layoutType);
    }

    /**
     * @param headerCount 列表头部的条目数
     */
    public GridSpacingItemDecoration(int spacing, int headerCount, boolean includeEdge, int layoutType) {
        this.spacing = spacing;
        this.headerCount = headerCount;
        this.includeEdge = includeEdge;
        this.layoutType = layoutType;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A layoutType outside 0 to 2 leaves outRect untouched, so those items get no spacing.
        switch (layoutType) {
            case 0:
                applyLinearOffsets(outRect, view, parent, state);
                break;
            case 1:
                // Type 1 needs a GridLayoutManager and type 2 a StaggeredGridLayoutManager, or the
                // cast throws ClassCastException.
                spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                applyGridOffsets(outRect, view, parent, state);
                break;
            case 2:
                spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
                applyGridOffsets(outRect, view, parent, state);
                break;

        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

  

    private void applyLinearOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // Only the first row gets top spacing. The other rows rely on the bottom spacing of the
        // row above, so the gap between rows stays at one spacing.
        if (position == 0)
            outRect.top = spacing;
        else outRect.top = 0;
    }

    private void applyGridOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int childPosition = position - headerCount;
        // With headers, adapter position 0 gives childPosition equal to -headerCount and gets no
        // offsets.
        if (headerCount != 0 && childPosition == -headerCount) {
            // 第一个头部条目不设置间距
        } else {
            // Staggered items take their column from the span index the layout assigned, because
            // position modulo span count does not give the column there.
            int column = layoutType == 2
                    ? ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex()
                    : childPosition % spanCount; // item column

            if (includeEdge) {
                // Example with spacing 30 and 3 spans: columns 0, 1 and 2 get left 30, 20, 10 and
                // right 10, 20, 30. Each column totals 40, and each inner gap is 10 + 20 = 30, the
                // same as the outer edges. Integer division rounds down when spacing is not a
                // multiple of spanCount.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (childPosition < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // The same example without edges gives left 0, 10, 20 and right 20, 10, 0. Outer
                // edges are 0, inner gaps are 30, and each column's inset totals 20.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Top spacing starts at the second row, so the first row touches the top while
                // later rows stay one spacing apart.
                if (childPosition >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
