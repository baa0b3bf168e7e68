package com.gartetor;

public class ApplicationConfig {
	public static String SelectSchoolAction, LoginAction;
	public static boolean isUpdateVersion, isVisibleHomeButton, isVisibleAbout, isAreaLibrary, isShowSchoolsNearBy,
			isShowNewsNavigationActivity, isUpdateVersionInGartetor;
}
