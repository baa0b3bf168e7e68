package com.gartetor.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chaoxing.core.DefaultActivity;
import com.gartetor.R;

import java.util.ArrayList;

/** The favourites kept locally (SharedPreferences "rss_favorites", one title per entry). */
public abstract class RssFavoriteActivity extends DefaultActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout();
		((TextView) findViewById(R.id.tvTitle)).setText("我的收藏");
		findViewById(R.id.btnDone).setVisibility(View.GONE);
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.lvFavorite);
		list.setEmptyView(findViewById(R.id.tvEmpty));
		list.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1,
				new ArrayList<Object>(getSharedPreferences("rss_favorites", 0).getAll().values())));
	}

	protected abstract void setContentLayout();
}
