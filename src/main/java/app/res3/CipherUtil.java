/*
 * Decrypts hex-encoded text with Triple DES in CBC mode. decrypt turns the hex characters into
 * bytes through hexToBytes, and decryptBytes runs the cipher with a fixed key and IV, then decodes
 * the result in the platform default charset.
 */
package app.res3;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
	// 24-byte DESede key
	private static String secretKey = "PLACEHOLDER_KEY_24_BYTES";

	public static String decrypt(String context) {

		try {

			return decryptBytes(hexToBytes(context.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
			// Only failures raised before decryptBytes land here, such as a null context or
			// odd-length hex. A cipher failure instead comes back as null from decryptBytes.
			return "";
		}
	}

	private static String decryptBytes(byte[] bytes) {
		try {
			SecretKeySpec key = new SecretKeySpec(secretKey.getBytes("utf-8"),
					"DESede");
			IvParameterSpec ips = new IvParameterSpec("12312300".getBytes("utf-8"));
			Cipher cipher = Cipher
					.getInstance("DESede/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, ips);
			byte[] dectyptedText = cipher.doFinal(bytes);
			return new String(dectyptedText);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static byte[] hexToBytes(byte[] bytes) {
		// Each pair of hex characters becomes one byte, so "0aff" yields 0x0a and 0xff. An odd
		// length would leave a lone character, so it is rejected.
		if (bytes.length % 2 != 0) {
			throw new IllegalArgumentException("长度不是偶数");
		}
		byte[] temp = new byte[bytes.length / 2];
		for (int i = 0; i < bytes.length; i += 2) {
			String item = new String(bytes, i, 2);
			temp[i / 2] = (byte) Integer.parseInt(item, 16);
		}
		return temp;
	}
}
