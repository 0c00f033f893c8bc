package com.selvovex.android.lang;

import com.selvovex.android.rpc.exception.ApplicationException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digests {
	
	public static String md5(String plaintext) {
		try {
			// 获取摘要器 MessageDigest
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// 通过摘要器对字符串的二进制字节数组进行hash计算
			messageDigest.update(plaintext.getBytes());
			
			// An MD5 digest is always 16 bytes.
			byte[] bytes = messageDigest.digest();

			return Strings.toString(bytes);
			
		} catch (NoSuchAlgorithmException e) {
			// The checked exception is rethrown as ApplicationException.
			throw new ApplicationException(e);
		}
	}

}
