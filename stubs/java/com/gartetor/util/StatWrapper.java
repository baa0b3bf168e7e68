package com.gartetor.util;

import android.content.Context;

public class StatWrapper {
	public static void onScanBarcode(Context context) {
		L.i("StatWrapper", "scan barcode");
	}
}
