package com.gartetor.wenhuatong.logic;

import com.gartetor.wenhuatong.document.ResultInfo;

import org.json.JSONObject;

/**
 * Sets the user's area through a WENHUATONG_SETAREA URL: ResultInfo, or null when the call fails.
 */
public class SetAreaTask extends JsonLoadTask {
	@Override
	protected Object parse(JSONObject json) {
		return new ResultInfo(json.optInt("result"));
	}

	@Override
	protected Object onFailure() {
		return null;
	}
}
