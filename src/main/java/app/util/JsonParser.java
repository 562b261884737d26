/*
 * Wraps Gson with serializeNulls, so null fields are written as JSON null instead of being left
 * out; a new Gson is built on each call. fromJson returns null on any parse error after logging it
 * and showing a toast, so callers must expect null.
 */
package app.util;

import android.util.Log;

import com.lantavo.widget.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonParser {
    private static String TAG = "GsonUtil";


    private static Gson createGson() {
        return new GsonBuilder()
            .serializeNulls()
            .create();
    }

    public static <T> String toJson(T src) {
        Gson gson = createGson();
        return gson.toJson(src);
    }

    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        T t = null;
        Gson gson = createGson();
        try {
            t = gson.fromJson(jsonStr, clazz);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToastText("数据解析失败");
            Log.w(TAG, ex.toString());
        }
        return t;
    }

}
