/*
 * Holds the server endpoint templates as static strings, each joining a fixed base, a path and the
 * current region code, most with placeholders that callers fill with String.format. The region is
 * copied into each string when the field is built, so assigning WENHUATONG_REGION alone changes
 * nothing until refresh() rebuilds the templates. Callers must supply arguments in placeholder
 * order and with matching types. staticMapUrl and LY_DATA contain no region and are never rebuilt.
 */
package com.gartetor.wenhuatong;

public class WenHuaTongInterface {
	public static final String WENHUATONG_PRE = "http://arts.service.example";
	/**
	 * Mutable and declared before the templates, so static initialisation reads this value when
	 * building them; after changing it, call refresh.
	 */
	public static String WENHUATONG_REGION = "320684000000";

	public static String WENHUATONG_LOGO_INFO = WENHUATONG_PRE
			+ "/culture/logoInfo.jspx?region=" + WENHUATONG_REGION;
	
	public static String WENHUATONG_MENU_INFO = WENHUATONG_PRE
			+ "/culture/menuInfo.jspx?region=" + WENHUATONG_REGION;		
	public static String WENHUATONG_PICTURE_NEWS_INFO = WENHUATONG_PRE
			+ "/culture/pictureNewsInfo.jspx?region=" + WENHUATONG_REGION;

	/**
	 * Still rebuilt by refresh; its four %s slots take menuid, corpid, first and length in that
	 * order.
	 */
	@Deprecated
	public static String WENHUATONG_ARTICLE_LIST_INFO = WENHUATONG_PRE
			+ "/culture/articleList2Info.jspx?region=" + WENHUATONG_REGION + "&menuid=%s&corpid=%s&first=%s&length=%s";
	public static String WENHUATONG_ARTICLE_DETAIL_INFO = WENHUATONG_PRE
			+ "/culture/article2Info.jspx?region=" + WENHUATONG_REGION + "&articleid=%s";
	public static String WENHUATONG_NEAR_CORPS_INFO = WENHUATONG_PRE
			+ "/culture/nearCorpsInfo.jspx?region=" + WENHUATONG_REGION + "&longitude=%s&latitude=%s";
	/**
	 * %d needs an integral argument; passing a String throws IllegalFormatConversionException when
	 * formatting.
	 */
	public static String WENHUATONG_CORPS_INFO = WENHUATONG_PRE
			+ "/culture/corpsInfo.jspx?region=" + WENHUATONG_REGION + "&corptypeid=%d";
	public static String WENHUATONG_CORPS_TYPES_INFO = WENHUATONG_PRE
			+ "/culture/corptypesInfo.jspx?region=" + WENHUATONG_REGION + "&count=10";
	public static String WENHUATONG_STATEMENT = WENHUATONG_PRE
			+ "/culture/registClient.jspx?region=" + WENHUATONG_REGION + "&clientType=3&registtype=%d";
	/**
	 * Arguments go uid, then page, then pageSize.
	 */
	public static String WENHUATONG_AREA_INFO = WENHUATONG_PRE
			+ "/apis/area/areas.jspx?region=" + WENHUATONG_REGION + "&uid=%s&page=%d&pageSize=%d";
	public static String WENHUATONG_GET_CURRENT_AREA = WENHUATONG_PRE
			+ "/apis/area/getArea.jspx?region=" + WENHUATONG_REGION + "&uid=%s";
	/**
	 * areaid comes before uid; WENHUATONG_SETAREA below builds the identical string.
	 */
	public static String WENHUATONG_SET_CURRENT_AREA = WENHUATONG_PRE
			+ "/apis/area/setArea.jspx?region=" + WENHUATONG_REGION + "&areaid=%s&uid=%s";
	
	public static String WENHUATONG_HOT_RECOMMENT = WENHUATONG_PRE
			+ "/apis/search/hotInfo.jspx?region=" + WENHUATONG_REGION + "&start=%d&row=%d&width=%d&height=%d";
	
	/**
	 * Same keyword endpoint as WENHUATONG_SEARCH_URL but without the kw parameter.
	 */
	public static String WENHUATONG_NEW_INFO = WENHUATONG_PRE
			+ "/apis/search/keyword.jspx?region=" + WENHUATONG_REGION + "&start=%d&row=%d&width=%d&height=%d";
	
	public static String WENHUATONG_SEARCH_URL = WENHUATONG_PRE
			+ "/apis/search/keyword.jspx?region=" + WENHUATONG_REGION + "&kw=%s&start=%d&row=%d&width=%d&height=%d";
	
	/**
	 * begin and end are passed as strings; width and height are fixed at 100 and onlycount limits
	 * the reply to counts.
	 */
	public static String WENHUATONG_SEARCHCOUNT_BY_CALENDAR__DATE = WENHUATONG_PRE
			+ "/apis/search/byCalendar.jspx?region=" + WENHUATONG_REGION + "&begin=%s&end=%s&onlycount=true&width=100&height=100";

	/**
	 * Differs from the next template only by filtering with cataid instead of corptype.
	 */
	public static String WENHUATONG_SEARCH_CULTURE_BY_DATEANDCATE = WENHUATONG_PRE
			+ "/apis/search/byCalendar.jspx?region=" + WENHUATONG_REGION + "&begin=%s&end=%s&cataid=%d&start=%d&row=%d&width=%d&height=%d";
	public static String WENHUATONG_SEARCH_CULTURE_BY_DATEANDCORPTYPE = WENHUATONG_PRE
			+ "/apis/search/byCalendar.jspx?region=" + WENHUATONG_REGION + "&begin=%s&end=%s&corptype=%d&start=%d&row=%d&width=%d&height=%d";
	public static String WENHUATONG_SETAREA = WENHUATONG_PRE + "/apis/area/setArea.jspx?region=" + WENHUATONG_REGION + "&areaid=%s&uid=%s";
	/**
	 * Builds the same string as WENHUATONG_GET_CURRENT_AREA.
	 */
	public static String WENHUATONG_GETAREA = WENHUATONG_PRE + "/apis/area/getArea.jspx?region=" + WENHUATONG_REGION + "&uid=%s";
	public static String WENHUATONG_SEARCH_CULTURE_BYCATE = WENHUATONG_PRE
			+ "/apis/search/keyword.jspx?region=" + WENHUATONG_REGION + "&cataid=%d&start=%d&row=%d&width=%d&height=%d";
	public static String WENHUATONG_SEARCH_CATAID_CORPID = WENHUATONG_PRE
			+ "/apis/search/keyword.jspx?region=" + WENHUATONG_REGION + "&cataid=%d&corpid=%d&start=%d&row=%d&width=%d&height=%d";
	/**
	 * Takes width, height, then center and markers as strings; zoom is fixed at 17.
	 */
	public static String staticMapUrl = "http://api.map.baidu.com/staticimage?width=%d&height=%d&center=%s&zoom=17&markers=%s&markerStyles=l,A";
	/**
	 * type is %d, followed by two %s values.
	 */
	public static String LY_DATA = "http://data.provider.example/apis/other/lYStaticKey.jspx?type=%d&secretKey=%s&passageName=%s";
    
	/**
	 * Re-runs the same expressions as the field initialisers, covering all 22 region-bearing
	 * templates; a new region-bearing field must be added both above and here or it keeps the old
	 * region.
	 */
	public static void refresh() {
		WENHUATONG_LOGO_INFO = WENHUATONG_PRE
				+ "/culture/logoInfo.jspx?region=" + WENHUATONG_REGION;
		WENHUATONG_MENU_INFO = WENHUATONG_PRE
				+ "/culture/menuInfo.jspx?region=" + WENHUATONG_REGION;		
		WENHUATONG_PICTURE_NEWS_INFO = WENHUATONG_PRE
				+ "/culture/pictureNewsInfo.jspx?region=" + WENHUATONG_REGION;
		WENHUATONG_ARTICLE_LIST_INFO = WENHUATONG_PRE
				+ "/culture/articleList2Info.jspx?region=" + WENHUATONG_REGION + "&menuid=%s&corpid=%s&first=%s&length=%s";
		WENHUATONG_ARTICLE_DETAIL_INFO = WENHUATONG_PRE
				+ "/culture/article2Info.jspx?region=" + WENHUATONG_REGION + "&articleid=%s";
		WENHUATONG_NEAR_CORPS_INFO = WENHUATONG_PRE
				+ "/culture/nearCorpsInfo.jspx?region=" + WENHUATONG_REGION + "&longitude=%s&latitude=%s";
		WENHUATONG_CORPS_INFO = WENHUATONG_PRE
				+ "/culture/corpsInfo.jspx?region=" + WENHUATONG_REGION + "&corptypeid=%d";
		WENHUATONG_CORPS_TYPES_INFO = WENHUATONG_PRE
				+ "/culture/corptypesInfo.jspx?region=" + WENHUATONG_REGION + "&count=10";
		WENHUATONG_STATEMENT = WENHUATONG_PRE
				+ "/culture/registClient.jspx?region=" + WENHUATONG_REGION + "&clientType=3&registtype=%d";
		WENHUATONG_AREA_INFO = WENHUATONG_PRE
				+ "/apis/area/areas.jspx?region=" + WENHUATONG_REGION + "&uid=%s&page=%d&pageSize=%d";
		WENHUATONG_GET_CURRENT_AREA = WENHUATONG_PRE
				+ "/apis/area/getArea.jspx?region=" + WENHUATONG_REGION + "&uid=%s";
		WENHUATONG_SET_CURRENT_AREA = WENHUATONG_PRE
				+ "/apis/area/setArea.jspx?region=" + WENHUATONG_REGION + "&areaid=%s&uid=%s";
		WENHUATONG_HOT_RECOMMENT = WENHUATONG_PRE
				+ "/apis/search/hotInfo.jspx?region=" + WENHUATONG_REGION + "&start=%d&row=%d&width=%d&height=%d";	
		WENHUATONG_NEW_INFO = WENHUATONG_PRE
				+ "/apis/search/keyword.jspx?region=" + WENHUATONG_REGION + "&start=%d&row=%d&width=%d&height=%d";	
		WENHUATONG_SEARCH_URL = WENHUATONG_PRE
				+ "/apis/search/keyword.jspx?region=" + WENHUATONG_REGION + "&kw=%s&start=%d&row=%d&width=%d&height=%d";
		WENHUATONG_SEARCHCOUNT_BY_CALENDAR__DATE = WENHUATONG_PRE
				+ "/apis/search/byCalendar.jspx?region=" + WENHUATONG_REGION + "&begin=%s&end=%s&onlycount=true&width=100&height=100";

		WENHUATONG_SEARCH_CULTURE_BY_DATEANDCATE = WENHUATONG_PRE
				+ "/apis/search/byCalendar.jspx?region=" + WENHUATONG_REGION + "&begin=%s&end=%s&cataid=%d&start=%d&row=%d&width=%d&height=%d";
		WENHUATONG_SEARCH_CULTURE_BY_DATEANDCORPTYPE = WENHUATONG_PRE
				+ "/apis/search/byCalendar.jspx?region=" + WENHUATONG_REGION + "&begin=%s&end=%s&corptype=%d&start=%d&row=%d&width=%d&height=%d";
		WENHUATONG_SETAREA = WENHUATONG_PRE + "/apis/area/setArea.jspx?region=" + WENHUATONG_REGION + "&areaid=%s&uid=%s";
		WENHUATONG_GETAREA = WENHUATONG_PRE + "/apis/area/getArea.jspx?region=" + WENHUATONG_REGION + "&uid=%s";

		WENHUATONG_SEARCH_CULTURE_BYCATE = WENHUATONG_PRE
				+ "/apis/search/keyword.jspx?region=" + WENHUATONG_REGION + "&cataid=%d&start=%d&row=%d&width=%d&height=%d";
		WENHUATONG_SEARCH_CATAID_CORPID = WENHUATONG_PRE
				+ "/apis/search/keyword.jspx?region=" + WENHUATONG_REGION + "&cataid=%d&corpid=%d&start=%d&row=%d&width=%d&height=%d";

	}
}
