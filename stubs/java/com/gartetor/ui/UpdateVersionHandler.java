// Stand-in for the update server: there is none, so no newer version is ever found.
package com.gartetor.ui;

import android.app.Activity;

import com.gartetor.util.L;

public class UpdateVersionHandler {
	public UpdateVersionHandler(Activity activity) {
	}

	public void checkVersion() {
		L.i("UpdateVersionHandler", "no update");
	}

	public void setPaused(boolean paused) {
	}
}
