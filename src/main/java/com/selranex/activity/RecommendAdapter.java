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
 * One row per recommended app: title, info and its image, loaded through the session store.
 * A click opens the app's page in the browser.
 */
final class RecommendAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
		ImageTask.OnImageTaskListener {
	final RecommendActivity activity;
	private final LayoutInflater inflater;
	
	RecommendAdapter(RecommendActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		activity.listView.setOnItemClickListener(this);
	}
	
	@Override
	public final int getCount() {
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recommend_item, parent, false);
		}
		Map<String, Object> map = activity.listData.get(position);
		((TextView) convertView.findViewById(R.id.txt_recommend_title)).setText((String) map.get("title"));
		((TextView) convertView.findViewById(R.id.txt_recommend_info)).setText((String) map.get("info"));
		ImageView image = (ImageView) convertView.findViewById(R.id.img_recommend);
		String url = (String) map.get("img");
		// The tag lets a later finished download find the row still showing this url.
		image.setTag(url);
		image.setImageBitmap(url == null ? null : DogApp.sessionStore.loadImage(url, this));
		return convertView;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url = activity.recommendItems.get(position).f;
		if (url != null) {
			Intent intent = new Intent(activity, BrowserActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		}
	}
	
	@Override
	public final void onImageStarted(String url) {
	}
	
	@Override
	public final void onImageFinished(String url, Bitmap bitmap) {
		View image = activity.listView.findViewWithTag(url);
		if (image instanceof ImageView && bitmap != null) {
			((ImageView) image).setImageBitmap(bitmap);
		}
	}
}
