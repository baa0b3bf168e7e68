/*
 * Loads the area list for the logged-in user through the shared list screen and shows each area by
 * name. A tap stores the area locally and makes it the app's current region. It then tells the
 * server in a task that outlives this screen, returns RESULT_OK and closes.
 */
package com.gartetor.wenhuatong.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.gartetor.school.SaveLoginInfo;
import com.gartetor.wenhuatong.WenHuaTongApplication;
import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.FocusAreaInfo;
import com.gartetor.wenhuatong.document.SaveCultureInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.logic.AreasLoadTask;
import com.gartetor.wenhuatong.logic.SetAreaTask;

/**
 * Lists the areas the current region offers; tapping one makes it the current area.
 */
public class FocusActivity extends WHTListActivity<FocusAreaInfo> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overrides getView only to show the area name instead of the object's toString.
		init(R.layout.activity_wht_list, getString(R.string.settings_priority_attention),
				new ArrayAdapter<FocusAreaInfo>(this, android.R.layout.simple_list_item_1, items) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						TextView tv = (TextView) super.getView(position, convertView, parent);
						tv.setText(getItem(position).getAreaName());
						return tv;
					}
				});
		// When opened from the main screen, the back button reads "首页".
		if (getIntent().getBooleanExtra("isFromMain", false)) {
			((Button) findViewById(R.id.btnBack)).setText("首页");
		}
		AreasLoadTask task = new AreasLoadTask();
		task.setAsyncTaskListener(this);
		// The task's items reach the list through WHTListActivity's listener methods, which add
		// them and refresh once at the end.
		task.execute(String.format(WenHuaTongInterface.WENHUATONG_AREA_INFO,
				SaveLoginInfo.getUid(this), 1, 20));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FocusAreaInfo info = items.get(position);
		// The area is saved and the region is switched before the server call, so the app uses it
		// even if that call fails.
		SaveCultureInfo.saveArea(this, info.getAreaId(), info.getAreaName());
		WenHuaTongInterface.WENHUATONG_REGION = info.getAreaId();
		WenHuaTongInterface.refresh();
		// The listener broadcasts "areaaction" only when the server accepts the area.
		SetAreaTask task = new SetAreaTask();
		// The application-wide listener receives the result, because this activity finishes right
		// away and could not.
		task.setAsyncTaskListener(WenHuaTongApplication.listener);
		task.execute(String.format(WenHuaTongInterface.WENHUATONG_SETAREA,
				info.getAreaId(), SaveLoginInfo.getUid(this)));
		setResult(RESULT_OK);
		finish();
	}
}
