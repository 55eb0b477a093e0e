/*
 * Reserves a fixed gap after each item through getItemOffsets. When built with a drawable, onDraw
 * paints that drawable into the gap before the items themselves are drawn. Either constructor
 * fixes size at construction.
 */
package com.tormedor.coolphone.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jiangwenshenqi.cold.R;

/**
 * Space after every item of a list, in the list's orientation (0 horizontal, 1 vertical, the
 * default). Built from a drawable it draws that drawable in the space, as thick as the drawable's
 * intrinsic height; built from resources it leaves a plain recommend_item_spacing gap.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Public and read on every layout and draw; any value other than HORIZONTAL is treated as
     * vertical.
     */
    public int orientation = LinearLayoutManager.VERTICAL;
    private final Drawable divider;
    private final int size;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
        // At least one pixel: a drawable reporting no intrinsic height (-1) still gives a 1 px
        // divider.
        this.size = Math.max(divider.getIntrinsicHeight(), 1);
    }

    public DividerItemDecoration(Resources res) {
        this.divider = null;
        // No drawable here, so onDraw returns at once and the gap stays empty.
        this.size = res.getDimensionPixelSize(R.dimen.recommend_item_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (LinearLayoutManager.HORIZONTAL == orientation) {
            // Every item, the last included, gets the gap on its right or bottom edge.
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (null == divider) {
            return;
        }
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            if (LinearLayoutManager.HORIZONTAL == orientation) {
                int left = child.getRight();
                divider.setBounds(left, child.getTop(), left + size, child.getBottom());
            } else {
                int top = child.getBottom();
                // Vertical dividers span the list's width inside its padding, not the child's
                // width.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            }
            divider.draw(c);
        }
    }
}
