/*
 * Runs a keyword search from an edit box and fills the shared article list; a tap on a row opens
 * that article.
 */
package com.gartetor.wenhuatong.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.gartetor.util.StringUtil;
import com.gartetor.util.ToastManager;
import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.ArticleDetailNewsInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.widget.ArticleAdapter;

/**
 * Keyword search over the region's articles.
 */
public class WhtSearchActivity extends WHTListActivity<ArticleDetailNewsInfo> {
	private EditText etKeyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_wht_search, "搜索", new ArticleAdapter(this, items));
		etKeyword = (EditText) findViewById(R.id.etKeyword);
		// The search button shares onClick with the back button that init wires up.
		findViewById(R.id.btnSearch).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other view, that is the back button, keeps the inherited finish behaviour.
		if (v.getId() != R.id.btnSearch) {
			super.onClick(v);
			return;
		}
		// Spaces at the ends are trimmed, so a keyword of only spaces is treated as empty and
		// sends no request.
		String keyword = etKeyword.getText().toString().trim();
		if (StringUtil.isEmpty(keyword)) {
			ToastManager.showTextToast(this, "请输入搜索关键字");
			return;
		}
		// Uri.encode percent-encodes the keyword for the URL, for example a space becomes %20.
		loadArticles(String.format(WenHuaTongInterface.WENHUATONG_SEARCH_URL,
				Uri.encode(keyword), 0, 20, 100, 100));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArticleAdapter.open(this, items.get(position), "搜索", true);
	}
}
