package com.selranex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speedometer's overspeed arc: from the needle angle where overspeed begins (0 is up, the dial
 * runs from -120 to 120) to the dial's end.
 */
public class AngleView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float limitAngle = -120F;

	public AngleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xC8E61E1E);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(12F);
	}

	public void setLimitAngle(float angle) {
		limitAngle = angle;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawArc(6F, 6F, getWidth() - 6F, getHeight() - 6F, limitAngle - 90F, 120F - limitAngle, false, paint);
	}
}
