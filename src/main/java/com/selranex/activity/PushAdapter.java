/*
 * Reads the push screen's pushItems through the activity on each call, so after a reload the rows
 * show the new list once the adapter is notified.
 */
package com.selranex.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bimianweizhang.R;
import com.selranex.DogApp;
import com.selranex.model.PushMessage;

import java.util.Date;

/**
 * Title (yellow while unread), time and content of each push message.
 */
final class PushAdapter extends BaseAdapter {
	final PushActivity activity;
	private final LayoutInflater inflater;

	/**
	 * The inflater comes from the given context, not the activity.
	 */
	PushAdapter(PushActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return activity.pushItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.pushItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Positions serve as ids, so an id names a slot, not a message, across reloads.
		return position;
	}

	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		// Recycled rows are reused; every field below is set on each call, so nothing of an
		// earlier message remains.
		if (row == null) {
			row = inflater.inflate(R.layout.push_item, parent, false);
		}
		PushMessage item = activity.pushItems.get(position);
		TextView title = (TextView) row.findViewById(R.id.txt_push_title);
		title.setText(item.title);
		// Colour is set in both cases; otherwise a recycled unread row would stay yellow when
		// read.
		title.setTextColor(item.read ? Color.WHITE : Color.YELLOW);
		((TextView) row.findViewById(R.id.txt_push_time)).setText(DogApp.dateFormat.format(new Date(item.time)));
		((TextView) row.findViewById(R.id.txt_push_content)).setText(item.content);
		return row;
	}
}
