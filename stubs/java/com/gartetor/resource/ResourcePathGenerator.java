package com.gartetor.resource;

import com.chaoxing.util.ConstantModule;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ResourcePathGenerator {
	public static String getLocalImagePathByUrlMd5(String url) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
			return new File(ConstantModule.homeFolder, "images/" + String.format("%032x", new BigInteger(1, md5))).getPath();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
