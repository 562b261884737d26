/*
 * Reads airports from the local table on a new thread and posts them to a Handler. Type 0 searches
 * every airport by keyword, while any other type filters by type as well as keyword and is sorted
 * by initial. The message's what is the type, so one handler can tell the results of several
 * searches apart.
 */
package app.task;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.lantavo.mvp.model.bean.Airport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.database.AirportDb;
import app.database.DatabaseManager;
import app.util.AirportCache;

/**
 * 从本地机场表读取机场：type 1 国内机场，2 国际机场，3 火车站，按首字母排序；type 0 按关键字检索全部。
 * 结果在后台线程读出，以 what=type、obj=ArrayList<Airport> 发给 handler。
 */
public class AirportSearchTask {
    private final Context context;
    private final Handler handler;
    private final String keyword;
    private final int type;

    public AirportSearchTask(Context context, Handler handler, String keyword, int type) {
        // Only the application context is kept, so the worker thread does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.keyword = keyword;
        this.type = type;
    }

    public void execute() {
        // Each execute starts its own thread, and the list arrives on the thread of the handler's
        // looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(type, search()).sendToTarget();
            }
        }).start();
    }

    private ArrayList<Airport> search() {
        SQLiteDatabase db = DatabaseManager.getInstance(context).getDatabase();
        String lang = AirportCache.getLanguage();
        Cursor cursor = type == 0 ? AirportDb.queryByKeyword(db, lang, keyword)
                : AirportDb.queryByTypeAndKeyword(db, lang, String.valueOf(type), keyword);
        ArrayList<Airport> airports = new ArrayList<>();
        try {
            // Each row becomes one Airport, read by column name.
            while (cursor.moveToNext()) {
                Airport airport = new Airport();
                airport.setAirportId(cursor.getString(cursor.getColumnIndex("airportid")));
                airport.setAirportCode(cursor.getString(cursor.getColumnIndex("code")));
                airport.setAirportName(cursor.getString(cursor.getColumnIndex("airportname")));
                airport.setAirportShortName(cursor.getString(cursor.getColumnIndex("shortName")));
                airport.setCityName(cursor.getString(cursor.getColumnIndex("cityname")));
                airport.setIatacode(cursor.getString(cursor.getColumnIndex("iatacode")));
                airport.setInitial(cursor.getString(cursor.getColumnIndex("firstname")));
                airport.setAirportType(cursor.getString(cursor.getColumnIndex("airporttype")));
                airport.setShowLabel(cursor.getString(cursor.getColumnIndex("showLabel")));
                airport.setHighRailIcon(cursor.getString(cursor.getColumnIndex("highRailIcon")));
                airports.add(airport);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        if (type != 0) {
            // the index bar expects the airports grouped by initial
            Collections.sort(airports, new Comparator<Airport>() {
                @Override
                public int compare(Airport a1, Airport a2) {
                    // String.valueOf turns a null initial into "null" instead of throwing, so
                    // initials "B", "A" and null sort as "A", "B", "null". The sort is stable, so
                    // airports that share an initial keep the query's order.
                    return String.valueOf(a1.getInitial()).compareTo(String.valueOf(a2.getInitial()));
                }
            });
        }
        return airports;
    }
}
