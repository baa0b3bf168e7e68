// Stand-in for the share targets' popup: offers the system share sheet instead.
package com.chaoxing.share;

import android.app.Activity;
import android.content.Intent;

import com.chaoxing.share.document.ShareBean;

public class SharePopupWindow {
	private final Activity activity;
	private final ShareListener listener;

	public SharePopupWindow(Activity activity, ShareListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void show() {
		ShareBean bean = listener.getShareBean();
		if (bean != null) {
			Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_SUBJECT, bean.getSubject())
					.putExtra(Intent.EXTRA_TEXT, Constants.SHARE_START + bean.getUrl());
			activity.startActivity(Intent.createChooser(send, "分享"));
		}
	}
}
