package com.welrinor.tong.notepad.logic;

/**
 * 字节数组与十六进制字符串的转换
 */
public class Hex {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHexString(byte[] data) {
	char[] out = new char[data.length * 2];
	for (int i = 0; i < data.length; i++) {
	    out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
	    out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
	}
	return new String(out);
    }

    /**
     * 字符个数为奇数或含有非十六进制字符时抛出IllegalArgumentException
     */
    public static byte[] decodeHex(char[] data) {
	if (data.length % 2 != 0) {
	    throw new IllegalArgumentException("Odd number of characters.");
	}
	byte[] out = new byte[data.length / 2];
	for (int i = 0; i < out.length; i++) {
	    int high = Character.digit(data[i * 2], 16);
	    int low = Character.digit(data[i * 2 + 1], 16);
	    if (high < 0 || low < 0) {
		throw new IllegalArgumentException("Illegal hexadecimal character.");
	    }
	    out[i] = (byte) ((high << 4) | low);
	}
	return out;
    }
}
