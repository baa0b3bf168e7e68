package com.gartetor;

public abstract class GarteTorRoboApplication extends BaseRoboApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		initGlobalVariables();
	}

	protected abstract void initGlobalVariables();
}
