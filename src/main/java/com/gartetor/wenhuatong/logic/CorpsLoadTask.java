package com.gartetor.wenhuatong.logic;

import com.gartetor.wenhuatong.document.CorpInfo;

import org.json.JSONObject;

/**
 * Loads the corps of a type from a WENHUATONG_CORPS_INFO URL: each CorpInfo, then Boolean.
 */
public class CorpsLoadTask extends JsonLoadTask {
	@Override
	protected Object parseItem(JSONObject item) {
		return new CorpInfo(item);
	}
}
