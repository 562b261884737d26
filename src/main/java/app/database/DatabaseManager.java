/*
 * Holds one lazily opened SQLiteDatabase behind a process-wide instance that getInstance creates
 * on its first call. The context from that first call is kept, and any context passed later is
 * ignored. DbHelper defines the schema at version 14: onCreate builds the airport, user and
 * iBeacon tables, and onUpgrade brings older files forward step by step. UserDao and other callers
 * get their handle through getDatabase.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lantavo.arms.manager.ActivityStack;

import app.util.AppDataRefresher;

public class DatabaseManager {
    private static DatabaseManager database;
    private Context context;

    /**
     * The cached handle. Once close() has run, the next getDatabase call opens a fresh one.
     */
    private SQLiteDatabase mDb;

    public DatabaseManager(Context context) {
        this.context = context;
    }

    // 关闭数据库
    public void close() {
        if (mDb != null && mDb.isOpen()) {
            Log.d("debug", "database.isOpen()");
            mDb.close();
            if (!mDb.isOpen()) {
                Log.d("debug", "openhelper.close()");
            }
        }
    }

    // 获得数据库对象
    public SQLiteDatabase getDatabase() {
        if ((mDb == null) || (!mDb.isOpen())) {
            // A new helper is built on each reopen. getReadableDatabase returns a writable handle
            // unless the file can only be opened read-only, which is why callers can insert
            // through it.
            mDb = (new DbHelper(context, "lantavo.db", null, 14)).getReadableDatabase();
        }
        return mDb;
    }

    class DbHelper extends SQLiteOpenHelper {
        public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The airport table already includes every column that the upgrade steps add one by
            // one, so a fresh install needs no upgrade pass.
            db.execSQL("CREATE TABLE airport (isread TEXT, updatetime TEXT, lang text, airporttype text, airportid text,code text, cityname text, airportname text, announcement text, picture_map text, longitude text, latitude text,firstname Text,countryname TEXT,iatacode TEXT,showLabel TEXT,hkmctw TEXT,shortName TEXT,highRailIcon TEXT)");
            db.execSQL("CREATE TABLE user (alldata TEXT, islogin TEXT)");
            db.execSQL("CREATE TABLE iBeacon (blueteethid text, lougeCode text, major text, minor text, type text,uuid text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The steps are separate ifs, not else-ifs, so every step at or above the old version
            // runs in order. For example, oldVersion 10 runs the <=11, <=12 and <=13 blocks and
            // adds showLabel, hkmctw, shortName and highRailIcon. The first two blocks also fire
            // when newVersion equals 4 or 6.
            if (oldVersion < 4 || newVersion == 4) {
                db.execSQL("ALTER TABLE airport add firstname Text");
                db.execSQL("DELETE from airport");
                db.execSQL("DELETE from airportinfo");
            }
            if (oldVersion < 6 || newVersion == 6) {
                db.execSQL("drop table if exists user");
                db.execSQL("CREATE TABLE user (alldata TEXT, islogin TEXT)");
            }
            if (oldVersion <= 7) {
                db.execSQL("ALTER TABLE airport add countryname Text");
            }
            if (oldVersion <= 8) {
                // Airport rows are deleted before code and iatacode are added, so no row is left
                // without values for the new columns.
                db.execSQL("DELETE from airport");
                db.execSQL("ALTER TABLE airport add code Text");
                db.execSQL("ALTER TABLE airport add iatacode Text");
            }

            if (oldVersion <= 9) {
                db.execSQL(
                        "CREATE TABLE iBeacon (blueteethid text, lougeCode text, major text, minor text, type text,uuid text)");
            }
            if (oldVersion <= 11) {
                db.execSQL("ALTER TABLE airport add showLabel Text");
                db.execSQL("ALTER TABLE airport add hkmctw Text");
            }
            if(oldVersion <= 12) {
                db.execSQL("ALTER TABLE airport add shortName Text");
            }
            if(oldVersion <= 13) {
                db.execSQL("ALTER TABLE airport add highRailIcon Text");
            }
            // Runs after every upgrade, whatever the old version was.
            AppDataRefresher.deleteTempFile();
        }
    }

    /**
     * 获取单例引用
     */
    public static DatabaseManager getInstance(Context context) {
        if (database == null) {
            database = new DatabaseManager(context);
        }
        return database;
    }

    public static DatabaseManager getInstance() {
        if (database == null) {
            database = new DatabaseManager(ActivityStack.getInstance().getApplication());
        }
        return database;
    }


}
