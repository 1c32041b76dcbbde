/*
 * Map screen for the user's own added points, stored as DogCategory entries. initViews hides the
 * edit widgets and shows the usage hint and sync header. initData gets the AMap, converts each
 * entry's longi and lati into display coordinates, draws one marker per entry and centres on the
 * last entry. Tapping a marker selects the entry whose list index is the marker title and shows
 * its icon, direction and edit bar. saveEdit applies the chosen editMode through DogDataManager
 * and DogApp.applyUserData. downloadMyDogs fetches the list from the server through a single
 * guarded ApiTask.
 */
package com.selranex.activity;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bimianweizhang.R;
import com.selranex.DogApp;
import com.selranex.net.GeocodeClient;
import com.selranex.util.AppUtil;
import com.selranex.db.DogDataManager;
import com.selranex.model.DogCategory;
import com.selranex.util.CryptoUtil;
import com.selranex.util.MarkerIconUtil;
import com.selranex.task.ApiTask;
import com.selranex.task.ResultCallback;
import com.selranex.task.TaskFactory;
import com.selranex.ui.RotateView;

import java.util.ArrayList;

public class DogAddedActivity extends AmapActivity implements
    AMap.OnMarkerClickListener {
  /** The extra that names the added camera to select. */
  public static final String EXTRA_INDEX = "index";
  /**
   * Null until initData and again after onDestroy; showDogMarkers returns early while it is null.
   */
  AMap map = null;
  /**
   * The list that was last drawn. Marker titles are indexes into it, so it must match what
   * showDogMarkers drew.
   */
  private ArrayList<DogCategory> dogs = new ArrayList<DogCategory>();
  View editBar = null;
  View directionContainer = null;
  ImageView locateIcon = null;
  RotateView directionArrow = null;
  private ImageView iconView = null;
  private TextView editInfoText = null;
  TextView directionText = null;
  boolean selected = false;
  /**
   * -1 means no edit; saveEdit treats 0 as location, 1 as direction and 2 as delete.
   */
  public int editMode = -1;
  public float zoomLevel = 12f;
  public DogCategory selectedDog = null;
  /**
   * Index 0 is the default icon and the icon for type 1. Index 1 is for type 21 and index 2 for
   * type 141. Indexes 3 to 11 are type 11 with speed limits 40 to 120, in steps of 10.
   */
  private int[] iconResIds = { R.drawable.overlay_icon_1,
      R.drawable.overlay_icon_2, R.drawable.overlay_icon_3,
      R.drawable.overlay_icon_4, R.drawable.overlay_icon_5,
      R.drawable.overlay_icon_6, R.drawable.overlay_icon_7,
      R.drawable.overlay_icon_8, R.drawable.overlay_icon_9,
      R.drawable.overlay_icon_10, R.drawable.overlay_icon_11,
      R.drawable.overlay_icon_12 };
  public ApiTask myDogsTask = null;
  /**
   * One listener instance is shared by every download task created in downloadMyDogs.
   */
  ResultCallback myDogsListener = new MyDogsTaskListener(this);
  private View.OnClickListener editClickListener = new EditBarClickListener(this);

  /**
   * 进入编辑状态：右侧按钮为确定，左侧按钮为取消
   */
  final void showEditMode() {
    setRightText(R.string.OK);
    setRightClickListener(new ConfirmEditClickListener(this));
    Resources resources = getResources();
    // 67 by 54 dp are converted to pixels for the current density; at a density of 2.0 this gives
    // 134 by 108 px.
    float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 67f,
        resources.getDisplayMetrics());
    float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54f,
        resources.getDisplayMetrics());
    leftButton.setWidth((int) width);
    leftButton.setHeight((int) height);
    setLeftBackground(R.drawable.selector_btn_left);
    setLeftCancelText();
    setLeftClickListener(new CancelEditClickListener(this));
  }

  final void showUsageHint() {
    editBar.setVisibility(View.GONE);
    iconView.setImageResource(R.drawable.edit_usage);
    editInfoText.setVisibility(View.VISIBLE);
    directionText.setVisibility(View.GONE);
  }

  /**
   * Undoes the edit-mode header: back background, cleared text and no stored left listener. The
   * right button becomes a visible sync button.
   */
  final void showSyncMode() {
    directionContainer.setVisibility(View.GONE);
    locateIcon.setVisibility(View.GONE);
    setLeftBackground(R.drawable.selector_btn_back);
    clearLeftText();
    setLeftClickListener(null);
    leftButton.setWidth(-2);
    leftButton.setHeight(-2);
    setRightVisibility(View.VISIBLE);
    setRightText(R.string.synchronization);
    setRightClickListener(new SyncClickListener(this));
    setHeaderTitle(R.string.my_add);
  }

  final void clearSelected() {
    selected = false;
  }

  /**
   * 从服务器下载我添加的电子狗
   */
  final void downloadMyDogs() {
    // Same guard as the other tasks: while a download is RUNNING the call is logged and dropped,
    // and when offline nothing happens.
    if (myDogsTask != null
        && myDogsTask.getStatus() == AsyncTask.Status.RUNNING) {
      Log.i("mDownloadMyAddedDogTask", "Already running");
    } else if (AppUtil.isNetworkAvailable()) {
      myDogsTask = TaskFactory.getInstance().createMyDogsTask();
      myDogsTask.setResultCallback(myDogsListener);
      myDogsTask.execute();
    }
  }

  /**
   * 按编辑模式保存修改：2删除，1修改方向，0修改位置
   */
  final void saveEdit() {
    if (editMode == 2) {
      // The entry is removed from the global list and from the database, and the map is redrawn.
      // The redraw also rebinds dogs, so marker indexes match the shortened list.
      DogApp.dogCategories.remove(selectedDog);
      DogDataManager.delete(selectedDog);
      showDogMarkers(DogApp.dogCategories);
      DogApp.applyUserData();
    } else if (editMode == 1) {
      // The arrow angle is truncated to an int. Only a real change resets syncState and checkState
      // to 0 and writes the entry through DogDataManager.update.
      if (selectedDog.azimuth != (int) directionArrow.getAngle()) {
        selectedDog.azimuth = (int) directionArrow.getAngle();
        selectedDog.syncState = 0;
        selectedDog.checkState = 0;
        DogDataManager.update(selectedDog);
        DogApp.applyUserData();
      }
    } else if (editMode == 0) {
      LatLng target = map.getCameraPosition().target;
      // Positions are compared after scaling to millionths of a degree and truncating, so a move
      // smaller than one millionth of a degree counts as unchanged.
      if ((int) (selectedDog.longitude * 1E06) != (int) (target.longitude * 1E06)
          || (int) (selectedDog.latitude * 1E06) != (int) (target.latitude * 1.0 * 1E06)) {
        // When offline, the method returns before any field changes, so the entry keeps its old
        // position and the final applyUserData call is skipped.
        if (!AppUtil.isNetworkAvailable()) {
          Toast.makeText(this, "网络错误，无法保存位置", Toast.LENGTH_SHORT).show();
          return;
        }
        selectedDog.longitude = (float) target.longitude;
        selectedDog.latitude = (float) target.latitude;
        // The new coordinates are written to selectedDog before the server call. The request
        // string is "longitude,latitude" with six decimals each, and LocationSaveListener receives
        // the result.
        String location = String.format("%f,%f",
            selectedDog.longitude,
            selectedDog.latitude);
        GeocodeClient.getInstance().saveLocation(location,
            new LocationSaveListener(this));
      }
    }
    // This runs for every mode, including -1 and unchanged values, so a delete calls applyUserData
    // twice.
    DogApp.applyUserData();
  }

  @Override
  protected final void initViews() {
    // All edit widgets start hidden. The location, direction and delete icons share the single
    // editClickListener.
    this.editBar = findViewById(R.id.container_edit_bar);
    editBar.setVisibility(View.GONE);
    this.directionContainer = this.findViewById(R.id.container_direction);
    directionContainer.setVisibility(View.GONE);
    this.iconView = (ImageView) findViewById(R.id.img_icon);
    this.locateIcon = (ImageView) findViewById(R.id.img_locate);
    this.locateIcon.setVisibility(View.GONE);
    this.directionArrow = (RotateView) findViewById(R.id.img_direction_arrow);
    this.directionArrow.setRotateListener(new RotateListener(this));
    findViewById(R.id.img_edit_location)
        .setOnClickListener(editClickListener);
    findViewById(R.id.img_edit_direction).setOnClickListener(
        editClickListener);
    findViewById(R.id.img_edit_delete).setOnClickListener(editClickListener);
    this.editInfoText = (TextView) findViewById(R.id.txt_edit_info);
    this.directionText = (TextView) findViewById(R.id.txt_direction_description);
    showUsageHint();
    showSyncMode();
  }

  /**
   * 显示多个Icon Symbol
   * 
   * @param list
   */
  public final void showDogMarkers(ArrayList<DogCategory> list) {
    // The list is stored even while the map is null, so later marker taps index the right list.
    // map.clear removes the old markers first, and a null list leaves the map empty.
    dogs = list;
    if (map == null) {
      return;
    }
    map.clear();
    if (dogs == null) {
      return;
    }

    for (int i = 0; i < dogs.size(); i++) {
      int drawable = 0;
      DogCategory dog = dogs.get(i);

      // For example, type 11 with speedLimit 60 gets iconResIds[5]. Type 11 with an unlisted
      // limit, or any unknown type, falls back to iconResIds[0].
      switch (dog.type) {
      case 1:
        drawable = iconResIds[0];
        break;
      case 11:
        switch (dog.speedLimit) {
        case 40:
          drawable = iconResIds[3];
          break;
        case 50:
          drawable = iconResIds[4];
          break;
        case 60:
          drawable = iconResIds[5];
          break;
        case 70:
          drawable = iconResIds[6];
          break;
        case 80:
          drawable = iconResIds[7];
          break;
        case 90:
          drawable = iconResIds[8];
          break;
        case 100:
          drawable = iconResIds[9];
          break;
        case 110:
          drawable = iconResIds[10];
          break;
        case 120:
          drawable = iconResIds[11];
          break;
        default:
          drawable = iconResIds[0];
        }
        break;
      case 21:
        drawable = iconResIds[1];
        break;
      case 141:
        drawable = iconResIds[2];
        break;
      default:
        drawable = iconResIds[0];
      }

      // Entries with a zero coordinate get no marker, but the loop index is still used as the
      // title, so the titles of later entries keep pointing at the right list positions.
      if (dog.longitude == 0 || dog.latitude == 0) {
        continue;
      }

      LatLng latlng = new LatLng(dog.latitude, dog.longitude);
      map.addMarker(new MarkerOptions().position(latlng).title(String.valueOf(i))
          .icon(BitmapDescriptorFactory.fromResource(drawable)));
    }
  }

  @Override
  protected final void initData() {
    // The layout must contain the map_add SupportMapFragment. The traffic layer then follows the
    // user's setting.
    this.map = ((SupportMapFragment) getSupportFragmentManager()
        .findFragmentById(R.id.map_add)).getMap();
    map.setTrafficEnabled(userInfo.isRealtimeTrafficEnabled());
    map.getUiSettings().setZoomControlsEnabled(true);
    map.setOnMarkerClickListener(this);
    map.setOnMapClickListener(new MapClickListener(this));
    map.setOnCameraChangeListener(new CameraChangeListener(this));
    focusOnDogs(DogApp.dogCategories);
  }

  void focusOnDogs(ArrayList<DogCategory> dogs) {
    // With a null or empty list nothing is drawn and the camera does not move.
    if (dogs == null || dogs.size() <= 0) {
      return;
    }

    for (DogCategory dog : dogs) {
      // The latitude and longitude fields are overwritten with the converted position of longi and
      // lati on each call; pos[0] is used as longitude and pos[1] as latitude.
      double[] pos = DogApp.coordConverter.getDistortionPos(dog.longi,
          dog.lati, 0);
      dog.latitude = (float) pos[1];
      dog.longitude = (float) pos[0];
    }

    // Markers are drawn from DogApp.dogCategories, and the camera centres on the last entry of the
    // argument at zoomLevel.
    showDogMarkers(DogApp.dogCategories);
    DogCategory dog = dogs.get(dogs.size() - 1);
    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(
        dog.latitude, dog.longitude), this.zoomLevel);
    this.map.moveCamera(update);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.page_dog_add);
    initHeader();
    initViews();
    initData();
  }

  @Override
  protected void onDestroy() {
    // Markers are cleared while the map is still referenced; the map reference is then dropped
    // before the base teardown.
    if (this.map != null) {
      this.map.clear();
    }
    this.map = null;
    super.onDestroy();
  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    if (marker == null) {
      return false;
    }
    // The title holds the list index that showDogMarkers assigned.
    int markerId = Integer.parseInt(marker.getTitle());
    if (this.dogs == null) {
      return false;
    }
    DogCategory dog = this.dogs.get(markerId);
    selectedDog = dog;
    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(
        dog.latitude, dog.longitude), this.zoomLevel);
    this.map.moveCamera(update);
    int iconResId = MarkerIconUtil.getMarkerIcon(dog.type, dog.speedLimit);
    iconView.setImageResource(iconResId);
    String direction = CryptoUtil.formatAzimuth(dog.azimuth);
    this.directionText.setText(direction);
    // The arrow starts at the stored azimuth, so a direction edit begins from the current value.
    this.directionArrow.setAngle(dog.azimuth);
    editInfoText.setVisibility(View.GONE);
    directionText.setVisibility(View.VISIBLE);
    editBar.setVisibility(View.VISIBLE);
    showSyncMode();
    selected = true;
    // Returning false leaves the map's own marker-click handling in place, after the selection set
    // up above.
    return false;
  }
}
