package com.gartetor.school.document;

public class AreaInfo {
	public static final String[] COLUMNS = { "id", "logo", "name", "domain", "bookDomain", "engDomain", "jourDomain",
			"npDomain", "qwDomain", "wapDomain" };
	public final Object[] values;

	public AreaInfo(int id, String logo, String name, String domain, String bookDomain, String engDomain,
			String jourDomain, String npDomain, String qwDomain, String wapDomain) {
		values = new Object[] { id, logo, name, domain, bookDomain, engDomain, jourDomain, npDomain, qwDomain, wapDomain };
	}
}
