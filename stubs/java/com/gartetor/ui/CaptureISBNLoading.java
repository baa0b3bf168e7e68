package com.gartetor.ui;

import android.os.Bundle;

import com.chaoxing.bookshelf.BookShelf;
import com.chaoxing.core.DefaultActivity;

/** Adds the scanned code ("CaptureIsbn") to the local bookshelf and answers result 1. */
public class CaptureISBNLoading extends DefaultActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BookShelf.add(this, getIntent().getStringExtra("CaptureIsbn"));
		setResult(1);
		finish();
	}
}
