package com.gartetor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class BaseRoboApplication extends Application implements Application.ActivityLifecycleCallbacks {
	private final List<Activity> activities = new ArrayList<Activity>();
	private final List<String> services = new ArrayList<String>();

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(this);
	}

	public void addService(String action) {
		services.add(action);
	}

	public void exit() {
		for (Activity a : new ArrayList<Activity>(activities)) {
			a.finish();
		}
		for (String action : services) {
			stopService(new Intent(action).setPackage(getPackageName()));
		}
	}

	public void onActivityCreated(Activity a, Bundle b) {
		activities.add(a);
	}

	public void onActivityDestroyed(Activity a) {
		activities.remove(a);
	}

	public void onActivityStarted(Activity a) {}
	public void onActivityResumed(Activity a) {}
	public void onActivityPaused(Activity a) {}
	public void onActivityStopped(Activity a) {}
	public void onActivitySaveInstanceState(Activity a, Bundle b) {}
}
