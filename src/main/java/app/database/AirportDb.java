/*
 * Stores and reads airport rows in the "airport" table, one set of rows per language. saveAirports
 * turns a JSON array from the caller into rows for one language, replacing that language's
 * previous rows inside a single transaction. The query methods filter by language, by the derived
 * airporttype and by an optional keyword, and they return cursors sorted by cityname that the
 * caller must read and close. getIataCode and getAirportInfo look up a single airport by its
 * "code" column.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.AirportCache;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机场表
 */
public class AirportDb {
    public static void insert(SQLiteDatabase db, ContentValues values) {
        db.insert("airport", null, values);
    }

    /**
     * 按关键字检索airporttype为3的记录
     */
    public static Cursor queryStationsByKeyword(SQLiteDatabase db, String lang, String keyword) {
        Cursor cursor;
        // A null or empty keyword returns every type-3 row for the language. Otherwise the keyword
        // is wrapped in % on both sides, so "bei" becomes "%bei%" and matches it anywhere in
        // cityname or airportname. Because the keyword is bound as an argument, it needs no
        // quoting, but a % or _ inside it still acts as a LIKE wildcard.
        if (keyword == null || keyword.length() == 0)
            cursor = db.query("airport", null, " airporttype=? and lang=? ", new String[]{"3", lang}, null, null, "cityname asc");
        else {
            cursor =
                    db.query(
                            "airport",
                            null,
                            " airporttype=? and lang=? "
                                    + " and (cityname like ? "
                                    + " or airportname like ?)",
                            new String[]{"3", lang, "%" + keyword + "%", "%" + keyword + "%"},
                            null,
                            null,
                            "cityname asc");
        }
        return cursor;
    }

    /**
     * Returns the iatacode of the first row whose code matches. It returns "" when code is empty,
     * when no row matches, or when the query throws, because the empty catch falls through to the
     * final return.
     */
    public static String getIataCode(SQLiteDatabase db, String code) {
        try {
            if (!StringUtils.isEmpty(code)) {
                Cursor cursor = db.query("airport", null, " code =?", new String[]{code}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String iatacode = cursor.getString(cursor.getColumnIndex("iatacode"));
                    cursor.close();
                    return iatacode;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Replaces every airport row for one language with the rows in jsonArray. The delete runs
     * inside the transaction, so if parsing fails midway, the old rows for that language stay.
     */
    public static void saveAirports(SQLiteDatabase db, JSONArray jsonArray, String language) {
        db.beginTransaction();
        try {
            deleteByLang(db, language);
            // The same ContentValues object is reused for every row and cleared at the top of each
            // pass, so each insert carries only the current object's values.
            ContentValues contentValues = new ContentValues();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                contentValues.clear();
                contentValues.put("lang", language);
                // Optional keys fall back to "" through has(). The keys name, type and initial,
                // and abroad whenever type is not "2", are read with getString. A missing key
                // throws, which rolls back the whole batch.
                contentValues.put("cityname", jo.has("cityName") ? jo.getString("cityName") : "");
                contentValues.put("airportname", jo.getString("name"));
                // When shortName is absent, the full airport name is stored in its place.
                contentValues.put("shortName", jo.has("shortName") ? jo.getString("shortName") : jo.getString("name"));
                contentValues.put("airportid", jo.has("id") ? jo.getString("id") : "");
                contentValues.put("countryname", jo.has("countryName") ? jo.getString("countryName") : "");
                contentValues.put("iatacode", jo.has("iataCode") ? jo.getString("iataCode") : "");
                contentValues.put("code", jo.has("code") ? jo.getString("code") : "");
                // Maps the JSON to airporttype: type "2" gives "3", the value that
                // queryStationsByKeyword filters on. Any other type gives "1" when abroad is "1"
                // and "2" otherwise. For example, type "1" with abroad "0" stores "2".
                if (jo.getString("type").equals("2")) {
                    contentValues.put("airporttype", "3");
                } else {
                    if (jo.getString("abroad").equals("1")) {
                        contentValues.put("airporttype", "1");
                    } else {
                        contentValues.put("airporttype", "2");
                    }
                }
                contentValues.put("firstname", jo.getString("initial"));
                contentValues.put("showLabel", jo.has("showLabel") ? jo.getString("showLabel") : "");
                contentValues.put("hkmctw", jo.has("hkmctw") ? jo.getString("hkmctw") : "");
                contentValues.put("highRailIcon", jo.has("highRailIcon") ? jo.getString("highRailIcon") : "");
                // optString returns "" for a missing key, so absent coordinates are stored as
                // empty text rather than causing an exception.
                contentValues.put("latitude", jo.optString("latitude"));
                contentValues.put("longitude", jo.optString("longitude"));
                contentValues.put("isread", "1");
                insert(db, contentValues);
            }
            // Marks the batch to commit. On an exception this line is skipped, so the transaction
            // is rolled back when it ends.
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Returns null when no row has this code. Otherwise it returns a map with the keys
     * airporttype, cityname and type, built from the first matching row.
     */
    public static Map<String, String> getAirportInfo(SQLiteDatabase db, String code) {
        Cursor cursor = db.query("airport", null, " code =?", new String[]{code}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            Map map = new HashMap<String, String>();
            String airporttype = cursor.getString(cursor.getColumnIndex("airporttype"));
            String cityname = cursor.getString(cursor.getColumnIndex("cityname"));
            // Reads the same airporttype column again, so the "type" and "airporttype" entries
            // always hold equal values.
            String type = cursor.getString(cursor.getColumnIndex("airporttype"));
            map.put("airporttype", airporttype);
            map.put("cityname", cityname);
            map.put("type", type);
            cursor.close();
            return map;
        }
        return null;
    }

    public static void deleteByLang(SQLiteDatabase db,String lang) {
        db.delete("airport", "lang = ?", new String[] {lang});
    }

    /**
     * Counts the rows for the language returned by AirportCache.getLanguage(), not a caller-given
     * one. The count comes from the size of the query's cursor.
     */
    public static int countByLang(SQLiteDatabase db) {
        Cursor cursor = db.query("airport", null, " lang =?", new String[]{AirportCache.getLanguage()}, null, null, null);
        return cursor.getCount();
    }

    /**
     * 按airport类型和关键字检索记录
     */
    public static Cursor queryByTypeAndKeyword(SQLiteDatabase db, String lang, String airportType, String keyword) {
        // Works like queryStationsByKeyword, but the airporttype value comes from the caller.
        // Passing "3" gives the same result as that method.
        Cursor cursor;
        if (keyword == null || keyword.length() == 0)
            cursor = db.query("airport", null, " airporttype=? and lang=? ", new String[]{airportType, lang}, null, null, "cityname asc");
        else {
            cursor =
                    db.query(
                            "airport",
                            null,
                            " airporttype=? and lang=? "
                                    + " and (cityname like ? "
                                    + " or airportname like ?)",
                            new String[]{airportType, lang, "%" + keyword + "%", "%" + keyword + "%"},
                            null,
                            null,
                            "cityname asc");
        }
        return cursor;
    }

    /**
     * 按语言和关键字检索机场
     */
    public static Cursor queryByKeyword(SQLiteDatabase db, String lang, String keyword) {
        Cursor cursor;
        // Without a keyword, returns every airport of the language regardless of airporttype,
        // sorted by cityname.
        if (keyword == null || keyword.length() == 0) {
            cursor = db.query("airport", null, "lang=? ", new String[]{lang}, null, null, "cityname asc");
        } else {
            // Unlike the typed queries, the keyword here also matches countryname, and the same
            // "%keyword%" pattern is bound three times.
            cursor = db.query("airport", null, "lang=? and (cityname like ? " + " or airportname like ? or countryname like ?)", new String[]{lang, "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%"}, null, null, "cityname asc");
        }
        return cursor;
    }
}
