/*
 * Shows a calendar above an event list; each picked day starts a new list load of that single day
 * through the shared list screen. The screen starts on today by calling the day handler itself. A
 * tap on a row opens that article.
 */
package com.gartetor.wenhuatong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CalendarView;

import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.ArticleDetailNewsInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.widget.ArticleAdapter;

import java.util.Calendar;

/**
 * Calendar of events: the list shows the events of the picked day, today at first.
 */
public class CarladerCultureActivity extends WHTListActivity<ArticleDetailNewsInfo> implements
		CalendarView.OnDateChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_carlader_culture, "文化日历", new ArticleAdapter(this, items));
		CalendarView cvDate = (CalendarView) findViewById(R.id.cvDate);
		cvDate.setOnDateChangeListener(this);
		Calendar today = Calendar.getInstance();
		cvDate.setDate(today.getTimeInMillis());
		// Calls the handler directly so today's events load at start without waiting for a pick.
		onSelectedDayChange(cvDate, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
		// CalendarView months start at 0, hence the +1; for example month 2 and day 7 give the
		// suffix "-03-07".
		String day = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
		// The same day is passed as both start and end, so the search covers that one day; a new
		// pick replaces any running load.
		loadArticles(String.format(WenHuaTongInterface.WENHUATONG_SEARCH_CULTURE_BY_DATEANDCATE,
				day, day, 0, 0, 20, 100, 100));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the tapped article with the back label "文化日历" and isFromHome true.
		ArticleAdapter.open(this, items.get(position), "文化日历", true);
	}
}
