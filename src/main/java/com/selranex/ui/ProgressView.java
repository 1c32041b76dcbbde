/*
 * Draws a horizontal bar: the whole view is first painted with a background colour, then a second
 * colour covers the left share progress/max of the width. Each setter stores its value and calls
 * invalidate so the next onDraw shows it.
 */
package com.selranex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The driving guide's progress bar: progress of max, filled from the left. */
public class ProgressView extends View {
	private final Paint paint = new Paint();
	private int max = 100;
	private int progress = 0;

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		// Clamps into 0..max, e.g. with max 100, 150 stores 100 and -5 stores 0.
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFF3C3C3C);
		// A max of 0 or less leaves only the background and skips the division by max.
		if (max > 0) {
			paint.setColor(0xFF28B450);
			canvas.drawRect(0, 0, getWidth() * (float) progress / max, getHeight(), paint);
		}
	}
}
