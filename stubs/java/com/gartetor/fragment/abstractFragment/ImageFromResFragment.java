package com.gartetor.fragment.abstractFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartetor.R;

/** Shows the drawable "resId" in the imageView of getResourceLayout(); clicks go to onClick. */
public abstract class ImageFromResFragment extends Fragment implements View.OnClickListener {
	public static <T extends ImageFromResFragment> T newInstance(T fragment, int resId, String tag) {
		Bundle args = new Bundle();
		args.putInt("resId", resId);
		args.putString("tag", tag);
		fragment.setArguments(args);
		return fragment;
	}

	protected abstract int getResourceLayout();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getResourceLayout(), container, false);
		ImageView image = (ImageView) view.findViewById(R.id.imageView);
		image.setImageResource(getArguments().getInt("resId"));
		image.setOnClickListener(this);
		return view;
	}
}
