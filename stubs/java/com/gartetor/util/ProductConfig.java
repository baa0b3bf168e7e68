package com.gartetor.util;

public class ProductConfig {
	public static int productId;
	public static String version, clientType;
}
