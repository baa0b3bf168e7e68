package com.gartetor.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.gartetor.resource.ResourcePathGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class SSImageLoader {
	private static final SSImageLoader instance = new SSImageLoader();

	public static SSImageLoader getInstance() {
		return instance;
	}

	public Bitmap loadLocalImageSync(String path) {
		try (InputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	public void loadImage(final String url, final ImageLoadingListener listener) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected void onPreExecute() {
				listener.onLoadingStarted(url, null);
			}

			@Override
			protected Bitmap doInBackground(Void... v) {
				File file = new File(ResourcePathGenerator.getLocalImagePathByUrlMd5(url));
				file.getParentFile().mkdirs();
				try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
				} catch (IOException e) {
					file.delete();
					return null;
				}
				return loadLocalImageSync(file.getPath());
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					listener.onLoadingComplete(url, null, bitmap);
				} else {
					listener.onLoadingFailed(url, null, new FailReason());
				}
			}
		}.execute();
	}
}
