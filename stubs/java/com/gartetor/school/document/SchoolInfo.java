package com.gartetor.school.document;

public class SchoolInfo {
	public static final String[] COLUMNS = { "id", "name", "logo", "pinyin", "domain", "areaId", "cityId", "opac",
			"phone", "address", "description", "sort" };
	public final Object[] values;

	public SchoolInfo(int id, String name, String logo, String pinyin, String domain, int areaId, int cityId,
			String opac, String phone, String address, String description, int sort) {
		values = new Object[] { id, name, logo, pinyin, domain, areaId, cityId, opac, phone, address, description, sort };
	}
}
