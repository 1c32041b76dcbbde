/*
 * Lists the user's recorded trips from the route directory, lets the user select and delete them,
 * and starts an upload of trip data. onCreate sets the layout, then runs initViews, which builds
 * the adapter and enters browse mode, then loadRoutes. loadRoutes decodes each .route file, merges
 * the files of one trip into one row and asks for a place name where the cache holds none.
 * setEditMode swaps the header button and the delete bar between browse and edit mode and shares
 * selectedPositions with the adapter. routeItems is the list that both the adapter and the delete
 * action work on.
 */
package com.selranex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.bimianweizhang.R;
import com.selranex.DogApp;
import com.selranex.Paths;
import com.selranex.util.NetworkUtil;
import com.selranex.model.RouteFileInfo;
import com.selranex.model.RouteUpload;
import com.selranex.route.RouteItem;
import com.selranex.task.RouteNameListener;
import com.selranex.task.RouteNameTask;
import com.selranex.task.SyncListener;
import com.selranex.task.SyncTask;
import com.lkfm.route.RouteFileData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class RouteActivity extends AmapActivity {

	// 行车记录页
	private ListView trackListView = null; // 行车记录列表视图
	/**
	 * One row per distinct routeID; stays null until a load finds at least one route file.
	 */
	ArrayList<RouteItem> routeItems = null; // 行车记录列表

	// 选取的行车记录id
	Set<Integer> selectedPositions = new HashSet<Integer>();

	ArrayList<RouteFileInfo> fileInfos = null;

	// 底部 删除
	private View deleteContainer = null;

	// 管理状态
	boolean editing = false;

	/**
	 * Created in initViews before setEditMode and loadRoutes run, since both call
	 * notifyDataSetChanged on it.
	 */
	RouteAdapter adapter = null;

	SeekBar loadingProgress = null;

	/**
	 * Rebuilds routeItems from disk. It gathers file names containing ".route", sorts them by
	 * RouteFileInfo's natural order and decodes them through DogApp.route. It then folds the
	 * records of each routeID into one entry and turns each entry into a RouteItem.
	 */
	final void loadRoutes() {
		String routeFile = null;
		routeItems = null;
		ArrayList<String> routeFileList = null;
		File dir = new File(Paths.routeDir);
		File[] files = dir.listFiles();
		if (files != null && files.length > 0) {
			routeFileList = new ArrayList<String>();
			ArrayList<RouteFileInfo> fileList = new ArrayList<RouteFileInfo>();
			for (File file : files) {
				if (file.isFile()) {
					routeFile = file.getName();
					// Matches ".route" anywhere in the name, not only as the suffix.
					if (routeFile != null && routeFile.contains(".route")) {
						RouteFileInfo rf = new RouteFileInfo();
						rf.fileName = file.getName();
						fileList.add(rf);
					}
				}
			}
			Collections.sort(fileList);
			for (RouteFileInfo rf : fileList) {
				routeFileList.add(Paths.routeDir + rf.fileName);
			}
		}

		// With no route files, routeItems stays null and the adapter is not notified; only a toast
		// is shown.
		if (routeFileList == null || routeFileList.size() == 0) {
			showToast("暂时没有行程数据");
		} else {
			routeItems = new ArrayList<RouteItem>();
			// 取出路程数据(行车记录个数可能比.route文件少)
			ArrayList<RouteFileData> tmpRouteList = DogApp.route.decodeRouteFiles(routeFileList, false);

			// 获得不重复routeID列表
			Set<String> tmpIdSet = new LinkedHashSet<String>();
			// LinkedHashSet keeps the first-seen order of routeIDs, so rows follow the order of
			// the decoded records.
			for (RouteFileData rfd : tmpRouteList) {
				tmpIdSet.add(rfd.routeID);
			}
			// One empty placeholder per routeID; the merge loop below fills them in.
			ArrayList<RouteFileData> oneRouteList = new ArrayList<RouteFileData>();
			for (String id : tmpIdSet) {
				RouteFileData rfd = new RouteFileData();
				rfd.routeID = id;
				oneRouteList.add(rfd);
			}
			for (RouteFileData rfd : tmpRouteList) {
				// indexOf finds the placeholder through RouteFileData.equals, so the merge depends
				// on that method matching a decoded record to its placeholder.
				int idx = oneRouteList.indexOf(rfd);
				RouteFileData one = oneRouteList.get(idx);
				// Start values come from the first record of a trip, recognised by sTime still
				// being 0. Sums, end position and eTime are updated by every record, so the last
				// record decides where the trip ends. Example: records with mileage 3.2 and 1.8
				// give 5.0.
				if (one.sTime == 0) {
					one.sTime = rfd.sTime;
					one.sLongi = rfd.sLongi;
					one.sLati = rfd.sLati;
				}
				one.mileage += rfd.mileage;
				one.costTime += rfd.costTime;
				one.ptsNum += rfd.ptsNum;
				one.eLongi = rfd.eLongi;
				one.eLati = rfd.eLati;
				one.maxSpeed = one.maxSpeed < rfd.maxSpeed ? rfd.maxSpeed : one.maxSpeed;
				// after merge(accumulate values)
				one.averSpeed = one.mileage / one.costTime;
				one.eTime = rfd.eTime;
			}
			for (RouteFileData rfd : oneRouteList) {
				RouteItem item = new RouteItem();
				item.routeID = rfd.routeID;
				// Times are scaled by 1000. For example, sTime 1000 and eTime 1600 give date
				// 1000000 and time 600000.
				item.date = rfd.sTime * 1000L;
				item.distance = rfd.mileage;
				item.time = (rfd.eTime - rfd.sTime) * 1000;
				item.where = "未知";
				// Key under which the place name is cached in cityStore.
				String currentRouteFile = rfd.routeID + "_" + rfd.order + ".route";
				RouteFileInfo fi = DogApp.cityStore.getFileInfo(currentRouteFile);
				// When no info is cached, the row keeps "未知" and no lookup starts; only a cached
				// "未知" starts reverse geocoding.
				if (fi != null) {
					item.where = fi.place;
					if (item.where.equals("未知")) {
						// 逆地址解析获取行程地点
						RouteNameTask task = new RouteNameTask(rfd.sLongi, rfd.sLati, rfd.eLongi, rfd.eLati);
						task.routeNameListener = new RouteNameListener() {

							@Override
							public void onRouteNameChanged(String name) {
								// Stores the found name under the same key, so the next load reads
								// it from cityStore instead of starting another task. It then
								// updates the row through the captured item.
								RouteFileInfo info = new RouteFileInfo();
								info.fileName = currentRouteFile;
								info.place = name;
								DogApp.cityStore.saveFileInfo(info);
								item.where = name;
								adapter.notifyDataSetChanged();
							}

							@Override
							public void onAddrChanged(String name) {
							}

						};
						task.execute();
					}
				}
				routeItems.add(item);
			}

			adapter.notifyDataSetChanged();

		}
	}

	@Override
	protected final void initViews() {
		super.initViews();

		setHeaderTitle(R.string.my_track);

		deleteContainer = findViewById(R.id.container_delete);

		adapter = new RouteAdapter(this, this);
		trackListView = (ListView) findViewById(R.id.track_listview);
		trackListView.setAdapter(adapter);
		loadingProgress = (SeekBar) findViewById(R.id.progress_loading);
		// The progress bar ranges from 0 to 100.
		loadingProgress.setMax(100);
		setEditMode(false);
	}

	/**
	 * Runs a SyncTask on the given uploads and reports the outcome only as a toast; on failure the
	 * task's message is appended.
	 */
	public final void syncRoutes(ArrayList<RouteUpload> uploads) {
		SyncTask task = new SyncTask(this, uploads);
		task.setListener(new SyncListener() {
			@Override
			public void onSyncSuccessful(String message) {
				showToast("数据分析结果已上传到示例网");
			}

			@Override
			public void onSyncFailed(String message) {
				showToast("数据分析失败，请稍后重试" + message);
			}
		});
		task.execute();
	}

	// 非wifi环境下先提示用户确认，再同步
	private void confirmSync(final ArrayList<RouteUpload> uploads) {
		// 2 表示wifi网络
		if (2 != NetworkUtil.getNetworkType()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("温馨提示")
					.setMessage("当前为非wifi环境，同步行程可能会耗费流量?");
			// On this path the sync runs only after the user confirms; cancelling does nothing.
			builder.setPositiveButton("同步", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					syncRoutes(uploads);
				}
			}).setNegativeButton("取消", null).create();
			builder.show();
		} else {
			syncRoutes(uploads);
		}
	}

	// 切换编辑／浏览模式
	public final void setEditMode(boolean mode) {
		editing = mode;
		// Edit mode turns the header button into select-all and shows the delete bar. Browse mode
		// clears the selection and makes the button start a sync.
		if (editing) {
			// 右边按钮变成“全选”
			setRightVisibility(View.VISIBLE);
			setRightText("全选");
			setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Select-all adds every current index to selectedPositions.
					if (routeItems != null) {
						for (int i = 0; i < routeItems.size(); i++) {
							selectedPositions.add(i);
						}
					}
					adapter.notifyDataSetChanged();
				}
			});

			// 删除框显示
			deleteContainer.setVisibility(View.VISIBLE);
			deleteContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 删除选中的行程后退出编辑模式
					if (routeItems != null) {
						// Indices are removed from highest to lowest so that a removal does not
						// shift rows still waiting to be removed. For example, with 1 and 3
						// selected, row 3 goes first, then row 1.
						ArrayList<Integer> positions = new ArrayList<Integer>(selectedPositions);
						Collections.sort(positions, Collections.reverseOrder());
						for (Integer position : positions) {
							// Indices beyond the current list size are skipped.
							if (position < routeItems.size()) {
								// The trip's files in Paths.routeDir go with its row.
								String prefix = routeItems.remove(position.intValue()).routeID + "_";
								// Every file whose name starts with the routeID plus "_" is
								// deleted, which covers names like the routeID_order.route keys
								// built in loadRoutes.
								for (File file : new File(Paths.routeDir).listFiles()) {
									if (file.getName().startsWith(prefix)) {
										file.delete();
									}
								}
							}
						}
					}
					// Leaving edit mode also clears the selection and refreshes the list.
					setEditMode(false);
				}
			});
		} else {
			selectedPositions.clear();

			// 右边按钮设置成“同步”
			setRightVisibility(View.GONE);
			deleteContainer.setVisibility(View.GONE);
			// 右上按钮
			setRightVisibility(View.VISIBLE);
			setRightText("同步");
			// The sync button hands confirmSync an empty upload list.
			setRightClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 上传行车数据到服务器
					confirmSync(new ArrayList<RouteUpload>());
				}
			});

		}
		// Runs in both modes so the adapter redraws with the new mode and selection.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_route);
		initHeader();
		initViews();

		// Must come after initViews, because it notifies the adapter created there.
		loadRoutes();
	}

	@Override
	public void onBackPressed() {
		// In edit mode, Back leaves edit mode instead of closing the page.
		if (editing) {
			setEditMode(false);
		} else {
			super.onBackPressed();
		}
	}
}
