package com.chaoxing.util;

import android.net.Uri;

import java.io.File;

public class ConstantModule {
	public static boolean isLibrary, oneUserDb, isAutoRetryDownload;
	public static String packageName, subFolderRelativePath, USER_AGENT, SS_VER, provider_package_name, ReaderExAction,
			PathRequestActivityAction, BookShelfAction, HostActivityAction, HttpServerAction, BookDownloadManagerAction,
			BookUploadManagerAction, RSSDownloadServiceAction, USER_ROOT_DIR;
	public static File homeFolder;
	public static Uri BooksProviderModel_ALL_BOOKS_URI, BooksProviderModel_BOOK_BY_ID_URI, ShlefProviderModel_ALL_BOOKS_URI_S,
			ShlefProviderModel_BOOK_BY_ID_URI_S, ShlefProviderModel_ALL_BOOKS_URI, ShlefProviderModel_BOOK_BY_ID_URI,
			BooksProviderModel_BOOK_BY_PATH_URI;
}
