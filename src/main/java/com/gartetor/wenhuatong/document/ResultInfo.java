package com.gartetor.wenhuatong.document;

/**
 * The result code of a request; 1 means success.
 */
public class ResultInfo {
	private int result;

	public ResultInfo(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}
