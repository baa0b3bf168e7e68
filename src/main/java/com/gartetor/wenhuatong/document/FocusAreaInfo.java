package com.gartetor.wenhuatong.document;

import org.json.JSONObject;

/**
 * An area (region code and name): an item of the area list and the user's focus area.
 */
public class FocusAreaInfo {
	private String areaId;
	private String areaName;

	public FocusAreaInfo(JSONObject json) {
		areaId = json.optString("areaid");
		areaName = json.optString("areaname");
	}

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}
}
