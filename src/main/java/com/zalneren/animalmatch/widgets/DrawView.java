/*
 * The down coordinates are kept in fields between the two events. A single setXY call then pairs
 * them with the up coordinates, both truncated to ints. Move events are ignored, and nothing is
 * reported until actioupEvent sets a listener.
 */
package com.zalneren.animalmatch.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports each touch's down point and up point to its listener when the finger lifts.
 */
public class DrawView extends View {

    public interface NewgetXYInterface {
        void setXY(int actiondownX, int actiondownY, int actionUpX, int actionUpY);
    }

    private NewgetXYInterface mListener;
    private int downX, downY;

    public DrawView(Context context) {
        super(context);
    }

    public void actioupEvent(NewgetXYInterface listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            mListener.setXY(downX, downY, (int) event.getX(), (int) event.getY());
        }
        // Returning true claims the gesture at its down event; the view then also receives the
        // later up event.
        return true;
    }
}
