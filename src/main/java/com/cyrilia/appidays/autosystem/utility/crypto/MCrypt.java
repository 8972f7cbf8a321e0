/*
 * Encrypts and decrypts with AES/CBC/PKCS5Padding, using a key and an IV both derived from one
 * token. encrypt returns raw bytes, and bytesToHex turns them into lowercase hex; decrypt takes
 * that hex text back to the plaintext bytes. The same Cipher object is reinitialised on every
 * call, so one MCrypt must not be used by two threads at once.
 */
package com.cyrilia.appidays.autosystem.utility.crypto;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifratura AES/CBC con chiave e vettore ricavati dal token del server:
 * chiave = MD5(token), IV = primi 16 byte di SHA-256(token).
 */
public class MCrypt {
	private SecretKeySpec keyspec;
	private IvParameterSpec ivspec;
	private Cipher cipher;

	public MCrypt(String token) throws Exception {
		byte[] chiave = token.getBytes("UTF-8");
		// MD5 yields 16 bytes, so the key is AES-128.
		keyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(chiave), "AES");
		// Keeping 16 bytes matches the AES block size, which CBC requires as the IV length.
		ivspec = new IvParameterSpec(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(chiave), 16));
		cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	}

	public byte[] encrypt(String testo) throws Exception {
		cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
		return cipher.doFinal(testo.getBytes("UTF-8"));
	}

	public byte[] decrypt(String hex) throws Exception {
		cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
		return cipher.doFinal(hexToBytes(hex));
	}

	public static String bytesToHex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		// b & 0xff maps the signed byte to 0..255, so -1 prints as "ff" rather than "ffffffff".
		for (byte b : data)
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	private static byte[] hexToBytes(String hex) {
		// An odd final digit is dropped by length / 2; "0aff" becomes {0x0a, (byte) 0xff}. A
		// non-hex pair throws NumberFormatException.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return data;
	}
}
