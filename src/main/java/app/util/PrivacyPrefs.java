/*
 * Records in the privacy8.0 preferences whether the privacy notice was shown; the flag reads false
 * until setPrivacyShown stores true, and nothing here clears it.
 */
package app.util;

import android.content.Context;

public class PrivacyPrefs {

	public static boolean isPrivacyShown(Context context) {
		return context.getSharedPreferences("privacy8.0",
				Context.MODE_PRIVATE)
				.getBoolean("show", false);
	}

	public static void setPrivacyShown(Context context) {
		context.getSharedPreferences("privacy8.0",
				Context.MODE_PRIVATE)
				.edit()
				.putBoolean("show", true)
				.commit();
	}
}
