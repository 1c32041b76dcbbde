/*
 * Rotates the drawn image about the view's centre to a stored angle, and on each touch sets that
 * angle from the touch point and reports it to the listener.
 */
package com.selranex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image turned to where it is dragged; 0 is north, clockwise.
 */
public class RotateView extends ImageView {
	public interface OnRotateListener {
		void onRotate(float angle);
	}

	private float angle = 0;
	private OnRotateListener rotateListener = null;

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setRotateListener(OnRotateListener listener) {
		rotateListener = listener;
	}

	public final void setAngle(float angle) {
		// Wraps angles from -360 up into [0, 360): -90 gives 270, 450 gives 90.
		this.angle = (angle + 360) % 360;
		invalidate();
	}

	public final float getAngle() {
		return angle;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// atan2 of the offset right of centre against the offset above it gives 0 straight above
		// and 90 to the right; a touch left of centre gives -90, which setAngle turns into 270.
		setAngle((float) Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY())));
		rotateListener.onRotate(angle);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Turning the canvas before super.onDraw makes ImageView paint the image already rotated.
		canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
	}
}
