package com.gartetor.wenhuatong.logic;

import android.content.Context;

import com.gartetor.wenhuatong.document.FocusAreaInfo;

import org.json.JSONObject;

/**
 * Loads the user's focus area from a WENHUATONG_GETAREA URL: FocusAreaInfo, or null when the user
 * has none or the call fails.
 */
public class GetFucusAreaTask extends JsonLoadTask {
	public GetFucusAreaTask(Context context) {
	}

	@Override
	protected Object parse(JSONObject json) {
		return json.optInt("result") == 1 ? new FocusAreaInfo(json) : null;
	}

	@Override
	protected Object onFailure() {
		return null;
	}
}
