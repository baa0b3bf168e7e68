/*
 * Splash screen that makes sure the local SQLite tables hold this app's school record and area
 * record before moving on to MainActivity. When the school or area entry is missing, updateSchools
 * builds both records from string resources and the WebInterfaces domains, then writes them
 * through the two DAOs.
 */
package com.gartetor.wenhuatong.ui;

import android.content.Intent;
import android.os.Bundle;

import com.gartetor.WebInterfaces;
import com.gartetor.libwenhuatong.R;
import com.gartetor.school.dao.SqliteAreaDao;
import com.gartetor.school.dao.SqliteSchoolsDao;
import com.gartetor.school.document.AreaInfo;
import com.gartetor.school.document.SchoolInfo;
import com.gartetor.ui.Logo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WHTLogo extends Logo {
	private static final String OPACURL = "";
	private static final String URL = "";
	private static final int cityId = 1;
	private static final String LOGO = "/images/logos/schools/5023/logo.png";
	private SqliteSchoolsDao schoolsDao;
	private SqliteAreaDao areaDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both DAOs are assigned before super.onCreate so they are already set if the base class
		// calls updateSchools while it runs onCreate.
		schoolsDao = SqliteSchoolsDao.getInstance(getApplicationContext());
		areaDao = SqliteAreaDao.getInstance(getApplicationContext());
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected Intent getMainIntent() {
		return new Intent(WHTLogo.this,MainActivity.class);
	}
	private void insertSchoolInfo(){
		String domainString = null;
		try {
			// If encoding fails, domainString stays null and is stored as is.
			domainString = URLEncoder.encode(URL, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		SchoolInfo schoolInfo = new SchoolInfo(Integer.parseInt(getResources().getString(R.string.school_id)),
				getResources().getString(com.gartetor.wenhuatong.jianghai.R.string.school_name),
				"http://" + WebInterfaces.DOMAIN + LOGO,
				"",
				domainString,
				Integer.parseInt(this.getResources().getString(R.string.area_id)),
				cityId,
				"",
				"",
				"",
				"",
				0);
		
		schoolsDao.insertOrUpdate(schoolInfo);
		
		AreaInfo areaInfo = new AreaInfo(
				Integer.parseInt(this.getResources().getString(R.string.area_id)),LOGO,
				getResources().getString(com.gartetor.wenhuatong.jianghai.R.string.school_name),
				WebInterfaces.DOMAIN,
				WebInterfaces.BOOK_DOMAIN,
				WebInterfaces.ENG_DOMAIN,
				WebInterfaces.JOUR_DOMAIN,
				WebInterfaces.NP_DOMAIN,
				WebInterfaces.QW_DOMAIN,
				WebInterfaces.WAP_DOMAIN);
		areaDao.insertOrUpdate(areaInfo);
	}
	@Override
	protected void updateSchools() {
		// If either record is missing, both are written again, so a missing area also rewrites the
		// school row.
		if(!schoolsDao.exist(Integer.parseInt(getResources().getString(R.string.school_id)))
				|| !areaDao.exist(Integer.parseInt(getResources().getString(R.string.area_id)))){
			insertSchoolInfo();
		}		
	}
}
