/*
 * Measures and places children in wrapping rows. onMeasure and onLayout run the same walk over the
 * children, so the size reported matches where the children land. Both walks skip GONE children
 * and put the dp gap between neighbours and between rows. A new row starts only when the current
 * row already holds a child and the next child would pass the width inside the padding.
 */
package com.dramevik.xiaoshuang.gexingqiannming.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children left to right and starts a new row when the next child does not fit.
 */
public class WarpLinearLayout extends ViewGroup {
    /** Gap between children, in dp, both across and down. */
    private static final int SPACE_DP = 10;

    public WarpLinearLayout(Context context) {
        super(context);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int space = space();
        // With no width limit, every child stays on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check puts a child wider than maxWidth on a row of its own instead of
            // wrapping before it. Example: maxWidth 300, space 20, children 120 wide. The first
            // two sit at x 0 and 140, and the third would end at 400, so it opens row two.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + space;
                x = 0;
                rowHeight = 0;
            }
            // Width runs to the child's right edge, leaving out the trailing gap that x picks up.
            width = Math.max(width, x + child.getMeasuredWidth());
            x += child.getMeasuredWidth() + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int space = space();
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + space;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + space;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int space() {
        // Rounds to the nearest pixel: at density 2.0, 10 dp gives 20 px.
        return (int) (SPACE_DP * getResources().getDisplayMetrics().density + 0.5f);
    }
}
