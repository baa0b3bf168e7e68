package com.gartetor.wenhuatong.logic;

import com.gartetor.wenhuatong.document.ArticleDetailNewsInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads an article list from a formatted URL (category, corp, picture news, hot list, keyword or
 * calendar search): each ArticleDetailNewsInfo, then Boolean (true also for an empty list).
 */
public class ArticleListLoadTask extends JsonLoadTask {
	@Override
	protected Object parseItem(JSONObject item) throws JSONException {
		return new ArticleDetailNewsInfo(item);
	}
}
