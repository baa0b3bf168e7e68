/*
 * Favorites list screen from RssFavoriteActivity, shown with this app's own rss_favorite_content
 * layout.
 */
package com.gartetor.wenhuatong.ui;

import com.gartetor.ui.settings.RssFavoriteActivity;
import com.gartetor.wenhuatong.jianghai.R;

public class WHTRssFavoriteActivity extends RssFavoriteActivity
{	
	protected void setContentLayout() 
	{
		setContentView(R.layout.rss_favorite_content);
	}	
}
