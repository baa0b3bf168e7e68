package com.gartetor.wenhuatong.logic;

import com.gartetor.wenhuatong.document.FocusAreaInfo;

import org.json.JSONObject;

/**
 * Loads the areas from a WENHUATONG_AREA_INFO URL: each FocusAreaInfo, then Boolean.
 */
public class AreasLoadTask extends JsonLoadTask {
	@Override
	protected Object parseItem(JSONObject item) {
		return new FocusAreaInfo(item);
	}
}
