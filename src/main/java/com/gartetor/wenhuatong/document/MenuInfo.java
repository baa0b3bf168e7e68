package com.gartetor.wenhuatong.document;

import org.json.JSONObject;

/**
 * A menu (article category) of the region; norder 0 means no fixed place among the tabs.
 */
public class MenuInfo {
	private int id;
	private String name;
	private int norder;

	public MenuInfo(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
		norder = json.optInt("norder");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNorder() {
		return norder;
	}
}
