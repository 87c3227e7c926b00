/*
 * Encrypts and decrypts strings with PBEWithMD5AndDES and exchanges all binary data as hex text
 * through Hex. initSalt makes a random salt. encrypt and decrypt must be given the same password
 * and salt, and the same iteration count must stay in effect, or old ciphertext can no longer be
 * read.
 */
package com.welrinor.tong.notepad.logic;

import com.welrinor.tong.notepad.exception.UnsportCoderException;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PBECoder {
    private final static String ALGORITHM = "PBEWITHMD5AndDES";

    /**
     * Changing this count, or the algorithm, makes earlier ciphertext undecryptable.
     */
    private final static int ITERATION_COUNT = 100;

    /**
     * PBE with MD5 and DES needs an 8-byte salt, which is 16 hex characters once encoded.
     */
    private final static int SALT_BYTE_LENGTH = 8;

    /**
     * 初始化Salt,得到一个随机数。
     * 
     * @return
     */
    public static String initSalt() {
	SecureRandom random = new SecureRandom();
	byte[] salt = random.generateSeed(SALT_BYTE_LENGTH);
	return Hex.encodeHexString(salt);
    }

    /**
     * 加密明文字符串
     * 
     * @param data  明文字符串
     * @param password 密码
     * @param salt  Salt值
     * @return encrypt 加密后的字符串
     * @throws UnsportCoderException 
     */
    public static String encrypt(String data, String password, String salt)
	    throws UnsportCoderException {
	// Uses the platform default charset, and decrypt rebuilds the string with the same default, so
	// a round trip depends on the two sides sharing it.
	byte[] datas = data.getBytes();
	byte[] encrypt = code(Cipher.ENCRYPT_MODE, datas, password, salt);
	return Hex.encodeHexString(encrypt);
    }

    /**
     * 转换密钥<br>
     * @param password
     * @return Key
     * @throws Exception
     */
    private static Key toKey(String password) throws Exception {
	// Only the password goes into the key; the salt and iteration count are supplied later through
	// PBEParameterSpec.
	PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray());
	SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
	SecretKey secretKey = keyFactory.generateSecret(keySpec);

	return secretKey;
    }

    /**
     * 解密
     * 
     * @param data 待解密的十六进制字符串
     * @param password 密码
     * @param salt Salt值
     * @return String 解密后的字符串
     */
    public static String decrypt(String data, String password, String salt)
	    throws UnsportCoderException {
	byte[] datas = Hex.decodeHex(data.toCharArray());
	return new String(code(Cipher.DECRYPT_MODE, datas, password, salt));
    }

    private static byte[] code(int mode, byte[] datas, String password, String salt)
	    throws UnsportCoderException {

	try {
	    // The hex salt string is decoded and used as the PBE salt.
	    byte[] iv = Hex.decodeHex(salt.toCharArray());
	    Key key = toKey(password);
	    PBEParameterSpec paramSpec = new PBEParameterSpec(iv,
		    ITERATION_COUNT);
	    Cipher cipher = Cipher.getInstance(ALGORITHM);
	    cipher.init(mode, key, paramSpec);
	    return cipher.doFinal(datas);
	} catch (Exception e) {
	    // Every failure, such as a wrong password, bad hex or corrupt data, becomes the shared
	    // DEFAULT exception, and the cause is dropped.
	    throw UnsportCoderException.DEFAULT;
	}

    }
}
