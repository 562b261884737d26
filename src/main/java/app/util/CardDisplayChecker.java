/*
 * Keeps screenshot records in the screenShot preferences: each record is a JSON string in a local
 * string set, next to a server-supplied JSON holding lock and num. saveScreenShot appends a record
 * tagged with user, location and timestamp. getUserData returns one user's records as a JSON
 * array. isUnlocked allows more records only while the server lock is 0 and the server count plus
 * the local count stays at three or below. clearLocalData removes the local set.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lantavo.arms.manager.ActivityStack;

import app.core.data.ActionHandler;

public class CardDisplayChecker {

	static String PREF_NAME = "screenShot";
	static String KEY_LOCAL = "data_local";
	static String KEY_SERVER = "data_server";

	public static String getUserData(String userId) {
		SharedPreferences preferences = ActivityStack.getInstance().getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Set<String> datas = preferences.getStringSet(KEY_LOCAL, null);

		JSONArray json_array = new JSONArray();

		if (datas != null) {
			for (String module : datas) {
				try {
					JSONObject data = new JSONObject(module.toString());
					// Records for other users, or records without a userId, are skipped; userId is
					// removed from each record returned, so {userId:u1,dragoncode:x} comes back as
					// {dragoncode:x} for u1.
					if (data.has("userId") && userId.equals(data.getString("userId"))) {
						data.remove("userId");
						json_array.put(data);
					}

				} catch (Exception e) {
					// A record that fails to parse is logged and skipped; the other records are
					// still returned.
					e.printStackTrace();
				}

			}
		}

		return json_array.toString();
	}

	public static void saveServerData(String value) {
		SharedPreferences preferences = ActivityStack.getInstance().getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_SERVER, value);
		editor.commit();
	}

	public static boolean isUnlocked() {
		SharedPreferences preferences = ActivityStack.getInstance().getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

		int lock = 0;
		int num = 0;

		String data_server = preferences.getString(KEY_SERVER, null);
		if (data_server != null) {
			try {
				JSONObject server_json = new JSONObject(data_server);
				lock = server_json.getInt("lock");
				num = server_json.getInt("num");
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed server value counts as unlocked with zero prior uses.
				lock = 0;
				num = 0;
			}

		}

		int num_local = countLocalRecords();

		// Example: num 2 from the server and 2 local records gives 4 > 3, so it locks even when
		// the server lock is 0; 2 and 1 gives 3, which stays unlocked.
		if (num + num_local > 3) {
			lock = 1;
		}

		return (lock == 0);
	}

	private static int countLocalRecords() {
		SharedPreferences preferences = ActivityStack.getInstance().getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Set<String> datas = preferences.getStringSet(KEY_LOCAL, new TreeSet<String>());

		int result = 0;
		if (datas != null) {
			result = datas.size();
		}

		return result;
	}

	public static void saveScreenShot(String dragonCode, String userId) {

		String shotTimestamp = System.currentTimeMillis() + "";

		JSONObject obj = new JSONObject();
		try {
			obj.put("userId", userId);
			obj.put("latitude", LocationUtils.getLatitude());
			obj.put("longitude", LocationUtils.getLongitude());
			obj.put("dragoncode", dragonCode);
			obj.put("shotTimestamp", shotTimestamp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SharedPreferences preferences = ActivityStack.getInstance().getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// The stored set is copied into a new TreeSet before adding, because the set returned by
		// getStringSet must not be changed and the editor needs a new instance to store the
		// change.
		Set<String> datas = new TreeSet<String>(preferences.getStringSet(KEY_LOCAL, new TreeSet<String>()));
		datas.add(obj.toString());

		SharedPreferences.Editor editor = preferences.edit();
		editor.putStringSet(KEY_LOCAL, datas);
		editor.commit();

		// Listeners are notified only after the commit, so they can read the new record.
		ActionHandler.onScreenShotSaved();
	}

	public static void clearLocalData() {
		SharedPreferences preferences = ActivityStack.getInstance().getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Putting a null set removes the key, so countLocalRecords then falls back to an empty set
		// and returns 0.
		editor.putStringSet(KEY_LOCAL, null);
		editor.commit();
	}

}
