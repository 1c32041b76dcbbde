package com.selranex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image drawn turned by its angle (degrees, clockwise) about its centre: a compass or a needle. */
public class CompassView extends ImageView {
	private float angle = 0F;

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAngle(float angle) {
		this.angle = angle;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(angle, getWidth() / 2F, getHeight() / 2F);
		super.onDraw(canvas);
		canvas.restore();
	}
}
