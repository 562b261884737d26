/*
 * Keeps the user's language choice as an index in private preferences and applies it to a
 * Context's resources. saveLanguage also updates AirportCache's region code. applyLanguage makes
 * the choice the default locale and returns a context configured with it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The language the user chose in the settings: index 0 is Simplified Chinese (China), 1 is
 * Traditional Chinese (Taiwan). Until one is chosen the system language applies.
 */
public class LocaleUtil {
    private static final String PREFS = "locale";
    private static final String KEY_LANGUAGE = "language";
    private static final Locale[] LANGUAGES = {Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE};

    public static void saveLanguage(Context context, int language) {
        prefs(context).edit().putInt(KEY_LANGUAGE, language).apply();
        // The region code is read back from the choice just saved, so it changes in the same call.
        AirportCache.setRegionCode(getCountryCode(context));
    }

    /**
     * The country of the chosen language, e.g. "CN" or "TW", else of the system language.
     */
    public static String getCountryCode(Context context) {
        Locale locale = savedLocale(context);
        if (locale == null) {
            // With no saved choice, the first system locale supplies the country.
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }
        return locale.getCountry();
    }

    /**
     * base with its resources in the chosen language; base itself when none is chosen. The chosen
     * language also becomes the default locale, whose tag the requests send as "lang".
     */
    public static Context applyLanguage(Context base) {
        Locale locale = savedLocale(base);
        if (locale == null) {
            return base;
        }
        Locale.setDefault(locale);
        // A copy is changed, so base's own configuration object stays as it was.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Toasts and helpers read the application's resources: they follow the choice too.
        Resources resources = base.getApplicationContext().getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // A new context is returned; base itself keeps its old resources.
        return base.createConfigurationContext(configuration);
    }

    private static Locale savedLocale(Context context) {
        int language = prefs(context).getInt(KEY_LANGUAGE, -1);
        // A missing choice (-1) or an index outside the table, such as 2, gives null; 1 gives
        // Traditional Chinese.
        return language >= 0 && language < LANGUAGES.length ? LANGUAGES[language] : null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
