package com.selranex.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Lets a view tree that is no longer shown go: drops its drawables and click listeners. Its
 * visibility, text and selection stay readable.
 */
public final class ViewRecycler {
	public static void recycle(View view) {
		view.setBackground(null);
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				recycle(((ViewGroup) view).getChildAt(i));
			}
		}
		if (!(view instanceof AdapterView)) {
			view.setOnClickListener(null);
		}
	}
}
