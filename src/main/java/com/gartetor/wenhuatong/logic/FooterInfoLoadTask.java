/*
 * Lists the region's corp types from one fixed URL, turning each list item into a FooterCorpInfo.
 */
package com.gartetor.wenhuatong.logic;

import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.FooterCorpInfo;

import org.json.JSONObject;

/**
 * Loads the region's corp types (WENHUATONG_CORPS_TYPES_INFO): each FooterCorpInfo, then Boolean.
 */
public class FooterInfoLoadTask extends JsonLoadTask {
	@Override
	protected String getUrl(Object... params) {
		// Ignores the execute arguments, so the task can be run with none.
		return WenHuaTongInterface.WENHUATONG_CORPS_TYPES_INFO;
	}

	@Override
	protected Object parseItem(JSONObject item) {
		return new FooterCorpInfo(item);
	}
}
