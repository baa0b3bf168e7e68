package com.gartetor;

public class WebInterfaces {
	public static String DOMAIN = "school.service.example", BOOK_DOMAIN = "book.service.example",
			ENG_DOMAIN = "eng.service.example", JOUR_DOMAIN = "jour.service.example", NP_DOMAIN = "np.service.example",
			QW_DOMAIN = "qw.service.example", WAP_DOMAIN = "wap.service.example";
}
