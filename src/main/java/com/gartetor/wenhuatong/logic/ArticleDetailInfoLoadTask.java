/*
 * Fetches one article by id and publishes it, or null, as a single progress item before returning
 * whether it was found.
 */
package com.gartetor.wenhuatong.logic;

import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.ArticleDetailNewsInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one article (WENHUATONG_ARTICLE_DETAIL_INFO); execute(articleId). Reports the
 * ArticleDetailNewsInfo, or null when there is none, then Boolean found.
 */
public class ArticleDetailInfoLoadTask extends JsonLoadTask {
	@Override
	protected String getUrl(Object... params) {
		return String.format(WenHuaTongInterface.WENHUATONG_ARTICLE_DETAIL_INFO, params[0]);
	}

	@Override
	protected Object parse(JSONObject json) throws JSONException {
		ArticleDetailNewsInfo info = json.optInt("result") == 1
				? new ArticleDetailNewsInfo(json.getJSONObject("article")) : null;
		// Without this call the listener would get only the Boolean, never the article.
		publishProgress(info);
		return info != null;
	}

	@Override
	protected Object onFailure() {
		// Publishes null on failure as well, so the listener gets a progress call here too. The
		// cast keeps null from being taken as the varargs array itself.
		publishProgress((Object) null);
		return Boolean.FALSE;
	}
}
