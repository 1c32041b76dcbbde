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
 * One row per push message: title (highlighted while unread), time and content.
 */
final class PushAdapter extends BaseAdapter {
	final PushActivity activity;
	private final LayoutInflater inflater;
	
	PushAdapter(PushActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount() {
		return activity.pushItems == null ? 0 : activity.pushItems.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return activity.pushItems.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.push_item, parent, false);
		}
		PushMessage item = activity.pushItems.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.txt_push_title);
		title.setText(item.title);
		title.setTextColor(item.read ? Color.WHITE : Color.YELLOW);
		((TextView) convertView.findViewById(R.id.txt_push_time)).setText(
				DogApp.dateFormat.format(new Date(item.time)));
		((TextView) convertView.findViewById(R.id.txt_push_content)).setText(item.content);
		return convertView;
	}
}
