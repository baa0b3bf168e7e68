/*
 * Handles shared links that open the main screen. When the intent's data URI has shareMediaType
 * 91, it decodes the articleId parameter and opens ArticleDetailActivity from the bottom, with
 * "首页" as the back label. Any other media type goes to the base handler.
 */
package com.gartetor.wenhuatong.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.gartetor.ui.MainHandler;
import com.gartetor.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WHTMainHandler extends MainHandler{

	public WHTMainHandler(Activity activity) {
		super(activity);
	}
	
	@Override
	protected void getShareData() {
		Uri uri = mActivity.getIntent().getData();
	    // The intent must carry a data URI with a numeric shareMediaType, because parseInt rejects
	    // a missing or non-numeric value with NumberFormatException.
	    String shareMediaType = uri.getQueryParameter("shareMediaType");
	    if(Integer.parseInt(shareMediaType) == 91){
	    	String articleId;
			try {
				articleId = URLDecoder.decode(uri.getQueryParameter("articleId") == null ? ""
						: uri.getQueryParameter("articleId"), "utf-8");
				// Handles ids that were encoded twice, for example "%2541" decodes to "%41" and
				// then to "A".
				if(articleId.startsWith("%")){
					articleId = URLDecoder.decode(articleId, "utf-8");
				}
		    	if(articleId != null
						&& !StringUtil.isEmpty(articleId)){
					Intent intent = new Intent(mActivity, ArticleDetailActivity.class);
					intent.putExtra(ArticleDetailActivity.ArticleDetailInfoFragment.ARTICLE_ID, articleId);
					intent.putExtra(ArticleDetailActivity.ArticleDetailInfoFragment.IS_FROM_HOME, true);
					intent.putExtra(ArticleDetailActivity.ArticleDetailInfoFragment.BACK_NAME, "首页");
					// The result comes back to the activity under request code 1001.
					mActivity.startActivityForResult(intent, 1001);
					mActivity.overridePendingTransition(com.gartetor.core.R.anim.slide_in_bottom, 
							com.gartetor.core.R.anim.hold);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	    }else{
	    	super.getShareData();
	    }
		
	}
	
}
