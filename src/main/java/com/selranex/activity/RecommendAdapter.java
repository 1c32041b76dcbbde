/*
 * Fills rows from the activity's listData maps and handles item clicks and image downloads; images
 * come through the session store, with finished downloads reported back here, and clicks read the
 * app URL from recommendItems at the same position.
 */
package com.selranex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bimianweizhang.R;
import com.selranex.DogApp;
import com.selranex.task.ImageTask;

import java.util.Map;

/**
 * Title, info and image of each recommended app; a click opens its page in the browser.
 */
final class RecommendAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
		ImageTask.OnImageTaskListener {
	final RecommendActivity activity;
	private final LayoutInflater inflater;

	RecommendAdapter(RecommendActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		// Registering here means listView must exist before the adapter is built.
		activity.listView.setOnItemClickListener(this);
	}

	@Override
	public final int getCount() {
		// A null listData counts as empty, so the list can be shown before data arrives.
		return activity.listData == null ? 0 : activity.listData.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.listData.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = inflater.inflate(R.layout.recommend_item, parent, false);
		}
		Map<String, Object> map = activity.listData.get(position);
		((TextView) row.findViewById(R.id.txt_recommend_title)).setText((String) map.get("title"));
		((TextView) row.findViewById(R.id.txt_recommend_info)).setText((String) map.get("info"));
		ImageView image = (ImageView) row.findViewById(R.id.img_recommend);
		// img may be absent; a null url clears the image, so a recycled row shows no earlier
		// picture.
		String url = (String) map.get("img");
		// A download that finishes later finds the row still showing its url by this tag.
		image.setTag(url);
		image.setImageBitmap(url == null ? null : DogApp.sessionStore.loadImage(url, this));
		return row;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position indexes recommendItems, which must line up with listData for the
		// right app to open.
		String url = activity.recommendItems.get(position).appUrl;
		// Items without an appUrl ignore the click.
		if (url != null) {
			activity.startActivity(new Intent(activity, BrowserActivity.class).putExtra("url", url));
		}
	}

	@Override
	public final void onImageStarted(String url) {
	}

	@Override
	public final void onImageFinished(String url, Bitmap bitmap) {
		// If the row was recycled for another url, no view has this tag and the bitmap is dropped;
		// with two rows sharing a url only the first found is updated.
		View image = activity.listView.findViewWithTag(url);
		if (image instanceof ImageView && bitmap != null) {
			((ImageView) image).setImageBitmap(bitmap);
		}
	}
}
