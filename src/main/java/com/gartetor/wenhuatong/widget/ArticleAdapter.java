/*
 * Binds ArticleDetailNewsInfo items to rows that show title and event time. Its static open starts
 * the article detail screen for an item, passing the article id, back label and home flag as
 * extras.
 */
package com.gartetor.wenhuatong.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gartetor.wenhuatong.document.ArticleDetailNewsInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.ui.ArticleDetailActivity;
import com.gartetor.wenhuatong.ui.ArticleDetailActivity.ArticleDetailInfoFragment;

import java.util.List;

public class ArticleAdapter extends ArrayAdapter<ArticleDetailNewsInfo> {

	public ArticleAdapter(Context context, List<ArticleDetailNewsInfo> infos) {
		super(context, R.layout.item_article, infos);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as is; only a missing one is inflated.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.item_article, parent, false);
		}
		ArticleDetailNewsInfo info = getItem(position);
		((TextView) view.findViewById(R.id.tvArticleTitle)).setText(info.getTitle());
		((TextView) view.findViewById(R.id.tvArticleTime)).setText(info.getActtime());
		return view;
	}

	public static void open(Activity a, ArticleDetailNewsInfo info, String backName, boolean isFromHome) {
		Intent intent = new Intent(a, ArticleDetailActivity.class);
		// Only the id travels, not the parcelled article.
		intent.putExtra(ArticleDetailInfoFragment.ARTICLE_ID, info.getId());
		intent.putExtra(ArticleDetailInfoFragment.BACK_NAME, backName);
		intent.putExtra(ArticleDetailInfoFragment.IS_FROM_HOME, isFromHome);
		a.startActivity(intent);
		// Must follow startActivity to apply the slide-in animation to that transition.
		a.overridePendingTransition(com.gartetor.core.R.anim.slide_in_right, com.gartetor.core.R.anim.hold);
	}
}
