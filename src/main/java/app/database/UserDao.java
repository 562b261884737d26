/*
 * Keeps a single row in the "user" table whose alldata column holds a string supplied by the
 * caller. getAllData reads that row back, and saveUserData inserts it when the table is empty or
 * overwrites it otherwise. Both methods share a static handle taken from DatabaseManager.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantavo.arms.manager.ActivityStack;

public class UserDao {
    private static SQLiteDatabase database;

    private static Cursor queryUser() {
        // Fetches the handle again when it is null or has been closed, for example by
        // DatabaseManager.close().
        if (database == null || !database.isOpen()) {
            database = DatabaseManager.getInstance(ActivityStack.getInstance().getApplication()).getDatabase();
        }

        return database.query("user", null, null, null, null, null, null);
    }

    /**
     * 读用户表的一行记录
     */
    public static String getAllData() {
        Cursor cursor = queryUser();
        String alldata = null;
        // Returns null when the table is empty. When it holds several rows, only the first is
        // read.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            alldata = cursor.getString(cursor.getColumnIndex("alldata"));
        }

        cursor.close();
        return alldata;
    }

    /**
     * update或insert数据到用户表
     *
     * @return 表中没有记录就返回insert的结果，否则返回update的结果，出错时为-1
     */
    public static long saveUserData(String responseString) {
        // Stays -1 if anything throws. Otherwise it holds the inserted row id from insert, or the
        // number of rows changed by update.
        long result = -1;
        ContentValues cv = new ContentValues();

        try {
            cv.put("alldata", responseString);
            Cursor c = queryUser();
            // update is given a null where clause, so it overwrites alldata in every row of the
            // table.
            if (c.getCount() == 0) // 空的话，插入
                result = database.insert("user", null, cv);
            else
                // 不空的话，修改
                result = database.update("user",	cv, null, null);
            c.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
