package com.gartetor.wenhuatong.document;

import org.json.JSONObject;

/**
 * A corp type of the region (博物馆, 图书馆, ...), shown in the bottom menu.
 */
public class FooterCorpInfo {
	private int id;
	private String name;

	public FooterCorpInfo(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
