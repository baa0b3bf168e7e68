/*
 * Displays one picture, given by URL, in an ImageView cropped to fill its bounds. The static show
 * is shared with the carousel. It shows a local copy of the picture if one is found; otherwise it
 * asks SSImageLoader to download the picture and updates the view from the loader's callbacks.
 */
package com.gartetor.wenhuatong.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartetor.image.loader.FailReason;
import com.gartetor.image.loader.ImageLoadingListener;
import com.gartetor.image.loader.SSImageLoader;
import com.gartetor.resource.ResourcePathGenerator;
import com.gartetor.wenhuatong.jianghai.R;

public class ImageFragment extends Fragment {

	public static ImageFragment newInstance(String url, String unused) {
		ImageFragment fragment = new ImageFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		show(imageView, getArguments().getString("url"));
		return imageView;
	}

	// Shows the cached image, or downloads it with the loading image meanwhile and no_information on failure.
	static void show(final ImageView imageView, String url) {
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		SSImageLoader loader = SSImageLoader.getInstance();
		// A synchronous lookup by a path computed from the URL, so a picture already saved shows
		// at once with no download.
		Bitmap bitmap = loader.loadLocalImageSync(ResourcePathGenerator.getLocalImagePathByUrlMd5(url));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// The loading picture stays until a callback replaces it; a cancelled load leaves it in
		// place.
		imageView.setImageResource(R.drawable.loading);
		loader.loadImage(url, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// On failure the view shows the no-information picture, the same one the lists use
				// for their empty state.
				imageView.setImageResource(R.drawable.no_information);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				imageView.setImageBitmap(loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}
}
