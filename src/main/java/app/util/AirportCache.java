/*
 * Keeps app-wide airport and region state in static fields, backed by two private
 * SharedPreferences files: "airport" for the selected airport and "location" for the located one.
 * saveAirport writes the selection and swaps the cached object. getCurrentAirport re-reads the
 * "airport" file into that object on every call, and falls back to a fixed default airport when no
 * code is stored. The region code is read from the device locale when the class loads and can be
 * overridden later; other caches build file names from it. Every member reaches the application
 * object through ActivityStack, so that object must exist before any of them is used.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lantavo.activity.R;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.mvp.model.bean.Airport;
import com.lantavo.widget.ToastUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * 用来保存机场的相关信息，包括当前选中的，当前定位的，机场的最大页数，
 */
public class AirportCache {
    public static int pageCount;
    public static int maxPageCount;
    private static Airport currentAirport = new Airport();
    private static Airport locationAirport = new Airport();
    public static int sortOrder = 0;
    /**
     * 未读消息数，由查询未读条数的请求更新
     */
    public static int unreadMessageCount;
    /**
     * 国家编号
     */
    private static String regionCode;

    static {
        new HashMap<>();
        // 处理分享结果
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        ToastUtils.showToastResId(R.string.ssdk_oks_share_failed);
                        break;
                    case 3:
                        ToastUtils.showToastResId(R.string.ssdk_oks_share_canceled);
                        break;
                }
            }
        };
        // Runs once at class load. Upper-casing keeps the code in one case, so file names built
        // from it match whatever setRegionCode stores later.
        regionCode = LocaleUtil.getCountryCode(ActivityStack.getInstance().getApplication()).toUpperCase();
    }

    /**
     * 设置当前国家编号
     */
    public static void setRegionCode(String setRegionCode) {
        // Upper-cased like the static initializer, so "cn" and "CN" give the same cache keys. A
        // null argument throws NullPointerException here.
        regionCode = setRegionCode.toUpperCase();
    }

    public static String getRegionCode() {
        // Recomputes the code from the device locale if the field is ever null.
        if (regionCode == null) {
            regionCode = LocaleUtil.getCountryCode(ActivityStack.getInstance().getApplication()).toUpperCase();
        }
        return regionCode;
    }

    /**
     * Language the airport rows are stored under: the "lang" that the requests carry.
     */
    public static String getLanguage() {
        // Returns a BCP 47 tag such as "en-US" from the current default locale. It is read on each
        // call, so a locale change is picked up.
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * The airport list file is kept for one day: "airport_" + this key, the one AppDataRefresher
     * deletes.
     */
    public static String getCacheKey() {
        // Computed on each call, so the key follows the clock instead of being fixed at startup.
        return TimeUtils.currentDate();
    }

    /**
     * 获取当前定位机场
     */
    public static Airport getLocationAirport() {
        // Reads the "location" file, which nothing in this class writes. Missing keys become empty
        // strings rather than null, so callers get an empty airport, not a null one.
        SharedPreferences sharedPreferences = ActivityStack.getInstance().getApplication()
            .getSharedPreferences("location", Context.MODE_PRIVATE); // 存在则打开它，否则创建新的Preferences
        // The static instance is reused and overwritten field by field, so every caller shares one
        // object and earlier references see the new values.
        if (locationAirport == null) {
            locationAirport = new Airport();
        }
        locationAirport.setAirportId(sharedPreferences.getString("airportId", ""));
        locationAirport.setAirportCode(sharedPreferences.getString("airportCode", ""));
        locationAirport.setAirportName(sharedPreferences.getString("airportName", ""));
        locationAirport.setCityName(sharedPreferences.getString("cityName", ""));

        locationAirport.setIatacode(sharedPreferences.getString("iataCode", ""));
        locationAirport.setCityId(sharedPreferences.getString("cityId", ""));
        locationAirport.setAirportShortName(sharedPreferences.getString("shortName", ""));
        return locationAirport;
    }

    /**
     * 获取当前选择机场
     */
    public static Airport getCurrentAirport() {
        // The same static instance is refilled from preferences on every call, so changes a caller
        // makes to it are overwritten on the next call.
        if (currentAirport == null) {
            currentAirport = new Airport();
        }

        // fillAirport mutates the object it is given in place, so its return value is not needed
        // here.
        fillAirport(currentAirport);
        return currentAirport;
    }

    /**
     * 存储机场
     */
    public static void saveAirport(Airport airport) {
        SharedPreferences sharedPreferences = ActivityStack.getInstance().getApplication()
            .getSharedPreferences("airport",
                Context.MODE_PRIVATE); // 存在则打开它，否则创建新的Preferences
        SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
        // Inside one editor, clear() is applied before the puts when committing, whatever the call
        // order. Old keys are dropped and the four new values survive.
        if (sharedPreferences.contains("airportId")) {
            editor.clear();
        }

        // Only id, code, name and short name reach disk. Other fields of the argument live only in
        // memory through currentAirport. Passing null to putString removes that key.
        editor.putString("airportId", airport.getAirportId());
        editor.putString("airportCode", airport.getAirportCode());
        editor.putString("airportName", airport.getAirportName());
        editor.putString("shortName", airport.getAirportShortName());
        // commit() writes synchronously, so a getCurrentAirport call right after reads the new
        // values.
        editor.commit();// 提交修改

        // From now on getCurrentAirport refills the caller's own object, so the caller's reference
        // changes along with it.
        currentAirport = airport;
    }

    /**
     * 填充机场
     */
    public static Airport fillAirport(Airport airport) {
        // A null argument gets a fresh object, so in that case callers must use the return value.
        if (airport == null) {
            airport = new Airport();
        }
        SharedPreferences preferences = ActivityStack.getInstance().getApplication()
            .getSharedPreferences("airport", Context.MODE_PRIVATE);
        // A stored airport is recognised by a non-empty "airportCode". If only the id is stored,
        // the defaults in the else branch apply instead.
        if (!TextUtils.isEmpty(preferences.getString("airportCode", ""))) {
            // The defaults inside these getString calls apply only to keys missing one by one. For
            // example, an airport saved without a short name has no "shortName" key, so the name
            // set just above is used.
            airport.setAirportId(preferences.getString("airportId", "151"));
            airport.setAirportCode(preferences.getString("airportCode", "A10072")); // 广州
            airport.setAirportName(
                preferences.getString("airportName", ActivityStack.getInstance().getApplication().getString(
                    R.string.airport_baiyun)));

            airport.setAirportShortName(
                preferences.getString("shortName", airport.getAirportName()));
        } else {
            // Nothing saved yet, so the built-in default airport is used. Its short name is the
            // first four characters of its localized name.
            airport.setAirportId("151");
            // 广州是默认机场
            airport.setAirportCode("A10072");
            airport.setAirportName(
                ActivityStack.getInstance().getApplication().getString(R.string.airport_baiyun));

            airport.setAirportShortName(
                ActivityStack.getInstance().getApplication().getString(R.string.airport_baiyun).substring(0, 4));
        }

        return airport;
    }
}
