// Stand-in for the share library's shared-item holder.
package com.chaoxing.share.document;

import android.graphics.Bitmap;

public class ShareBean {
	private int type;
	private String url, subject, content, imgPath;
	private Bitmap image;

	public void setType(int type) {
		this.type = type;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
