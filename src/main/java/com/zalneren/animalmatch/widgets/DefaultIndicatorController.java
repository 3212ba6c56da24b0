/*
 * The calls must come in order. newInstance keeps the context and creates the container.
 * initialize then adds the dots and colours them. Only after that may selectPosition or the colour
 * setters run, since they read mContainer and mContext. Each colour setter repaints at once by
 * reselecting the current position.
 */
package com.zalneren.animalmatch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one a page; the selected page's dot has its own colour.
 */
public class DefaultIndicatorController implements IndicatorController {

    private Context mContext;
    private LinearLayout mContainer;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.DKGRAY;
    private int currentPosition;

    @Override
    public View newInstance(@NonNull Context context) {
        mContext = context;
        mContainer = new LinearLayout(context);
        return mContainer;
    }

    @Override
    public void initialize(int pageCount) {
        // This is ten density-independent pixels: on a density-2 screen a dot is 20 px square,
        // with a 10 px margin on each side.
        int size = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(mContext);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            mContainer.addView(dot, params);
        }
        // Without this call, no dot's shape would have a colour set.
        selectPosition(0);
    }

    @Override
    public void setUnselectedIndicatorColor(int color) {
        unselectedColor = color;
        selectPosition(currentPosition);
    }

    @Override
    public void setSelectedIndicatorColor(int color) {
        selectedColor = color;
        selectPosition(currentPosition);
    }

    @Override
    public void selectPosition(int position) {
        currentPosition = position;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            // The cast holds because initialize gave every child a GradientDrawable background.
            GradientDrawable shape = (GradientDrawable) mContainer.getChildAt(i).getBackground();
            // A position outside 0 to count-1 leaves every dot in the unselected colour.
            shape.setColor(i == position ? selectedColor : unselectedColor);
        }
    }
}
