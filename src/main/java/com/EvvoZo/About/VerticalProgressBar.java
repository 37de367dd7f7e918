/*
 * Draws a vertical score bar from two drawables: pb_empty over the whole view, then pb_full over
 * the bottom part, whose height is the current percent. setCurrentValue stores a new Percent and
 * asks for a redraw.
 */
package com.EvvoZo.About;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.EvvoZo.R;

/**
 * Score bar of the quiz: the empty bar, filled from the bottom up to the current percent.
 */
public class VerticalProgressBar extends View {

	private Drawable empty;
	private Drawable full;
	private Percent currentValue = new Percent(0);

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		empty = getResources().getDrawable(R.drawable.pb_empty);
		full = getResources().getDrawable(R.drawable.pb_full);
	}

	public void setCurrentValue(Percent value) {
		currentValue = value;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		empty.setBounds(0, 0, width, height);
		empty.draw(canvas);
		// Multiplies before dividing so integer division keeps precision: height 200 at 66 gives
		// 200 - 13200/100 = 68. A value of 0 gives top = height, an empty fill, and 100 gives 0.
		int top = height - height * currentValue.getValue() / 100;
		full.setBounds(0, top, width, height);
		full.draw(canvas);
	}

}
