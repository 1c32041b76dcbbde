/*
 * Acts as the route list's adapter and each row's click and long-click listener: rows show date,
 * distance, time and place, a check box appears while editing, and the position tag lets clicks
 * open a track or toggle selectedPositions.
 */
package com.selranex.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bimianweizhang.R;
import com.selranex.DogApp;
import com.selranex.route.RouteItem;
import com.selranex.util.CryptoUtil;

import java.util.Date;

final class RouteAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
	final RouteActivity activity;

	RouteAdapter(RouteActivity activity, Context context) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.routeItems == null ? 0 : activity.routeItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.routeItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			// Listeners attach only when a row is inflated; recycled rows keep them, and the tag
			// set below tells them which position they now show.
			row = View.inflate(activity, R.layout.route_item, null);
			row.setOnClickListener(this);
			row.setOnLongClickListener(this);
		}
		RouteItem item = activity.routeItems.get(position);
		((TextView) row.findViewById(R.id.txt_route_date)).setText(DogApp.dateFormat.format(new Date(item.date)));
		((TextView) row.findViewById(R.id.txt_route_distance)).setText(CryptoUtil.format(item.distance) + "m");
		((TextView) row.findViewById(R.id.txt_route_time)).setText(CryptoUtil.formatDuration(item.time));
		((TextView) row.findViewById(R.id.txt_route_place)).setText(item.where);
		CheckBox check = (CheckBox) row.findViewById(R.id.check_route);
		check.setVisibility(activity.editing ? View.VISIBLE : View.GONE);
		// Checked state is set on every bind, so a recycled row doesn't keep another route's tick.
		check.setChecked(activity.selectedPositions.contains(position));
		row.setTag(position);
		return row;
	}

	@Override
	public final void onClick(View v) {
		Integer position = (Integer) v.getTag();
		// Outside editing a click opens the route's track by its routeID.
		if (!activity.editing) {
			activity.startActivity(new Intent(activity, TrackActivity.class).putExtra("route",
					activity.routeItems.get(position).routeID));
		} else if (!activity.selectedPositions.remove(position)) {
			activity.selectedPositions.add(position);
		}
		// Refreshed in every case so the check boxes show the change.
		notifyDataSetChanged();
	}

	@Override
	public final boolean onLongClick(View v) {
		// A long click starts editing with the pressed row already selected; during editing it
		// does nothing.
		if (!activity.editing) {
			activity.setEditMode(true);
			activity.selectedPositions.add((Integer) v.getTag());
			notifyDataSetChanged();
		}
		// Returning true consumes the long click, so no ordinary click follows it.
		return true;
	}
}
