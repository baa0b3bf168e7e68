/*
 * Lists the region's menus from one fixed URL, turning each list item into a MenuInfo.
 */
package com.gartetor.wenhuatong.logic;

import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.MenuInfo;

import org.json.JSONObject;

/**
 * Loads the region's menus (WENHUATONG_MENU_INFO): each MenuInfo, then Boolean.
 */
public class MenuInfoLoadTask extends JsonLoadTask {
	@Override
	protected String getUrl(Object... params) {
		// The execute arguments are ignored, so none need be passed.
		return WenHuaTongInterface.WENHUATONG_MENU_INFO;
	}

	@Override
	protected Object parseItem(JSONObject item) {
		return new MenuInfo(item);
	}
}
