/*
 * A single callback that reports one success flag once data is ready.
 */
package com.gartetor.wenhuatong.util;

public interface onDataReadyCallBack {
	void onDataReady(boolean isSuccess);
}
