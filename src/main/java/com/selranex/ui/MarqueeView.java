package com.selranex.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows the adapter's frames one after another while running, from the first frame again after a
 * reset.
 */
public class MarqueeView extends FrameLayout {
	private static final long FRAME_TIME = 500L;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (running && adapter != null && adapter.getCount() > 0) {
				index = (index + 1) % adapter.getCount();
				showFrame();
				handler.postDelayed(this, FRAME_TIME);
			}
		}
	};
	private Adapter adapter = null;
	private int index = 0;
	private boolean running = false;

	public MarqueeView(Context context) {
		super(context);
	}

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		this.index = 0;
		showFrame();
	}

	private void showFrame() {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		View old = getChildCount() > 0 ? getChildAt(0) : null;
		View frame = adapter.getView(index, old, this);
		if (frame != old) {
			removeAllViews();
			addView(frame);
		}
	}

	public void start() {
		if (!running) {
			running = true;
			handler.postDelayed(tick, FRAME_TIME);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	/** Back to the first frame, running. */
	public void reset() {
		stop();
		index = 0;
		showFrame();
		start();
	}

	public boolean isRunning() {
		return running;
	}
}
