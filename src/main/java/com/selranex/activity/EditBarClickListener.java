/*
 * Sets the activity's edit mode from the pressed button and shows only the view that mode needs,
 * then the activity displays the mode.
 */
package com.selranex.activity;

import android.view.View;

import com.bimianweizhang.R;

/**
 * Move (to the map's centre), turn or delete the selected camera.
 */
final class EditBarClickListener implements View.OnClickListener {
	final DogAddedActivity activity;

	EditBarClickListener(DogAddedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Without a selected camera the buttons do nothing.
		if (activity.selectedDog == null) {
			return;
		}
		// Both views hide first, so only the chosen mode's view reappears.
		activity.locateIcon.setVisibility(View.GONE);
		activity.directionContainer.setVisibility(View.GONE);
		if (v.getId() == R.id.img_edit_location) {
			activity.editMode = 0;
			activity.locateIcon.setVisibility(View.VISIBLE);
			activity.directionText.setText("拖动地图，使中心对准新位置");
		} else if (v.getId() == R.id.img_edit_direction) {
			activity.editMode = 1;
			activity.directionContainer.setVisibility(View.VISIBLE);
		} else {
			activity.editMode = 2;
			activity.directionText.setText("确定删除该电子眼？");
		}
		activity.showEditMode();
	}
}
