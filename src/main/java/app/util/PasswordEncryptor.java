/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using a fixed key
 * and a fixed IV, with Base64 text as the ciphertext form. encrypt turns UTF-8 text into Base64,
 * and decrypt reverses it. Both use the same key and IV, so changing either makes previously
 * produced ciphertext unreadable.
 */
package app.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class PasswordEncryptor {

	public static String decrypt(String message) throws Exception {

		// DESedeKeySpec reads the first 24 bytes of the key, so the key text must be at least 24
		// bytes in the platform default charset.
		final byte[] keyBytes = getKey().getBytes();
		final String algorithm = "desede";
		// 生成密钥
		SecretKey deskey = SecretKeyFactory.getInstance(algorithm).generateSecret(
				new DESedeKeySpec(keyBytes));

		// 解密
		Cipher cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
		// The IV must be exactly 8 bytes, the DES block size.
		cipher.init(Cipher.DECRYPT_MODE, deskey, new IvParameterSpec(getIv().getBytes()));

		// A wrong key, a wrong IV or damaged input makes doFinal throw, usually as a padding
		// error.
		byte[] clearByte = cipher.doFinal(Base64Coder.decode(message));
		return new String(clearByte, "utf-8");
	}

	public static String encrypt(String message) throws Exception {
		final byte[] keyBytes = getKey().getBytes();
		final String algorithm = "desede";
		// 生成密钥
		SecretKey deskey = SecretKeyFactory.getInstance(algorithm).generateSecret(
				new DESedeKeySpec(keyBytes));

		// 加密
		Cipher cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, deskey, new IvParameterSpec(getIv().getBytes()));

		byte[] src = message.getBytes("utf-8");

		byte[] clearByte = cipher.doFinal(src);
		return Base64Coder.encode(clearByte);
	}

	private static String getIv() {
		return "01234567";
	}

	private static String getKey() {
		return "YOUR_3DES_KEY_24_BYTES__";
	}
}
