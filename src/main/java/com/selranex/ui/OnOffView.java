/*
 * A two-state image switch: setState only changes the drawable, while a click flips the state,
 * tells the listener the new state, then runs the usual click handling.
 */
package com.selranex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bimianweizhang.R;

/**
 * A switch: a click turns it over and tells the listener; setState only shows the state.
 */
public class OnOffView extends ImageView {
	public interface OnChangeListener {
		void onChange(OnOffView view, boolean state);
	}

	private boolean state = false;
	private OnChangeListener listener = null;

	public OnOffView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setImageResource(R.drawable.onoff_off);
	}

	public void setState(boolean state) {
		this.state = state;
		setImageResource(state ? R.drawable.onoff_on : R.drawable.onoff_off);
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		// Flipped before the listener runs, so onChange receives the new value.
		setState(!state);
		if (listener != null) {
			listener.onChange(this, state);
		}
		return super.performClick();
	}
}
