package com.selranex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speedometer's overspeed arc: from the needle angle where overspeed begins (0 is up, the dial
 * runs from -120 to 120) to the dial's end.
 */
public class AngleView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float limitAngle = -120F;

	public AngleView(Context context) {
		this(context, null);
	}

	public AngleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.argb(200, 230, 30, 30));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(12F);
	}

	public void setLimitAngle(float angle) {
		this.limitAngle = angle;
		invalidate();
	}

	public float getLimitAngle() {
		return limitAngle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = paint.getStrokeWidth() / 2F;
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(oval, limitAngle - 90F, 120F - limitAngle, false, paint);
	}
}
