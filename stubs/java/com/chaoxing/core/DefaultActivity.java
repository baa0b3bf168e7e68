package com.chaoxing.core;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetor.R;

import java.util.List;

public class DefaultActivity extends Activity {
	/** Shows the title bar titled with title and, under it, a plain list of items; back closes. */
	protected <T> ListView setTitledList(CharSequence title, List<T> items) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		getLayoutInflater().inflate(R.layout.title_bar, root);
		((TextView) root.findViewById(R.id.tvTitle)).setText(title);
		root.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = new ListView(this);
		list.setId(android.R.id.list);
		list.setAdapter(new ArrayAdapter<T>(this, android.R.layout.simple_list_item_1, items));
		root.addView(list);
		setContentView(root);
		return list;
	}
}
