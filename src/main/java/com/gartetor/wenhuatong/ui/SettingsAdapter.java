/*
 * Builds the grid cells of a settings menu whose items are plain strings. Each cell is stretched
 * so that all rows together fill the parent height. Its icon is chosen by comparing the item text
 * with string resources, and the feedback item also shows an unread count capped at 99. getView
 * reuses cells through a ViewHolder kept in the view tag. It resizes the cell first, then hides
 * the count and text views before binding, so a recycled cell never keeps another item's badge.
 */
package com.gartetor.wenhuatong.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetor.school.SaveLoginInfo;
import com.gartetor.util.DisplayUtil;
import com.gartetor.wenhuatong.jianghai.R;

import java.util.List;

public class SettingsAdapter extends ArrayAdapter<String>
{
	/**
	 * Layout inflated for every cell, also handed to ArrayAdapter so the base class knows the item
	 * layout.
	 */
	private static final int RESOURCE_ID = R.layout.item_settings;
	/**
	 * Rows are counted as if the items are laid out three per row, so cell height is right only
	 * when the grid shows that many columns.
	 */
	private static final int NUM_COLUMNS = 3;
	/**
	 * Caches the child views of one inflated cell so findViewById runs once per cell, not on every
	 * bind.
	 */
	private static class ViewHolder
	{
		RelativeLayout rlContent;
		TextView tvTitle;
		ImageView ivIcon;
		TextView tvText;
		TextView tvCount;
	}

	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> mSettingsList;
	/**
	 * Parent height in pixels; zero or less turns off the resizing in initConvertView.
	 */
	private int mParentHeight;

	public SettingsAdapter(Context context, List<String> settingsList, int parentHeight)
	{
		super(context, RESOURCE_ID, settingsList);

		mContext = context;
		mSettingsList = settingsList;
		mParentHeight = parentHeight;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(RESOURCE_ID, null);
			viewHolder.rlContent = (RelativeLayout) convertView.findViewById(com.gartetor.R.id.rlContent);
			viewHolder.ivIcon = (ImageView) convertView.findViewById(com.gartetor.R.id.ivIcon);
			viewHolder.tvTitle = (TextView) convertView.findViewById(com.gartetor.core.R.id.tvTitle);
			viewHolder.tvCount = (TextView) convertView.findViewById(com.gartetor.R.id.tvCount);
			viewHolder.tvText = (TextView) convertView.findViewById(com.gartetor.R.id.tvText);
			convertView.setTag(viewHolder);
		}
		else
		{
			// A recycled cell already holds its ViewHolder in the tag set when it was inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		//初始化每一item的高度
		initConvertView(viewHolder);

		//默认隐藏计数和文字
		viewHolder.tvCount.setVisibility(View.GONE);
		viewHolder.tvText.setVisibility(View.GONE);

		String str = getItem(position);
		viewHolder.tvTitle.setText(str + "");
		// Cleared first so that an item matching no branch below shows no icon instead of the icon
		// left by a recycled cell.
		viewHolder.ivIcon.setImageResource(android.R.color.transparent);

		// Items are matched by their display text, so the list must hold the same resource
		// strings. Text matching no branch keeps the transparent icon.
		if (mContext.getString(com.gartetor.libwenhuatong.R.string.setting_my_favorites).equals(str))
		{
			viewHolder.ivIcon.setImageResource(R.drawable.settings_favourites);
		}
		else if (mContext.getString(R.string.settings_scan_records).equals(str))
		{
			viewHolder.ivIcon.setImageResource(R.drawable.setting_smls);
		}
		else if (mContext.getString(R.string.settings_learn).equals(str))
		{
			viewHolder.ivIcon.setImageResource(R.drawable.setting_xxlc);
		}
		else if (mContext.getString(com.gartetor.libwenhuatong.R.string.setting_borrow_info).equals(str))
		{
			viewHolder.ivIcon.setImageResource(R.drawable.setting_borrow_records);
		}
		else if (mContext.getString(R.string.settings_message_certen).equals(str))
		{
			viewHolder.ivIcon.setImageResource(R.drawable.setting_xxzx);
		}
		else if (mContext.getString(R.string.settings_account_bind).equals(str))
		{
			viewHolder.ivIcon.setImageResource(R.drawable.setting_zhbd);
		}
		else if (mContext.getString(R.string.settings_offline_download).equals(str))
		{
			viewHolder.ivIcon.setImageResource(R.drawable.setting_lxxz);
		}
		else if (mContext.getString(R.string.settings_priority_attention).equals(str))
		{
			viewHolder.ivIcon.setImageResource(R.drawable.setting_yxgz);
		}
		else if (mContext.getString(R.string.settings_newhand_nav).equals(str))
		{
			viewHolder.ivIcon.setImageResource(R.drawable.setting_xszy);
		}
		else if (mContext.getString(R.string.settings_feedback).equals(str))
		{
			viewHolder.ivIcon.setImageResource(R.drawable.setting_yjfk);

			// A count of zero or less keeps the badge hidden. For example, 150 unread shows "99".
			int unReadMsgCount = SaveLoginInfo.getFeedbackUnReadCount(mContext);
			if (unReadMsgCount <= 0)
			{
				viewHolder.tvCount.setVisibility(View.GONE);
			}
			else
			{
				if (unReadMsgCount > 99)
				{
					unReadMsgCount = 99;
				}
				viewHolder.tvCount.setText(unReadMsgCount + "");
				viewHolder.tvCount.setVisibility(View.VISIBLE);
			}
		}
		else if (mContext.getString(R.string.settings_clean_cache).equals(str))
		{
			viewHolder.ivIcon.setImageResource(R.drawable.setting_qlhc);
		}
		else if (mContext.getString(R.string.settings_about).equals(str))
		{
			viewHolder.ivIcon.setImageResource(R.drawable.setting_gy);
		}

		return convertView;
	}

	/**
	 * 初始化每一item的高度
	 * @param viewHolder
	 */
	private void initConvertView(ViewHolder viewHolder)
	{
		// This also keeps rows at one or more, so the division below never divides by zero.
		// Otherwise the cell keeps its inflated height.
		if(viewHolder != null && mParentHeight > 0 && mSettingsList != null && !mSettingsList.isEmpty())
		{
			// Ceiling division by NUM_COLUMNS: 7 items give rows = (7+2)/3 = 3.
			int rows = (mSettingsList.size()+NUM_COLUMNS-1)/NUM_COLUMNS;
			// Example: parent 600px, 1dp = 2px, rows = 3 gives (600 - (6-1))/3 = 198px per item.
			int rowHeight = (mParentHeight - (rows*DisplayUtil.dp2px(mContext, 1)-1))/rows;
			ViewGroup.LayoutParams lp = viewHolder.rlContent.getLayoutParams();
			lp.height = rowHeight;
			// The params object is changed in place and then set again so the view requests a new
			// layout with the new height.
			viewHolder.rlContent.setLayoutParams(lp);
		}
	}

}
