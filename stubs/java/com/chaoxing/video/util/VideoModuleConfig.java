package com.chaoxing.video.util;

public class VideoModuleConfig {
	public static String videoFolderPath;
}
