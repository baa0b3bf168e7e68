package com.gartetor.util;

import android.graphics.Bitmap;

public class BitmapUtil {
	public static Bitmap scaleBitmapH(Bitmap b, int height) {
		return b == null ? null : getScaleBitmap(b, Math.max(1, b.getWidth() * height / b.getHeight()), height);
	}

	public static Bitmap getScaleBitmap(Bitmap b, int width, int height) {
		return b == null ? null : Bitmap.createScaledBitmap(b, width, height, true);
	}
}
