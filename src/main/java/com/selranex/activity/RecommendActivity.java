/*
 * Screen with two modes chosen at startup. With a DogApp.sessionToken it hides the plain title,
 * shows a two-button bar and clicks the promotions button; otherwise it clicks the recommend
 * button. The activity implements ResultCallback: onTaskStart shows a cancellable spinner, and
 * onTaskResult parses an Items array into recommendItems, dismisses the spinner and rebuilds the
 * list. A WebView in the layout has JavaScript and DOM storage enabled, and its cache is cleared
 * on destroy.
 */
package com.selranex.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.bimianweizhang.R;
import com.selranex.DogApp;
import com.selranex.model.RecommendItem;
import com.selranex.task.ApiTask;
import com.selranex.task.ResultCallback;
import com.selranex.task.TaskResult;
import com.selranex.task.TaskResultStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivity extends HeaderActivity implements ResultCallback{
	ListView listView;
	ArrayList<RecommendItem> recommendItems = null;
	/**
	 * Rebuilt by refreshList with one map per item, under the keys title, info and img; null when
	 * recommendItems is null.
	 */
	List<Map<String, Object>> listData;
	ApiTask recommendTask = null;
	WebView webView = null;
	ProgressDialog progressDialog = null;
	private View titleContainer = null;
	
	private DialogInterface.OnCancelListener cancelListener = new RecommendCancelListener(this);
	
	Button promotionsButton = null, recommendButton = null;
	/**
	 * Both start false and are set to true only through the static setters below.
	 */
	boolean promotionsLoaded = false, recommendLoaded = false;

	/**
	 * Builds a fresh map for each item and sets a new adapter every time instead of notifying the
	 * old one. For example, two items give two maps, with each profile stored under info; a null
	 * recommendItems makes listData null.
	 */
	private void refreshList() {
		if (recommendItems != null) {
			listData = new ArrayList<Map<String, Object>>();
			Map<String, Object> map;
			for (int i = 0; i < recommendItems.size(); i++) {
				RecommendItem item = recommendItems.get(i);
				map = new HashMap<String, Object>();
				map.put("title", item.title);
				map.put("info", item.profile);
				map.put("img", item.imageUrl);
				listData.add(map);
			}
		} else {
			listData = null;
		}
		RecommendAdapter adapter = new RecommendAdapter(this, this);
		listView.setAdapter(adapter);
	}

	static void setPromotionsLoaded(RecommendActivity activity) {
		activity.promotionsLoaded = true;
	}

	static void setRecommendLoaded(RecommendActivity activity) {
		activity.recommendLoaded = true;
	}

	@Override
	protected final void initViews() {
		super.initViews();
		listView = (ListView) findViewById(R.id.rmlistView);
		titleContainer = findViewById(R.id.container_title_btn);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Cancelling the spinner runs RecommendCancelListener, which is handed this activity.
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(cancelListener);
		
		promotionsButton = (Button)findViewById(R.id.title_btn_promotions);
		promotionsButton.setText("车主宝典");
		promotionsButton.setOnClickListener(new PromotionsClickListener(this));
		
		recommendButton = (Button)findViewById(R.id.title_btn_recommend);
		recommendButton.setOnClickListener(new RecommendClickListener(this));
		
		webView = (WebView)findViewById(R.id.webview_promotions);
		WebSettings settings = webView.getSettings();  
        settings.setJavaScriptEnabled(true);  
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new RecommendWebViewClient(this));
        // performClick runs the chosen button's listener at once, so the first load starts while
        // initViews is still running.
        if (DogApp.sessionToken != null){
			this.setTitleVisibility(View.GONE);
			titleContainer.setVisibility(View.VISIBLE);
			promotionsButton.performClick();
		} else {
			this.setTitleVisibility(View.VISIBLE);
			titleContainer.setVisibility(View.GONE);
			recommendButton.performClick();
		}
	}

	@Override
	public final void onTaskResult(TaskResult result) {
		// Any status other than OK skips parsing but still dismisses the spinner and refreshes, so
		// recommendItems keeps its earlier contents.
		if (result.status == TaskResultStatus.OK) {
			try {
				JSONObject data = (JSONObject) result.data;
				// Without an Items key the old list is kept. With an empty array, recommendItems
				// becomes a new empty list.
				if (data.has("Items")) {
					JSONArray items = data.getJSONArray("Items");
					this.recommendItems = new ArrayList<RecommendItem>();
					if (items != null && items.length() > 0) {
						for (int i = 0; i < items.length(); i++) {
							JSONObject itemJson = items.getJSONObject(i);
							RecommendItem item = new RecommendItem();
							// Each field is copied only when its key is present, so missing keys
							// leave the RecommendItem defaults.
							if (itemJson.has("Title"))
								item.title = itemJson.getString("Title");
							if (itemJson.has("Profile"))
								item.profile = itemJson.getString("Profile");
							if (itemJson.has("Version"))
								item.version = itemJson.getString("Version");
							if (itemJson.has("Size"))
								item.size = itemJson.getString("Size");
							if (itemJson.has("ImageUrl"))
								item.imageUrl = itemJson.getString("ImageUrl");
							if (itemJson.has("AppUrl"))
								item.appUrl = itemJson.getString("AppUrl");
							this.recommendItems.add(item);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Dismissing the spinner and refreshing run after the try block, so they happen for every
		// result, parsed or not.
		if(this.progressDialog != null)progressDialog.dismiss();
		this.refreshList();
	}

	@Override
	public final void onTaskStart() {
		if(this.progressDialog != null)progressDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_recommend);
		initHeader();
		setTitle(R.string.recommend);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Passing true also deletes the WebView cache's files on disk, not just the in-memory
		// cache.
		this.webView.clearCache(true);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
