/*
 * Sets up a library-based reader app: static configuration fills shared module settings when the
 * class loads, and each launch starts the map engine and a listener for area changes. The static
 * block fills product identity, storage folders, intent action names built from the package name,
 * content-provider URIs and sharing and push settings, all before any instance exists. onCreate
 * stores the application in a static context, then starts the map manager, then creates the
 * listener. The toasts in MyGeneralListener and the broadcast in SetAreaChangedListener read that
 * static context, so they rely on onCreate having run first.
 */
package com.gartetor.wenhuatong;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.chaoxing.core.util.AppGlobalConfig;
import com.chaoxing.share.Constants;
import com.chaoxing.util.ConstantModule;
import com.chaoxing.util.StatWrapper;
import com.chaoxing.video.util.VideoModuleConfig;
import com.gartetor.ApplicationConfig;
import com.gartetor.GarteTorRoboApplication;
import com.gartetor.push.PushConfig;
import com.gartetor.scholarship.ScholarshipConfig;
import com.gartetor.task.AsyncTaskListener;
import com.gartetor.util.ProductConfig;
import com.gartetor.weibo.WeiboApplicationConfig;
import com.gartetor.wenhuatong.document.ResultInfo;

import java.io.File;

public class WenHuaTongApplication extends GarteTorRoboApplication {
	/**
	 * A static final field must be assigned exactly once, which happens at the end of the static
	 * block; it takes the form "SSREADER/3.9.4.2010_ANDROID_2.2(model,sdk,release)" and is
	 * separate from ConstantModule.USER_AGENT set below.
	 */
	public static final String USER_AGENT;

	static {
		ProductConfig.productId = 189;
		ProductConfig.version = "6.2.5";
		ProductConfig.clientType = "androidphone";
		ConstantModule.isLibrary = true;
		ConstantModule.oneUserDb = true;
		// Must be set before the download URL, action names and folder setup below, because they
		// concatenate this value when they run, in textual order.
		ConstantModule.packageName = "com.gartetor.wenhuatong.jianghai";
		WeiboApplicationConfig.APP_DOWNLOAD_URL = "http://apps.download.example"
				+ "/apis/other/apk.jspx?apkid=" + ConstantModule.packageName;
		ConstantModule.subFolderRelativePath = "chaoxing/JiangHaiWenHuaTong";
		// Resolved once at class load from external storage; VideoModuleConfig.videoFolderPath
		// below appends "/video" to it, so this assignment has to come first.
		ConstantModule.homeFolder = new File(Environment
				.getExternalStorageDirectory(),
				ConstantModule.subFolderRelativePath);
		ConstantModule.USER_AGENT = "SSREADER/3.9.4.2010_ANDROID_2.6";
		ConstantModule.SS_VER = "android2.2_SSREADER/4.0.0.0001";
		// The books and shelf URIs below build their authority from this value, except the two
		// "simple" shelf URIs, which spell out the same authority literally and would not follow a
		// change here.
		ConstantModule.provider_package_name = "com.gartetor.wenhuatong.jianghai.dao";
		ApplicationConfig.SelectSchoolAction = ConstantModule.packageName
				+ ".school.SchoolDistrictActivity";
		ApplicationConfig.isUpdateVersion = true;
		ApplicationConfig.isVisibleHomeButton = true;
		ApplicationConfig.isVisibleAbout = false;
		ApplicationConfig.isAreaLibrary = true;
		ApplicationConfig.isShowSchoolsNearBy = false;
		ApplicationConfig.isShowNewsNavigationActivity = false;
		ScholarshipConfig.isAddResourceToFavorite = true;
		ApplicationConfig.isUpdateVersionInGartetor = false;
		
		ConstantModule.ReaderExAction = ConstantModule.packageName
				+ ".reader.ReaderEx";
		ConstantModule.PathRequestActivityAction = ConstantModule.packageName
				+ ".pathserver.PathRequestActivity";
		ConstantModule.BookShelfAction = ConstantModule.packageName
				+ ".bookshelf.BookShelf";
		// Reads BookShelfAction, so it must stay after that assignment.
		ConstantModule.HostActivityAction = ConstantModule.BookShelfAction;
		ConstantModule.HttpServerAction = ConstantModule.packageName
				+ ".HttpAsyncService";
		ConstantModule.BookDownloadManagerAction = ConstantModule.packageName
				+ ".SsreaderBookDownloadManager";
		ConstantModule.BookUploadManagerAction = ConstantModule.packageName
				+ ".SsreaderBookUploadManager";
		ConstantModule.RSSDownloadServiceAction = ConstantModule.packageName
				+ ".logic.RssDownloadService";
		ConstantModule.BooksProviderModel_ALL_BOOKS_URI = Uri
				.parse("content://" + ConstantModule.provider_package_name
						+ "/books");
		ConstantModule.BooksProviderModel_BOOK_BY_ID_URI = Uri
				.parse("content://" + ConstantModule.provider_package_name
						+ "/book/");
		ConstantModule.ShlefProviderModel_ALL_BOOKS_URI_S = Uri
				.parse("content://com.gartetor.wenhuatong.jianghai.dao/shelf/simple/books");
		ConstantModule.ShlefProviderModel_BOOK_BY_ID_URI_S = Uri
				.parse("content://com.gartetor.wenhuatong.jianghai.dao/shelf/simple/book/");
		ConstantModule.ShlefProviderModel_ALL_BOOKS_URI = Uri
				.parse("content://" + ConstantModule.provider_package_name
						+ "/shelf/books");
		ConstantModule.ShlefProviderModel_BOOK_BY_ID_URI = Uri
				.parse("content://" + ConstantModule.provider_package_name
						+ "/shelf/book/");
		ConstantModule.BooksProviderModel_BOOK_BY_PATH_URI = Uri
				.parse("content://" + ConstantModule.provider_package_name
						+ "/bookpath");
		ApplicationConfig.LoginAction = "com.gartetor.wenhuatong.jianghai.JiangHaiLoginActivity";
		// Built from its own literal folder, not from homeFolder, so changing
		// subFolderRelativePath does not move user data.
		ConstantModule.USER_ROOT_DIR = Environment
		.getExternalStorageDirectory() + "/chaoxing/WenHuaTong/Users/";
		ConstantModule.isAutoRetryDownload = false;
		VideoModuleConfig.videoFolderPath = ConstantModule.homeFolder
				.getAbsolutePath() + "/video";
		
		Constants.APP_ID_WEIXIN = "YOUR_WEIXIN_APP_ID";
		Constants.shareId = 2;
		Constants.SHARE_START = "zjcultureshare://info?";
		// The fully qualified name is needed because the imported StatWrapper has the same simple
		// name; this stores the class object of the app's own wrapper.
		StatWrapper.proxy = com.gartetor.util.StatWrapper.class;
		AppGlobalConfig.STARTACTIVITY = ConstantModule.packageName +".startactivity";
		AppGlobalConfig.STOPACTIVITY = ConstantModule.packageName
				+".stopactivity";
		ScholarshipConfig.isUseAction4TitledWebviewer = true;
		ScholarshipConfig.titledWebviewerAction = ConstantModule.packageName + 
				".WebAppViewer";
		PushConfig.APP_MAIN_ACTIVITY = "com.gartetor.wenhuatong.ui.MainActivity";
		USER_AGENT = "SSREADER/3.9.4.2010_ANDROID_2.2(" + android.os.Build.MODEL + ","
				+ android.os.Build.VERSION.SDK + ","
				+ android.os.Build.VERSION.RELEASE + ")";
	}

	private static final String TAG = WenHuaTongApplication.class
			.getSimpleName();

	public static final String AREAACTION = "areaaction";
	public BMapManager mBMapManager;
	/**
	 * Null until onCreate runs; the static listeners and getContext return or use whatever is
	 * here.
	 */
	private static Context context;
	/**
	 * Null until onCreate creates it; callers must not pass it to a task earlier.
	 */
	public static SetAreaChangedListener listener;

	public void onCreate() {
		super.onCreate();
		// Assigned before initEngineManager so that MyGeneralListener callbacks triggered during
		// map init can already show toasts.
		context = this;
		initEngineManager(this);
		listener = new SetAreaChangedListener();
	}

	public void initEngineManager(Context context) {
		// An existing manager is reused, but init is still called on it every time this method
		// runs.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		// A false return only shows a toast; startup continues and mBMapManager stays non-null
		// though not initialised.
		if (!mBMapManager.init(new MyGeneralListener())) {
			Toast.makeText(WenHuaTongApplication.this.getApplicationContext(),
					"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Only codes 2 and 3 produce a message; any other code is ignored.
			if (iError == 2) {
				Toast.makeText(WenHuaTongApplication.context, "您的网络出错啦！",
						Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(WenHuaTongApplication.context, "输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Only code 300 produces a message; other permission codes are ignored.
			if (iError == 300) {
				// 授权Key错误：
				Toast.makeText(WenHuaTongApplication.context,
						"请在 WenHuaTongApplication.java文件输入正确的授权Key！",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Left empty; nothing extra is set up beyond the superclass.
	 */
	@Override
	protected void initGlobalVariables() {

	}

	/**
	 * Holds whatever Handler was last passed to the setter, or null if none was.
	 */
	private Handler applicationHandler = null;

	public Handler getApplicationHandler() {
		return applicationHandler;
	}

	public void setApplicationHandler(Handler applicationHandler) {
		this.applicationHandler = applicationHandler;
	}

	public static class SetAreaChangedListener implements AsyncTaskListener {

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onPostExecute(Object result) {
			// The result must be a ResultInfo or null; any other type throws ClassCastException
			// here.
			ResultInfo resultInfo = (ResultInfo) result;
			if (resultInfo != null) {
				// Only a result code of 1 triggers the broadcast; null results and other codes do
				// nothing.
				if (resultInfo.getResult() == 1) {
					// The intent carries only the AREAACTION action and no extras, so receivers
					// must reload the area themselves.
					Intent intent = new Intent(AREAACTION);
					context.sendBroadcast(intent);
					Log.i(TAG, "onPostExecute");
				}
			}
		}

		@Override
		public void onUpdateProgress(Object progress) {

		}

	}
}
