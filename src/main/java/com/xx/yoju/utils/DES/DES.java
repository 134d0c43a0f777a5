/*
 * Encrypts and decrypts with one DES key and one Cipher, both built in the constructor. The String
 * methods turn text into platform-default bytes, run the byte methods, and carry the ciphertext as
 * single-line Base64. Each failure inside a try is printed and becomes a null byte array, which
 * the String methods report as an empty result.
 */
package com.xx.yoju.utils.DES;

import android.util.Base64;

import com.xx.yoju.utils.String.MyString;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

// DES加密:可逆[加密,解密]
public class DES {
	// DES密钥至少8字节；第一次提交里是空的（空密钥加解密都失败），此处为本项目自定的密钥
	private static final String KEY = "yoju-des";


	private SecretKey mSecurekey = null;
	private Cipher mCipher = null;
	private SecureRandom mRandom = null;


	public DES() {
		try {
			DESKeySpec desKey = new DESKeySpec(KEY.getBytes());// 创建一个DESKeySpec对象
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");// 创建一个密匙工厂
			mSecurekey = keyFactory.generateSecret(desKey);
			mCipher = Cipher.getInstance("DES");// Cipher对象实际完成加密操作
			mRandom = new SecureRandom();// 用于生成一个安全的随机数
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * DESKeySpec reads the first 8 bytes of key. Fewer than 8 bytes throw InvalidKeyException,
	 * which is caught and leaves all three fields null.
	 */
	public DES(String key) {
		try {
			DESKeySpec desKey = new DESKeySpec(key.getBytes());// 创建一个DESKeySpec对象
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");// 创建一个密匙工厂
			mSecurekey = keyFactory.generateSecret(desKey);
			mCipher = Cipher.getInstance("DES");// Cipher对象实际完成加密操作
			mRandom = new SecureRandom();// 用于生成一个安全的随机数
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param data : 需要加密的数据
	 * @return String 加密后的数据
	 * @功能 DES加密
	 */
	public String Encrypt(String data) {
		String result = "";
		if (MyString.isEmptyStr(data)) {
		} else {
			byte[] temp = Encrypt(data.getBytes());
			if (temp != null) {
				result = Base64.encodeToString(temp, Base64.DEFAULT);
				// Base64.DEFAULT wraps long output over several lines and ends it with a newline,
				// so removing them keeps the ciphertext on one line.
				if (result.contains("\n")) {
					result = result.replace("\n", "");
				}
			}
		}
		return result;
	}

	/**
	 * @param input : 需要加密的Byte[]
	 * @return Byte[] 加密后的数据
	 * @功能 DES加密
	 */
	public byte[] Encrypt(byte[] input) {
		byte[] temp = null;
		try {
			// The shared cipher is set up again on every call, so the same instance can switch
			// between encrypting and decrypting. If construction failed, the null fields throw
			// here and the catch returns null.
			mCipher.init(Cipher.ENCRYPT_MODE, mSecurekey, mRandom);// 用密匙初始化Cipher对象
			temp = mCipher.doFinal(input);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * @param data : 需要解密的数据
	 * @return String 解密后的数据
	 * @功能 DES解密
	 */
	public String Decrypt(String data) {
		String result = "";
		if (MyString.isEmptyStr(data)) {
		} else {
			// Malformed Base64 makes decode throw IllegalArgumentException outside any try, so the
			// exception reaches the caller.
			byte[] temp = Base64.decode(data, Base64.DEFAULT);
			byte[] output = Decrypt(temp);
			if (output != null) {
				// The default charset here matches the getBytes() call in Encrypt(String), so text
				// round-trips.
				result = new String(output);
			}
		}
		return result;
	}

	/**
	 * @param src : 需要解密的Byte[]
	 * @return Byte[] 解密后的数据
	 * @功能 DES解密
	 */
	public byte[] Decrypt(byte[] src) {
		byte[] temp = null;
		try {
			mCipher.init(Cipher.DECRYPT_MODE, mSecurekey, mRandom);// 用密匙初始化Cipher对象
			temp = mCipher.doFinal(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}
}
