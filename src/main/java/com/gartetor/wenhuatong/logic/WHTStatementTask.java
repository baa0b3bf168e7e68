package com.gartetor.wenhuatong.logic;

import com.gartetor.wenhuatong.WenHuaTongInterface;

import org.json.JSONObject;

/**
 * Registers the client (WENHUATONG_STATEMENT); execute(registtype): 1 on first open, 2 after.
 * Result Boolean.
 */
public class WHTStatementTask extends JsonLoadTask {
	@Override
	protected String getUrl(Object... params) {
		return String.format(WenHuaTongInterface.WENHUATONG_STATEMENT, params[0]);
	}

	@Override
	protected Object parse(JSONObject json) {
		return json.optInt("result") == 1;
	}
}
