/*
 * Custom view that draws straight lines between matched pairs. drawLines stores a context and a
 * map of ObjCoordinates, then calls invalidate. onDraw strokes each entry from (opX1, opY1) to
 * (ansX2, ansY2) with a 10-pixel stroke. mapPoints starts empty, so an onDraw before the first
 * drawLines draws nothing and never reads the still-null mContext.
 */
package com.zalneren.animalmatch.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalneren.animalmatch.R;
import com.zalneren.animalmatch.objects.ObjCoordinates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyLineView extends View {
	public Paint mPaint = new Paint();
	/**
	 * Static, so it holds the canvas passed to the most recent onDraw of any instance.
	 */
	public static Canvas mCanvas;

	public MyLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	ArrayList<Integer> mLinePoints;
	int x1, x2, y1, y2;
	Context mContext;

	Map<String, ObjCoordinates> mapPoints = new HashMap<String, ObjCoordinates>();
	public void drawLines(Context mcon,
			Map<String, ObjCoordinates> points) {
		this.mContext = mcon;
		mapPoints = points;

		invalidate();
	}

	private int mPivotX = 0;
	private int mPivotY = 0;
	private int radius = 60;

	@Override
	protected void onDraw(Canvas canvas) {
		mCanvas = canvas;
		super.onDraw(mCanvas);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(10);
		mPaint.setColor(getResources().getColor(R.color.color_line_draw));
		int i = 0;
		if (mapPoints.size() > 0) {
			for (Map.Entry<String, ObjCoordinates> e : mapPoints.entrySet()) {
				ObjCoordinates o = e.getValue();

				// The array must hold at least five colours, because indices 1 to 4 are read.
				final int[] rainbow = mContext.getResources().getIntArray(R.array.rainbow);

				// Each of the first four lines gets its own rainbow colour
				if (i == 0) {
					mPaint.setColor(rainbow[1]);
				} else if (i == 1) {
					mPaint.setColor(rainbow[2]);
				}
				else if (i == 2) {
					mPaint.setColor(rainbow[3]);
				}else if (i == 3) {
					mPaint.setColor(rainbow[4]);
				}
				// From the fifth entry on, no branch matches, so those lines keep rainbow[4]; six
				// entries give colours 1, 2, 3, 4, 4, 4. HashMap iteration order decides which
				// pair gets which colour.
				canvas.drawLine(o.getOpX1(),   o.getOpy1(), o.getAnsX2(),  o.getAnsY2(), mPaint);
				i++;
			}

		}
	}
}
