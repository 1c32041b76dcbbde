package com.selranex.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Lets a view tree that is no longer shown go: drops its drawables and click listeners. Its
 * visibility, text and selection stay readable.
 */
public final class ViewRecycler {
	private ViewRecycler() {
	}

	public static void recycle(View view) {
		if (view == null) {
			return;
		}
		Drawable background = view.getBackground();
		if (background != null) {
			background.setCallback(null);
			view.setBackgroundDrawable(null);
		}
		if (view instanceof ImageView) {
			Drawable image = ((ImageView) view).getDrawable();
			if (image != null) {
				image.setCallback(null);
				((ImageView) view).setImageDrawable(null);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				recycle(group.getChildAt(i));
			}
		}
		if (!(view instanceof AdapterView)) {
			view.setOnClickListener(null);
		}
	}
}
