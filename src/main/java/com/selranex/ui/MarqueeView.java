/*
 * Cycles an ImageView through drawable ids from an adapter: start posts the view itself as a
 * Runnable, and each run moves to the next frame, shows it and posts again 500 ms later, until
 * stop removes the callback.
 */
package com.selranex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.ImageView;

/** Shows the adapter's frames (drawable ids) in turn, every half second while running. */
public class MarqueeView extends ImageView implements Runnable {
	private Adapter adapter = null;
	private int index = 0;
	private boolean running = false;

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		index = 0;
		showFrame();
	}

	private void showFrame() {
		// Items must be Integer drawable ids; setAdapter comes before start.
		setImageResource((Integer) adapter.getItem(index));
	}

	@Override
	public void run() {
		if (running) {
			// Wraps around: with 4 frames, index 3 goes to 0.
			index = (index + 1) % adapter.getCount();
			showFrame();
			postDelayed(this, 500L);
		}
	}

	public void start() {
		if (!running) {
			running = true;
			postDelayed(this, 500L);
		}
	}

	public void stop() {
		running = false;
		removeCallbacks(this);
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
