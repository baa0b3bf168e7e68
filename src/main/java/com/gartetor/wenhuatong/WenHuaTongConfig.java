package com.gartetor.wenhuatong;

public class WenHuaTongConfig {
	/** true: LibraryActivity's back key also closes the library list. */
	public static boolean isFinishLibrary = false;
}
