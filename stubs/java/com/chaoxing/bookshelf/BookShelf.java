package com.chaoxing.bookshelf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.chaoxing.core.DefaultActivity;

import java.util.Arrays;

/** The local bookshelf: the scanned codes, one row each. */
public class BookShelf extends DefaultActivity {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("bookshelf", 0);
	}

	public static void add(Context context, String code) {
		prefs(context).edit().putString("books", prefs(context).getString("books", "") + code + "\n").commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitledList("书架", Arrays.asList(TextUtils.split(prefs(this).getString("books", "").trim(), "\n")));
	}
}
