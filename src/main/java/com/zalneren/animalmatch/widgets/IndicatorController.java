/*
 * Contract for a page indicator: newInstance supplies its view, initialize takes the page count,
 * the two setters set the selected and unselected colours, and selectPosition marks one page.
 */
package com.zalneren.animalmatch.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public interface IndicatorController {

    public View newInstance(@NonNull Context context);

    public void initialize(int pageCount);

    public void setUnselectedIndicatorColor(int color);

    public void setSelectedIndicatorColor(int color);

    public void selectPosition(int position);
}
