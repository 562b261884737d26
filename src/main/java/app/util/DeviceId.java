/*
 * Derives device identifiers from the ANDROID_ID setting and Build.SERIAL, and caches the results
 * in static fields for the life of the process. getDeviceId hashes the Android id, or the serial
 * when that id is unusable, together with the package name. getUniqueId appends a random suffix to
 * an MD5 of both values and hashes the result, so the value differs on each process start but
 * stays fixed within one.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lantavo.arms.manager.ActivityStack;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceId {

	/**
	 * Both caches live only in memory; nothing here persists them.
	 */
	private static String cachedUniqueId;
	private static String cachedDeviceId;

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getUniqueId() {
		if (cachedUniqueId == null) {
			String id = getSerialHash(ActivityStack.getInstance().getApplication())
					+ RandomUtils.randomString(9);
			cachedUniqueId = HashUtils.hash(id);
		}
		return cachedUniqueId == null ? "" : cachedUniqueId;
	}

	public static String getDeviceId(Context context) {
		// 优先使用 ANDROID_ID，无效时改用 SERIAL，再与包名一起做哈希
		if (StringUtils.isEmpty(cachedDeviceId)) {
			cachedDeviceId = getAndroidId(context);
			// Falls back to Build.SERIAL when the Android id is missing, shorter than 15
			// characters, or equal to the listed value.
			if (cachedDeviceId == null
					|| cachedDeviceId.equals("9774d56d682e549c")
					|| cachedDeviceId.length() < 15) {
				cachedDeviceId = Build.SERIAL;
			}

			// When both sources are empty, nothing is hashed, and the next call tries again
			// because the cache check treats an empty value as unset.
			if (!StringUtils.isEmpty(cachedDeviceId)) {
				cachedDeviceId = HashUtils
						.hash(cachedDeviceId + context.getPackageName());
			}
		}
		return cachedDeviceId == null ? "" : cachedDeviceId;
	}

	public static String getSerialHash(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null Android id becomes the text "null" in this concatenation.
		String id = androidId + Build.SERIAL;
		try {
			// If MD5 is unavailable, the unhashed concatenation is returned.
			id = md5(id);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 
	 * @return 设备型号 Build.MODEL
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	private static String md5(String string)
			throws NoSuchAlgorithmException {
		byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < hash.length; i++) {
			// Masking with 0xFF maps the signed byte to 0 to 255, and one-digit values get a
			// leading zero (0x0A becomes "0a"), so the result is always 32 hex characters.
			String temp = Integer.toHexString(hash[i] & 0xFF);
			if (temp.length() < 2) {
				hex.append(0);
			}
			hex.append(temp);
		}
		return hex.toString();
	}

	public static String getDeviceIdOrEmpty(Context context) {
		String deviceId = getDeviceId(context);
		if (deviceId == null) deviceId = "";
		return deviceId;
	}

}
